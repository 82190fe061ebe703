/*
 * Tests two pieces of download bookkeeping. DownloadCompleteReceiver must react only to the
 * completion broadcast carrying its own download id. DownloadStorage must place each file under
 * BookLibrary/<section>/ in the app's external Downloads folder.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import app.update.AppUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadStorageTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void receiverCallsBackForItsOwnDownloadOnly() {
    int[] calls = {0};
    // 7 is the id this receiver waits for. Calls are counted in a one-element array because a
    // lambda cannot assign a local variable.
    DownloadCompleteReceiver receiver = new DownloadCompleteReceiver(7, () -> calls[0]++);
    Intent intent = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
    receiver.onReceive(context, intent.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 8L));
    assertEquals(0, calls[0]);
    // The same intent is reused, and putExtra replaces the id, changing it from 8 to 7.
    receiver.onReceive(context, intent.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 7L));
    assertEquals(1, calls[0]);
  }

  @Test
  public void filesLieInTheSectionFolderOfTheLibrary() throws Exception {
    // AppUtils is built only for its effect on shared state; the instance itself is dropped.
    new AppUtils(context);
    File file = DownloadStorage.downloadFile("3", "12.pdf");
    assertEquals(new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "BookLibrary/3/12.pdf"), file);
    // fileExists looks at the disk, so it is false until the file is actually created.
    assertFalse(DownloadStorage.fileExists("3", "12.pdf"));
    file.getParentFile().mkdirs();
    file.createNewFile();
    assertTrue(DownloadStorage.fileExists("3", "12.pdf"));
  }
}
