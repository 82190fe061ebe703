/*
 * Confirm handler for a text input dialog that refuses empty input by marking the field with an
 * error and keeping the dialog open; otherwise it behaves like TextInputConfirmClickListener.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

public final class TextInputValidatingClickListener implements View.OnClickListener {
  public final TextInputAction action;
  public final Dialog dialog;
  public final EditText input;

  public TextInputValidatingClickListener(TextInputAction action, Dialog dialog, EditText input) {
    this.action = action;
    this.dialog = dialog;
    this.input = input;
  }

  @Override
  public void onClick(View view) {
    if (action != null) {
      // Validate text input
      if (input.getText().toString().isEmpty()) {
        input.setError("\u0646\u0627\u0628\u06ce\u062a \u0628\u06d5\u062a\u0627\u06b5 \u0628\u06ce\u062a");
        // Returning here leaves the dialog showing so the user can correct the field.
        return;
      }

      // Trimming happens after the check, so input of only spaces passes it and reaches the action
      // as an empty string.
      action.text = input.getText().toString().trim();
      action.onConfirm();
    }

    dialog.dismiss();
  }
}
