/*
 * Text input action that, when confirmed, starts a view intent for its URL; it ignores the
 * inherited text field, so it can back any dialog's confirm button.
 */
package app.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.dialog.TextInputAction;

// Opens the given URL when confirmed

public final class OpenUrlAction extends TextInputAction {
  public final Context context;
  public final String url;

  public OpenUrlAction(Context context, String url) {
    this.context = context;
    this.url = url;
  }

  @Override
  public void onConfirm() {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    context.startActivity(intent);
  }
}
