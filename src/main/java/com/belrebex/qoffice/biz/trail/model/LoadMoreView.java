package com.belrebex.qoffice.biz.trail.model;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The load-more row of a list: its "load more" text, or its progress bar while a page loads.
 */
public class LoadMoreView {
    private final TextView txtLoad;
    private final ProgressBar progressBar;

    public LoadMoreView(TextView txtLoad, ProgressBar progressBar) {
        this.txtLoad = txtLoad;
        this.progressBar = progressBar;
    }

    /** A page is loading: the progress bar shows instead of the text. */
    public void showLoad() {
        txtLoad.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /** Loading ended: the text shows again. */
    public void hideLoad() {
        progressBar.setVisibility(View.GONE);
        txtLoad.setVisibility(View.VISIBLE);
    }
}
