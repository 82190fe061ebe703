/*
 * Tests two static AppUtils helpers. toggleCollapsibleViews flips views tagged "content" between
 * gone and visible and turns views tagged "collapse_image". getSavedPage reads a page number
 * stored in preferences.
 */
package app.update;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void toggleHidesAndShowsContentAndTurnsCollapseImages() {
    // The collapse image sits one level down inside header, so the toggle must find tagged views
    // below the root's direct children.
    LinearLayout root = new LinearLayout(context);
    LinearLayout header = new LinearLayout(context);
    ImageView image = new ImageView(context);
    image.setTag("collapse_image");
    header.addView(image);
    LinearLayout content = new LinearLayout(context);
    content.setTag("content");
    content.addView(new TextView(context));
    root.addView(header);
    root.addView(content);

    AppUtils.toggleCollapsibleViews(root);
    assertEquals(View.GONE, content.getVisibility());
    // The untagged header keeps its visibility, so only tagged views are hidden.
    assertEquals(View.VISIBLE, header.getVisibility());
    // The image goes from 0 to 180 degrees, and the second toggle turns it back to 0.
    assertEquals(180, image.getRotation(), 0);
    AppUtils.toggleCollapsibleViews(root);
    assertEquals(View.VISIBLE, content.getVisibility());
    assertEquals(0, image.getRotation(), 0);
  }

  @Test
  public void savedPageIsReadWithOrWithoutPdfEnding() {
    // preferences is static and shared between tests, so it is cleared here before the constructor
    // fills it.
    AppUtils.preferences = null;
    new AppUtils(context);
    // The page is stored under "page_" plus the name with its .pdf ending. Both "5" and "5.pdf"
    // therefore find 12, while "6" has no entry and gives 0.
    AppUtils.preferences.edit().putInt("page_5.pdf", 12).commit();
    assertEquals(12, AppUtils.getSavedPage("5"));
    assertEquals(12, AppUtils.getSavedPage("5.pdf"));
    assertEquals(0, AppUtils.getSavedPage("6"));
  }
}
