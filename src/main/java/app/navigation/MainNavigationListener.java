/*
 * Handles drawer menu selections for the main activity: every selection closes the left drawer,
 * and the rate item also opens the store page through OpenUrlAction.
 */
package app.navigation;

import android.view.Gravity;
import android.view.MenuItem;

import app.update.AppUtils;
import app.update.OpenUrlAction;

import com.dev.hazhanjalal.ktebakaniawatjalal.R;
import com.dev.hazhanjalal.ktebakaniawatjalal.ui.MainActivity;
import com.google.android.material.navigation.NavigationView;

public class MainNavigationListener implements NavigationView.OnNavigationItemSelectedListener {
  public final MainActivity activity;

  public MainNavigationListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    activity.drawerLayout.closeDrawer(Gravity.LEFT);
    if (item.getItemId() == R.id.nav_rate) {
      new OpenUrlAction(activity, AppUtils.playStoreUrl).onConfirm();
    }
    // Every item is reported as handled, including items that trigger no action.
    return true;
  }
}
