/*
 * Butter Knife binding for PublishWCActivity: the constructor finds each view by id in the source
 * view and assigns it to the matching activity field, and unbind later clears those same fields.
 * It fails fast when a required view is missing or has the wrong class. The ids are drawn from
 * several R classes and must match the ids in the activity's annotations.
 */
package com.belrebex.qoffice.biz.circle.ui.publish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.SmileEditText;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.didi.R;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;

public class PublishWCActivity_ViewBinding implements Unbinder {
    /**
     * Holds a value only between construction and the first unbind.
     */
    private PublishWCActivity target;

    public PublishWCActivity_ViewBinding(PublishWCActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from source or the view is not of
        // the given class; the quoted field name is used in that error message.
        target.backFi = Utils.findRequiredViewAsType(source, R.id.back, "field 'backFi'", FontIcon.class);
        target.rightTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.right_tv, "field 'rightTv'", TextView.class);
        target.contentEt = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.content_et, "field 'contentEt'", SmileEditText.class);
        target.picRecyclerView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.pic_recycler_view, "field 'picRecyclerView'", RecyclerView.class);
        target.addressFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.address_fi, "field 'addressFi'", FontIcon.class);
        target.addressTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.address_tv, "field 'addressTv'", TextView.class);
        target.addressLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.address_layout, "field 'addressLayout'", RelativeLayout.class);
        target.departmentTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_dept_name, "field 'departmentTv'", TextView.class);
        target.departmentFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.department_fi, "field 'departmentFi'", FontIcon.class);
        target.departmentLayout = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.department_layout, "field 'departmentLayout'", RelativeLayout.class);
        target.remindHimLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.remind_him_layout, "field 'remindHimLayout'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.scroll_view, "field 'scrollView'", CustomScrollView.class);
        target.mSelectMemberView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.add_member_view, "field 'mSelectMemberView'", SelectMemberView.class);
        target.mLlScanList = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.ll_scan_list, "field 'mLlScanList'", LinearLayout.class);
        target.mSmvScanList = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.smv_scan_list, "field 'mSmvScanList'", SelectMemberView.class);
    }

    @Override
    public void unbind() {
        PublishWCActivity target = this.target;
        // A second unbind throws instead of running silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields so that the binding itself no longer
        // points at the activity.
        this.target = null;

        // Nulling each field releases the activity's references to the views it bound.
        target.backFi = null;
        target.rightTv = null;
        target.contentEt = null;
        target.picRecyclerView = null;
        target.addressFi = null;
        target.addressTv = null;
        target.addressLayout = null;
        target.departmentTv = null;
        target.departmentFi = null;
        target.departmentLayout = null;
        target.remindHimLayout = null;
        target.scrollView = null;
        target.mSelectMemberView = null;
        target.mLlScanList = null;
        target.mSmvScanList = null;
    }
}
