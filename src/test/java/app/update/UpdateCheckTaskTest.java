/*
 * Drives MainActivity's update check against a JSON file in a temporary folder and checks the
 * outcome for a newer version, the same version, an unreadable file and no network. Each case
 * starts the activity through AppTestHelper.startMain with a version file. It then inspects the
 * last dialog Robolectric recorded and the static DownloadStorage.baseUrl, which a successful
 * check overwrites with download_files_url.
 */
package app.update;

import static com.dev.hazhanjalal.ktebakaniawatjalal.ui.AppTestHelper.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import app.download.DownloadStorage;

import com.dev.hazhanjalal.ktebakaniawatjalal.R;
import com.dev.hazhanjalal.ktebakaniawatjalal.ui.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTaskTest {
  /**
   * Captured when the class loads, before any check runs, so tests can restore it and compare
   * against it.
   */
  private static final String BASE_URL = DownloadStorage.baseUrl;

  @Rule public TemporaryFolder folder = new TemporaryFolder();

  private File version(int code) throws Exception {
    File file = folder.newFile();
    // According to the tests, code 1 counts as the same version and 2 as newer. The version_info
    // items become the message "new books\nfixes": the literal "null" item is left out, and "new
    // books\n" already supplies the line break.
    Files.writeString(file.toPath(), "{\"version_code\": " + code + ", \"version_name\": \"2.0\","
        + " \"version_info\": [\"new books\\n\", \"null\", \"fixes\"], \"version_url\": \"https://example.org/app\","
        + " \"download_files_url\": \"https://example.org/pdf/\"}");
    // An earlier test's check may have replaced baseUrl, so it is reset here so that every test
    // starts from the same value.
    DownloadStorage.baseUrl = BASE_URL;
    return file;
  }

  @Test
  public void newerVersionShowsDialogAndAdoptsDownloadUrl() throws Exception {
    MainActivity activity = startMain(true, version(2));
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals(activity.getString(R.string.update_available),
        ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
    assertEquals("new books\nfixes", ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString());
    assertEquals("https://example.org/pdf/", DownloadStorage.baseUrl);

    // The positive button opens version_url with a view intent and then closes the dialog.
    dialog.findViewById(R.id.btnPositive).performClick();
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("https://example.org/app", intent.getDataString());
    assertFalse(dialog.isShowing());
  }

  @Test
  public void sameVersionShowsNoDialogButAdoptsDownloadUrl() throws Exception {
    startMain(true, version(1));
    assertNull(ShadowDialog.getLatestDialog());
    assertEquals("https://example.org/pdf/", DownloadStorage.baseUrl);
  }

  @Test
  public void unreadableFileOrNoNetworkShowsNothing() throws Exception {
    // This call only resets baseUrl; its file is never given to the app.
    version(2);
    // With a missing file, no dialog appears and baseUrl is left alone, so download_files_url is
    // adopted only from a file that was read.
    startMain(true, new File(folder.getRoot(), "missing.hjs"));
    assertNull(ShadowDialog.getLatestDialog());
    assertEquals(BASE_URL, DownloadStorage.baseUrl);

    ConnectivityManager manager = (ConnectivityManager)
        RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    // Clearing both network types leaves the app without a connection. Even a readable newer file
    // then brings no dialog and no change to baseUrl.
    shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
    shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
    startMain(true, version(2));
    assertNull(ShadowDialog.getLatestDialog());
    assertEquals(BASE_URL, DownloadStorage.baseUrl);
  }
}
