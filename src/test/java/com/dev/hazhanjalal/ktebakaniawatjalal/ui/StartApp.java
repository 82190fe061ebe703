/*
 * Launches MainActivity with a launcher intent and the update check reading stubs/version.hjs,
 * then waits about two seconds. It asserts nothing and skips startMain, so preferences and
 * permissions are left as Robolectric provides them. It ends by naming the activity class
 * MainActivity asked to start, if any.
 */
package com.dev.hazhanjalal.ktebakaniawatjalal.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.update.UpdateRemoteConfig;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

// Starts the app as Android's launcher would and prints what its screen shows; run it by name
@RunWith(RobolectricTestRunner.class)
public class StartApp {
  @Test
  public void start() throws Exception {
    // A file URI lets the update check read its data without a network server.
    UpdateRemoteConfig.updateInfoUrl = new File("stubs/version.hjs").toURI().toString();
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    // A hundred rounds of a 20 ms sleep plus a looper drain, about two seconds in all, give late
    // results time to reach the screen.
    for (int i = 0; i < 100; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    System.out.println("== Screen");
    print(activity.getWindow().getDecorView());
    // getShownDialogs still lists dialogs that have since closed, so only those still showing are
    // printed.
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog.isShowing()) {
        System.out.println("== Dialog");
        print(dialog.getWindow().getDecorView());
      }
    }
    Intent next = shadowOf(activity).getNextStartedActivity();
    System.out.println("== Asked to start: " + (next == null ? "nothing" : next.getComponent().getClassName()));
  }

  private static void print(View view) {
    // Walks the tree depth first, so text comes out in layout order. Empty TextViews and views
    // that are neither text nor groups, such as images, print nothing.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println(((TextView) view).getText());
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
