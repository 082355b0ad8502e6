/*
 * Header row of the scene list; its edit area opens WorkSceneSettingActivity.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.work.WorkSceneSettingActivity;

public class SceneHeaderHolder extends RecyclerView.ViewHolder {
    private Activity activity;

    public SceneHeaderHolder(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
    }

    /**
     * SceneHeaderHolder_ViewBinding wires this method to ll_edit clicks; the start call passes
     * request code 1002.
     */
    @OnClick(R.id.ll_edit)
    void goEdit(View view) {
        WorkSceneSettingActivity.start(activity, 1002);
    }
}
