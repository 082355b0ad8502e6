/*
 * Looks up eleven views of the person-picker screen in the source view by id, casts each to its
 * declared type and stores it in a field of the target activity. The ids come from three resource
 * classes: the app's R, com.belrebex.hbcy.R and com.belrebex.base.R. unbind reverses this by
 * clearing the same fields and the held target. A second call to unbind throws.
 */
package com.belrebex.qoffice.biz.contacts.selectperson;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.widget.textview.NestedEditText;
import com.belrebex.didi.R;

public class SelectPersonNewActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and the first unbind, so it is null after unbinding; unbind
     * uses that to detect a repeated call.
     */
    private SelectPersonNewActivity target;

    /**
     * Butterknife's findRequiredViewAsType throws if an id is missing from source. The quoted
     * field name is what appears in that exception's message, so a layout without one of these ids
     * fails here rather than later with a null field.
     */
    public SelectPersonNewActivity_ViewBinding(SelectPersonNewActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FontIcon.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        // The lookup mixes resource classes: searchEt, searchFi and the bottom-bar views use hbcy
        // ids, while deleteIv, searchLayout and headerLayout use base ids.
        target.searchEt = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.search_et, "field 'searchEt'", NestedEditText.class);
        target.deleteIv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.delete_iv, "field 'deleteIv'", ImageView.class);
        target.searchLayout = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
        target.searchFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.search_fi, "field 'searchFi'", FontIcon.class);
        target.headerLayout = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
        target.selectContentLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.select_content_layout, "field 'selectContentLayout'", LinearLayout.class);
        target.chooseTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.choose_tv, "field 'chooseTv'", TextView.class);
        target.confirmBtn = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.confirm_btn, "field 'confirmBtn'", CustomizedButton.class);
        target.selectBottomLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.select_bottom_layout, "field 'selectBottomLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and this.target is cleared before the fields are nulled,
        // so a repeated call throws instead of touching the activity again.
        SelectPersonNewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.back = null;
        target.titleTv = null;
        target.searchEt = null;
        target.deleteIv = null;
        target.searchLayout = null;
        target.searchFi = null;
        target.headerLayout = null;
        target.selectContentLayout = null;
        target.chooseTv = null;
        target.confirmBtn = null;
        target.selectBottomLayout = null;
    }
}
