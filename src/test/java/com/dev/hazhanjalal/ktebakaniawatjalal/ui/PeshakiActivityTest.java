/*
 * Checks the PDF screen that opens as the introduction. It loads a three-page document and turns
 * pages on taps near the right and left edges. Its end control jumps to the last page and gives
 * way to nextSurahLayout, which finishes the activity when clicked.
 */
package com.dev.hazhanjalal.ktebakaniawatjalal.ui;

import static com.dev.hazhanjalal.ktebakaniawatjalal.ui.AppTestHelper.startMain;
import static com.dev.hazhanjalal.ktebakaniawatjalal.ui.AppTestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.update.AppUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PeshakiActivityTest {
  @Test
  public void pagesTurnByEdgeTapsAndEndLeadsToNext() throws Exception {
    MainActivity main = startMain(true);
    // Uses the very intent MainActivity started on first open, so the activity gets the extras it
    // would get in the app.
    PeshakiActivity activity = Robolectric.buildActivity(PeshakiActivity.class,
        shadowOf(main).getNextStartedActivity()).setup().get();
    // The page count is known only once the document has loaded, so the test polls for all three
    // pages.
    waitFor(() -> activity.pdfView.getPageCount() == 3);
    assertEquals(3, activity.pdfView.getPageCount());
    assertEquals(View.GONE, activity.nextSurahLayout.getVisibility());

    // A tap 10 px inside the right edge moves forward a page, and a tap 10 px from the left edge
    // moves back.
    tap(activity, AppUtils.getScreenWidth() - 10);
    assertEquals(1, activity.pdfView.getCurrentPage());
    tap(activity, 10);
    assertEquals(0, activity.pdfView.getCurrentPage());

    activity.endLayout.performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    // Page 2 is the last of three pages, counted from 0.
    assertEquals(2, activity.pdfView.getCurrentPage());
    assertEquals(View.VISIBLE, activity.nextSurahLayout.getVisibility());
    assertEquals(View.GONE, activity.endLayout.getVisibility());
    activity.nextSurahLayout.performClick();
    assertTrue(activity.isFinishing());
  }

  /**
   * A down and an up 50 ms apart at the same point read as a single tap. The looper then runs for
   * a second so any page animation can finish.
   */
  private static void tap(PeshakiActivity activity, float x) {
    long now = SystemClock.uptimeMillis();
    activity.pdfView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 100, 0));
    activity.pdfView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 100, 0));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }
}
