/*
 * Copies views from an inflated hierarchy into fields of a DiskIndexActivity and sends clicks on
 * six of them to the activity's single onViewClicked method. The constructor does every lookup and
 * listener registration in one pass. Views that get a listener are also kept in this class's own
 * fields so that unbind can detach them later. unbind clears the activity's fields and those
 * listeners, and may run only once per binding.
 */
package com.belrebex.qoffice.biz.clouddisk.index;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.didi.R;
import com.belrebex.qoffice.biz.clouddisk.widget.BaseItemMenu;

public class DiskIndexActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, and a second unbind call then throws.
     */
    private DiskIndexActivity target;

    /**
     * Kept only so unbind can remove the click listeners; helpView has no matching field on the
     * activity.
     */
    private View searchBtnView;
    private View shareItemView;
    private View myFileItemView;
    private View closeBtnView;
    private View helpView;
    private View publicItemView;

    public DiskIndexActivity_ViewBinding(final DiskIndexActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an exception whose message uses the quoted description if the id is missing
        // from the layout or the view is not a FontIcon, so a layout change surfaces when the
        // activity binds.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FontIcon.class);
        view = Utils.findRequiredView(source, com.belrebex.base.R.id.action_search, "field 'searchBtn' and method 'onViewClicked'");
        target.searchBtn = view;
        searchBtnView = view;
        // Every listener calls the same onViewClicked, so the activity must tell the views apart
        // itself, for example by view id; DebouncingOnClickListener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The view is fetched as a plain View first, so the same reference can be kept in
        // myFileItemView for unbind while castView gives the activity its typed BaseItemMenu
        // field.
        view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.my_file_item, "field 'myFileItem' and method 'onViewClicked'");
        target.myFileItem = Utils.castView(view, com.belrebex.hbcy.R.id.my_file_item, "field 'myFileItem'", BaseItemMenu.class);
        myFileItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleTopBar = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.title_bar, "field 'titleTopBar'", TitleTopBar.class);
        view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.public_item, "field 'publicItem' and method 'onViewClicked'");
        target.publicItem = Utils.castView(view, com.belrebex.hbcy.R.id.public_item, "field 'publicItem'", BaseItemMenu.class);
        publicItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.share_item, "field 'shareItem' and method 'onViewClicked'");
        target.shareItem = Utils.castView(view, com.belrebex.hbcy.R.id.share_item, "field 'shareItem'", BaseItemMenu.class);
        shareItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as a plain View with no click handler, so unbind only has to clear the field.
        target.bannerView = Utils.findRequiredView(source, com.belrebex.base.R.id.banner_view, "field 'bannerView'");
        view = Utils.findRequiredView(source, com.belrebex.base.R.id.close_btn, "field 'closeBtn' and method 'onViewClicked'");
        target.closeBtn = view;
        closeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.allSizeView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.all_size_view, "field 'allSizeView'", TextView.class);
        target.orgNameTitle = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.org_name_title, "field 'orgNameTitle'", TextView.class);
        target.webUrl = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.web_url, "field 'webUrl'", TextView.class);
        // Only a click handler is bound here; the activity gets no field for help_iv.
        view = Utils.findRequiredView(source, R.id.help_iv, "method 'onViewClicked'");
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The reference is copied to a local and the field is cleared before the work starts, so a
        // repeated call hits the guard on the next line.
        DiskIndexActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.searchBtn = null;
        target.myFileItem = null;
        target.titleTopBar = null;
        target.publicItem = null;
        target.shareItem = null;
        target.bannerView = null;
        target.closeBtn = null;
        target.allSizeView = null;
        target.orgNameTitle = null;
        target.webUrl = null;

        // The anonymous listeners capture target, so they are removed here; otherwise the views
        // would keep calling into the activity after unbind.
        searchBtnView.setOnClickListener(null);
        searchBtnView = null;
        myFileItemView.setOnClickListener(null);
        myFileItemView = null;
        publicItemView.setOnClickListener(null);
        publicItemView = null;
        shareItemView.setOnClickListener(null);
        shareItemView = null;
        closeBtnView.setOnClickListener(null);
        closeBtnView = null;
        helpView.setOnClickListener(null);
        helpView = null;
    }
}
