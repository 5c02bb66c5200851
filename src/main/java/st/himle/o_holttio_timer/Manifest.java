/*
 * Exposes one permission name string as a constant under Manifest.permission.
 */
package st.himle.o_holttio_timer;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="st.himle.o_holttio_timer.permission.C2D_MESSAGE";
  }
}
