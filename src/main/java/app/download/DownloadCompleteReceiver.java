/*
 * Broadcast receiver tied to one download: it compares the id carried by each incoming intent with
 * its own id and calls the callback's onComplete only on a match.
 */
package app.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import support.download.DownloadCallback;

import java.util.Objects;

public final class DownloadCompleteReceiver extends BroadcastReceiver {
  public final long downloadId;
  public final DownloadCallback callback;

  public DownloadCompleteReceiver(long downloadId, DownloadCallback callback) {
    this.downloadId = downloadId;
    this.callback = callback;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // -1 is the fallback when the intent has no download id extra.
    long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);

    if (downloadId == id) {
      Objects.requireNonNull(callback).onComplete();
    }
  }
}
