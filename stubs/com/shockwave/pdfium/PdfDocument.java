// Stand-in for pdfium's document handle: holds the PDFBox document that PdfiumCore opened.
package com.shockwave.pdfium;

import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;

public class PdfDocument {
  final PDDocument document;
  final ParcelFileDescriptor fd;

  PdfDocument(PDDocument document, ParcelFileDescriptor fd) {
    this.document = document;
    this.fd = fd;
  }

  /**
   * Meta and Bookmark carry no fields here, unlike pdfium-android's, which hold document details
   * and outline entries.
   */
  public static class Meta {}

  public static class Bookmark {}

  public static class Link {
    private final RectF bounds;
    private final Integer destPageIdx;
    private final String uri;

    public Link(RectF bounds, Integer destPageIdx, String uri) {
      this.bounds = bounds;
      this.destPageIdx = destPageIdx;
      this.uri = uri;
    }

    public RectF getBounds() {
      return bounds;
    }

    public Integer getDestPageIdx() {
      return destPageIdx;
    }

    public String getUri() {
      return uri;
    }
  }
}
