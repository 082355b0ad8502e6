/*
 * Looks up each view of the record-detail layout by id, stores it in the matching
 * RecordDetailActivity field, and attaches click listeners that route the share, refresh, zoom-in,
 * zoom-out and reset buttons to the activity's handlers. unbind undoes this by nulling the
 * activity's fields and removing the listeners. It can run only once, after which target is null.
 */
package com.belrebex.qoffice.biz.trail.presenter.recorddetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.hbcy.R;

public class RecordDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bindings are live; unbind uses null to detect a second call.
     */
    private RecordDetailActivity target;

    /**
     * The clickable views are kept here so unbind can remove their listeners after the activity's
     * fields have been cleared; the three map buttons have no activity field at all.
     */
    private View viewShareToChat;
    private View viewRefresh;
    private View viewZoomBig;
    private View viewZoomSmall;
    private View viewResetLocation;

    public RecordDetailActivity_ViewBinding(final RecordDetailActivity target, View source) {
        this.target = target;

        // A scratch reference, reused for each view that also gets a click listener.
        View view;
        // The Required lookups fail with the given description if the id is missing or the view
        // has the wrong type, so a layout change surfaces at bind time.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
        target.mTxtStartTime = Utils.findRequiredViewAsType(source, R.id.txt_start_time, "field 'mTxtStartTime'", TextView.class);
        target.mTxtStartAddress = Utils.findRequiredViewAsType(source, R.id.txt_start_address, "field 'mTxtStartAddress'", TextView.class);
        target.mTxtEndTime = Utils.findRequiredViewAsType(source, R.id.txt_end_time, "field 'mTxtEndTime'", TextView.class);
        target.mTxtEndAddress = Utils.findRequiredViewAsType(source, R.id.txt_end_address, "field 'mTxtEndAddress'", TextView.class);
        target.mTxtDistance = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'mTxtDistance'", TextView.class);
        target.mTxtConsumeTime = Utils.findRequiredViewAsType(source, R.id.txt_consume_time, "field 'mTxtConsumeTime'", TextView.class);
        // The share button is both a field and a click target, so it is found once, cast for the
        // field, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.btn_share_to_chat, "field 'mTxtShareToChat' and method 'shareToChat'");
        target.mTxtShareToChat = Utils.castView(view, R.id.btn_share_to_chat, "field 'mTxtShareToChat'", TextView.class);
        viewShareToChat = view;
        // ButterKnife's DebouncingOnClickListener ignores extra clicks that arrive before the
        // first one has been handled, which stops a double tap from opening the chat picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareToChat(p0);
            }
        });
        target.mRlContainer = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
        target.mTxtAbnormalClose = Utils.findRequiredViewAsType(source, R.id.txt_abnormal_close, "field 'mTxtAbnormalClose'", TextView.class);
        target.mTxtCrossDay = Utils.findRequiredViewAsType(source, R.id.txt_cross_day, "field 'mTxtCrossDay'", TextView.class);
        target.mSvPositionContainer = Utils.findRequiredViewAsType(source, R.id.sv_position_container, "field 'mSvPositionContainer'", ScrollView.class);
        target.mLlTimeAddressContainer = Utils.findRequiredViewAsType(source, R.id.ll_time_address_container, "field 'mLlTimeAddressContainer'", LinearLayout.class);
        // The refresh view is stored both as a field, whose visibility onRecordLoaded toggles, and
        // as a click source that calls refresh.
        view = Utils.findRequiredView(source, R.id.ll_refresh, "field 'mLlRefresh' and method 'refresh'");
        target.mLlRefresh = Utils.castView(view, R.id.ll_refresh, "field 'mLlRefresh'", LinearLayout.class);
        viewRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refresh();
            }
        });
        target.mLlCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'mLlCount'", LinearLayout.class);
        target.mTitleTopBar = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleTopBar'", TitleTopBar.class);
        // The zoom and reset buttons are bound only to listeners, and all three call
        // mapBtnOnClick, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.btn_zoom_big, "method 'mapBtnOnClick'");
        viewZoomBig = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.mapBtnOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_zoom_small, "method 'mapBtnOnClick'");
        viewZoomSmall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.mapBtnOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reset_location, "method 'mapBtnOnClick'");
        viewResetLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.mapBtnOnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RecordDetailActivity target = this.target;
        // A second unbind throws, rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMapView = null;
        target.mTxtStartTime = null;
        target.mTxtStartAddress = null;
        target.mTxtEndTime = null;
        target.mTxtEndAddress = null;
        target.mTxtDistance = null;
        target.mTxtConsumeTime = null;
        target.mTxtShareToChat = null;
        target.mRlContainer = null;
        target.mTxtAbnormalClose = null;
        target.mTxtCrossDay = null;
        target.mSvPositionContainer = null;
        target.mLlTimeAddressContainer = null;
        target.mLlRefresh = null;
        target.mLlCount = null;
        target.mTitleTopBar = null;

        // The anonymous listeners capture the activity, so removing them stops the views from
        // holding a reference to it after unbind.
        viewShareToChat.setOnClickListener(null);
        viewShareToChat = null;
        viewRefresh.setOnClickListener(null);
        viewRefresh = null;
        viewZoomBig.setOnClickListener(null);
        viewZoomBig = null;
        viewZoomSmall.setOnClickListener(null);
        viewZoomSmall = null;
        viewResetLocation.setOnClickListener(null);
        viewResetLocation = null;
    }
}
