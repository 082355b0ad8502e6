package com.belrebex.base.core.widget.doodle;

import java.util.Stack;

/**
 * The board pushes, pops and clears the returned stack in place.
 */
public interface DoodleHost {
    // The log of the drawn shapes.

    Stack<DoodleModels.Stroke> getStrokes();

    int getMode();

    void onSlide(int mode);

}
