/*
 * Parses the server's reply with Gson, filling result from the JSON member of the same name.
 * result stays null when that member is absent.
 */
package st.himle.o_holttio_timer.client;

import com.google.gson.Gson;

public class RegisterForNotificationsResponse {
  private String result;

  public String getResult() {
    return result;
  }

  public static RegisterForNotificationsResponse fromJson(String json) {
    Gson gson = new Gson();
    return gson.fromJson(json, RegisterForNotificationsResponse.class);
  }
}
