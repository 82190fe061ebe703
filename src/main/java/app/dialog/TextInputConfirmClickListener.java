/*
 * Confirm handler for a text input dialog: it copies the trimmed field text into the action, runs
 * onConfirm, then dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

public final class TextInputConfirmClickListener implements View.OnClickListener {
  public final TextInputAction action;
  public final Dialog dialog;

  public final EditText input;

  public TextInputConfirmClickListener(TextInputAction action, Dialog dialog, EditText input) {
    this.action = action;
    this.dialog = dialog;
    this.input = input;
  }

  @Override
  public void onClick(View view) {
    // With no action the click only dismisses the dialog.
    if (action != null) {
      action.text = input.getText().toString().trim();
      action.onConfirm();
    }

    dialog.dismiss();
  }
}
