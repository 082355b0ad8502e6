/*
 * Shows the signed-in user's personal center: avatar, user name, call and SMS usage figures, and
 * rows that open other screens or web pages. onCreate binds the views, then setupViews chooses
 * which sections are visible from flags in AppUtils, AccountManager and OrgTypeManager, fills in
 * the account data and attaches click handlers. From onCreate until onDestroy the activity is
 * registered on the default EventBus, so an EventHeadChange reloads the avatar. Rows with @OnClick
 * bindings go through onViewClicked, and the others are wired by hand through setClickListener in
 * setupViews.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.eventbus.EventHeadChange;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.collection.CollectionsListActivity;
import com.belrebex.qoffice.biz.contacts.mycard.NewMyCardActivity;
import com.belrebex.qoffice.biz.contacts.mycard.ShowCodeDoalogActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.uban.UrlConfig;

import de.greenrobot.event.EventBus;

public class MycenterActivity extends SwipeBackActivity {
    @BindView(R.id.linear_apps)
    LinearLayout linearApps;
    @BindView(com.belrebex.base.R.id.img_avatar)
    AvatarImageView mHead;
    @BindView(R.id.phonenum)
    TextView mPhoneTv;
    @BindView(R.id.duration)
    TextView durationTv;
    @BindView(R.id.liuliang)
    TextView smsTv;
    @BindView(R.id.shoucang_layout)
    ConstraintLayout shoucangLayout;

    /**
     * Adds no extras, so the screen reads everything it shows from the account singletons.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MycenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.resetBrightness(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycenter);
        // The unregister in onDestroy must balance this registration, or the bus keeps a reference
        // to the destroyed activity.
        EventBus.getDefault()
                .register(this);
        ButterKnife.bind(this);
        initBaseViews();
        setupViews();
    }

    /**
     * EventBus calls this on the main thread because of the onEventMainThread name. It reloads the
     * avatar from the current account phone and user id with the same call setupViews uses.
     */
    public void onEventMainThread(EventHeadChange event) {
        mHead.setUserAvatar(AccountManager.getInstance()
                .getPhone(), AccountManager.getInstance()
                .getUserId());
    }

    private void setupViews() {
        // Exactly one of linearApps and shoucangLayout is visible, depending on whether both the
        // apps flag and the special-area flag are true.
        if (AppUtils.isAppsEnabled() && AccountManager.getInstance().isSpecialArea()) {
            linearApps.setVisibility(View.VISIBLE);
            shoucangLayout.setVisibility(View.GONE);
        } else {
            linearApps.setVisibility(View.GONE);
            shoucangLayout.setVisibility(View.VISIBLE);
        }

        // When the account has organizations, the card row and its divider are hidden, but the
        // card click listener is still attached further down.
        if (OrgTypeManager.getInstance()
                .hasOrgs()) {
            findViewById(R.id.card_layout).setVisibility(View.GONE);
            findViewById(R.id.card_divider).setVisibility(View.GONE);
        }

        mHead.setUserAvatar(AccountManager.getInstance()
                .getPhone(), AccountManager.getInstance()
                .getUserId());
        mPhoneTv.setText(AccountManager.getInstance()
                .getUserName());

        // When communication is hidden, the usage request is skipped and no listener is set on
        // tongxun.
        if (AppUtils.isCommunicationHidden()) {
            findViewById(R.id.tongxun).setVisibility(View.GONE);
            findViewById(R.id.tongxun_content).setVisibility(View.GONE);
        } else {
            DataRegistry.getInstance().getLoginRepository().getCallSmsUsage(
                    new DataCallback2<Pair<Integer, Integer>>(this) {
                        @Override
                        protected void onDataSuccess(Pair<Integer, Integer> stats) {
                            updateStats(stats);
                        }

                        protected void updateStats(Pair<Integer, Integer> stats) {
                            // A null pair leaves both text views as they were in the layout.
                            if (stats != null) {
                                // stats.first is divided by 60 with integer division before
                                // formatting, so 125 shows as 2 and 59 shows as 0.
                                durationTv.setText(getString(com.belrebex.base.R.string.money, stats.first / 60));
                                smsTv.setText(getString(com.belrebex.base.R.string.sms, stats.second));
                            }
                        }
                    });

            setClickListener(findViewById(R.id.tongxun), v -> onCommunicationClick(v));
        }

        setClickListener(findViewById(R.id.myself), v -> onMySelfClick(v));
        setClickListener(findViewById(R.id.orcode_layout), v -> onOrcodeClick(v));
        setClickListener(findViewById(R.id.card_layout), v -> onCardClick(v));

    }

    private void onCommunicationClick(View v) {
        Analytics.onEvent(AnalyticsEvents.CLICK_COMMUNICATION);
        // Opens the resources page with cookies attached; the two booleans are passed straight
        // through to startWithCookie.
        CommonWebViewActivity.startWithCookie(this, UrlConfig.resourcesPageUrl, true, false);
    }

    private void onMySelfClick(View v) {
        MySelfDetailActivity.start(this);
    }

    private void onOrcodeClick(View v) {
        ShowCodeDoalogActivity.start(this);
    }

    private void onCardClick(View v) {
        Analytics.onEvent(AnalyticsEvents.CLICK_MY_CARD);
        NewMyCardActivity.start(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * shoucang_layout and linear_collection both open CollectionsListActivity, and each of the
     * other three ids opens CommonWebViewActivity with its own fixed UrlConfig address.
     */
    @OnClick({
            R.id.shoucang_layout, R.id.linear_account, R.id.linear_order, R.id.linear_collection,
            R.id.linear_study
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shoucang_layout:
            case R.id.linear_collection:
                CollectionsListActivity.start(this);
                break;
            case R.id.linear_account:
                CommonWebViewActivity.start(this, UrlConfig.accountUrl);
                break;
            case R.id.linear_order:
                CommonWebViewActivity.start(this, UrlConfig.orderUrl);
                break;
            case R.id.linear_study:
                CommonWebViewActivity.start(this, UrlConfig.studyUrl);
                break;
            default:
                break;
        }
    }
}
