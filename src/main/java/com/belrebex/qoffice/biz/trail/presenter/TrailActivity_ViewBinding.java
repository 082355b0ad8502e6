/*
 * Connects TrailActivity's view fields and click handler to its layout. The constructor looks up
 * each required view in source, assigns it to the matching activity field, and wraps the ten click
 * targets in debouncing listeners that all call OnClick. The click views are kept so unbind can
 * detach their listeners. unbind nulls the activity's fields and the stored views, and it can
 * succeed only once because the first call clears target.
 */
package com.belrebex.qoffice.biz.trail.presenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.belrebex.hbcy.R;

public class TrailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind uses null to detect a second call.
     */
    private TrailActivity target;

    /**
     * These are kept only so unbind can remove the listeners they were given.
     */
    private View abnormalContainerView;
    private View startLocateView;
    private View stopLocateView;
    private View zoomBigView;
    private View zoomSmallView;
    private View resetLocationView;
    private View receivedView;
    private View recordView;
    private View helpView;
    private View memberView;

    /**
     * Every lookup is required: a missing id fails here with an exception whose text names the
     * field or method it was for.
     */
    public TrailActivity_ViewBinding(final TrailActivity target, View source) {
        this.target = target;

        View view;
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
        target.mMemberLocation = Utils.findRequiredView(source, R.id.ll_member_location, "field 'mMemberLocation'");
        target.mUnopenedContainer = Utils.findRequiredViewAsType(source, R.id.ll_unopened_container, "field 'mUnopenedContainer'", LinearLayout.class);
        // The abnormal container is both a bound field and a click target, so it is looked up once
        // and then cast; the description names both uses.
        view = Utils.findRequiredView(source, R.id.ll_abnormal_container, "field 'mAbnormalContainer' and method 'OnClick'");
        target.mAbnormalContainer = Utils.castView(view, R.id.ll_abnormal_container, "field 'mAbnormalContainer'", LinearLayout.class);
        abnormalContainerView = view;
        // Debouncing listeners drop a click that arrives while an earlier one is still pending, so
        // a double tap does not open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mOpenedContainer = Utils.findRequiredViewAsType(source, R.id.rl_opened_container, "field 'mOpenedContainer'", RelativeLayout.class);
        target.txtStartTime = Utils.findRequiredViewAsType(source, R.id.txt_start_time, "field 'txtStartTime'", TextView.class);
        target.txtStartAddress = Utils.findRequiredViewAsType(source, R.id.txt_start_address, "field 'txtStartAddress'", TextView.class);
        target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
        target.mSvPositionContainer = Utils.findRequiredViewAsType(source, R.id.sv_position_container, "field 'mSvPositionContainer'", ScrollView.class);
        target.mLlPositionContainer = Utils.findRequiredViewAsType(source, R.id.ll_position_container, "field 'mLlPositionContainer'", LinearLayout.class);
        // The remaining nine targets only take clicks and have no field on the activity.
        view = Utils.findRequiredView(source, R.id.rl_start_locate, "method 'OnClick'");
        startLocateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_stop_locate, "method 'OnClick'");
        stopLocateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_zoom_big, "method 'OnClick'");
        zoomBigView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_zoom_small, "method 'OnClick'");
        zoomSmallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reset_location, "method 'OnClick'");
        resetLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fiw_received, "method 'OnClick'");
        receivedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fiw_record, "method 'OnClick'");
        recordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.help_iv, "method 'OnClick'");
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fiw_member, "method 'OnClick'");
        memberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        TrailActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any activity code that touches these views sees null.
        target.mMapView = null;
        target.mMemberLocation = null;
        target.mUnopenedContainer = null;
        target.mAbnormalContainer = null;
        target.mOpenedContainer = null;
        target.txtStartTime = null;
        target.txtStartAddress = null;
        target.tvCountdown = null;
        target.mSvPositionContainer = null;
        target.mLlPositionContainer = null;

        // Each listener is removed, dropping its reference to the activity, before the view
        // reference itself is released.
        abnormalContainerView.setOnClickListener(null);
        abnormalContainerView = null;
        startLocateView.setOnClickListener(null);
        startLocateView = null;
        stopLocateView.setOnClickListener(null);
        stopLocateView = null;
        zoomBigView.setOnClickListener(null);
        zoomBigView = null;
        zoomSmallView.setOnClickListener(null);
        zoomSmallView = null;
        resetLocationView.setOnClickListener(null);
        resetLocationView = null;
        receivedView.setOnClickListener(null);
        receivedView = null;
        recordView.setOnClickListener(null);
        recordView = null;
        helpView.setOnClickListener(null);
        helpView = null;
        memberView.setOnClickListener(null);
        memberView = null;
    }
}
