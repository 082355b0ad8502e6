/*
 * Binds each AppInfoVo into an item view: its name, a fixed-size icon, an inner view that one app
 * hides, and either a message count or a new/hot badge. It also wires a debounced click that opens
 * the app. The AppCacheManager built in the constructor is shared by all rows: it draws the badge
 * at bind time and updates it after a click. The editMode flag is read inside the click handler,
 * not at bind time, so setEditMode changes what the next click does without rebinding any row.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.adapter.CommonAdapter;
import com.belrebex.base.core.widget.adapter.ViewHolder;
import com.belrebex.core.error.AppHelper;
import com.belrebex.didi.R;
import com.belrebex.qoffice.biz.app.cache.AppCacheManager;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.enterpriseserve.util.EnterpriseServeNavigator;
import com.belrebex.qoffice.biz.open.OrgTypeManager;

import java.util.List;

public class AppLayoutAdapter extends CommonAdapter<AppInfoVo> {
    private AppCacheManager dotHelper;
    /**
     * Checked only when a row is clicked; when true, clicks that pass the org check below show the
     * create-team dialog instead of opening the app.
     */
    private boolean editMode;

    public AppLayoutAdapter(Context context, int resId, List<AppInfoVo> datas) {
        super(context, resId, datas);
        dotHelper = new AppCacheManager();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    protected void convert(ViewHolder holder, final AppInfoVo app) {
        holder.<TextView>getView(R.id.name_tv).setText(app.getName());
        SimpleDraweeView iconImg = holder.getView(com.belrebex.hbcy.R.id.icon_img);
        // The cast requires the icon's parent to be a RelativeLayout, or a ClassCastException is
        // thrown. Width and height both get the same AppUtils.dimensionToPx(mContext, 40) value,
        // so every icon is square.
        RelativeLayout.LayoutParams layoutParamsIcon = (RelativeLayout.LayoutParams) iconImg.getLayoutParams();
        layoutParamsIcon.width = AppUtils.dimensionToPx(mContext, 40);
        layoutParamsIcon.height = AppUtils.dimensionToPx(mContext, 40);
        iconImg.setLayoutParams(layoutParamsIcon);
        // Any exception thrown while setting the icon URI is swallowed, so the name, badge and
        // click handler below are still bound.
        try {
            iconImg.setImageURI(app.getIcon());
        } catch (Exception e) {
        }

        View viewInner = holder.getView(com.belrebex.hbcy.R.id.view_inner);
        // Only the app whose name equals the app_mobile_benefit string hides the inner view. Every
        // other row sets it visible again and resizes it to match the icon, which matters because
        // a reused view may have been hidden by an earlier row.
        if (mContext.getString(com.belrebex.hbcy.R.string.app_mobile_benefit).equals(app.getName())) {
            viewInner.setVisibility(View.GONE);
        } else {
            viewInner.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewInner.getLayoutParams();
            layoutParams.width = AppUtils.dimensionToPx(mContext, 40);
            layoutParams.height = AppUtils.dimensionToPx(mContext, 40);
            viewInner.setLayoutParams(layoutParams);
        }
        TextView dotView = holder.getView(com.belrebex.hbcy.R.id.app_dot_new);
        TextView msgCount = holder.getView(com.belrebex.hbcy.R.id.app_msg_count);
        // A positive count takes priority over the badge: a count of 3 hides the dot and shows
        // "3". A count of 0 or less hides the count and leaves the dot to AppCacheManager.
        if (app.getMsgCount() > 0) {
            dotView.setVisibility(View.GONE);
            msgCount.setVisibility(View.VISIBLE);
            msgCount.setText(app.getMsgCount() + "");
        } else {
            msgCount.setVisibility(View.GONE);
            dotHelper.showAppBadge(app.getUniqueId(), app.isNew(), app.isHot(), dotView);
        }

        holder.getView(com.belrebex.base.R.id.item).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Edit mode blocks opening unless OrgTypeManager reports org type with no orgs.
                // With editMode false, the app always opens.
                if (editMode && (!OrgTypeManager.getInstance().isOrgType() || OrgTypeManager.getInstance().hasOrgs())) {
                    EnterpriseServeNavigator.showCreateTeamDialog(mContext);
                    return;
                }
                AppHelper.openApp(mContext, app);
                // The badge is updated only after the app has been opened, through the holder
                // captured by this listener.
                dotHelper.updateAppBadge(app.getUniqueId(), app.isNew(), app.isHot(), holder.<TextView>getView(com.belrebex.hbcy.R.id.app_dot_new));

            }
        });
    }
}
