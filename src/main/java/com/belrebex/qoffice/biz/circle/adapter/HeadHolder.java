/*
 * Binds the header row of a list to the signed-in account: organisation name, avatar and phone
 * number, and, for managers only, an entry that opens the circle admin screen and logs an
 * analytics event. ButterKnife looks up the views in the constructor, so bindUserInfo works only
 * after construction. A loaded flag makes it do its work once per holder.
 */
package com.belrebex.qoffice.biz.circle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.circle.ui.admin.CircleAdminActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;

public class HeadHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.aiv_header)
    AvatarImageView mAivHeader;
    @BindView(com.belrebex.base.R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.ll_manager_container)
    LinearLayout mManagerContainer;
    /**
     * Set after the first bindUserInfo call, so rebinding a recycled header skips the account
     * reads and the listener setup.
     */
    private boolean loaded;
    private boolean manager;


    public void bindUserInfo() {
        if (!loaded) {
            mTvCompanyName.setText(AccountManager.getInstance().getCurrentOrgName());
            String phone = AccountManager.getInstance().getPhone();
            String userId = AccountManager.getInstance().getUserId();
            // Converts 5 to pixels through the app context before setting the corner radius.
            mAivHeader.setRadius(AppUtils.toPxWithAppContext(5));
            mAivHeader.setUserAvatar(phone,userId);
            mTvName.setText(phone);
            loaded=true;
            // The manager flag comes from the constructor; when it is false, the container's
            // visibility is left as the layout sets it.
            if (manager) {
                mManagerContainer.setVisibility(View.VISIBLE);
                mManagerContainer.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        CircleAdminActivity.start(view.getContext());
                        Analytics.onEvent(AnalyticsEvents.CLICK_CIRCLE_ADMIN);
                    }
                });
            }
        }
    }

    public HeadHolder(View itemView, boolean manager) {
        super(itemView);
        this.manager = manager;
        ButterKnife.bind(this, itemView);
    }

}
