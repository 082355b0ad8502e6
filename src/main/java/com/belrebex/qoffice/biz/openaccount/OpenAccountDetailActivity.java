/*
 * Shows one open account's profile and lets the user follow it, enter its chat, open its message
 * history, and manage receiving messages, pinning, clearing and unfollowing. onCreate reads the
 * open id from the intent, binds any locally cached account at once as followed, then fetches the
 * account remotely and rebinds only when the fetched copy differs. bindData fills the profile
 * views and ends in setFollowState, which stores the subscribed flag, shows or hides the settings
 * block and more button, and relabels the submit button. onClick branches on that flag. The clear
 * and unfollow prompts share one dialog field, which each listener sets back to null after
 * dismissing.
 */
package com.belrebex.qoffice.biz.openaccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.widget.ActionSheet;
import com.belrebex.base.core.widget.ActionSheet.ActionItem;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.im.data.GroupDataSource;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.openaccount.data.impl.RemoteOpenAccountRepository;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;
import com.belrebex.uban.UrlConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OpenAccountDetailActivity extends SwipeBackActivity {

    private View moreView;

    private AvatarImageView avatarView;
    private TextView nameView;
    private TextView introduceView;
    private TextView companyNameView;
    private TextView addressView;
    private TextView servicePhoneView;
    private TextView titleView;


    private View settingView;
    private SwitchButton receiveMessageSwitch;
    private SwitchButton topSwitch;
    private View historyView;
    private View companyLayout;
    private TextView submitView;

    private String openId;
    /**
     * Written only by setFollowState. It decides whether the submit button enters the chat or
     * follows the account, and which history analytics event is sent.
     */
    private boolean subscribed;
    private OpenAccountVo openAccount;
    private RemoteOpenAccountRepository repository;
    /**
     * Shared by showClearDialog and showCancelDialog. Null means no dialog is built; every cancel
     * and confirm listener dismisses it and resets it to null.
     */
    private CommonDialog dialog;
    private GroupDataSource groupDataSource;
    /**
     * Taken from the "enActivity" extra. When true, a successful unfollow starts MainActivity
     * before this screen finishes.
     */
    private boolean fromEntry = false;

    /**
     * Only the open id is put in the intent, so fromEntry stays false for screens opened through
     * this method.
     */
    public static void start(Context context, String openId) {
        Intent intent = new Intent(context, OpenAccountDetailActivity.class);
        intent.putExtra("OPENID", openId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openaccountdetail);
        initData();
        initBack();

        initViews();
        loadAccount();
        groupDataSource = DataRegistry.getInstance().getImRepository();
    }

    private void initData() {
        repository = (RemoteOpenAccountRepository) DataRegistry.getInstance().getOpenAccountRepository();
        openId = getIntent().getStringExtra("OPENID");
        fromEntry = getIntent().getBooleanExtra("enActivity", false);
    }

    private void initViews() {
        moreView = findViewById(R.id.more);
        moreView.setOnClickListener(this);
        avatarView = (AvatarImageView) findViewById(R.id.as_icon);
        nameView = (TextView) findViewById(R.id.as_name);
        introduceView = (TextView) findViewById(R.id.as_introduce);
        companyLayout = findViewById(R.id.as_compangname_layout);
        companyNameView = (TextView) findViewById(R.id.as_compangname);
        servicePhoneView = (TextView) findViewById(R.id.as_kefuPhone);

        settingView = findViewById(R.id.as_setting);
        receiveMessageSwitch = (SwitchButton) findViewById(R.id.as_recivemessage);
        topSwitch = (SwitchButton) findViewById(R.id.as_topaccount);
        historyView = findViewById(R.id.is_historyitem);
        historyView.setOnClickListener(this);
        submitView = (TextView) findViewById(R.id.ib_submit);
        submitView.setOnClickListener(this);
        titleView = (TextView) findViewById(com.belrebex.didi.R.id.title);
        addressView = (TextView) findViewById(R.id.as_addr);
    }

    /**
     * Whether the account is treated as followed depends on the local cache. A cached account is
     * bound immediately with followed set to true, and a remote fetch always follows.
     */
    private void loadAccount() {
        if (openAccount == null) {
            openAccount = repository.getAccount(openId);
        }
        if (openAccount != null) {
            // When the cache hits, the cached account's own id replaces the intent value before
            // the fetch uses it.
            openId = openAccount.openId;
            bindData(true);
        }
        repository.fetchAccount(openId, new DataCallback2<OpenAccountVo>(this) {
            @Override
            public void onDataSuccess(OpenAccountVo openAccount) {
                handleAccount(openAccount);
            }

            private void handleAccount(OpenAccountVo openAccount) {
                // The fetched copy is ignored when equalSelf reports it equal to the current one,
                // so an unchanged account is not bound twice. With no cached copy it is bound as
                // not followed: for example, a first visit with an empty cache shows the follow
                // label. A cached copy that differs is rebound as followed.
                if (OpenAccountDetailActivity.this.openAccount == null || !OpenAccountDetailActivity.this.openAccount.equalSelf(openAccount)) {
                    boolean cached = OpenAccountDetailActivity.this.openAccount != null;
                    OpenAccountDetailActivity.this.openAccount = openAccount;
                    if (!cached) {
                        bindData(false);
                    } else {
                        bindData(true);
                    }
                }

            }
        });

    }

    /**
     * result goes to setFollowState even when openAccount is null, so the follow state changes
     * either way. Each optional field hides its row when it is empty.
     */
    private void bindData(boolean result) {
        if (openAccount != null) {

            if (StringUtils.isEmpty(openAccount.serviceTelephone)) {
                findViewById(R.id.as_kefu).setVisibility(View.GONE);
            } else {
                findViewById(R.id.as_kefu).setVisibility(View.VISIBLE);
                servicePhoneView.setText(openAccount.serviceTelephone);
            }

            if (StringUtils.isEmpty(openAccount.address)) {
                findViewById(R.id.addr_layout).setVisibility(View.GONE);
            } else {
                findViewById(R.id.addr_layout).setVisibility(View.VISIBLE);
                addressView.setText(openAccount.address);
            }

            titleView.setText(openAccount.name);
            nameView.setText(openAccount.name);
            if (!StringUtils.isEmpty(openAccount.introduce)) {
                introduceView.setText(openAccount.introduce);
                introduceView.setVisibility(View.VISIBLE);
            } else {
                introduceView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(openAccount.owner)) {
                companyLayout.setVisibility(View.VISIBLE);
                companyNameView.setText(openAccount.owner);
            } else {
                companyLayout.setVisibility(View.GONE);
            }
            // An empty uid is passed, so the avatar comes from logoUrl alone.
            avatarView.setAvatarByUidAndUrl("", openAccount.logoUrl);
        }
        setFollowState(result);
    }

    /**
     * Does nothing unless setFollowState(true) has already made the settings block visible.
     * Listeners are installed before the initial checked states are applied.
     */
    private void initSwitches() {
        if (settingView.getVisibility() == View.VISIBLE) {
            receiveMessageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (openAccount != null) {
                        // A checked receive switch means messages are wanted, so the mute flag
                        // passed on is the inverse of isChecked.
                        repository.updateMute(openAccount, !isChecked);
                    }

                    Analytics.onEvent(AnalyticsEvents.OPEN_ACCOUNT_RECEIVE_MESSAGE);
                }
            });
            topSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (openAccount != null) {
                        repository.updateConversationMute(openAccount, isChecked);
                    }

                    Analytics.onEvent(AnalyticsEvents.OPEN_ACCOUNT_TOP);
                }
            });
            if (openAccount != null) {

                // The receive switch shows the opposite of isMute. The top switch mirrors
                // isLoading() of the chat that openChat returns, and is left as it is when
                // openChat returns null.
                receiveMessageSwitch.setChecked(!openAccount.isMute);
                MessageDataSource chat = DataRegistry.getInstance().getImRepository().openChat(openAccount.openId);
                if (chat != null) {
                    topSwitch.setChecked(chat.isLoading());
                }
            }

        }
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ib_submit:
                if (subscribed) {
                    if (null != openAccount) {
                        // The chat is opened with type 3, and this screen finishes so that going
                        // back skips the profile.
                        ChatDetailActivity.start(this, openAccount.openId, openAccount.name, 3);
                        finish();
                    }

                    Analytics.onEvent(AnalyticsEvents.OPEN_ACCOUNT_ENTER_CHAT);
                } else if (openAccount != null) {
                    // Only a successful subscribe marks the account followed and opens the chat.
                    // The FOLLOW event below is sent at click time, whatever the request's
                    // outcome.
                    repository.subscribeAccount(openAccount, new DataCallback2<Void>(this) {
                        @Override
                        public void onDataSuccess(Void aVoid) {
                            onSubscribed(aVoid);
                        }

                        private void onSubscribed(Void aVoid) {
                            setFollowState(true);
                            ChatDetailActivity.start(OpenAccountDetailActivity.this, openAccount.openId, openAccount.name, 3);
                            finish();
                        }
                    });
                    Analytics.onEvent(AnalyticsEvents.OPEN_ACCOUNT_FOLLOW);
                }
                break;
            case R.id.is_historyitem:
                // The history URL gets an openId parameter from the loaded account, or from the
                // intent's id when no account is loaded yet.
                CommonWebViewActivity.startWithCookie(this, openAccount != null ? AppUtils.appendParam(UrlConfig.openAccountMsgUrl, "openId", openAccount.openId) : AppUtils.appendParam(UrlConfig.openAccountMsgUrl, "openId", openId), true, false);

                if (subscribed) {
                    Analytics.onEvent(AnalyticsEvents.OPEN_ACCOUNT_HISTORY_FOLLOWED);
                } else {
                    Analytics.onEvent(AnalyticsEvents.OPEN_ACCOUNT_HISTORY_UNFOLLOWED);
                }
                break;
            case R.id.more:
                Analytics.onEvent(AnalyticsEvents.OPEN_ACCOUNT_MORE);

                final List<ActionItem> items = new ArrayList<ActionSheet.ActionItem>();
                items.add(new ActionItem("", getString(com.belrebex.base.R.string.clear_content)));
                // The unfollow option appears only when bit 4 of function is set. For example,
                // function 6 has it and function 2 does not. This line reads openAccount without a
                // null check.
                if ((openAccount.function & 4) == 4)
                    items.add(new ActionItem("", getString(com.belrebex.base.R.string.cancel_care)));
                final ActionSheet sheet = new ActionSheet(this, items);
                sheet.setItemClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // Each item view's tag holds its index in items. The action is chosen by
                        // comparing title text rather than by index, because the unfollow entry is
                        // optional.
                        int position = (int) v.getTag();
                        String title = items.get(position).title;
                        if (title.equals(getString(com.belrebex.base.R.string.clear_content))) {
                            showClearDialog();
                        } else if (title.equals(getString(com.belrebex.base.R.string.cancel_care))) {
                            showCancelDialog();
                        }

                        sheet.dismiss();
                    }
                });
                sheet.show(view, this);
                break;
            default:
                break;
        }
    }

    /**
     * On confirm, the local session for this open id is deleted. The analytics event is sent even
     * when no account is loaded and no dialog appears.
     */
    private void showClearDialog() {
        if (openAccount != null) {
            if (dialog == null) {
                dialog = new CommonDialog(this);
                dialog.setTitle(getString(com.belrebex.base.R.string.openaccount_cleartext));
                dialog.setCancelListener(new CommonDialog.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                        dialog = null;
                    }
                });
                dialog.setConfirmListener(new CommonDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        DataRegistry.getInstance().getImRepository().deleteLocalSession(openAccount.openId);

                        dialog.dismiss();
                        dialog = null;
                    }
                });
            }
            dialog.show();
        }

        Analytics.onEvent(AnalyticsEvents.OPEN_ACCOUNT_CLEAR_CONTENT);
    }

    /**
     * With a loaded account, a confirm dialog titled with the account name is shown. Without one,
     * the screen is only switched to the not-followed state.
     */
    private void showCancelDialog() {
        if (openAccount != null) {
            if (dialog == null) {
                dialog = new CommonDialog(this);
                dialog.setTitle(getString(com.belrebex.base.R.string.openaccount_cancel, openAccount.name));
                dialog.setConfirmText(getString(com.belrebex.base.R.string.openaccount_canceldialog_text));
                dialog.setCancelListener(new CommonDialog.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                        dialog = null;
                    }
                });
                dialog.setConfirmListener(new CommonDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Mute is set and the local session is deleted before the server call. If
                        // the call fails, onException only hides the loading indicator and these
                        // local changes remain.
                        showLoading(getString(com.belrebex.base.R.string.handling));
                        repository.updateMute(openAccount, true);
                        DataRegistry.getInstance().getImRepository().deleteLocalSession(openAccount.openId);    //删除本地会话
                        repository.unsubscribeAccount(openAccount.openId, new DataCallback2<Void>(OpenAccountDetailActivity.this) {
                            @Override
                            public void onDataSuccess(Void aVoid) {
                                onUnsubscribed(aVoid);
                            }

                            public void onUnsubscribed(Void aVoid) {
                                hideLoading();
                                // markSessionRead is wrapped in a try block so that an exception
                                // from it cannot stop the event, state reset and finish that
                                // follow.
                                try {
                                    groupDataSource.markSessionRead(openAccount.openId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The conversation change for this open id is posted on the
                                // default EventBus with isQuit set. CoreManager's whole
                                // conversation list is then cleared.
                                EventConversationChange eventConversationChange = new EventConversationChange(openAccount.openId);
                                eventConversationChange.isQuit = true;
                                EventBus.getDefault().post(eventConversationChange);
                                setFollowState(false);
                                CoreManager.getInstance().getConversations().clear();
                                if (fromEntry) {
                                    startMainActivity();
                                }
                                finish();
                            }

                            @Override
                            public void onException(int errorCode, String msg) {
                                super.onException(errorCode, msg);
                                hideLoading();
                            }
                        });
                        dialog.dismiss();
                        dialog = null;
                    }
                });
            }
            dialog.show();
        } else {
            setFollowState(false);
        }
        Analytics.onEvent(AnalyticsEvents.OPEN_ACCOUNT_CANCEL_FOLLOW);
    }

    /**
     * When followed, bit 0x80 (128) of function hides the more button. For example, function 0x84
     * hides it even though its 4 bit would offer unfollow. Type 2 hides the receive-message row
     * and its divider. Both views stay hidden afterwards, because the not-followed branch never
     * shows them again.
     */
    private void setFollowState(boolean result) {
        subscribed = result;
        if (result) {
            if (openAccount != null && (openAccount.function & 0x80) == 128) {
                moreView.setVisibility(View.GONE);
            } else {
                moreView.setVisibility(View.VISIBLE);
            }
            if (openAccount != null && openAccount.type == 2){
                findViewById(R.id.receive_message).setVisibility(View.GONE);
                findViewById(R.id.receive_message_divide).setVisibility(View.GONE);
            }
            // The settings block must be visible before initSwitches runs, because that method
            // checks this visibility and returns early otherwise.
            settingView.setVisibility(View.VISIBLE);
            submitView.setText(getString(com.belrebex.base.R.string.account_in));
            initSwitches();
        } else {
            moreView.setVisibility(View.GONE);
            settingView.setVisibility(View.GONE);
            submitView.setText(getString(com.belrebex.base.R.string.account_care));
        }
    }


    /**
     * Passes launch_type 5. FLAG_ACTIVITY_CLEAR_TOP means that if MainActivity is already in the
     * task, the activities above it are cleared.
     */
    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("launch_type", 5);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
