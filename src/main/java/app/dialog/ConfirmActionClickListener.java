/*
 * Click handler for a dialog's confirm button: it calls the action's onConfirm and then dismisses
 * the dialog, without copying any text input into the action.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

public final class ConfirmActionClickListener implements View.OnClickListener {
  public final TextInputAction action;
  public final Dialog dialog;

  public ConfirmActionClickListener(TextInputAction action, Dialog dialog) {
    this.action = action;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    action.onConfirm();
    dialog.dismiss();
  }
}
