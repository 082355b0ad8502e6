/*
 * Mutable width and height pair describing a page image.
 */
package com.belrebex.qoffice.biz.autograph.model;

public class PageImgSize {
    public int width;
    public int height;

    public PageImgSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public PageImgSize() {

    }
}
