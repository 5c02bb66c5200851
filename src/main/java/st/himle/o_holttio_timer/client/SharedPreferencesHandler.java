/*
 * Stores and reads the push token in a private preferences file under one key. This lets
 * GcmRegistrationHandler fetch the token once and reuse it.
 */
package st.himle.o_holttio_timer.client;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHandler {
  public static boolean setGcmRegistrationId(Context context, String gcmRegistrationId) {
    SharedPreferences preferences = context.getSharedPreferences("st.himle.o_holttio_timer", Context.MODE_PRIVATE);
    SharedPreferences.Editor prefEditor = preferences.edit();
    prefEditor.putString("gcmRegistrationId", gcmRegistrationId);
    // commit writes synchronously and returns whether the write succeeded, which
    // refreshGcmRegistrationId passes on.
    return prefEditor.commit();
  }

  public static String getGcmRegistrationId(Context context) {
    // Returns null when no token is stored.
    return context.getSharedPreferences("st.himle.o_holttio_timer", Context.MODE_PRIVATE).getString("gcmRegistrationId", null);
  }

  public static boolean containsGcmRegistrationId(Context context) {
    return context.getSharedPreferences("st.himle.o_holttio_timer", Context.MODE_PRIVATE).contains("gcmRegistrationId");
  }
}
