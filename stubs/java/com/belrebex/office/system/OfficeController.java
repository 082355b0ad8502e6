package com.belrebex.office.system;

import android.view.View;
import android.widget.TextView;

/*
 * Stand-in for the office document engine's controller (the engine, a renderer, is not rebuilt
 * here): opening a file reports the load to the frame and shows that no document engine is
 * present, instead of the pages.
 */
public class OfficeController {

    private OfficeFrame frame;
    private TextView view;

    public OfficeController(OfficeFrame frame) {
        this.frame = frame;
    }

    public void openFile(String path) {
        frame.onLoadStarted();
        getView().setText("No document engine: " + path);
        frame.addControlView();
        frame.onLoadFinished();
    }

    public TextView getView() {
        if (view == null) {
            view = new TextView(frame.getHostActivity());
        }
        return view;
    }

    public ReaderView getReaderView() {
        return new ReaderView();
    }

    public void handleAction(int action, Object value) {
    }

    public void dispose() {
        frame = null;
        view = null;
    }

    /** The engine's document view. */
    public static class ReaderView {
        public ContentView getContentView() {
            return new ContentView();
        }
    }

    /** The engine's page area. */
    public static class ContentView {
        public void setMode(int mode) {
        }
    }
}
