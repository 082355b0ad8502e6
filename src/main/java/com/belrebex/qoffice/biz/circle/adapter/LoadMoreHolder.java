package com.belrebex.qoffice.biz.circle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The row at the end of the feed list while more feeds load. Its layout holds all it shows.
 */
public class LoadMoreHolder extends RecyclerView.ViewHolder {

    public LoadMoreHolder(View itemView) {
        super(itemView);
    }
}
