/*
 * Connects the wage detail layout to WageDetailActivity: ten views are stored in the activity's
 * fields, and three buttons (contact admin, delete, download picture) are wired to their own
 * handler methods. The constructor binds everything once, and unbind clears the fields and
 * detaches the three listeners, after which the instance cannot be used again. Ids come from three
 * R classes, and each lookup fails at once if its view is missing.
 */
package com.belrebex.qoffice.biz.wage.wagedetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.didi.R;

/**
 * Only the three click targets are kept, since they are the only views whose listeners unbind must
 * remove.
 */
public class WageDetailActivity_ViewBinding implements Unbinder {
    private WageDetailActivity target;

    private View viewAdminBtn;
    private View viewDelLayout;
    private View viewDownloadPic;

    /**
     * Each lookup runs in turn, and the first missing id stops binding with an exception naming
     * that field or method.
     */
    public WageDetailActivity_ViewBinding(final WageDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType also checks the view's class and fails with the field name if the
        // view has the wrong type.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mDetailTitle = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.detail_title, "field 'mDetailTitle'", TextView.class);
        target.mLlWageDetail = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.ll_wage_detail, "field 'mLlWageDetail'", LinearLayout.class);
        target.mTvRealWage = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_real_wage, "field 'mTvRealWage'", TextView.class);
        target.mTvOrgName = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_org_name, "field 'mTvOrgName'", TextView.class);
        target.mTvSendDate = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_send_date, "field 'mTvSendDate'", TextView.class);
        target.detailLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.detail_layout, "field 'detailLayout'", LinearLayout.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
        // wageHeaderLayout is stored as a plain View with no cast, because onDownloadPic only
        // captures it as a bitmap.
        target.wageHeaderLayout = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.wage_header_layout, "field 'wageHeaderLayout'");
        target.scrollView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        // These three views are bound only for their clicks, and each listener calls its own
        // target method instead of a shared onClick.
        view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.admin_btn, "method 'onViewClicked'");
        viewAdminBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, com.belrebex.base.R.id.del_layout, "method 'onDelClicked'");
        viewDelLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDelClicked();
            }
        });
        view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.download_pic, "method 'onDownloadPic'");
        viewDownloadPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDownloadPic();
            }
        });
    }

    @Override
    public void unbind() {
        WageDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mDetailTitle = null;
        target.mLlWageDetail = null;
        target.mTvRealWage = null;
        target.mTvOrgName = null;
        target.mTvSendDate = null;
        target.detailLayout = null;
        target.rootLayout = null;
        target.wageHeaderLayout = null;
        target.scrollView = null;

        viewAdminBtn.setOnClickListener(null);
        viewAdminBtn = null;
        viewDelLayout.setOnClickListener(null);
        viewDelLayout = null;
        viewDownloadPic.setOnClickListener(null);
        viewDownloadPic = null;
    }
}
