package com.belrebex.qoffice.biz.trail.model;

/**
 * An item of a list that loads more at its end; its view type picks the row's layout.
 */
public interface LoadMoreData {

    int getViewType();
}
