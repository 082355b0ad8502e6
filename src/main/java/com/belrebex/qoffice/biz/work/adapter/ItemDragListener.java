/*
 * Declares two no-argument callbacks: a refresh request and a data-change notice.
 */
package com.belrebex.qoffice.biz.work.adapter;

public interface ItemDragListener {
    void onRefresh();

    void onDataChanged();
}
