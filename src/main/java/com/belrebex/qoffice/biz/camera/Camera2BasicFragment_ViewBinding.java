/*
 * Connects a Camera2BasicFragment to its layout. The constructor finds the texture view, the
 * watermark container and four controls, and stores them in the fragment's fields. Clicks on
 * flash, change, cancel and shot all go to the fragment's single onViewClicked, which tells them
 * apart by view id. unbind undoes all of it and may run only once.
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

public class Camera2BasicFragment_ViewBinding implements Unbinder{
    private Camera2BasicFragment target;

    /**
     * The clickable views are kept here, apart from the fragment's fields, so unbind can still
     * detach their listeners after nulling those fields.
     */
    private View shotView;
    private View cancelView;
    private View changeView;
    private View flashView;

    public Camera2BasicFragment_ViewBinding(final Camera2BasicFragment target, View source) {
        this.target = target;

        // A required lookup throws if the id is missing from the layout or the view has another
        // type; the quoted text only names the field or method in that error.
        target.mTextureView = Utils.findRequiredViewAsType(
                source, R.id.texture, "field 'mTextureView'", AutoFitTextureView.class);
        target.waterView = Utils.findRequiredViewAsType(
                source, R.id.water_view, "field 'waterView'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_camera_flash, "field 'tvCameraFlash' and method 'onViewClicked'");
        target.tvCameraFlash = Utils.castView(view, R.id.tv_camera_flash, "field 'tvCameraFlash'", TextView.class);
        flashView = view;
        // The debouncing listener ignores further debounced clicks until the main thread
        // re-enables them after this one, so a double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.change, "field 'change' and method 'onViewClicked'");
        target.change = Utils.castView(view, R.id.change, "field 'change'", TextView.class);
        changeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_cancel_button, "field 'cameraCancelButton' and method 'onViewClicked'");
        target.cameraCancelButton = Utils.castView(view, R.id.camera_cancel_button, "field 'cameraCancelButton'", TextView.class);
        cancelView = view;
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


    }

    @Override
    public void unbind() {
        Camera2BasicFragment target = this.target;
        // A second unbind fails here instead of touching fields that are already cleared.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextureView = null;
        target.waterView = null;
        target.tvCameraFlash = null;
        target.change = null;
        target.cameraCancelButton = null;
        target.cameraShotBtn = null;

        // Removing the listeners matters because each anonymous listener holds the fragment, which
        // views outliving the binding would otherwise keep reachable.
        flashView.setOnClickListener(null);
        flashView = null;
        changeView.setOnClickListener(null);
        changeView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        shotView.setOnClickListener(null);
        shotView = null;
    }
}
