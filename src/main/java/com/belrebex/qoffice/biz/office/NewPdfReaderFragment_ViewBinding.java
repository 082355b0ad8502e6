package com.belrebex.qoffice.biz.office;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.belrebex.hbcy.R;

/**
 * Fills in and clears the bound view of NewPdfReaderFragment.
 */
public class NewPdfReaderFragment_ViewBinding implements Unbinder {
    private NewPdfReaderFragment target;

    public NewPdfReaderFragment_ViewBinding(NewPdfReaderFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks this id or the view is not a PDFView.
        target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    }

    @Override
    public void unbind() {
        NewPdfReaderFragment target = this.target;
        // A second unbind throws, so each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pdfView = null;
    }
}
