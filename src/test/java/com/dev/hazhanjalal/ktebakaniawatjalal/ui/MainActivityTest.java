/*
 * Exercises MainActivity under Robolectric: the two book lists and pull-to-refresh, the storage
 * permission dialog, the navigation drawer and its rate item, and the one-time introduction. Each
 * test starts the activity through AppTestHelper.startMain. Work that finishes later is awaited
 * with waitFor, which polls the condition and drains the main looper between tries for up to about
 * five seconds.
 */
package com.dev.hazhanjalal.ktebakaniawatjalal.ui;

import static com.dev.hazhanjalal.ktebakaniawatjalal.ui.AppTestHelper.startMain;
import static com.dev.hazhanjalal.ktebakaniawatjalal.ui.AppTestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.update.AppUtils;

import com.dev.hazhanjalal.ktebakaniawatjalal.R;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Test
  public void listsBooksByTypeAndRefreshesWithoutDoubling() throws Exception {
    MainActivity activity = startMain(true);
    // The lists fill in after start, so the test polls until the single translated book is laid
    // out. By then the written list holds three rows.
    waitFor(() -> activity.translateRecyclerView.getChildCount() == 1);
    assertEquals(3, activity.writtenRecyclerView.getChildCount());
    // The row shows that book's short title.
    assertEquals("وەرگێڕان", ((TextView) activity.translateRecyclerView.getChildAt(0)).getText().toString());

    // The refresh listener is read from SwipeRefreshLayout's private mListener field by
    // reflection, so it can be fired without a swipe gesture.
    SwipeRefreshLayout.OnRefreshListener refresh =
        ReflectionHelpers.getField(activity.findViewById(R.id.swRefresh), "mListener");
    // Two refreshes back to back must still end with one translated and three written books, so
    // each reload replaces the lists rather than adding to them.
    refresh.onRefresh();
    refresh.onRefresh();
    // The pause gives both reloads time to finish before the counts are polled.
    Thread.sleep(300);
    waitFor(() -> activity.translateBooks.size() == 1);
    assertEquals(3, activity.writtenBooks.size());
  }

  @Test
  public void permissionDialogRequestsBothOrJustCloses() {
    // Without storage permission, a dialog appears. The missing version file means no update
    // dialog is shown, so the latest dialog is the permission one.
    MainActivity activity = startMain(false, new File("missing"));
    Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(R.id.btnPositive).performClick();
    PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    // The activity requests with code 20 and asks for write before read.
    assertEquals(20, request.requestCode);
    assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
        Arrays.asList(request.requestedPermissions));
    assertFalse(dialog.isShowing());

    // A fresh activity covers the negative button: its dialog closes and no permission is
    // requested.
    MainActivity other = startMain(false, new File("missing"));
    ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative).performClick();
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    assertNull(shadowOf(other).getLastRequestedPermission());
  }

  @Test
  public void homeTogglesDrawerAndItsItemRatesTheApp() {
    MainActivity activity = startMain(true);
    // The home button opens the drawer when it is closed and closes it when it is open.
    shadowOf(activity).clickMenuItem(android.R.id.home);
    settle(activity.drawerLayout);
    assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.LEFT));
    shadowOf(activity).clickMenuItem(android.R.id.home);
    settle(activity.drawerLayout);
    assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.LEFT));

    activity.drawerLayout.openDrawer(Gravity.LEFT);
    // The rate item closes the drawer and opens AppUtils.playStoreUrl.
    activity.navigationView.getMenu().performIdentifierAction(R.id.nav_rate, 0);
    settle(activity.drawerLayout);
    assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.LEFT));
    assertEquals(AppUtils.playStoreUrl, shadowOf(activity).getNextStartedActivity().getDataString());
  }

  // Runs the drawer's animation frames, which Robolectric doesn't draw
  private static void settle(DrawerLayout drawerLayout) {
    // Sixty steps of 16 ms cover close to a second, long enough for the drawer to come fully to
    // rest.
    for (int i = 0; i < 60; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      drawerLayout.computeScroll();
    }
  }

  @Test
  public void introductionStartsOnFirstOpenOnly() {
    // On this first open, MainActivity starts PeshakiActivity as an introduction.
    MainActivity activity = startMain(true);
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(PeshakiActivity.class.getName(), intent.getComponent().getClassName());
    Robolectric.buildActivity(PeshakiActivity.class, intent).setup().destroy();
    // After the introduction has run once, a second start launches nothing. startMain clears only
    // the static preferences reference, not the values already stored.
    assertNull(shadowOf(startMain(true)).getNextStartedActivity());
  }
}
