/*
 * Replaces the stored token when the platform signals a token refresh. The blocking fetch runs on
 * a background task, so onTokenRefresh returns at once.
 */
package st.himle.o_holttio_timer.client.gcm;

import android.os.AsyncTask;

import com.google.android.gms.iid.InstanceIDListenerService;

public class GcmTokenRefreshHandler extends InstanceIDListenerService {

  @Override
  public void onTokenRefresh() {
    new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... params) {
        GcmRegistrationHandler.refreshGcmRegistrationId(GcmTokenRefreshHandler.this);
        return null;
      }
    }.execute();
  }
}
