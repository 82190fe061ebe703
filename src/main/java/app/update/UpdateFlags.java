package app.update;

/**
 * Holds one shared state value, which UpdateCheckTask sets to 6.
 */
public class UpdateFlags {
  public static int currentState = 6;
}
