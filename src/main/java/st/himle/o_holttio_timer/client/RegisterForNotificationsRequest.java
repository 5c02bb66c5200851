/*
 * Wraps the push token for serialization. Gson writes the private field by reflection, giving JSON
 * with a single gcmRegistrationId member.
 */
package st.himle.o_holttio_timer.client;

import com.google.gson.Gson;

public class RegisterForNotificationsRequest {
  private String gcmRegistrationId;

  public RegisterForNotificationsRequest(String gcmRegistrationId) {
    this.gcmRegistrationId = gcmRegistrationId;
  }

  public String toJson() {
    Gson gson = new Gson();
    return gson.toJson(this, RegisterForNotificationsRequest.class);
  }
}
