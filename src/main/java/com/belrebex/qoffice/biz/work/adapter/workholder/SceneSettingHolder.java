/*
 * Row holder whose setting area, on a debounced click, opens WorkSceneSettingActivity with request
 * code 1002 and then logs the WORK_SCENE_SETTING_CLICK analytics event.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.work.WorkSceneSettingActivity;

public class SceneSettingHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ll_setting)
    LinearLayout mLlSetting;

    public SceneSettingHolder(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The listener is attached once, in the constructor, after ButterKnife.bind has filled
        // mLlSetting; the listener captures the activity parameter instead of the holder storing
        // it in a field.
        mLlSetting.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                WorkSceneSettingActivity.start(activity, 1002);
                Analytics.onEvent(AnalyticsEvents.WORK_SCENE_SETTING_CLICK);
            }
        });
    }
}
