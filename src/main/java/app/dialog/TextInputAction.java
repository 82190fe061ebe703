package app.dialog;

/**
 * Action to perform on text input dialog when user presses OK button. Doesn't validate user input
 */
public abstract class TextInputAction {
  public String text;

  public TextInputAction() {
    // Starts empty rather than null, so onConfirm can read text even if no input was copied in.
    text = "";
  }

  public abstract void onConfirm();

  public void onOptionalAction() {}
}
