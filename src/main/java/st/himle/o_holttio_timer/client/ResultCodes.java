/*
 * Result strings that the server reply carries, compared with equals against
 * RegisterForNotificationsResponse.getResult.
 */
package st.himle.o_holttio_timer.client;

public class ResultCodes {
  public static String OK = "OK";
  public static String SERVER_ERROR = "SERVER_ERROR";
  public static String BAD_REQUEST = "BAD_REQUEST";
}
