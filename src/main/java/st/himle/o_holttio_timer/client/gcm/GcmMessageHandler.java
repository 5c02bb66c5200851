/*
 * Turns each incoming push message into a system notification and a short vibration.
 * onMessageReceived reads notificationId, title and text from the message data and passes them to
 * showNotification. showNotification builds an expandable notification whose tap opens
 * MainActivity with its parent back stack.
 */
package st.himle.o_holttio_timer.client.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.google.android.gms.gcm.GcmListenerService;

import st.himle.o_holttio_timer.R;
import st.himle.o_holttio_timer.activities.MainActivity;

public class GcmMessageHandler extends GcmListenerService{

  @Override
  public void onMessageReceived(String from, Bundle data) {
    // notificationId must be a decimal integer string. A missing or non-numeric value throws
    // NumberFormatException, and no notification is shown.
    int notificationId = Integer.valueOf(data.getString("notificationId"));
    String title = data.getString("title");
    String text = data.getString("text");

    showNotification(notificationId, title, text);
  }

  private void showNotification(int notificationId, String title, String text) {
    // Build notification
    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
            .setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(text))
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(text);

    // Set activity to open when the notification is clicked
    Intent intent = new Intent(this, MainActivity.class);
    TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
    taskStackBuilder.addParentStack(MainActivity.class);
    taskStackBuilder.addNextIntent(intent);
    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across notifications,
    // updating its extras instead of creating a new one.
    PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    notificationBuilder.setContentIntent(pendingIntent);
    // autoCancel removes the notification once it is tapped.
    notificationBuilder.setAutoCancel(true);

    // Send notification
    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    // Posting with an id that is already shown replaces that notification, so the server can
    // update a message by resending its id.
    notificationManager.notify(notificationId, notificationBuilder.build());

    // Vibrate
    ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
  }

}
