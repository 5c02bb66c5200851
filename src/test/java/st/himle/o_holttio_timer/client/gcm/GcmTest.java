/*
 * Checks that the manifest routes message and token-change intents to the app's services. It also
 * checks that a message becomes a notification with vibration and a tap intent for MainActivity,
 * that a token change replaces the stored id, and that the id is fetched once and then reused.
 * Services are built with Robolectric and given startCommand, so the base classes' onStartCommand
 * hands off to the app's overrides.
 */
package st.himle.o_holttio_timer.client.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import st.himle.o_holttio_timer.activities.MainActivity;
import st.himle.o_holttio_timer.client.SharedPreferencesHandler;

/** Jobs 5 and 6, and the stored id that job 4 sends. */
@RunWith(RobolectricTestRunner.class)
public class GcmTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /** The service that the manifest registers for an intent that Play services sends. */
  private String resolve(Intent intent) {
    // Copies the intent and limits it to this package before resolving; if no manifest entry
    // matches, the lookup returns null and this line throws.
    return app.getPackageManager().resolveService(new Intent(intent).setPackage(app.getPackageName()), 0).serviceInfo.name;
  }

  @Test
  public void messageBecomesNotification() {
    // The base service strips "from" before calling onMessageReceived, so the handler gets only
    // the id, title and text.
    Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "sender")
        .putExtra("notificationId", "7").putExtra("title", "Trening").putExtra("text", "I kveld kl. 18");
    assertEquals(GcmMessageHandler.class.getName(), resolve(message));
    Robolectric.buildService(GcmMessageHandler.class, message).create().startCommand(0, 1);

    // The id extra is the string "7", but the notification is looked up under the int 7.
    Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(7);
    assertEquals("Trening", notification.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("I kveld kl. 18", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
    assertEquals(MainActivity.class.getName(),
        shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    assertEquals(500, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
  }

  @Test
  public void tokenRefreshStoresANewId() throws Exception {
    SharedPreferencesHandler.setGcmRegistrationId(app, "old");
    assertEquals(GcmTokenRefreshHandler.class.getName(), resolve(new Intent("com.google.android.gms.iid.InstanceID")));
    Robolectric.buildService(GcmTokenRefreshHandler.class).create().startCommand(0, 1);
    // The new id may be stored after startCommand returns, so this polls for up to 200 × 25 ms.
    for (int i = 0; i < 200 && "old".equals(SharedPreferencesHandler.getGcmRegistrationId(app)); i++) {
      Thread.sleep(25);
    }
    assertNotNull(SharedPreferencesHandler.getGcmRegistrationId(app));
    assertNotEquals("old", SharedPreferencesHandler.getGcmRegistrationId(app));
  }

  @Test
  public void tokenIsFetchedOnlyWhenNoneIsStored() {
    String first = GcmRegistrationHandler.getGcmRegistrationId(app);
    assertNotNull(first);
    assertEquals(first, SharedPreferencesHandler.getGcmRegistrationId(app));
    // InstanceID returns a fresh random UUID on each getToken call, so an equal second result
    // shows the stored id was reused rather than fetched again.
    assertEquals(first, GcmRegistrationHandler.getGcmRegistrationId(app));
  }
}
