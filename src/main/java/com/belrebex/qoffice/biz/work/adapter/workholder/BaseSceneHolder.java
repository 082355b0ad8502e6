/*
 * Base for home-screen scene cards. It draws the scene icon and name, opens the scene on tap and
 * opens the scene settings screen on long press. It also offers helpers for subclasses:
 * bindShortcut, getShortcut and bindWork fill shortcut slots and work-data rows from views the
 * subclass passes in. Every handler here uses the shared activity field to launch screens and show
 * toasts. Red dots for card ids 6 and 8 are stored as two cached booleans that default to true and
 * become false when the matching card is opened, so each dot shows until the card's first open.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.EventRecord;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.work.CardActionListener;
import com.belrebex.qoffice.biz.work.WorkSceneSettingActivity;
import com.belrebex.qoffice.biz.work.data.ClockStatRepository;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.model.WorkData;

import java.util.List;

public abstract class BaseSceneHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.sdv_scene)
    SimpleDraweeView mSdvScene;

    @BindView(R.id.tv_scene_name)
    TextView mTvSceneName;

    @BindView(R.id.rl_scene_container)
    RelativeLayout mRlSceneContainer;

    @BindView(R.id.app_dot)
    View mAppDot;


    /**
     * Context for every launch and toast here and for the screen-width lookup in bindData, so it
     * must be set before the first bind.
     */
    Activity activity;

    public BaseSceneHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    /** Binds the whole card: the scene part through bindData, then the card's own shortcuts. */
    public abstract void bindCard(HomeCardVo card);

    @SuppressLint("AnimatorKeep")
    public void bindData(HomeCardVo vo) {
        AppUtils.setImageUri(mSdvScene, vo.getIcon());
        mTvSceneName.setText(vo.getName());

        // Caps the name at a third of the screen width after a 22-unit inset, minus 45 units. For
        // example, if those convert to 66 and 135 px on a 1080 px screen, the cap is
        // (1080-66)/3-135 = 203 px.
        int showWidth = (AppUtils.getScreenWidth(activity) - AppUtils.toPxWithAppContext(22)) / 3 - AppUtils
                .toPxWithAppContext(45);

        mTvSceneName.setMaxWidth(showWidth);

        mRlSceneContainer.setOnLongClickListener(this::onSceneLongClick);

        // Both flags are read at bind time and captured by the click listener. openScene therefore
        // acts on the values from the latest bind, not on the cache as it is at click time.
        boolean scene1Dot = PreferenceHelper.getCacheHelper().getBooleanWithDefault("is_show_scene_1_red_dot", true);
        boolean scene2Dot = PreferenceHelper.getCacheHelper().getBooleanWithDefault("is_show_scene_2_red_dot", true);
        // Only cards 6 and 8 can show the dot; every other card id hides it.
        if ((vo.getCardId() == 6 && scene1Dot) || (vo.getCardId() == 8 && scene2Dot)) {
            mAppDot.setVisibility(View.VISIBLE);
        } else {
            mAppDot.setVisibility(View.GONE);
        }

        // The debouncing listener ignores rapid repeat taps, so a double tap does not launch the
        // scene twice.
        mRlSceneContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // A card with xsTag 1 first asks the server for the sales scene URL of the current
                // org and opens that URL; every other card opens its own inToUrl straight away.
                if (vo.getXsTag() == 1) {
                    ClockStatRepository.getInstance().fetchSalesSceneUrl(AccountManager.getInstance().getCurrentOrgId())
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(this::openSceneInfo, e -> this.retryOpenScene(vo, scene1Dot, scene2Dot, e));
                } else {
                    openScene(vo, scene1Dot, scene2Dot);
                }
            }

            // Opens the URL returned by the server instead of the card's inToUrl.
            private void openSceneInfo(KfUrlHolder result) throws Exception {
                CommonRedirectActivity.launch(activity, result.getUrl());
            }

            // on failure fall back to the card's own url
            private void retryOpenScene(HomeCardVo vo, boolean scene1Dot, boolean scene2Dot, Throwable e) throws Exception {
                openScene(vo, scene1Dot, scene2Dot);
            }
        });


    }

    /**
     * Returning true consumes the long press, so no click fires after it; the settings screen
     * starts with request code 1002.
     */
    private boolean onSceneLongClick(View v) {
        WorkSceneSettingActivity.start(activity, 1002);
        return true;
    }

    /**
     * Launches the scene first and then clears the dot. The analytics event uses the card name as
     * both its id and its value, and it is skipped when the name is empty.
     */
    private void openScene(HomeCardVo vo, boolean scene1Dot, boolean scene2Dot) {
        CommonRedirectActivity.launch(activity, vo.getInToUrl());
        // The flag is written only if the dot was showing at bind time, so a dot that is already
        // cleared causes no repeat cache write.
        if (vo.getCardId() == 6 && scene1Dot) {
            PreferenceHelper.getCacheHelper().putBoolean2("is_show_scene_1_red_dot", false);
            mAppDot.setVisibility(View.GONE);
        }
        if (vo.getCardId() == 8 && scene2Dot) {
            PreferenceHelper.getCacheHelper().putBoolean2("is_show_scene_2_red_dot", false);
            mAppDot.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(vo.getName())) {
            Analytics.onEvent(new EventRecord(vo.getName(), vo.getName()));
        }
    }

    /**
     * Shortcut type 4 shows one plain icon; every other type shows a second icon with the name
     * below it. A null shortcut returns at once and leaves the passed views and listeners as an
     * earlier bind set them.
     */
    public void bindShortcut(Shortcut shortcut
            , SimpleDraweeView sdvIcon, SimpleDraweeView sdvNumberIcon, TextView tvNumberName, View llContainer, String eventName) {
        if (shortcut == null) return;
        if (shortcut.getType() == 4) {
            sdvIcon.setVisibility(View.VISIBLE);
            sdvNumberIcon.setVisibility(View.GONE);
            tvNumberName.setVisibility(View.GONE);
            AppUtils.setImageUri(sdvIcon, shortcut.getIcon());
        } else {
            sdvIcon.setVisibility(View.GONE);
            sdvNumberIcon.setVisibility(View.VISIBLE);
            tvNumberName.setVisibility(View.VISIBLE);
            AppUtils.setImageUri(sdvNumberIcon, shortcut.getIcon());
            tvNumberName.setText(shortcut.getName());
        }
        llContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The event name comes from the caller and the shortcut name is the value;
                // nameless shortcuts are not logged.
                if (!TextUtils.isEmpty(shortcut.getName())) {
                    Analytics.onEvent(new EventRecord(eventName, shortcut.getName()));
                }

                // A non-empty message replaces navigation: the user sees a toast and the shortcut
                // is not opened.
                if (!TextUtils.isEmpty(shortcut.getMessage())) {
                    ToastUtils.show(activity, shortcut.getMessage());
                } else {
                    AppHelper.openShortcut(activity, shortcut);
                }

            }
        });

        // A long press on any shortcut opens the same settings screen as a long press on the
        // scene.
        llContainer.setOnLongClickListener(this::onShortcutLongClick);
    }

    private boolean onShortcutLongClick(View v) {
        WorkSceneSettingActivity.start(activity, 1002);
        return true;
    }

    /**
     * Out-of-range indexes give null instead of throwing; with 3 shortcuts, index 3 or -1 returns
     * null, which bindShortcut treats as nothing to bind.
     */
    public Shortcut getShortcut(List<Shortcut> shortcuts, int number) {
        return number >= 0 && number < shortcuts.size() ? shortcuts.get(number) : null;
    }

    @SuppressLint("SetTextI18n")
    public void bindWork(final WorkData workData, final TextView tvWorkName, TextView tvWorkNum, TextView tvWorkData,
                         LinearLayout llContainer, HomeCardVo vo, CardActionListener listener) {
        // Empty fields are set to "" so that a recycled row does not keep text from a previous
        // item.
        if (!TextUtils.isEmpty(workData.getWorkNum())) {
            tvWorkNum.setText(workData.getWorkNum());
        } else {
            tvWorkNum.setText("");
        }
        if (!TextUtils.isEmpty(workData.getName())) {
            tvWorkName.setText(workData.getName());
        } else {
            tvWorkName.setText("");
        }

        if (!TextUtils.isEmpty(workData.getCardData())) {
            tvWorkData.setText(workData.getCardData());
        } else {
            tvWorkData.setText("");
        }

        llContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // As with shortcuts, a message blocks navigation and is shown as a toast instead.
                if (!TextUtils.isEmpty(workData.getMessage())) {
                    ToastUtils.show(activity, workData.getMessage());
                } else {
                    CommonRedirectActivity.launch(activity, workData.getTarget());
                }
            }
        });

        // The flag is cleared before the callback, so each card object asks the listener at most
        // once, even when it is bound again after scrolling.
        if (vo.isNeedReqServer() && listener != null) {
            vo.setNeedReqServer(false);
            listener.onCardClick(getAdapterPosition(), vo);
        }
    }

}
