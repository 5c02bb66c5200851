/*
 * Counts down to a fixed moment and shows the remainder as days, hours, minutes and seconds, each
 * with a Norwegian singular or plural unit. onCreateView caches the eight labels. onResume starts
 * a worker thread that posts updateTime to the UI thread every 100 ms, and onPause sets the shared
 * volatile flag that ends that loop. updateTime therefore relies on onCreateView having filled the
 * labels first.
 */
package st.himle.o_holttio_timer.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Period;
import org.joda.time.PeriodType;

import st.himle.o_holttio_timer.R;

public class TimerFragment extends Fragment {

  private TextView lblDaysCount;
  private TextView lblDaysUnit;
  private TextView lblHoursCount;
  private TextView lblHoursUnit;
  private TextView lblMinutesCount;
  private TextView lblMinutesUnit;
  private TextView lblSecondsCount;
  private TextView lblSecondsUnit;

  /**
   * Written on the UI thread in onPause and read by the worker thread; volatile makes the change
   * visible to the worker so its loop exits.
   */
  private volatile boolean stopTimer;


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.timer, container, false);

    lblDaysCount = (TextView) view.findViewById(R.id.lblDaysCount);
    lblDaysUnit = (TextView) view.findViewById(R.id.lblDaysUnit);
    lblHoursCount = (TextView) view.findViewById(R.id.lblHoursCount);
    lblHoursUnit = (TextView) view.findViewById(R.id.lblHoursUnit);
    lblMinutesCount = (TextView) view.findViewById(R.id.lblMinutesCount);
    lblMinutesUnit = (TextView) view.findViewById(R.id.lblMinutesUnit);
    lblSecondsCount = (TextView) view.findViewById(R.id.lblSecondsCount);
    lblSecondsUnit = (TextView) view.findViewById(R.id.lblSecondsUnit);

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();

    // Cleared before the thread starts, so resuming after a pause gets a running loop again.
    stopTimer = false;
    // Taken while resumed, as getActivity() returns null once the fragment is detached.
    final FragmentActivity activity = getActivity();

    new Thread(new Runnable() {
      @Override
      public void run() {
        while (!stopTimer) {
          activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              updateTime();
            }
          });

          try {
            // Polling every 100 ms keeps the shown seconds within a tenth of a second of the real
            // value.
            Thread.sleep(100);
          } catch (InterruptedException e) {}
        }
      }
    }).start();
  }

  @Override
  public void onPause() {
    super.onPause();

    stopTimer = true;
  }

  public void updateTime() {
    // Both values are instants, so the differing zones don't shift the difference; the target is
    // fixed in Stockholm local time.
    DateTime now = new DateTime(DateTimeZone.forTimeZone(TimeZone.getTimeZone("GMT")));
    DateTime tio = new DateTime(2016, 5, 14, 20, 30, 00, DateTimeZone.forTimeZone(TimeZone.getTimeZone("Europe/Stockholm")));

    // dayTime has no years, months or weeks, so all whole days go into getDays. For example, 40
    // days and 3 hours left shows "40 dager, 3 timer". Once the target has passed, the fields turn
    // negative.
    Period left = new Period(now, tio, PeriodType.dayTime());

    lblDaysCount.setText(String.valueOf(left.getDays()));
    // Only exactly 1 takes the singular; 0 and negative values use the plural.
    lblDaysUnit.setText(left.getDays() == 1 ? "dag" : "dager");
    lblHoursCount.setText(String.valueOf(left.getHours()));
    lblHoursUnit.setText(left.getHours() == 1 ? "time" : "timer");
    lblMinutesCount.setText(String.valueOf(left.getMinutes()));
    lblMinutesUnit.setText(left.getMinutes() == 1 ? "minutt" : "minutter");
    lblSecondsCount.setText(String.valueOf(left.getSeconds()));
    lblSecondsUnit.setText(left.getSeconds() == 1 ? "sekund" : "sekunder");
  }
}
