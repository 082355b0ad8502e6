/*
 * Holds one page of a PDF: the page wanted, the page count, a url and the page image bytes, each
 * written through a setter.
 */
package com.belrebex.qoffice.biz.autograph.model;

public class PdfPageData {

    private int targetPage;
    private int totalPage;
    private String url;
    private byte[] imgData;

    public void setTargetPage(int targetPage) {
        this.targetPage = targetPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImgData(byte[] imgData) {
        this.imgData = imgData;
    }
}
