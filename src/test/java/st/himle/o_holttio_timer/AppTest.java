/*
 * Starts MainActivity under Robolectric and checks the two-page pager, the countdown labels at a
 * fixed clock, the view intents the link buttons start, and that the stored registration id
 * reaches a local server. Before each test a server opens on a free loopback port and the JVM's
 * HTTP proxy properties point at it. After each test the Joda clock returns to system time. Tests
 * that wait on background work poll in bounded loops and assert afterwards, so a timeout fails the
 * test instead of hanging it.
 */
package st.himle.o_holttio_timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.OholtTIOtimerServer;
import st.himle.o_holttio_timer.activities.LinkFragment;
import st.himle.o_holttio_timer.activities.MainActivity;
import st.himle.o_holttio_timer.activities.TimerFragment;
import st.himle.o_holttio_timer.client.OholtTIOtimerClient;
import st.himle.o_holttio_timer.client.SharedPreferencesHandler;

/** Jobs 1 to 4, through MainActivity as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

  /**
   * Replaced before every test; because it is built with port 0, its serving thread is a daemon
   * and won't keep the JVM alive.
   */
  private OholtTIOtimerServer server;

  /** Points the app's server address at a fresh stand-in through the JVM's proxy setting. */
  @Before
  public void startServer() throws Exception {
    server = new OholtTIOtimerServer(0);
    System.setProperty("http.proxyHost", "127.0.0.1");
    // These properties are JVM-wide and are never cleared, so each test overwrites the port set by
    // the one before.
    System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
  }

  @After
  public void resetClock() {
    // Undoes the fixed clock that the countdown test sets; without this, later tests would see a
    // frozen time.
    DateTimeUtils.setCurrentMillisSystem();
  }

  private static FragmentPagerAdapter startPager() {
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    return (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
  }

  @Test
  public void pagerHoldsTimerThenLinks() {
    FragmentPagerAdapter adapter = startPager();
    assertEquals(2, adapter.getCount());
    assertTrue(adapter.getItem(0) instanceof TimerFragment);
    assertTrue(adapter.getItem(1) instanceof LinkFragment);
  }

  @Test
  public void countdownShowsCountsWithTheirUnits() throws Exception {
    DateTime target = new DateTime(2016, 5, 14, 20, 30, DateTimeZone.forID("Europe/Stockholm"));
    // The clock is fixed 1 day, 2 hours, 3 minutes and 1 second before the target, so the expected
    // labels hold only if the timer counts down to that same instant.
    DateTimeUtils.setCurrentMillisFixed(target.minusDays(1).minusHours(2).minusMinutes(3).minusSeconds(1).getMillis());
    View timer = startPager().getItem(0).getView();
    TextView seconds = timer.findViewById(R.id.lblSecondsCount);
    // Runs up to 100 rounds of 20 ms, idling the main looper so posted label updates run, until
    // the seconds count has text.
    for (int i = 0; i < 100 && seconds.getText().length() == 0; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    String shown = "";
    for (int id : new int[] {R.id.lblDaysCount, R.id.lblDaysUnit, R.id.lblHoursCount, R.id.lblHoursUnit,
        R.id.lblMinutesCount, R.id.lblMinutesUnit, R.id.lblSecondsCount, R.id.lblSecondsUnit}) {
      // Each label is followed by a space, which is why the expected string ends in one.
      shown += ((TextView) timer.findViewById(id)).getText() + " ";
    }
    assertEquals("1 dag 2 timer 3 minutter 1 sekund ", shown);
  }

  @Test
  public void linkButtonsOpenTheirPages() {
    FragmentPagerAdapter adapter = startPager();
    View links = adapter.getItem(1).getView();
    MainActivity activity = (MainActivity) adapter.getItem(1).getActivity();
    links.findViewById(R.id.btnTreningsplan).performClick();
    // getNextStartedActivity removes the intent it returns, so the second call sees only the
    // second button's intent.
    Intent opened = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, opened.getAction());
    assertEquals("http://club.example/wp/", opened.getDataString());
    links.findViewById(R.id.btnTioFormen).performClick();
    opened = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, opened.getAction());
    assertEquals("http://club.example/wp/?page_id=4987", opened.getDataString());
  }

  @Test
  public void startRegistersTheStoredIdWithTheServer() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Robolectric.setupActivity(MainActivity.class);
    // Registration happens in the background, so this waits up to 200 × 25 ms and re-reads the
    // stored id each round.
    for (int i = 0; i < 200 && !server.isRegistered(SharedPreferencesHandler.getGcmRegistrationId(app)); i++) {
      Thread.sleep(25);
    }
    assertTrue(server.isRegistered(SharedPreferencesHandler.getGcmRegistrationId(app)));
  }

  @Test
  public void emptyIdIsABadRequest() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferencesHandler.setGcmRegistrationId(app, "");
    // The cast needs the Application to be an OholtTIOtimerClient, and the exception must come
    // from the call itself on this thread.
    assertThrows(IllegalArgumentException.class, () -> ((OholtTIOtimerClient) app).registerForNotifications());
  }
}
