package com.belrebex.qoffice.biz.trail.model;


public class LoadMoreData {

    private int viewType;

    public int getViewType() {
        return viewType;
    }

}
