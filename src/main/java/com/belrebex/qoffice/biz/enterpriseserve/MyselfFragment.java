package com.belrebex.qoffice.biz.enterpriseserve;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.MBaseFragment;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.ImageCropper;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIconTextView;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.ImagePathUtils;
import com.belrebex.component.widget.recyclerview.layoutmanager.FastScrollLinearLayoutManager;
import com.belrebex.component.widget.rollviewpager.RollPagerView;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.AvatarPicker;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.eventbus.EventCustomize;
import com.belrebex.core.eventbus.EventHeadChange;
import com.belrebex.core.eventbus.EventRedDotRemove;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.collection.CollectionsListActivity;
import com.belrebex.qoffice.biz.contacts.mycard.NewMyCardActivity;
import com.belrebex.qoffice.biz.contacts.mycard.ShowCodeDoalogActivity;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.im.ShowImageActivity;
import com.belrebex.qoffice.biz.im.data.impl.ChatConversation;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.adapter.BannerLoopPagerAdapter;
import com.belrebex.qoffice.biz.persondetail.activity.MycenterActivity;
import com.belrebex.qoffice.biz.redpacket.PacketRecordsActivity;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.qoffice.biz.setting.activity.FeedbackActivity;
import com.belrebex.qoffice.biz.setting.activity.SettingActivity;
import com.belrebex.qoffice.upgrade.UpgradeHelper;
import com.belrebex.uban.UrlConfig;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

/**
 * 我的
 */
public class MyselfFragment extends MBaseFragment implements AppBaseActivity.PageListener {

    @BindView(R.id.setting_btn)
    FontIconTextView mFtvSetting;
    @BindView(R.id.fuli_icon)
    FontIconTextView mFtvFuli;
    @BindView(R.id.image_avatar)
    AvatarImageView mAivHeader;
    @BindView(com.belrebex.base.R.id.tv_name)
    TextView tvName;
    @BindView(R.id.account_layout)
    ConstraintLayout accountLayout;
    @BindView(R.id.order_layout)
    ConstraintLayout orderLayout;
    @BindView(R.id.shoucang_layout)
    ConstraintLayout shoucangLayout;
    @BindView(R.id.card_layout)
    ConstraintLayout cardLayout;
    @BindView(R.id.red_packet_layout)
    ConstraintLayout redPacketLayout;
    @BindView(com.belrebex.base.R.id.banner_view)
    RollPagerView bannerView;
    @BindView(R.id.help_layout)
    LinearLayout helpLayout;
    @BindView(R.id.feedback_layout)
    LinearLayout feedbackLayout;
    @BindView(R.id.use_book_layout)
    LinearLayout useBookLayout;
    @BindView(R.id.service_order_layout)
    LinearLayout serviceOrderLayout;

    /**
     * Crop destination. It is set when a picked picture is sent to crop and cleared once the 13333
     * result is handled, so it is null between rounds.
     */
    private Uri cropUri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_myself, container, false);
        // Binding must come first, because every call below reads views that stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this, rootView);

        // Besides building the manager, this sets the first unread count on mFtvFuli through
        // refreshFuliBadge.
        initLayoutManager();
        if (AppUtils.isCaiyunVersion()){
            mFtvFuli.setVisibility(View.VISIBLE);
        }else{
            mFtvFuli.setVisibility(View.GONE);
        }
        refreshHeader();

        bindClickListeners();

        initBanner();

        return rootView;
    }

    private void refreshHeader() {
        // Radius 0 is also set in onEventMainThread(EventHeadChange), so keep both in step. The
        // phone number serves both as the avatar label and as the name text.
        mAivHeader.setRadius(0);
        mAivHeader.setUserAvatar(AccountManager.getInstance().getPhone(), AccountManager.getInstance().getUserId());
        tvName.setText(AccountManager.getInstance().getPhone());
    }

    private void bindClickListeners() {
        setClickListener(accountLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        setClickListener(orderLayout, this::onOrderClicked);
        setClickListener(redPacketLayout, this::onRedPacketClicked);

        setClickListener(cardLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent(AnalyticsEvents.CLICK_MY_CARD);
                NewMyCardActivity.start(getContext());
            }
        });

        setClickListener(shoucangLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionsListActivity.start(getContext());
            }
        });
    }

    private void onOrderClicked(View v) {
        Analytics.onEvent(AnalyticsEvents.CLICK_PACKET_RECORDS);
        PacketRecordsActivity.start(getContext());
    }

    private void onRedPacketClicked(View v) {
        Analytics.onEvent(AnalyticsEvents.CLICK_PACKET_RECORDS);
        PacketRecordsActivity.start(getContext());
    }

    private void initBanner() {
        // Source 11 is passed here and to getAdvertsBySource below. Both must match so the adapter
        // is filled with adverts of its own source. Taps are forwarded only as a BannerClickEvent,
        // and dismissals are ignored.
        BannerLoopPagerAdapter mAdapter = new BannerLoopPagerAdapter(bannerView, getContext(), 11,
                new BannerLoopPagerAdapter.BannerListener() {
                    @Override
                    public void onBannerClick() {
                        EventBus.getDefault().post(new BannerClickEvent());
                    }

                    @Override
                    public void onBannerShown() {

                    }
                });
        bannerView.setAdapter(mAdapter);
        mAdapter.setAdverts(DataRegistry.getInstance().getAdvertRepository().getAdvertsBySource(11));
    }

    @Override
    public void onResume() {
        // Runs on every resume so the red dot follows UpgradeHelper.hasNewVersion() after
        // returning from any other screen.
        refreshSettingIcon();
        super.onResume();
    }

    private void refreshSettingIcon() {
        mFtvSetting.showRedDot(UpgradeHelper.hasNewVersion());
    }

    private void initLayoutManager() {
        FastScrollLinearLayoutManager manager = new FastScrollLinearLayoutManager(getContext());
        manager.setInitialPrefetchItemCount(2);
        refreshFuliBadge();
    }

    private void refreshFuliBadge() {
        // The badge is the sum of unread counts of two fixed conversations, and a conversation not
        // found counts as zero. Example: 4 and 2 unread shows 6; one missing and the other at 2
        // shows 2.
        ChatConversation convTmp = (ChatConversation) DataRegistry.getInstance()
                .getImRepository().getConversation("oa14061054");
        ChatConversation convTmp1 = (ChatConversation) DataRegistry.getInstance()
                .getImRepository().getConversation("oa55556666");
        int totalCount = 0;
        if (convTmp != null) {
            totalCount += convTmp.getUnreadCount();
        }
        if (convTmp1 != null) {
            totalCount += convTmp1.getUnreadCount();
        }
        mFtvFuli.setDotCount(totalCount);
    }

    @OnClick(R.id.setting_btn)
    public void onSettingClicked() {
        Analytics.onEvent(AnalyticsEvents.CLICK_SETTING);
        SettingActivity.start(getActivity());
    }

    @OnClick(R.id.fuli_icon)
    public void onfuliClicked() {
        // Unread is cleared only while the dot shows, and only for the same two ids that
        // refreshFuliBadge sums, so change both places together.
        if (mFtvFuli.isDotShown()) {
            mFtvFuli.setDotCount(0);
            DataRegistry.getInstance().getImRepository().clearUnread("oa14061054");
            DataRegistry.getInstance().getImRepository().clearUnread("oa55556666");
        }
        Analytics.onEvent(AnalyticsEvents.CLICK_FULI);
        String reserved1 = UrlConfig.reserved1;
        CommonWebViewActivity.startWithOrgId(getActivity(), reserved1, AccountManager.getInstance().getCurrentOrgId());
    }

    @OnClick(R.id.assistant_layout)
    public void onAssistantClicked(View v) {
        Analytics.onEvent(AnalyticsEvents.CLICK_ASSISTANT);
        AppHelper.showServiceDialogWithOptions(getActivity(), getContext().getString(com.belrebex.base.R.string.phone_to_caiyun), false, false);
    }

    /**
     * One handler serves seven ids. Each id needs a case below and a listener in
     * MyselfFragment_ViewBinding, or its click does nothing here.
     */
    @OnClick({R.id.help_layout, R.id.feedback_layout, R.id.use_book_layout,
            R.id.service_order_layout, R.id.image_avatar, R.id.fi_ecode, R.id.linear_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.help_layout:
                ChatDetailActivity.startChat(getContext(), "10003", getContext().getString(com.belrebex.base.R.string.online_service),
                        1, false);
                break;
            case R.id.feedback_layout:
                FeedbackActivity.start(getContext());
                break;
            case R.id.use_book_layout:
                CommonWebViewActivity.start(getContext(), "baidu.com");
                break;
            case R.id.service_order_layout:
                CommonWebViewActivity.start(getContext(), "baidu.com");
                break;
            case R.id.image_avatar:
                onAvatarClicked();
                break;
            case R.id.fi_ecode:
                ShowCodeDoalogActivity.start(getContext());
                break;
            case R.id.linear_info:
                MycenterActivity.start(getContext());
                break;

        }
    }

    /**
     * If an avatar can be found, it is shown full screen; otherwise the picture picker opens. The
     * current org's avatar is preferred. The server copy by user id is used only if the header
     * image actually loaded. Otherwise there is none.
     */
    void onAvatarClicked() {
        String avatar = AccountManager.getInstance().getOrgAvatar(AccountManager.getInstance().resolveCurrentOrgId());
        if (StringUtils.isEmpty(avatar)) {
            if (mAivHeader.isImageLoaded()) {
                String uid = AccountManager.getInstance().getUserId();
                avatar = UrlConfig.fileServerUrl + "sfs/avatar?uid=" + uid;
            } else {
                avatar = "";
            }
        }

        if (!TextUtils.isEmpty(avatar)) {
            ArrayList<PictureVo> list = new ArrayList<>();
            PictureVo vo = new PictureVo();
            vo.setPath(avatar);
            vo.setUrl(avatar);
            vo.setWidth(600);
            vo.setHeight(800);
            list.add(vo);
            ShowImageActivity.startAvatarPictures(getContext(), list, mAivHeader.isImageLoaded());
        } else {
            // onActivityResult matches request code 123 to start cropping the chosen picture.
            MultiPictureSelectorActivity.start(getActivity(), 123);
        }
    }


    @Override
    public void onPageShow() {

    }

    @Override
    public void onPageHide() {

    }

    @Override
    public void onTitleChanged(String title) {
        setTitleText(title);
    }

    /**
     * EventBus delivers onEventMainThread methods on the main thread, so these handlers may touch
     * views directly.
     */
    public void onEventMainThread(EventConversationChange event) {
        refreshFuliBadge();
    }

    public void onEventMainThread(EventRedDotRemove event) {
        refreshSettingIcon();
    }

    /**
     * Builds a new adapter and reloads the adverts for source 11.
     */
    public void onEventMainThread(EventCustomize event) {
        initBanner();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored and leave cropUri as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 123) {
                // Assumes data is non-null and "bitmapUrls" holds at least one path. Only the
                // first picture is cropped.
                String[] paths = data.getStringArrayExtra("bitmapUrls");
                Uri oldUri = Uri.fromFile(new File(paths[0]));
                // The crop goes into a new image file, and the file is kept in cropUri because the
                // cropper's result arrives in a later call.
                cropUri = Uri.fromFile(FileUtils.createImageFile(getActivity()));
                ImageCropper.cropImage(getActivity(), oldUri, cropUri);
            } else if (requestCode == 13333) {
                // Acts on 13333 only if a crop target is pending. cropUri is cleared even when no
                // file path resolves, so a repeated result never uploads twice.
                if (cropUri != null) {
                    String filePath = ImagePathUtils.getPath(getActivity(), cropUri);
                    if (filePath != null) {
                        AvatarPicker.uploadAvatar(getActivity(), filePath, null);
                    }
                    cropUri = null;
                }

            }
        }
    }

    public void onEventMainThread(EventHeadChange change) {
        // Reloads the avatar after a head change. It matches refreshHeader except that the name
        // text is left as is.
        mAivHeader.setRadius(0);
        mAivHeader.setUserAvatar(AccountManager.getInstance().getPhone(), AccountManager.getInstance().getUserId());
    }
}
