/*
 * Click handler that only dismisses its dialog and runs no action, for buttons that simply close.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

public final class CloseDialogClickListener implements View.OnClickListener {
  public final Dialog dialog;

  public CloseDialogClickListener(Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
  }
}
