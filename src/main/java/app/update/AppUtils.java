package app.update;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AppUtils {
  public static String playStoreUrl =
      "https://play.google.com/store/apps/details?id=com.example.booklibrary";

  // Store context for easy use
  public static Context appContext;

  // Store preferences object to read/write persistent data
  public static SharedPreferences preferences;

  public AppUtils(Context context) {
    // Each new instance replaces the shared context, but preferences come from the first context
    // only.
    appContext = context;

    // Preferences need a context, so they are created here once
    if (preferences == null) {
      preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
  }

  // Toggle views tagged "content" and rotate "collapse_image" icons, recursively
  public static void toggleCollapsibleViews(ViewGroup root) {
    // Check each view inside parent
    for (int i = 0; i < root.getChildCount(); i++) {
      // Get i-th child view
      View child = root.getChildAt(i);

      // If this view has children, repeat recursively for all its children
      if (child instanceof ViewGroup) {
        // Found inside content, change its visibility and recurse
        if (child.getTag() != null && child.getTag().toString().contains("content")) {
          // Visibility flips only between GONE and VISIBLE; an INVISIBLE view becomes VISIBLE.
          if (child.getVisibility() == View.GONE) {
            child.setVisibility(View.VISIBLE);
          } else {
            child.setVisibility(View.GONE);
          }
        }
        // Recurses into every container, toggled or not, so nested content and icons flip too.
        toggleCollapsibleViews((ViewGroup) child);

        // Not a parent layout, change header icon
      } else {
        if (child instanceof ImageView) {
          if (child.getTag() != null && child.getTag().toString().contains("collapse_image")) {
            // Any rotation other than exactly 180 counts as collapsed and is set to 180.
            if (child.getRotation() == 180) {
              child.setRotation(0);
            } else {
              child.setRotation(180);
            }
          }
        }
      }
    }
  }

  /**
   * Each value is narrowed to a 16-bit char, e.g. 65 gives 'A'.
   */
  public static String charsToString(int... chars) {
    String s = "";

    for (int i = 0; i < chars.length; i++) {
      s += (char) chars[i];
    }

    return s;
  }

  public static int dpToPx(float dp) {
    float scale = appContext.getResources().getDisplayMetrics().density;
    // Adding 0.5 before truncation rounds to nearest: 11dp at density 1.5 gives 16.5 + 0.5, so
    // 17px.
    return (int) (dp * scale + 0.5f);
  }

  // Read the saved page of a section from preferences
  public static int getSavedPage(String section) {
    // The key always ends in .pdf, so "a" and "a.pdf" share one entry; a missing entry reads as
    // page 0.
    if (!section.endsWith(".pdf")) {
      section += ".pdf";
    }
    return preferences.getInt("page_" + section, 0);
  }

  public static int getScreenWidth() {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    ((Activity) AppUtils.appContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    return displayMetrics.widthPixels;
  }

  public static boolean isNetworkConnected() {
    ConnectivityManager manager =
        (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    boolean connected = false;
    // Only mobile and Wi-Fi count; any other transport reports not connected.
    if (manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
        && manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState()
            == NetworkInfo.State.CONNECTED) {
      connected = true;
    } else if (manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
        && manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState()
            == NetworkInfo.State.CONNECTED) {
      connected = true;
    }

    return connected;
  }
}
