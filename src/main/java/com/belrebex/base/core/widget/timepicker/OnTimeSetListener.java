package com.belrebex.base.core.widget.timepicker;

/**
 * Told of a time picked, in milliseconds.
 */
public interface OnTimeSetListener {
    void onTimeSet(long time);
}
