/*
 * Copies a PDF page by page into a new document. Each source page is rendered to a white bitmap at
 * its size in points and drawn as the new page's background, and then every mark whose page index
 * matches is drawn over it. Success or failure comes back only as the boolean, and the output
 * document is closed on every path.
 */
package com.belrebex.component.helpers.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/** Writes a copy of a PDF with images stamped on its pages; each page is copied as a picture. */
public class PdfMarker {

    public static boolean mark(String sourcePath, String targetPath, List<PdfMark> marks) {
        PdfDocument out = new PdfDocument();
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(new File(sourcePath), ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                    // Filled white first, since render draws only the page content onto the
                    // bitmap.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
                    // Keeps the source page's width and height, so mark coordinates use the same
                    // point grid as the source.
                    PdfDocument.Page target = out.startPage(new PdfDocument.PageInfo.Builder(page.getWidth(), page.getHeight(), i).create());
                    Canvas canvas = target.getCanvas();
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    if (marks != null) {
                        for (PdfMark mark : marks) {
                            // Marks with a page index outside the document, or with no image, are
                            // skipped.
                            if (mark.page == i && mark.image != null) {
                                canvas.drawBitmap(mark.image, mark.x, mark.y, null);
                            }
                        }
                    }
                    out.finishPage(target);
                    // Freed once the page is finished, so only one page bitmap is held at a time.
                    bitmap.recycle();
                }
            }
            // Written only after every page is rendered, so a failure while rendering leaves
            // targetPath untouched, while a failed write may leave a partial file.
            try (FileOutputStream stream = new FileOutputStream(targetPath)) {
                out.writeTo(stream);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            out.close();
        }
    }
}
