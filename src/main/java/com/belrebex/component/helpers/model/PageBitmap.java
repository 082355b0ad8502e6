package com.belrebex.component.helpers.model;

import android.graphics.Bitmap;

/** One marked page of a document: its number (from 1) and its picture. */
public class PageBitmap {
    private final int page;
    private final Bitmap bitmap;

    public PageBitmap(int page, Bitmap bitmap) {
        this.page = page;
        this.bitmap = bitmap;
    }

    public int getPage() {
        return page;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
