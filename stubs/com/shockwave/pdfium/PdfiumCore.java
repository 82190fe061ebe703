// Stand-in for pdfium's native renderer (pdfium-android), which can't load off a device. It opens
// the real document with PDFBox for its page count, page sizes and links; pages are not drawn.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;

public class PdfiumCore {
  private final int dpi;

  public PdfiumCore(Context context) {
    dpi = context.getResources().getDisplayMetrics().densityDpi;
  }

  public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
    return new PdfDocument(PDDocument.load(new FileInputStream(fd.getFileDescriptor()), password), fd);
  }

  public PdfDocument newDocument(byte[] data, String password) throws IOException {
    return new PdfDocument(PDDocument.load(data, password), null);
  }

  public int getPageCount(PdfDocument doc) {
    return doc.document.getNumberOfPages();
  }

  public long openPage(PdfDocument doc, int pageIndex) {
    // Returns the page index itself, whereas pdfium-android returns a handle to the opened native
    // page.
    return pageIndex;
  }

  // Page size in pixels at the screen's density, as the page is shown
  public Size getPageSize(PdfDocument doc, int index) {
    PDPage page = doc.document.getPage(index);
    PDRectangle box = page.getCropBox();
    int width = Math.round(box.getWidth() * dpi / 72), height = Math.round(box.getHeight() * dpi / 72);
    return page.getRotation() % 180 == 0 ? new Size(width, height) : new Size(height, width);
  }

  public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
      int drawSizeX, int drawSizeY, boolean renderAnnot) {}

  public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
    List<PdfDocument.Link> links = new ArrayList<>();
    try {
      for (PDAnnotation annotation : doc.document.getPage(pageIndex).getAnnotations()) {
        if (annotation instanceof PDAnnotationLink) {
          PDAnnotationLink link = (PDAnnotationLink) annotation;
          PDRectangle r = link.getRectangle();
          links.add(new PdfDocument.Link(
              new RectF(r.getLowerLeftX(), r.getUpperRightY(), r.getUpperRightX(), r.getLowerLeftY()),
              link.getDestination() instanceof PDPageDestination
                  ? ((PDPageDestination) link.getDestination()).retrievePageNumber() : null,
              link.getAction() instanceof PDActionURI ? ((PDActionURI) link.getAction()).getURI() : null));
        }
      }
    } catch (IOException ignored) {
    }
    return links;
  }

  // Maps a rectangle in page points (origin bottom left) onto the page drawn at start, size
  public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX,
      int sizeY, int rotate, RectF coords) {
    // The rotate argument is ignored here, whereas pdfium-android takes it into account when
    // mapping.
    PDRectangle box = doc.document.getPage(pageIndex).getCropBox();
    float sx = sizeX / box.getWidth(), sy = sizeY / box.getHeight();
    return new RectF(startX + (coords.left - box.getLowerLeftX()) * sx,
        startY + (box.getUpperRightY() - coords.top) * sy,
        startX + (coords.right - box.getLowerLeftX()) * sx,
        startY + (box.getUpperRightY() - coords.bottom) * sy);
  }

  public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
    // Always an empty Meta, while pdfium-android fills it from the document's information.
    return new PdfDocument.Meta();
  }

  // The outline is not read
  public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
    return new ArrayList<>();
  }

  public void closeDocument(PdfDocument doc) {
    try {
      doc.document.close();
      if (doc.fd != null) {
        doc.fd.close();
      }
    } catch (IOException ignored) {
    }
  }
}
