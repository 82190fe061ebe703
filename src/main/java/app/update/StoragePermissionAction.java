/*
 * Dialog action that requests external storage read and write permissions on confirm; its optional
 * action does nothing.
 */
package app.update;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

import app.dialog.TextInputAction;

public final class StoragePermissionAction extends TextInputAction {
  @Override
  public void onConfirm() {
    // The stored app context is cast to Activity, so AppUtils must be built with an Activity.
    ActivityCompat.requestPermissions(
        (Activity) AppUtils.appContext,
        new String[] {
          Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        },
        20);
  }

  @Override
  public void onOptionalAction() {}
}
