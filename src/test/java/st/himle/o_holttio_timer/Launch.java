/*
 * Launches MainActivity as the home screen's launcher intent would, against a local server reached
 * through the JVM proxy properties. It prints the timer labels, the text of the two link buttons,
 * and the id the server registered. Nothing is asserted, so the test fails only if a step throws,
 * such as a cast or a missing view. It ends by driving the activity through pause, stop and
 * destroy.
 */
package st.himle.o_holttio_timer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.OholtTIOtimerServer;
import st.himle.o_holttio_timer.activities.MainActivity;
import st.himle.o_holttio_timer.client.SharedPreferencesHandler;

/**
 * The README's start command: starts the server stand-in and MainActivity as the launcher does,
 * prints what the two pages show and the id registered, then pauses and destroys the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

  @Test
  public void launch() throws Exception {
    OholtTIOtimerServer server = new OholtTIOtimerServer(0);
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(server.getPort()));

    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
    // Runs a fixed ten rounds of 100 ms with the main looper idled rather than waiting on a
    // condition, so the timer labels may still be blank if updates take longer. The clock isn't
    // fixed here, so the counts follow real time.
    for (int i = 0; i < 10; i++) {
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idle();
    }

    ViewPager pager = controller.get().findViewById(R.id.pager);
    FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
    View timer = adapter.getItem(0).getView();
    String shown = "Timer page:";
    for (int id : new int[] {R.id.lblDaysCount, R.id.lblDaysUnit, R.id.lblHoursCount, R.id.lblHoursUnit,
        R.id.lblMinutesCount, R.id.lblMinutesUnit, R.id.lblSecondsCount, R.id.lblSecondsUnit}) {
      shown += " " + ((TextView) timer.findViewById(id)).getText();
    }
    System.out.println(shown);
    View links = adapter.getItem(1).getView();
    System.out.println("Links page: " + ((TextView) links.findViewById(R.id.btnTreningsplan)).getText()
        + " | " + ((TextView) links.findViewById(R.id.btnTioFormen)).getText());

    String id = SharedPreferencesHandler.getGcmRegistrationId(RuntimeEnvironment.getApplication());
    // The id is re-read each round, so an id stored during the wait is the one checked; after 200
    // × 25 ms without a match, the line below prints "nothing".
    for (int i = 0; i < 200 && !server.isRegistered(id); i++) {
      Thread.sleep(25);
      id = SharedPreferencesHandler.getGcmRegistrationId(RuntimeEnvironment.getApplication());
    }
    System.out.println("Registered with the server stand-in: " + (server.isRegistered(id) ? id : "nothing"));

    controller.pause().stop().destroy();
  }
}
