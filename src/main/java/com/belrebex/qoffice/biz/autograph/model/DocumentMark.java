/*
 * Holds the list of PDF urls being marked, the current pdf and page position, and an image data
 * string, and is Serializable so it can be written out whole.
 */
package com.belrebex.qoffice.biz.autograph.model;

import com.belrebex.component.helpers.CollectionUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentMark implements Serializable {
    private List<String> pdfFiles;
    /**
     * Both indexes start at 0, and the setters do not check them against the list size.
     */
    private int pdfIndex = 0;
    private int pageIndex = 0;
    private String imgData;

    public int getPdfIndex() {
        return pdfIndex;
    }

    public void setPdfIndex(int pdfIndex) {
        this.pdfIndex = pdfIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public List<String> getPdfFiles() {
        return pdfFiles;
    }

    public void setPdfFiles(List<String> pdfFiles) {
        this.pdfFiles = pdfFiles;
    }

    public boolean isEmpty() {
        return CollectionUtils.isEmpty(pdfFiles);
    }

    public int getPdfSize() {
        return pdfFiles == null ? 0 : pdfFiles.size();
    }

    public String getImgData() {
        return imgData;
    }

    public void setImgData(String imgData) {
        this.imgData = imgData;
    }

    /**
     * Returns "" instead of null or throwing when the list is null or empty or the index is out of
     * range; with three files, index 3 or -1 gives "".
     */
    public String getUrlByIndex(int index) {
        if (isEmpty()) {
            return "";
        }
        if (index >= 0 && index < pdfFiles.size()) {
            return pdfFiles.get(index);
        }
        return "";
    }

    /**
     * Replaces urls in place by position; pdfFiles must be non-null and each key an existing
     * index, because List.set throws otherwise.
     */
    public void updateUrls(HashMap<Integer, String> modify) {
        for (Map.Entry<Integer, String> m : modify.entrySet()) {
            pdfFiles.set(m.getKey(), m.getValue());
        }
    }


    @Override
    public String toString() {
        return "DocumentMark{" +
                "pdfIndex=" + pdfIndex +
                ", pageIndex=" + pageIndex +
                ", pdfFiles=" + pdfFiles +
                '}';
    }
}
