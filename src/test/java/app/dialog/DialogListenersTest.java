/*
 * Checks the dialog click listeners directly under Robolectric. Each test shows real dialogs,
 * calls onClick itself, and then reads which TextInputAction methods ran from the shared calls log
 * and whether each dialog is still showing.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DialogListenersTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final EditText input = new EditText(context);
  private final StringBuilder calls = new StringBuilder();
  private final TextInputAction action = new TextInputAction() {
    @Override
    public void onConfirm() {
      // Logs the action's text field, so each entry shows what the listener placed there. The
      // plain confirm and cancel listeners leave it empty, which gives entries such as "confirm:
      // ".
      calls.append("confirm:").append(text).append(' ');
    }

    @Override
    public void onOptionalAction() {
      calls.append("optional:").append(text).append(' ');
    }
  };

  private Dialog shown() {
    Dialog dialog = new Dialog(context);
    dialog.show();
    return dialog;
  }

  @Test
  public void validatingListenerKeepsDialogOnEmptyTextElseConfirmsTrimmed() {
    Dialog dialog = shown();
    View.OnClickListener listener = new TextInputValidatingClickListener(action, dialog, input);
    // The listeners are handed a null view, so the test relies on them never touching it.
    listener.onClick(null);
    // With empty input, the validating listener sets an error on the field, keeps the dialog open
    // and calls nothing.
    assertNotNull(input.getError());
    assertTrue(dialog.isShowing());
    assertEquals("", calls.toString());

    // Surrounding spaces are trimmed before confirming, so "  name " reaches the action as "name".
    input.setText("  name ");
    listener.onClick(null);
    assertEquals("confirm:name ", calls.toString());
    assertFalse(dialog.isShowing());
  }

  @Test
  public void otherListenersRunTheirActionAndClose() {
    input.setText(" text ");
    Dialog[] dialogs = {shown(), shown(), shown(), shown(), shown()};
    new ConfirmActionClickListener(action, dialogs[0]).onClick(null);
    new CancelActionClickListener(action, dialogs[1]).onClick(null);
    new TextInputConfirmClickListener(action, dialogs[2], input).onClick(null);
    new CloseDialogClickListener(dialogs[3]).onClick(null);
    new DismissDialogClickListener(dialogs[4]).onClick(null);
    // Only three of the five listeners log anything, because the close and dismiss listeners run
    // no action. Cancel maps to onOptionalAction, and the text-input confirm passes " text "
    // trimmed to "text".
    assertEquals("confirm: optional: confirm:text ", calls.toString());
    for (Dialog dialog : dialogs) {
      assertFalse(dialog.isShowing());
    }
  }
}
