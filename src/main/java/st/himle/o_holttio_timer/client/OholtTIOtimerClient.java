/*
 * Interface that MainActivity casts the application context to in order to trigger server
 * registration.
 */
package st.himle.o_holttio_timer.client;

public interface OholtTIOtimerClient {

  public void registerForNotifications();

}
