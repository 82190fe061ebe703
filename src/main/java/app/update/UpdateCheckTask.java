/*
 * Checks for an app update in two steps: doInBackground downloads a JSON document from
 * UpdateRemoteConfig.updateInfoUrl into the shared UpdateRemoteConfig.remoteInfo, and
 * onPostExecute reads it on the UI thread. If the remote version_code exceeds the installed one,
 * it shows the update dialog. In either case it then replaces DownloadStorage.baseUrl with
 * download_files_url when they differ. Without a network connection nothing is fetched, and
 * remoteInfo keeps whatever value it already had.
 */
package app.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import app.download.DownloadStorage;

import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

public final class UpdateCheckTask extends AsyncTask<Void, Void, Void> {
  public final Context context;

  public UpdateCheckTask(Context context) {
    this.context = context;
  }

  @Override
  public Void doInBackground(Void... voids) {
    if (!AppUtils.isNetworkConnected()) {
      return null;
    }

    try {
      // Request current version information
      UpdateFlags.currentState = 6;
      URL url = new URL(UpdateRemoteConfig.updateInfoUrl);
      Scanner s = new Scanner(url.openStream());
      StringBuilder content = new StringBuilder();
      while (s.hasNextLine()) {
        // Lines are concatenated without separators; newlines in JSON outside strings are only
        // whitespace, so the parse is unaffected.
        content.append(s.nextLine());
      }
      s.close();
      UpdateRemoteConfig.remoteInfo = new JSONObject(content.toString());
    } catch (Exception exception) {
      Log.e("HAHX", "", exception);
      // Any failure, including a parse error, clears remoteInfo so that onPostExecute returns
      // early.
      UpdateRemoteConfig.remoteInfo = null;
    }

    return null;
  }

  @Override
  public void onPostExecute(Void result) {
    super.onPostExecute(result);

    try {
      // Request wasn't made or wasn't successful
      if (UpdateRemoteConfig.remoteInfo == null) {
        return;
      }

      long remoteVersionCode = UpdateRemoteConfig.remoteInfo.getInt("version_code");
      // Stays at 1 if the package lookup fails, so a remote code of 2 or more then counts as
      // newer.
      long currentVersionCode = 1;

      // Get current version information
      try {
        PackageInfo pInfo =
            AppUtils.appContext
                .getPackageManager()
                .getPackageInfo(AppUtils.appContext.getPackageName(), 0);
        // API 28 and later expose the full long version code; older releases only have the int
        // field.
        currentVersionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? pInfo.getLongVersionCode()
                : pInfo.versionCode;
      } catch (Exception ignored) {
      }

      boolean updateAvailable = remoteVersionCode > currentVersionCode;

      // Show update dialog if update is available, otherwise silently ignore
      if (updateAvailable) {
        Log.d("HAHX", "available");

        // Throws if the version name is missing
        UpdateRemoteConfig.remoteInfo.getString("version_name");

        // Show update dialog
        UpdateRemoteConfig.showUpdateDialog(
                context,
                UpdateRemoteConfig.remoteInfo.getString("version_info"),
                UpdateRemoteConfig.remoteInfo.getString("version_url"));

      } else {
        UpdateFlags.currentState = 6;
      }

      // Always check if base URL has changed
      if (!UpdateRemoteConfig.getDownloadFilesUrl().equals(DownloadStorage.baseUrl)) {
        DownloadStorage.baseUrl = UpdateRemoteConfig.getDownloadFilesUrl();
        Log.d("HAHX", "startChecking() diffURL: " + DownloadStorage.baseUrl);
      }

    } catch (Exception exception) {
      Log.e("HAHX", "", exception);
    }
  }
}
