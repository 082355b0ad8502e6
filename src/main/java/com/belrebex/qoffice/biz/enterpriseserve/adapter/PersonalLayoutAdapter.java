/*
 * Binds each AppInfoVo as a compact cell with a name, a square icon and a new/hot badge drawn by a
 * shared AppCacheManager. A click runs three steps in order. First, a gate can divert to the
 * create-team dialog. Second, the app is opened through OnAppClickListener or AppHelper.openApp.
 * Third, the badge is updated and, for four fixed names, an analytics event is logged. Apps caught
 * by the gate return early, so they are not opened, their badge is not updated and nothing is
 * logged.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.adapter.CommonAdapter;
import com.belrebex.base.core.widget.adapter.ViewHolder;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.didi.R;
import com.belrebex.qoffice.biz.app.cache.AppCacheManager;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.enterpriseserve.util.EnterpriseServeNavigator;
import com.belrebex.qoffice.biz.open.OrgTypeManager;

import java.util.Arrays;
import java.util.List;

public class PersonalLayoutAdapter extends CommonAdapter<AppInfoVo> {
    private AppCacheManager dotHelper;
    /**
     * When non-null, receives every click that passes the gate, in place of AppHelper.openApp.
     */
    private OnAppClickListener listener;

    public PersonalLayoutAdapter(Context context, int resId, List<AppInfoVo> datas) {
        super(context, resId, datas);
        dotHelper = new AppCacheManager();
    }

    @Override
    protected void convert(ViewHolder holder, final AppInfoVo app) {
        holder.<TextView>getView(R.id.name_tv).setText(app.getName());
        SimpleDraweeView iconImg = holder.getView(com.belrebex.hbcy.R.id.icon_img);
        RelativeLayout.LayoutParams layoutParamsIcon = (RelativeLayout.LayoutParams) iconImg.getLayoutParams();
        // The icon's parent must be a RelativeLayout for this cast. The icon is forced to a square
        // sized by dimensionToPx(mContext, 26).
        layoutParamsIcon.width = AppUtils.dimensionToPx(mContext, 26);
        layoutParamsIcon.height = AppUtils.dimensionToPx(mContext, 26);
        iconImg.setLayoutParams(layoutParamsIcon);
        // A failure while setting the icon URI is ignored, so the badge and click handler are
        // still bound.
        try {
            iconImg.setImageURI(app.getIcon());
        } catch (Exception e) {

        }
        dotHelper.showAppBadge(app.getUniqueId(), app.isNew(), app.isHot(), holder.<TextView>getView(com.belrebex.hbcy.R.id.app_dot_new));
        holder.getView(com.belrebex.base.R.id.item).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The check list is consulted only when the user is not org type or already has
                // orgs. Org-type users without orgs skip it and always reach the open step.
                if (!OrgTypeManager.getInstance().isOrgType() || OrgTypeManager.getInstance().hasOrgs()) {
                    // apps in the check list open the create-team dialog instead
                    List<String> names = Arrays.asList(mContext.getResources().getStringArray(com.belrebex.hbcy.R.array.service_check_user_apps));
                    // Matching is by exact app name. An empty array, or a name not in it, falls
                    // through to opening.
                    if (CollectionUtils.isNotEmpty(names) && names.contains(app.getName())) {
                        EnterpriseServeNavigator.showCreateTeamDialog(mContext);
                        return;
                    }
                }

                if (listener != null) {
                    listener.onAppClick(app);
                } else {
                    AppHelper.openApp(mContext, app);
                }

                dotHelper.updateAppBadge(app.getUniqueId(), app.isNew(), app.isHot(), holder.<TextView>getView(com.belrebex.hbcy.R.id.app_dot_new));

                // A null or empty name logs nothing. Otherwise an exact match on one of four names
                // picks its event, and any other name logs nothing.
                if (!TextUtils.isEmpty(app.getName())) {
                    if (app.getName().equals("我的积分")) {
                        Analytics.onEvent(AnalyticsEvents.myPointsClick);
                    } else if (app.getName().equals("我的订单")) {
                        Analytics.onEvent(AnalyticsEvents.myOrdersClick);
                    } else if (app.getName().equals("我的收藏")) {
                        Analytics.onEvent(AnalyticsEvents.myFavoritesClick);
                    } else if (app.getName().equals("学习中心")) {
                        Analytics.onEvent(AnalyticsEvents.studyCenterClick);
                    }
                }
            }
        });
    }

    public interface OnAppClickListener {
        void onAppClick(AppInfoVo app);
    }
}
