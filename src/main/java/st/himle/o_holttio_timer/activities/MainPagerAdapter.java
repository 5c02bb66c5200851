/*
 * Supplies the pager with the timer page at position 0 and the link page at position 1. Both
 * fragments are created once, when the adapter is built, and the same instances are returned on
 * every call.
 */
package st.himle.o_holttio_timer.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MainPagerAdapter extends FragmentPagerAdapter{

  private Fragment timerFragment;
  private Fragment linkFragment;

  public MainPagerAdapter(FragmentManager fm) {
    super(fm);

    this.timerFragment = new TimerFragment();
    this.linkFragment = new LinkFragment();
  }

  @Override
  public Fragment getItem(int position) {
    // Positions outside 0..1 yield null; getCount keeps the pager from asking for them.
    if (position == 0) {
      return timerFragment;
    }
    else if (position == 1) {
      return linkFragment;
    }
    else {
      return null;
    }
  }

  @Override
  public int getCount() {
    return 2;
  }
}
