package com.belrebex.component.helpers.pdf;

import android.graphics.Bitmap;

/** An image to stamp on a page of a PDF (page from 0), its top left at x, y in page points. */
public class PdfMark {
    public final int page;
    public final float x;
    public final float y;
    public final Bitmap image;

    public PdfMark(int page, float x, float y, Bitmap image) {
        this.page = page;
        this.x = x;
        this.y = y;
        this.image = image;
    }
}
