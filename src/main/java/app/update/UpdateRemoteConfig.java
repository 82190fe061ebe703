/*
 * Shared holder for the fetched update JSON, with helpers around it: showUpdateDialog joins a JSON
 * array of change lines into the body of a dialog whose confirm button opens the given URL. The
 * getters each read one string field from remoteInfo. Every helper logs and swallows its
 * exceptions, and the getters return null when remoteInfo is null or lacks the key.
 */
package app.update;

import android.content.Context;
import android.util.Log;

import app.dialog.DialogUtils;

import com.dev.hazhanjalal.ktebakaniawatjalal.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateRemoteConfig {
  public static String updateInfoUrl =
      AppUtils.charsToString(
          104, 116, 116, 112, 115, 58, 47, 47, 104, 97, 122, 104, 97, 110, 46, 115, 104, 97, 121,
          97, 110, 122, 97, 110, 103, 97, 110, 97, 46, 99, 111, 109, 47, 75, 116, 101, 98, 97, 107,
          97, 110, 105, 65, 119, 97, 116, 74, 97, 108, 97, 108, 47, 118, 101, 114, 115, 105, 111,
          110, 46, 104, 106, 115);

  public static JSONObject remoteInfo = null;

  public static void showUpdateDialog(Context context, String info, String url) {
    String updateInfo = "";

    // Build changes info
    try {
      JSONArray infoArray = new JSONArray(info);
      for (int i = 0; i < infoArray.length(); i++) {
        // Entries that read as the text "null", which JSONArray.getString returns for JSON null,
        // are skipped; the rest are joined with no separator, so ["a","b",null] gives "ab".
        if (!infoArray.getString(i).equals("null")) {
          updateInfo += infoArray.getString(i);
        }
      }
    } catch (Exception exception) {
      Log.e("HAHX", "", exception);
      // A malformed array leaves the dialog body empty instead of preventing the dialog from
      // showing.
      updateInfo = "";
    }

    // Show update dialog
    try {
      DialogUtils.showDialog(
          context,
          context.getString(R.string.update_available),
          updateInfo,
          context.getDrawable(R.drawable.ic_update),
          new OpenUrlAction(context, url),
          false,
          context.getString(R.string.visit_button),
          context.getString(R.string.close_button));
    } catch (Exception exception) {
      Log.e("HAHX", "", exception);
    }
  }

  public static String getDownloadFilesUrl() {
    try {
      return remoteInfo.getString("download_files_url");
    } catch (Exception exception) {
      Log.e("HAHX", "", exception);
    }

    return null;
  }

  public static String getVersionUrl() {
    try {
      return remoteInfo.getString("version_url");
    } catch (Exception exception) {
      Log.e("HAHX", "", exception);
    }

    return null;
  }
}
