package com.belrebex.office.officereader;

import android.content.Context;
import android.widget.LinearLayout;

/*
 * Stand-in for the office document engine's container view (the engine is not rebuilt here): a
 * vertical layout that holds the engine's views.
 */
public class OfficeContainerView extends LinearLayout {

    public OfficeContainerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
