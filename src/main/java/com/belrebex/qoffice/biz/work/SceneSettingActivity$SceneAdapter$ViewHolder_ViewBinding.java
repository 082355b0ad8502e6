/*
 * Fills the name text and drag icon fields of a SceneAdapter row holder from the row view, each
 * found as a required view and cast to its declared type. The holder's constructor runs this
 * through ButterKnife.bind. unbind clears both fields once and throws if it is called again.
 */
package com.belrebex.qoffice.biz.work;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.fonticon.FontIcon;

public class SceneSettingActivity$SceneAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SceneSettingActivity.SceneAdapter.ViewHolder target;

    public SceneSettingActivity$SceneAdapter$ViewHolder_ViewBinding(SceneSettingActivity.SceneAdapter.ViewHolder target, View source) {
        this.target = target;
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mFiDrag = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.fi_drag, "field 'mFiDrag'", FontIcon.class);
    }

    @Override
    public void unbind() {
        SceneSettingActivity.SceneAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Once target is null, the check above rejects any further unbind.
            this.target = null;
            target.mTvName = null;
            target.mFiDrag = null;
        }
    }
}
