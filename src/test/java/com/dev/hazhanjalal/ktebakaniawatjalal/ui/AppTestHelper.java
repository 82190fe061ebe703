package com.dev.hazhanjalal.ktebakaniawatjalal.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import app.update.AppUtils;
import app.update.UpdateRemoteConfig;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

// Starts the app as a test needs it, the update check pointed at the update server's stand-in
public final class AppTestHelper {
  public static MainActivity startMain(boolean granted) {
    // The default version file, relative to the directory the tests run in.
    return startMain(granted, new File("stubs/version.hjs"));
  }

  public static MainActivity startMain(boolean granted, File versionFile) {
    Application app = RuntimeEnvironment.getApplication();
    // Only the static field is cleared, so values that an earlier start saved still hold.
    AppUtils.preferences = null;
    // A file: URI, so the update check reads a local file instead of the network.
    UpdateRemoteConfig.updateInfoUrl = versionFile.toURI().toString();
    // The update check runs in place, its result delivered through the main looper
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    // Without the grant, the activity shows its permission dialog instead.
    if (granted) {
      shadowOf(app).grantPermissions(
          Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Runs what setup posted, including the update check's result.
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  /**
   * Polls up to 250 times, 20 ms apart, about 5 seconds, then returns without failing, so callers
   * must assert after.
   */
  public static void waitFor(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }
}
