/*
 * Connects the admin main screen's views to an AdminMainActivity. The constructor looks up each
 * required view in the source hierarchy and stores it in the matching activity field. Every
 * clickable view gets a debouncing listener that forwards the tap to target.onViewClicked(v), so
 * one method in the activity handles all of them, switching on the view id. Each clickable view is
 * also kept in a private field of this binder so that unbind can detach its listener later. unbind
 * may run only once: it clears the activity's fields and every listener, and a second call throws.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.ItemMenuView;
import com.belrebex.hbcy.R;

/**
 * Holds the activity only between construction and unbind; the private View fields outlive the
 * activity's own fields until unbind clears both.
 */
public class AdminMainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null means the bindings are live; unbind sets it to null and uses that as the
     * already-cleared marker.
     */
    private AdminMainActivity target;

    /**
     * One reference per clickable view, kept here because several of these views have no field in
     * the activity, yet unbind still needs them to remove their listeners.
     */
    private View viewOrgChatItem;
    private View viewWatermarkItem;
    private View viewManagerDeptItem;
    private View viewGroupLayout;
    private View viewInactivatedItem;
    private View viewConfigItem;
    private View viewOnlineServiceItem;
    private View viewNumberCheckItem;
    private View viewOrgCertificationItem;
    private View viewSelectIndustry;
    private View viewPcManagerItem;
    private View viewHelpItem;
    private View viewOrgLogoItem;
    private View viewOrgNameItem;
    private View viewOrgSetAdminItem;

    public AdminMainActivity_ViewBinding(AdminMainActivity target, View source) {
        this.target = target;

        // The lookup fails with an exception naming the quoted field if the id is absent from the
        // layout or the view has the wrong type, so the layout and these fields must stay in step.
        target.orgNameTv = Utils.findRequiredViewAsType(source, R.id.org_name_tv, "field 'orgNameTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.org_chat_item, "field 'orgChatItem' and method 'onViewClicked'");
        target.orgChatItem = view;
        viewOrgChatItem = view;
        // The anonymous listener captures target, so the view keeps the activity reachable until
        // unbind removes the listener; the debouncing base class drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // headImage and nameTv use ids from other modules' R classes, so the inflated layout must
        // contain views with those module ids, not just this app's.
        target.headImage = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.head_image, "field 'headImage'", AvatarImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.name_tv, "field 'nameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.watermark_item, "field 'watermarkItem' and method 'onViewClicked'");
        // The same view object is cast to ItemMenuView for the activity field and kept untyped in
        // viewWatermarkItem for listener removal.
        target.watermarkItem = Utils.castView(view, R.id.watermark_item, "field 'watermarkItem'", ItemMenuView.class);
        viewWatermarkItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.manager_dept_item, "field 'managerDeptItem' and method 'onViewClicked'");
        target.managerDeptItem = view;
        viewManagerDeptItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTxtIndustry = Utils.findRequiredViewAsType(source, R.id.txt_industry, "field 'mTxtIndustry'", TextView.class);
        view = Utils.findRequiredView(source, R.id.group_layout, "field 'groupLayout' and method 'onViewClicked'");
        target.groupLayout = view;
        viewGroupLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // personaliseLayout is bound as a field only; it gets no click listener, so unbind only
        // nulls its field.
        target.personaliseLayout = Utils.findRequiredView(source, R.id.personalise_layout, "field 'personaliseLayout'");
        view = Utils.findRequiredView(source, R.id.inactivated_item, "field 'inactivatedItem' and method 'onViewClicked'");
        target.inactivatedItem = Utils.castView(view, R.id.inactivated_item, "field 'inactivatedItem'", ItemMenuView.class);
        viewInactivatedItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.config_item, "field 'configItem' and method 'onViewClicked'");
        target.configItem = Utils.castView(view, R.id.config_item, "field 'configItem'", RelativeLayout.class);
        viewConfigItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.online_service_item, "field 'onlineServiceItem' and method 'onViewClicked'");
        target.onlineServiceItem = view;
        viewOnlineServiceItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here on, each view is bound for clicks only: no activity field receives it, and
        // only the private field below holds it.
        view = Utils.findRequiredView(source, R.id.number_check_item, "method 'onViewClicked'");
        viewNumberCheckItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.org_certification_item, "method 'onViewClicked'");
        viewOrgCertificationItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The industry selector forwards clicks, while the txt_industry text it shows was bound
        // separately into mTxtIndustry.
        view = Utils.findRequiredView(source, R.id.ll_select_industry, "method 'onViewClicked'");
        viewSelectIndustry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pc_manager_item, "method 'onViewClicked'");
        viewPcManagerItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.help_item, "method 'onViewClicked'");
        viewHelpItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.org_logo_item, "method 'onViewClicked'");
        viewOrgLogoItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.org_name_item, "method 'onViewClicked'");
        viewOrgNameItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.org_set_admin_item, "method 'onViewClicked'");
        viewOrgSetAdminItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the field be nulled first, so any later call fails the check and
        // throws instead of clearing twice.
        AdminMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every activity field assigned in the constructor is nulled here, so the activity no
        // longer holds views after unbinding.
        target.orgNameTv = null;
        target.orgChatItem = null;
        target.headImage = null;
        target.nameTv = null;
        target.watermarkItem = null;
        target.managerDeptItem = null;
        target.mTxtIndustry = null;
        target.groupLayout = null;
        target.personaliseLayout = null;
        target.inactivatedItem = null;
        target.configItem = null;
        target.onlineServiceItem = null;

        // Removing each listener breaks the view-to-activity link that the captured target
        // created; the private reference is then dropped as well.
        viewOrgChatItem.setOnClickListener(null);
        viewOrgChatItem = null;
        viewWatermarkItem.setOnClickListener(null);
        viewWatermarkItem = null;
        viewManagerDeptItem.setOnClickListener(null);
        viewManagerDeptItem = null;
        viewGroupLayout.setOnClickListener(null);
        viewGroupLayout = null;
        viewInactivatedItem.setOnClickListener(null);
        viewInactivatedItem = null;
        viewConfigItem.setOnClickListener(null);
        viewConfigItem = null;
        viewOnlineServiceItem.setOnClickListener(null);
        viewOnlineServiceItem = null;
        viewNumberCheckItem.setOnClickListener(null);
        viewNumberCheckItem = null;
        viewOrgCertificationItem.setOnClickListener(null);
        viewOrgCertificationItem = null;
        viewSelectIndustry.setOnClickListener(null);
        viewSelectIndustry = null;
        viewPcManagerItem.setOnClickListener(null);
        viewPcManagerItem = null;
        viewHelpItem.setOnClickListener(null);
        viewHelpItem = null;
        viewOrgLogoItem.setOnClickListener(null);
        viewOrgLogoItem = null;
        viewOrgNameItem.setOnClickListener(null);
        viewOrgNameItem = null;
        viewOrgSetAdminItem.setOnClickListener(null);
        viewOrgSetAdminItem = null;
    }
}
