/*
 * Builds and shows a two-button dialog from the dialog layout, filling in its icon, title and
 * message. Both buttons get listeners holding the same TextInputAction and the dialog itself. As
 * DialogListenersTest shows, the positive listener runs onConfirm and the negative one runs
 * onOptionalAction, and each then closes the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.hazhanjalal.ktebakaniawatjalal.R;

public class DialogUtils {
  // Shows a dialog whose positive button confirms the action and negative button cancels it
  public static void showDialog(Context context, String title, String message, Drawable icon,
      TextInputAction action, boolean cancelable, String positiveText, String negativeText) {
    Dialog dialog = new Dialog(context);
    dialog.setContentView(R.layout.dialog);
    // With cancelable false, the back key and outside taps leave the dialog open, so the user has
    // to press one of the two buttons.
    dialog.setCancelable(cancelable);
    ((ImageView) dialog.findViewById(R.id.imgIcon)).setImageDrawable(icon);
    ((TextView) dialog.findViewById(R.id.txtTitle)).setText(title);
    ((TextView) dialog.findViewById(R.id.txtMessage)).setText(message);
    TextView positive = dialog.findViewById(R.id.btnPositive);
    positive.setText(positiveText);
    positive.setOnClickListener(new ConfirmActionClickListener(action, dialog));
    TextView negative = dialog.findViewById(R.id.btnNegative);
    negative.setText(negativeText);
    negative.setOnClickListener(new CancelActionClickListener(action, dialog));
    dialog.show();
  }
}
