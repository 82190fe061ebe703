/*
 * Holds one book's fixed details. They are set once in the constructor and read directly through
 * public final fields.
 */
package app.adapter;

public class BookInfo {
  public final String uniqueName;
  public final String fullTitle;
  public final String shortTitle;
  public final int pageShift;

  // 0: written, 1: translated
  public final int type;

  public BookInfo(String uniqueName, String fullTitle, String shortTitle, int pageShift, int type) {
    this.uniqueName = uniqueName;
    this.fullTitle = fullTitle;
    this.shortTitle = shortTitle;
    this.pageShift = pageShift;
    this.type = type;
  }
}
