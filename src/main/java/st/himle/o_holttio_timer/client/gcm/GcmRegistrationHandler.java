/*
 * Fetches the push token lazily. getGcmRegistrationId asks Instance ID for a token only when none
 * is stored, then returns the stored value, which is null if that fetch failed.
 */
package st.himle.o_holttio_timer.client.gcm;

import android.content.Context;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import st.himle.o_holttio_timer.client.SharedPreferencesHandler;

public class GcmRegistrationHandler {
  public static String getGcmRegistrationId(Context context) {
    if (!SharedPreferencesHandler.containsGcmRegistrationId(context)) {
      refreshGcmRegistrationId(context);
    }

    return SharedPreferencesHandler.getGcmRegistrationId(context);
  }

  public static boolean refreshGcmRegistrationId(Context context) {
    // Get a Token from google, and save it locally
    boolean result;
    try {
      // getToken blocks on the network and must not run on the main thread; both callers use
      // AsyncTask.
      String gcmRegistrationId = InstanceID.getInstance(context).getToken("YOUR_GCM_SENDER_ID", "GCM");
      result = SharedPreferencesHandler.setGcmRegistrationId(context, gcmRegistrationId);
    } catch (IOException e) {
      // A failure leaves any token stored earlier untouched.
      result = false;
    }

    return result;
  }
}
