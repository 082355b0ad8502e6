package com.belrebex.base.core.widget.doodle;

import android.view.View;

/**
 * Listener for tap and touch end.
 */
public abstract class DoodleTouchListener {

    /**
     * Called when the doodle view has been tapped. You might want to show your menu.
     *
     * @param view the view.
     */
    public void onTap(View view) {
        // Standard empty implementation.
    }

    /**
     * Called when touch has ended on the view.
     *
     * @param view the view.
     */
    public void onTouchEnd(View view) {
        // Standard empty implementation.
    }


}
