package com.belrebex.office.officereader.beans;

import android.content.Context;
import android.widget.LinearLayout;

/*
 * Stand-in for the office document engine's tool bar (the engine is not rebuilt here).
 */
public class AToolsbar extends LinearLayout {

    public AToolsbar(Context context) {
        super(context);
    }

    public void dispose() {
        removeAllViews();
    }
}
