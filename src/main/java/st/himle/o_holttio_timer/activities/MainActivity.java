/*
 * Sets up the two-page pager and, on every creation of the activity, registers the device for push
 * notifications on a background task.
 */
package st.himle.o_holttio_timer.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import st.himle.o_holttio_timer.R;
import st.himle.o_holttio_timer.client.OholtTIOtimerClient;

public class MainActivity extends FragmentActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main);

    ViewPager pager = (ViewPager) findViewById(R.id.pager);
    MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
    pager.setAdapter(pagerAdapter);

    registerGcmRegistrationId();
  }

  private void registerGcmRegistrationId() {
    // Registration may fetch a token and always makes a blocking HTTP call, so it cannot run on
    // the main thread.
    new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... params) {
        // The cast requires the application object to implement OholtTIOtimerClient, as
        // OholtTIOtimerApplication does.
        OholtTIOtimerClient client = (OholtTIOtimerClient) getApplicationContext();
        try {
          client.registerForNotifications();
        } catch (Exception e) {}

        return null;
      }
    }.execute();
  }
}
