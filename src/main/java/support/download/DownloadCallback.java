package support.download;

// Called when a download has completed
public interface DownloadCallback {
  /**
   * Carries no download id; DownloadCompleteReceiver filters to its own download first.
   */
  void onComplete();
}
