/*
 * Holds static download settings: the base address for remote files, which UpdateCheckTask may
 * replace at runtime, and the local path scheme used to locate a section's page file and test
 * whether it exists.
 */
package app.download;

import android.content.BroadcastReceiver;
import android.os.Environment;

import app.update.AppUtils;

import java.io.File;

public class DownloadStorage {
  public static File directory = new File("/BookLibrary/");
  public static String baseUrl =
      AppUtils.charsToString(
          104, 116, 116, 112, 115, 58, 47, 47, 104, 97, 122, 104, 97, 110, 46, 115, 104, 97, 121,
          97, 110, 122, 97, 110, 103, 97, 110, 97, 46, 99, 111, 109, 47, 75, 116, 101, 98, 97, 107,
          97, 110, 105, 65, 119, 97, 116, 74, 97, 108, 97, 108, 47, 112, 100, 102, 47);

  public static boolean fileExists(String sectionNumber, String page) {
    return downloadFile(sectionNumber, page).exists();
  }

  /**
   * Joins the app-specific Downloads directory, directory, section and page with slashes;
   * directory already has its own slashes, and File collapses the doubled separators.
   * AppUtils.appContext must be set before this is called.
   */
  public static File downloadFile(String sectionNumber, String page) {
    return new File(
        AppUtils.appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath()
            + "/"
            + directory
            + "/"
            + sectionNumber
            + "/"
            + page);
  }

  public static BroadcastReceiver downloadReceiver = null;
}
