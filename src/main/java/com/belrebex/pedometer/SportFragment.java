/*
 * Shows the pedometer screen: today's step count on a progress ring, the weekly histogram, the
 * user's rank percentage with a matching hint, and an optional promotional banner. The host
 * activity pushes data in through updateGoal, updateProgress and showWeekData, while rank data
 * arrives from a leaderboard fetch at view creation and later from RankEvent callbacks. The fields
 * stepCount, percent and myPosition hold the latest values; the share flow reads them to request a
 * link and build the message. Tapping the hint opens a share dialog, and the selected channel
 * decides which share routine gets the link.
 */
package com.belrebex.pedometer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.ImageInfo;
import com.sankuai.waimai.router.Router;
import com.belrebex.base.core.MBaseFragment;
import com.belrebex.base.core.share.QqShare;
import com.belrebex.base.core.share.WechatShare;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.UserSession;
import com.belrebex.base.core.widget.dialog.ShareDialog;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.pedometer.event.PedometerSwitchEvent;
import com.belrebex.pedometer.event.RankEvent;
import com.belrebex.pedometer.model.WeekData;
import com.belrebex.pedometer.protocol.StepDataList;
import com.belrebex.pedometer.service.StepManager;
import com.belrebex.pedometer.widget.PedometerProgress;
import com.belrebex.pedometer.widget.PedometerScrollTxt;
import com.belrebex.router.model.CustomizeInfo;
import com.belrebex.router.service.ContactService;
import com.belrebex.router.service.ImPushService;
import com.belrebex.router.service.PedometerBannerService;
import com.belrebex.router.service.RedirectService;
import com.belrebex.uban.UrlConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SportFragment extends MBaseFragment {


    @BindView(R.id.histogram_view)
    PedometerHistogramView histogramView;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.icon_share)
    FontIcon iconShare;
    @BindView(R.id.pedometer_progress)
    PedometerProgress pedometerProgress;
    @BindView(R.id.tv_step_count)
    PedometerScrollTxt mStepCount;
    @BindView(R.id.step_count)
    TextView mTextStepCount;
    @BindView(R.id.tv_goal)
    TextView mTvGoal;

    @BindView(R.id.ll_low_version)
    View mLowVersionView;
    @BindView(R.id.target_layout)
    View mTargetLayout;
    @BindView(R.id.tv_result)
    TextView txtResult;
    private int sensorType;
    private long orgId;
    @BindView(R.id.sdv_red_package)
    SimpleDraweeView mSdvRedPackage;

    private Unbinder unbinder;

    private EnabledListener enabledListener;

    /**
     * Starts at -1 so the first updateProgress call with any real count passes the equality check
     * and draws. The animator end callback and the share text also read it.
     */
    private int stepCount = -1;
    /**
     * Set from the leaderboard result or a RankEvent, then sent with the share link request.
     */
    private int myPosition;
    /**
     * Whole-number rank percentage, for example 0.75 becomes 75. It drives the hint band and fills
     * the share message.
     */
    private int percent;

    /**
     * Built once by createRotateAnimation and reused for every banner wobble.
     */
    private Animation rotateAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sport, container, false);
        // Binding must happen before anything below touches a view field.
        unbinder = ButterKnife.bind(this, view);
        // orgId has to be loaded before loadStepData, which passes it to the leaderboard request.
        loadOrgId();
        loadStepData();
        sensorType = PreferenceHelper.getCacheHelper().getIntWithDefault("step_sensor_type", 1);
        showStepViews();
        // The rank line shows by default and hides only when this preference is explicitly false.
        if (!PreferenceHelper.getInstance().getBooleanWithDefault("pedometerAddRank", true)) {
            txtResult.setVisibility(View.GONE);
        }

        loadBanner();
        return view;
    }

    /**
     * Nothing is shown when the banner service returns null. Otherwise the image loads through
     * imageListener, which starts the wobble once the image has been set.
     */
    private void loadBanner() {
        final CustomizeInfo banner = Router.getService(PedometerBannerService.class, "").queryPedometerBanner();
        if (banner != null) {
            Uri uri = Uri.parse(banner.getImg_url());
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(imageListener)
                    .setUri(uri)
                    .build();
            mSdvRedPackage.setVisibility(View.VISIBLE);
            mSdvRedPackage.setController(controller);
            // The debounced listener ignores rapid repeat taps before redirecting to the banner's
            // action.
            mSdvRedPackage.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    Router.getService(RedirectService.class, "").commonRedirect(getContext(), banner.getAction());
                }
            });
        }
    }

    private void playRedPackageAnimation() {
        mSdvRedPackage.startAnimation(createRotateAnimation());
    }

    /**
     * Swings between -30 and 30 degrees about the view's centre. Reverse mode with 8 repeats gives
     * 9 legs of 100 ms, about 900 ms in total.
     */
    private Animation createRotateAnimation() {
        if (rotateAnimation == null) {
            rotateAnimation = new RotateAnimation(-30, 30, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(100);
            rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            rotateAnimation.setRepeatMode(Animation.REVERSE);
            rotateAnimation.setRepeatCount(8);
        }

        return rotateAnimation;
    }

    ControllerListener<ImageInfo> imageListener = new BaseControllerListener<ImageInfo>() {

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo,
                                    Animatable animatable) {
            onImageLoaded(id, imageInfo, animatable);
        }

        public void onImageLoaded(String id, ImageInfo imageInfo, Animatable animation) {

            // A null ImageInfo means no usable image, so the banner does not animate.
            if (imageInfo == null) {
                return;
            }

            playRedPackageAnimation();
        }
    };

    /**
     * Shared by both animators from animateValue. When either one ends, it snaps the ring and the
     * label to the exact stepCount.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The views may already be unbound by onDestroy when a running animation ends.
            if (mStepCount == null || pedometerProgress == null) {
                return;
            }

            mStepCount.setText(StepCalculator.formatSteps(stepCount));
            pedometerProgress.setProgress(stepCount);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * The callback checks the activity first so that results arriving after the fragment has
     * detached are dropped.
     */
    private void loadStepData() {

        StepManager.getInstance().fetchOrgLeaderboard(new DataCallback2(getActivity()) {
            @Override
            protected void onDataSuccess(Object data) {
                updateStepData((StepDataList) data);
            }

            protected void updateStepData(StepDataList data) {

                if (SportFragment.this.getActivity() == null) {
                    return;
                }

                myPosition = data.getMyPosition();
                BigDecimal decimal = new BigDecimal(data.getPercentage());
                // Rounding mode 1 is round-down, so 0.7589 keeps 0.75 and becomes 75 percent after
                // the multiply.
                float percent = decimal.setScale(2, 1).floatValue();
                SportFragment.this.percent = (int) (percent * 100);
                txtResult.setText(getString(R.string.label_pedometer_result, SportFragment.this.percent));

                updateHint(SportFragment.this.percent);
            }
        }, orgId);
    }

    /**
     * Uses the same truncation as the leaderboard callback. Here the preference is rechecked on
     * every event, so the rank line can reappear as well as hide.
     */
    public void onEventMainThread(RankEvent event) {

        BigDecimal decimal = new BigDecimal(event.getPercent());

        float percent = decimal.setScale(2, 1).floatValue();
        this.percent = (int) (percent * 100);

        if (PreferenceHelper.getInstance().getBooleanWithDefault("pedometerAddRank", true)) {
            txtResult.setVisibility(View.VISIBLE);
            txtResult.setText(getString(R.string.label_pedometer_result, this.percent));
        } else {
            txtResult.setVisibility(View.GONE);
        }

        updateHint(this.percent);
        this.myPosition = event.getMyPosition();
    }

    /**
     * Disabling the pedometer hides the rank line and resets the hint to its lowest band, which
     * also turns sharing off.
     */
    public void onEventMainThread(PedometerSwitchEvent event) {
        if (!event.isEnabled()) {
            txtResult.setVisibility(View.GONE);
            updateHint(0);
        }
    }


    /**
     * The host activity must implement this. onResume calls it to ask for fresh step data.
     */
    public interface EnabledListener {
        void refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // enabledListener is set in onAttach, which runs before the fragment resumes.
        enabledListener.refreshData();
    }

    /**
     * Attaching to an activity that does not implement EnabledListener fails immediately with a
     * RuntimeException.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context instanceof EnabledListener) {
            enabledListener = (EnabledListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement EnabledListener");
        }
    }


    private void showStepViews() {
        this.mTextStepCount.setVisibility(View.VISIBLE);
        this.mStepCount.setVisibility(View.VISIBLE);
        this.mTargetLayout.setVisibility(View.VISIBLE);
        this.mLowVersionView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroy();
    }

    /**
     * Bands are inclusive at the top, so 20 uses hint_20 and 45 uses hint_60. Any value above 80
     * uses hint_100.
     */
    private void updateHint(int percent) {
        if (percent <= 20) {
            tvHint.setText(getString(R.string.pedometer_sport_hint_20));
        } else if (percent <= 40) {
            tvHint.setText(getString(R.string.pedometer_sport_hint_40));
        } else if (percent <= 60) {
            tvHint.setText(getString(R.string.pedometer_sport_hint_60));
        } else if (percent <= 80) {
            tvHint.setText(getString(R.string.pedometer_sport_hint_80));
        } else {
            tvHint.setText(getString(R.string.pedometer_sport_hint_100));
        }

        // Only above 40 does the hint look like a link, show the share icon and stay enabled. A
        // disabled hint does not take the click that opens the share dialog.
        if (percent > 40) {
            tvHint.setTextColor(getResources().getColor(R.color.c_a_orange));
            tvHint.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvHint.getPaint().setAntiAlias(true);
            iconShare.setVisibility(View.VISIBLE);
            tvHint.setEnabled(true);
        } else {
            iconShare.setVisibility(View.GONE);
            tvHint.setTextColor(getResources().getColor(R.color.c_gray5));
            tvHint.getPaint().setFlags(1280);
            tvHint.setEnabled(false);
        }
    }

    /**
     * Clicks on both ids come here through the view binding and are split by id.
     */
    @OnClick({R.id.back, R.id.tv_hint})
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            getActivity().finish();
        } else if (view.getId() == R.id.tv_hint) {
            showShareDialog();
            Analytics.onEvent(AnalyticsEvents.PEDOMETER_SHARE_CLICK);
        }
    }

    @OnClick(R.id.setting_btn)
    public void stepSetting() {
        PedometerSettingActivity.start(getContext());
    }

    private void loadOrgId() {
        ContactService service = Router.getService(ContactService.class, "");
        orgId = service.getCurrentOrgId();
    }

    /**
     * The goal sets the ring's maximum, the histogram goal line and the goal label, all formatted
     * with StepCalculator.formatSteps.
     */
    public void updateGoal(int goal) {
        pedometerProgress.setMax(goal);
        histogramView.setGoal(goal, StepCalculator.formatSteps(goal));
        mTvGoal.setText("" + StepCalculator.formatSteps(goal));
    }

    /**
     * Repeating the current value does nothing. The new count is stored only while the progress
     * view is bound, so a call made before binding is not remembered.
     */
    public void updateProgress(int value, boolean animation) {
        if (stepCount == value) {
            return;
        }

        if (pedometerProgress != null) {
            stepCount = value;

            // The animated path counts up from 0 to value. The non-animated path sets the final
            // numbers directly.
            if (animation) {
                animateValue(pedometerProgress, "progress", value);
                animateValue(mStepCount, "step", value);
            } else {
                pedometerProgress.setProgress(value);
                mStepCount.setText(StepCalculator.formatSteps(value));
            }
        }
    }

    /**
     * The property name is resolved by ObjectAnimator to a setter on the target, such as
     * setProgress or setStep. The run lasts 1 s and plays once.
     */
    private void animateValue(Object view, String property, int value) {

        ObjectAnimator animator = ObjectAnimator.ofInt(view, property, 0, value);

        animator.addListener(animatorListener);
        animator.setDuration(1000);
        animator.setRepeatCount(0);
        animator.start();
    }

    /**
     * With at least two entries the last one is relabelled as yesterday; a single entry is passed
     * through unchanged and null is ignored.
     */
    public void showWeekData(List<WeekData> datas) {
        if (datas != null && datas.size() > 1) {
            datas.get(datas.size() - 1).weekName = getActivity().getString(R.string.yestoday);
        }

        if (datas != null) {
            histogramView.setWeekData(datas);
        }
    }

    /**
     * The app_name item keeps the default channel 1. Each of the other listed items logs its own
     * analytics event and switches the channel.
     */
    public void onShareItemSelected(ShareDialog.ShareItem item) {
        // 1: IM, 2: QQ, 3: moments, 4: WeChat
        int shareType = 1;
        if (item.textResId == R.string.setting_share_QQ) {
            shareType = 2;
            Analytics.onEvent(AnalyticsEvents.PEDOMETER_SHARE_QQ);
        } else if (item.textResId == R.string.setting_share_wechat) {
            shareType = 4;
            Analytics.onEvent(AnalyticsEvents.PEDOMETER_SHARE_WECHAT);
        } else if (item.textResId == R.string.setting_share_moment) {
            shareType = 3;
            Analytics.onEvent(AnalyticsEvents.PEDOMETER_SHARE_MOMENTS);
        } else if (item.textResId == R.string.app_name) {
            Analytics.onEvent(AnalyticsEvents.PEDOMETER_SHARE_APP);
        }

        // The lambda below needs an effectively final copy of the channel.
        final int channel = shareType;

        // The link is requested on the io scheduler with the current position and step count, and
        // delivered on the main thread. On success it goes to shareByChannel; on failure a toast
        // is shown.
        disposables.add(StepManager.getInstance().getShareUrl(myPosition, stepCount,
                shareType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(url -> {
                    onShareLinkReady(channel, url);
                }, throwable -> {
                    showShareError(throwable);
                }));
    }

    private void onShareLinkReady(int channel, String link) throws Exception {
        shareByChannel(channel, link);
    }

    private void showShareError(Throwable throwable) throws Exception {
        ToastUtils.show(getContext(), "生成分享链接失败,请重试");
    }

    /**
     * Channel numbers follow the mapping in onShareItemSelected. Any other value shares nothing.
     */
    private void shareByChannel(int channel, String link) {
        switch (channel) {
            case 3:
                shareToMoments(link);
                break;

            case 1:
                shareToIm(link);
                break;

            case 2:
                shareToQq(link);
                break;

            case 4:
                shareToWechat(link);
                break;
            default:
                break;
        }
    }

    /**
     * The IM message is built from the current step count and rank percentage, then sent with the
     * link to the host activity's chat share service.
     */
    private void shareToIm(String link) {
        String content = getString(R.string.pedometer_share_paperwork, stepCount, percent);
        ImPushService service = Router.getService(ImPushService.class, "");
        service.pedometerShareToIm(link, content, getActivity());
    }

    private void shareToQq(String link) {
        QqShare.getInstance().share(getActivity(),
                getString(R.string.app_name),
                getString(R.string.pedometer_share_paperwork, stepCount, percent),
                getShareImageUrl(),
                link);
    }

    private void shareToWechat(String link) {
        WechatShare.getInstance().share(getActivity(),
                true,
                getString(R.string.app_name),
                getString(R.string.pedometer_share_paperwork, stepCount, percent),
                getShareImageUrl(),
                link);
    }

    /**
     * Moments gets the step message as its title and an empty description, unlike the WeChat chat
     * share.
     */
    private void shareToMoments(String link) {
        WechatShare.getInstance().share(getActivity(),
                false,
                getString(R.string.pedometer_share_paperwork, stepCount, percent),
                "",
                getShareImageUrl(),
                link);
    }

    @OnClick(R.id.icon_help)
    void showHelp() {
        Router.getService(RedirectService.class, "")
                .commonWebRedirect(getActivity(), "https://statics.help.example/cdn/htmls/FAQ/pedometer.html");
    }

    /**
     * Four items are offered: the app's own chat, WeChat, QQ and Moments. The string id of each
     * item is what onShareItemSelected uses to match it.
     */
    private void showShareDialog() {
        ShareDialog dialog = new ShareDialog(getActivity(), new ShareDialog.ShareListener() {
            @Override
            public void onItemClick(ShareDialog.ShareItem item) {
                onShareItemSelected(item);
            }

            @Override
            public void onItemCancel() {

            }
        });

        List<ShareDialog.ShareItem> items = new ArrayList<>();
        items.add(new ShareDialog.ShareItem(R.drawable.sz_ic_xx, R.string.app_name));

        items.add(new ShareDialog.ShareItem(R.drawable.sz_ic_wx, R.string.setting_share_wechat));
        items.add(new ShareDialog.ShareItem(R.drawable.sz_ic_qq, R.string.setting_share_QQ));
        items.add(new ShareDialog.ShareItem(R.drawable.sz_ic_pyq, R.string.setting_share_moment));
        dialog.setItems(items);
        dialog.setHint("");

        dialog.show();
    }

    /**
     * Builds the current user's avatar URL, but returns it only when Fresco already holds the
     * image in memory or on disk. Otherwise it returns an empty string, so sharing never waits for
     * a download.
     */
    private String getShareImageUrl() {
        String url = UrlConfig.FILE_SERVER_URL + "sfs/avatar?uid=" + UserSession.getInstance().getUid() + "&fileType=0";
        Uri uri = Uri.parse(url);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();

        boolean isInDiskCache = false;
        // The disk-cache check is asynchronous. If its result is not ready yet, getResult is null
        // and the image counts as not on disk.
        DataSource<Boolean> result = imagePipeline.isInDiskCache(uri);
        if (result != null && result.getResult() != null) {
            isInDiskCache = result.getResult();
            result.close();
        }

        boolean isInCache = imagePipeline.isInBitmapMemoryCache(uri);
        if (isInCache || isInDiskCache) {
            return url;
        }

        return "";
    }
}
