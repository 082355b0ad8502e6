package com.belrebex.office.system;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.List;

/*
 * Stand-in for the office document engine's host interface (the engine is not rebuilt here): the
 * settings and callbacks that the engine asks of the screen that shows a document.
 */
public interface OfficeFrame {

    Activity getHostActivity();

    void setProgressVisible(boolean visible);

    boolean onActionEvent(int keycode, Object event);

    void updateItemStates(List<Integer> states);

    void addControlView();

    File getStorageDir();

    void setEditable(boolean editable);

    boolean isThumbnailEnabled();

    Object getBackgroundColor();

    boolean isEditable();

    boolean isZoomEnabled();

    int getViewMode();

    void onLoadStarted();

    void onLoadFinished();

    void onPageChanged();

    boolean isPageNumberVisible();

    String getTextEncoding();

    boolean isScrollEnabled();

    boolean isFullScreen();

    byte getWordDisplayMode();

    byte getPageListMode();

    boolean isTouchEnabled();

    boolean isCacheEnabled();

    boolean isPageFlipEnabled();

    boolean onGestureEvent(View v, MotionEvent e1, MotionEvent e2, float x, float y, byte scrollBarType);
}
