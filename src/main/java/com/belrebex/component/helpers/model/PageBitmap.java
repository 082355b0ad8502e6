package com.belrebex.component.helpers.model;

/** A rendered document page; the signing screen names the type but keeps its page as a Bitmap. */
public class PageBitmap {
}
