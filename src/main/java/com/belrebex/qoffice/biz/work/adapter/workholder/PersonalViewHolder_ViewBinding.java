/*
 * Connects each @BindView field of PersonalViewHolder to its child view in the item view, and
 * clears those references again on unbind. The lookups happen once, in the constructor, and write
 * directly into the holder's package-private fields, so the holder can use them as soon as
 * ButterKnife.bind returns. The views for both layouts are looked up regardless of which one
 * bindData later shows, so the item layout must contain all of them.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class PersonalViewHolder_ViewBinding implements Unbinder {
    /**
     * This is the holder whose fields this object filled. The first unbind sets it to null, which
     * marks the binding as spent.
     */
    private PersonalViewHolder target;

    public PersonalViewHolder_ViewBinding(PersonalViewHolder target, View source) {
        this.target = target;

        // Each call throws if source has no view with that id, or if the view is not of the given
        // class; the quoted text names the field in that error. The order of the lookups does not
        // matter, because each result goes to its own field.
        target.mTvHelloName = Utils.findRequiredViewAsType(source, R.id.tv_hello_name, "field 'mTvHelloName'", TextView.class);
        target.mTvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'mTvTeacher'", TextView.class);
        target.mTvParent = Utils.findRequiredViewAsType(source, R.id.tv_parent, "field 'mTvParent'", TextView.class);
        target.mTvBacklogCount = Utils.findRequiredViewAsType(source, R.id.tv_backlog_count, "field 'mTvBacklogCount'", TextView.class);
        target.mBtnBacklog = Utils.findRequiredViewAsType(source, R.id.btn_backlog, "field 'mBtnBacklog'", LinearLayout.class);
        target.mTvMyApplyCount = Utils.findRequiredViewAsType(source, R.id.tv_my_apply_count, "field 'mTvMyApplyCount'", TextView.class);
        target.mBtnMyApply = Utils.findRequiredViewAsType(source, R.id.btn_my_apply, "field 'mBtnMyApply'", LinearLayout.class);
        target.mLlNormal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'mLlNormal'", LinearLayout.class);
        target.mTvHelloName1 = Utils.findRequiredViewAsType(source, R.id.tv_hello_name_1, "field 'mTvHelloName1'", TextView.class);
        target.mTvTeacher1 = Utils.findRequiredViewAsType(source, R.id.tv_teacher_1, "field 'mTvTeacher1'", TextView.class);
        target.mTvParent1 = Utils.findRequiredViewAsType(source, R.id.tv_parent_1, "field 'mTvParent1'", TextView.class);
        target.mTvBacklogCount1 = Utils.findRequiredViewAsType(source, R.id.tv_backlog_count_1, "field 'mTvBacklogCount1'", TextView.class);
        // The suffix 1 buttons are RelativeLayouts while their suffix 2 counterparts are
        // LinearLayouts, matching the field types declared in PersonalViewHolder.
        target.mBtnBacklog1 = Utils.findRequiredViewAsType(source, R.id.btn_backlog_1, "field 'mBtnBacklog1'", RelativeLayout.class);
        target.mTvBacklogCount2 = Utils.findRequiredViewAsType(source, R.id.tv_backlog_count_2, "field 'mTvBacklogCount2'", TextView.class);
        target.mBtnBacklog2 = Utils.findRequiredViewAsType(source, R.id.btn_backlog_2, "field 'mBtnBacklog2'", LinearLayout.class);
        target.mTvMyApplyCount1 = Utils.findRequiredViewAsType(source, R.id.tv_my_apply_count_1, "field 'mTvMyApplyCount1'", TextView.class);
        target.mBtnMyApply1 = Utils.findRequiredViewAsType(source, R.id.btn_my_apply_1, "field 'mBtnMyApply1'", RelativeLayout.class);
        target.mTvMyApplyCount2 = Utils.findRequiredViewAsType(source, R.id.tv_my_apply_count_2, "field 'mTvMyApplyCount2'", TextView.class);
        target.mBtnMyApply2 = Utils.findRequiredViewAsType(source, R.id.btn_my_apply_2, "field 'mBtnMyApply2'", LinearLayout.class);
        target.mTvAppManage = Utils.findRequiredViewAsType(source, R.id.tv_app_manage, "field 'mTvAppManage'", TextView.class);
        target.mLlAdmin = Utils.findRequiredViewAsType(source, R.id.ll_admin, "field 'mLlAdmin'", LinearLayout.class);
        target.mTvOrgManage = Utils.findRequiredViewAsType(source, R.id.tv_org_manage, "field 'mTvOrgManage'", TextView.class);
        target.mLlEduContainer = Utils.findRequiredViewAsType(source, R.id.ll_edu_container, "field 'mLlEduContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PersonalViewHolder target = this.target;
        // A second unbind throws here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the holder's references to its views, so they can be released
        // along with the item view. The click listeners stay attached to those views. Any bindData
        // call after this throws NullPointerException.
        target.mTvHelloName = null;
        target.mTvTeacher = null;
        target.mTvParent = null;
        target.mTvBacklogCount = null;
        target.mBtnBacklog = null;
        target.mTvMyApplyCount = null;
        target.mBtnMyApply = null;
        target.mLlNormal = null;
        target.mTvHelloName1 = null;
        target.mTvTeacher1 = null;
        target.mTvParent1 = null;
        target.mTvBacklogCount1 = null;
        target.mBtnBacklog1 = null;
        target.mTvBacklogCount2 = null;
        target.mBtnBacklog2 = null;
        target.mTvMyApplyCount1 = null;
        target.mBtnMyApply1 = null;
        target.mTvMyApplyCount2 = null;
        target.mBtnMyApply2 = null;
        target.mTvAppManage = null;
        target.mLlAdmin = null;
        target.mTvOrgManage = null;
        target.mLlEduContainer = null;
    }
}
