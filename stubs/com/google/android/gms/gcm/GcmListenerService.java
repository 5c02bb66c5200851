// Stand-in for Google Play services' GCM (not served here): the members the app overrides.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Started with a message intent, as Play services starts it, it hands the sender ("from") and
 * the rest of the extras to onMessageReceived, then stops.
 */
public abstract class GcmListenerService extends Service {

  public void onMessageReceived(String from, Bundle data) {}

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    Bundle data = intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
    String from = data.getString("from");
    data.remove("from");
    onMessageReceived(from, data);
    stopSelf(startId);
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
