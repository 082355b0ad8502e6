/*
 * Connects a CameraMarkActivity to its layout. It fills the preview container, overlay, flash
 * label and shot button fields, and sends clicks on flash, shot, change and cancel to the
 * activity's onViewClicked. Change and cancel get listeners only, with no activity field, so their
 * views are held only here. unbind clears the fields and listeners and may run once.
 */
package com.belrebex.qoffice.biz.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.qoffice.biz.video.ui.view.AspectFrameLayout;

public class CameraMarkActivity_ViewBinding implements Unbinder{
    private CameraMarkActivity target;

    private View shotView;
    private View cancelView;
    private View changeView;
    private View flashView;

    public CameraMarkActivity_ViewBinding(final CameraMarkActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has another type; the
        // quoted text names the field or method for that error.
        target.previewContainer = Utils.findRequiredViewAsType(
                source, R.id.previewContainer, "field 'previewContainer'", AspectFrameLayout.class);
        target.waterView = Utils.findRequiredViewAsType(
                source, R.id.water_view, "field 'waterView'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_camera_flash, "field 'tvCameraFlash' and method 'onViewClicked'");
        target.tvCameraFlash = Utils.castView(view, R.id.tv_camera_flash, "field 'tvCameraFlash'", TextView.class);
        flashView = view;
        // The debouncing listener ignores further debounced clicks until the main thread
        // re-enables them, so a double tap on shot or flash runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_shot_btn, "field 'cameraShotBtn' and method 'onViewClicked'");
        target.cameraShotBtn = Utils.castView(view, R.id.camera_shot_btn, "field 'cameraShotBtn'", ImageView.class);
        shotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only the method is named here because the activity has no field for this view.
        view = Utils.findRequiredView(source, R.id.change, "method 'onViewClicked'");
        changeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_cancel_button, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });


    }

    @Override
    public void unbind() {
        CameraMarkActivity target = this.target;
        // Calling unbind twice fails here rather than touching cleared fields.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.previewContainer = null;
        target.waterView = null;
        target.tvCameraFlash = null;
        target.cameraShotBtn = null;

        // Listeners are removed because each anonymous one holds the activity, which would
        // otherwise stay reachable through these views.
        flashView.setOnClickListener(null);
        flashView = null;
        shotView.setOnClickListener(null);
        shotView = null;
        changeView.setOnClickListener(null);
        changeView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
