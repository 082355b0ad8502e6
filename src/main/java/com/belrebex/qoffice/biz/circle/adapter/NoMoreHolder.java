package com.belrebex.qoffice.biz.circle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The row at the end of the feed list when there are no more feeds. Its layout holds all it shows.
 */
public class NoMoreHolder extends RecyclerView.ViewHolder {

    public NoMoreHolder(View itemView) {
        super(itemView);
    }
}
