/*
 * Passes an existing file to Android's print framework without changing it. onLayout reports a
 * single document named by PrintUtils.getPrintablePath, and the framework then calls onWrite,
 * which streams the file's bytes into the descriptor it supplies. The only state the two callbacks
 * share is the path given to the constructor.
 */
package com.belrebex.qoffice.biz.office.print;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands a document file to the print framework as it is, named after the file.
 */
public class PrintJobAdapter extends PrintDocumentAdapter {

    private final String path;

    public PrintJobAdapter(String path) {
        this.path = path;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                         LayoutResultCallback callback, Bundle extras) {
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        // No page count is set, so it stays unknown. The true flag tells the framework the layout
        // changed, so it asks for a fresh write after each layout.
        callback.onLayoutFinished(new PrintDocumentInfo.Builder(PrintUtils.getPrintablePath(path))
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                        WriteResultCallback callback) {
        // The requested pages are ignored: the whole file is copied and ALL_PAGES is reported. Any
        // read or write error, a missing file included, ends in onWriteFailed with the exception's
        // message.
        try (InputStream in = new FileInputStream(path);
             OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (Exception e) {
            callback.onWriteFailed(e.getMessage());
        }
    }
}
