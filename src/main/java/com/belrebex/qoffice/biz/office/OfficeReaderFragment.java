/*
 * Hosts a document in an office framework by acting as the OfficeFrame that an OfficeController is
 * built with. onCreateView creates the container view and the controller, then posts the load to
 * run later. At that point the file type is detected from the path suffix and the controller opens
 * the file. addControlView places the controller's view under a divider. Most frame methods return
 * fixed answers: zoom, touch, cache and page flip are on, and full screen is off. onDestroyView
 * disposes the controller and any toolbars in the container.
 */
package com.belrebex.qoffice.biz.office;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belrebex.office.officereader.OfficeContainerView;
import com.belrebex.office.officereader.beans.AToolsbar;
import com.belrebex.office.system.OfficeController;
import com.belrebex.office.system.OfficeFrame;

import java.io.File;
import java.util.List;

public class OfficeReaderFragment extends FileReaderFragment implements OfficeFrame {

    private OfficeContainerView officeView;
    private OfficeController controller;


    private View dividerView;

    /**
     * Set by detectFileType before each open: -1 until then, afterwards 0, 1 or 2.
     */
    private int fileType = -1;
    private boolean enabledFlag = true;
    private boolean editable;
    /**
     * Color.GRAY is 0xFF888888, so OR-ing in 0x88888888 yields 0xFF888888, plain opaque gray. It
     * is boxed as an Integer.
     */
    private Object backgroundColor = 0x88888888 | Color.GRAY;


    @Override
    public Activity getHostActivity() {
        // Returns the fragment's activity, which is null while the fragment is detached.
        return super.getActivity();
    }

    public static OfficeReaderFragment newInstance(String path) {
        OfficeReaderFragment fragment = new OfficeReaderFragment();
        Bundle args = new Bundle();
        args.putString("filePath", path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        officeView = new OfficeContainerView(getContext());
        // The load is posted to run on a later main-thread pass. By then the next statement has
        // assigned controller, which loadDocument depends on.
        officeView.post(new Runnable() {
            @Override
            public void run() {
                loadDocument();
            }
        });
        controller = new OfficeController(this);
        return officeView;
    }

    @Override
    public void onDestroyView() {
        releaseResources();
        super.onDestroyView();
    }

    @Override
    public void setProgressVisible(boolean problem) {
        // Forwards the flag to the host activity's indeterminate progress indicator.
        getActivity().setProgressBarIndeterminateVisibility(problem);
    }

    private void loadDocument() {
        detectFileType();
        controller.openFile(filePath);
    }

    private void detectFileType() {
        // Matches on the lowercased path's suffix without a dot. For example, "Report.XLSX" ends
        // with "xlsx" and gets 1, "notes.txt" gets 0, and an unmatched suffix such as "pdf" also
        // falls back to 0.
        String path = filePath.toLowerCase();
        if (path.endsWith("doc") || path.endsWith("docx") || path.endsWith("txt") || path.endsWith("dot") ||
                path.endsWith("dotx") || path.endsWith("dotm")) {
            fileType = 0;
        } else if (path.endsWith("xls") || path.endsWith("xlsx") || path.endsWith("xlt") || path.endsWith("xltx") ||
                path.endsWith("xltm") || path.endsWith("xlsm")) {
            fileType = 1;

        } else if (path.endsWith("ppt") || path.endsWith("pptx") || path.endsWith("pot") ||
                path.endsWith("pptm") || path.endsWith("potx") || path.endsWith("potm")) {
            fileType = 2;
        } else {
            fileType = 0;
        }
    }

    @Override
    public boolean onActionEvent(final int keycode, final Object event) {

        // For this one action code it switches the content view to mode 1, then posts a second
        // action code to the controller. It reports the event as handled even if those calls
        // throw. Every other code returns false.
        if (keycode == 536870937) {
            try {
                controller.getReaderView().getContentView().setMode(1);
                // The follow-up action is posted so that it runs after the mode change has taken
                // effect on the UI thread.
                officeView.post(new Runnable() {
                    @Override
                    public void run() {
                        controller.handleAction(536870942, null);
                    }
                });

            } catch (Exception e) {
            }
            return true;
        }

        return false;
    }

    @Override
    public void updateItemStates(final List<Integer> intArray) {
    }


    @Override
    public void addControlView() {
        // 1px gray divider above the document view
        dividerView = new View(getContext());
        dividerView.setBackgroundColor(Color.GRAY);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        officeView.addView(dividerView, params);
        // A height of 0 with weight 1 lets the controller's view fill all height left below the
        // divider.
        final View scrollBar = controller.getView();
        officeView.addView(scrollBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
    }


    @Override
    public File getStorageDir() {
        // getExternalFilesDir returns null when external storage is unavailable, in which case
        // internal storage is used.
        final File sdCard = getActivity().getExternalFilesDir(null);
        return (sdCard != null ? sdCard : getActivity().getFilesDir());
    }


    @Override
    public void setEditable(final boolean flag) {
        this.editable = flag;
    }

    @Override
    public boolean isThumbnailEnabled() {
        return true;
    }

    @Override
    public Object getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public boolean isEditable() {
        return editable;
    }

    /**
     * Disposes the controller, then calls dispose on every AToolsbar child of the container. Both
     * references are nulled, so a repeated call does nothing.
     */
    public void releaseResources() {
        if (controller != null) {
            controller.dispose();
            controller = null;
        }
        if (officeView != null) {
            int count = officeView.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = officeView.getChildAt(i);
                if (view instanceof AToolsbar) {
                    ((AToolsbar) view).dispose();
                }
            }
            officeView = null;
        }
    }

    @Override
    public boolean isZoomEnabled() {
        return true;
    }


    @Override
    public int getViewMode() {
        return 0;
    }


    @Override
    public void onLoadStarted() {

    }


    @Override
    public void onLoadFinished() {

    }


    @Override
    public void onPageChanged() {

    }


    @Override
    public boolean isPageNumberVisible() {
        return true;
    }


    @Override
    public String getTextEncoding() {
        // Supplies GBK as the text encoding reported through the frame interface.
        return "GBK";
    }


    @Override
    public boolean isScrollEnabled() {
        return true;
    }


    @Override
    public boolean isFullScreen() {
        return false;
    }


    @Override
    public byte getWordDisplayMode() {

        // The framework constant is narrowed to byte to fit the interface's return type; the page
        // list mode below does the same.
        return View.SCROLLBARS_INSIDE_OVERLAY;
    }


    @Override
    public byte getPageListMode() {
        return View.SCROLLBARS_INSIDE_OVERLAY;
    }


    @Override
    public boolean isTouchEnabled() {
        return true;
    }


    @Override
    public boolean isCacheEnabled() {
        return true;
    }


    @Override
    public boolean isPageFlipEnabled() {

        return true;
    }


    @Override
    public boolean onGestureEvent(final View v, final MotionEvent e1, final MotionEvent e2, final float x, final float y,
            final byte scrollBarType) {
        // Returning false leaves gesture handling to the controller's own views.
        return false;
    }


}
