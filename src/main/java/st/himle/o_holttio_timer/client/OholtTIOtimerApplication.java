/*
 * Registers this device's push token with a remote PHP endpoint. registerForNotifications gets the
 * token from GcmRegistrationHandler, sends it as a JSON query parameter over a blocking GET and
 * parses the JSON reply. Any result other than OK becomes an exception, so callers see success
 * only as a normal return.
 */
package st.himle.o_holttio_timer.client;

import android.app.Application;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import st.himle.o_holttio_timer.client.gcm.GcmRegistrationHandler;

public class OholtTIOtimerApplication extends Application implements OholtTIOtimerClient{

  private String address = "http://server.example/OholtTIOtimerServer/";

  @Override
  public void registerForNotifications() {
    // Build request
    String gcmRegistrationId = GcmRegistrationHandler.getGcmRegistrationId(this);
    // The token is null if none is stored and fetching one fails; Gson then omits the field from
    // the JSON.
    RegisterForNotificationsRequest request = new RegisterForNotificationsRequest(gcmRegistrationId);
    String serverRequest = address + "RegisterForNotifications.php?request=" + request.toJson();

    // Make request
    String serverResponse = makeServerRequest(serverRequest);
    RegisterForNotificationsResponse response = RegisterForNotificationsResponse.fromJson(serverResponse);

    // Handle server response
    if (!response.getResult().equals(ResultCodes.OK)) {
      // BAD_REQUEST maps to IllegalArgumentException, and every other non-OK code, including
      // unknown ones, maps to RuntimeException.
      if (response.getResult().equals(ResultCodes.BAD_REQUEST)) {
        throw new IllegalArgumentException();
      }
      else {
        throw new RuntimeException();
      }
    }
  }

  /**
   * Reads the whole body and adds a line separator after each line; any exception is rethrown as a
   * RuntimeException with it as the cause.
   */
  private String makeServerRequest(String serverRequest) {
    String result;

    try {
      URL url = new URL(serverRequest);
      try (BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream()))) {
        // An empty response body gives an empty string rather than null.
        result = "";
        String strTemp;
        while (null != (strTemp = br.readLine())) {
          result += strTemp + System.getProperty("line.separator");
        }
      }
    } catch (Exception e) {
      throw new RuntimeException(e);
    }

    return result;
  }

}
