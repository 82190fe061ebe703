package app.navigation;

import com.dev.hazhanjalal.ktebakaniawatjalal.ui.MainActivity;
import com.google.android.material.navigation.NavigationView;

public class MainNavigationListener implements NavigationView.a_2 {
  public final MainActivity activity;

  public MainNavigationListener(MainActivity activity) {
    this.activity = activity;
  }
}
