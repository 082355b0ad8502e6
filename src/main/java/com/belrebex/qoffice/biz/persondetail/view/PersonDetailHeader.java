/*
 * A person-detail header view that inflates its own layout, binds the widgets with ButterKnife and
 * fills them from setData. setData shows the name, the avatar, a status loaded asynchronously, the
 * especially marker, an admin badge, the call button state, the short-number row and the archives
 * entry. setViewByType then enables or greys the call, chat, secure-chat and bida actions by a
 * numeric type, which is stored and read again by setCallIconView and recordContact. Clicks go
 * through onViewClicked to phone, chat, secret-group creation, image viewer and web-view screens,
 * and need the activity and person fields that setData assigns.
 */
package com.belrebex.qoffice.biz.persondetail.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sankuai.waimai.router.Router;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.ColorUtil;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.TipBar;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.tipsview.TipsView;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.helpers.storage.KeyValueStore;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.eventbus.EventFrequentRefresh;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.im.ShowImageActivity;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.qoffice.biz.persondetail.call.AvatarHelper;
import com.belrebex.qoffice.biz.persondetail.call.CallDialogs;
import com.belrebex.qoffice.userstatus.model.UserStatusVO;
import com.belrebex.qoffice.widget.SecretDialog;
import com.belrebex.router.model.IUserVo;
import com.belrebex.router.service.PhoneService;
import com.belrebex.uban.UrlConfig;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class PersonDetailHeader extends RelativeLayout    {
    private Activity activity;
    long orgId;
    String userId;
    String phone;
    String shortNumber;
    String userName;
    String extension;
    String extraInfo;
    /**
     * Stays true until the avatar loader reports its first result, success or not, so only that
     * first result passes true to AvatarHelper.onAvatarLoaded.
     */
    private boolean firstLoad = true;
    /**
     * Zero until setViewByType runs. setCallIconView greys calling for types 3 to 6 unless asked
     * otherwise, and recordContact only records for types 1 and 2.
     */
    private int viewType;
    /**
     * Set to true only by view type 2 and never cleared in this class.
     */
    boolean forceChat;

    @BindView(R.id.flag_layout)
    View flagLayout;
    @BindView(R.id.fi_flag)
    FontIcon flagIcon;
    @BindView(R.id.tv_flag_desc)
    TextView tvFlagDesc;
    @BindView(R.id.call_short_item)
    View callShortItem;
    @BindView(com.belrebex.base.R.id.img_avatar)
    AvatarImageView imgAvatar;
    @BindView(com.belrebex.base.R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_especially)
    FontIcon tvEspecially;
    @BindView(R.id.tv_status)
    TipBar tvStatus;
    @BindView(R.id.phone_layout)
    View phoneLayout;
    @BindView(R.id.call_btn)
    CustomizedButton callPhoneBtn;
    @BindView(com.belrebex.base.R.id.call_layout)
    View callLayout;
    @BindView(R.id.call_icon)
    FontIcon callIcon;
    @BindView(R.id.call_tv)
    TextView callTv;
    @BindView(R.id.chat_btn)
    CustomizedButton chatBtn;
    @BindView(R.id.security_chat_layout)
    View securityChatLayout;
    @BindView(R.id.security_chat_icon)
    FontIcon securityChatIcon;
    @BindView(R.id.security_chat_tv)
    TextView securityChatTv;
    @BindView(R.id.security_chat_round)
    TextView securityChatRound;
    @BindView(com.belrebex.base.R.id.bida_layout)
    View bidaLayout;
    @BindView(R.id.bida_icon)
    FontIcon bidaIcon;
    @BindView(R.id.bida_tv)
    TextView bidaTv;
    @BindView(R.id.bida_red_round)
    TextView bidaRedRound;
    @BindView(R.id.archives_layout)
    View archivesLayout;

    /**
     * Constructor context, used for toasts, colors and starting screens; the separate activity
     * field is only assigned by setData, so click handlers that use it need setData first.
     */
    private Context context;

    public PersonDetailHeader(Context context) {
        this(context, null);
    }

    public PersonDetailHeader(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    /**
     * The one- and two-argument constructors chain here with a null attribute set and style 0.
     */
    public PersonDetailHeader(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout's views directly under this
        // RelativeLayout, so ButterKnife can bind every annotated field from it.
        View view = inflater.inflate(R.layout.view_persondetail_header, this);
        ButterKnife.bind(this, view);
    }


    public void setData(Activity activity, final long orgId, final String userId, String phone, final String userName,
        String extension, String shortNumber, String extra) {
        this.activity = activity;
        this.orgId = orgId;
        this.userId = userId;
        this.phone = phone;
        this.userName = userName;
        this.extraInfo = extra;
        this.extension = extension;
        this.shortNumber = shortNumber;

        // An empty name leaves whatever text tvName already holds instead of clearing it.
        if (!StringUtils.isEmpty(userName)) {
            tvName.setText(userName);
        }

        // The listener is registered before the avatar request below, so it is in place when the
        // load result arrives.
        imgAvatar.setOnImgLoadListener(new AvatarImageView.OnImgLoadListener() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    // Only a successful load reaches AvatarHelper, which also receives the numeric
                    // user id parsed from userId.
                    AvatarHelper.onAvatarLoaded(getContext(), imgAvatar, firstLoad, orgId, userName, Long.valueOf(userId));
                }

                firstLoad = false;
            }
        });
        // Ids that are empty, or numeric and not above zero (for example "0" or "-1"), get a plain
        // avatar built from the name; only positive ids use the flagged user avatar.
        if (StringUtils.isEmpty(userId)) {
            imgAvatar.setAvatarForUser(orgId, userName, null);
        } else {
            if (Long.valueOf(userId) <= 0) {
                imgAvatar.setAvatarForUser(orgId, userName, null);
            } else {
                imgAvatar.setAvatarForUserWithFlag(orgId, userName, userId, false);
            }
        }

        // The repository emits the status as a plain Object, which onNext casts to UserStatusVO;
        // an error hides the status bar, and no result leaves it as the layout set it.
        DataRegistry.getInstance().getUserStatusRepository().getUserStatus(Long.valueOf(orgId), userId).subscribeWith(new DisposableObserver() {
            @Override
            public void onError(Throwable e) {
                tvStatus.setVisibility(View.GONE);
            }

            @Override
            public void onNext(Object status) {
                showStatus((UserStatusVO) status);
            }

            private void showStatus(UserStatusVO vo) {
                // The bar is made visible before its text is set, so a status that arrived after
                // an earlier error still shows.
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(AppHelper.formatUserStatus(vo));
            }

            @Override
            public void onComplete() {
            }
        });
        // The especially flag is read synchronously from the repository and mapped straight to the
        // marker's visibility.
        setEscape(DataRegistry.getInstance().getEspeciallyRepository().isEspecially(userId));
        // These steps read the fields assigned above, so the assignments must come first; each
        // step also resets its own views, so calling setData again redraws them.
        getRoles();
        updateCallState();
        // The short-number row is shown exactly when a short number was given; its click opens the
        // short-number dialog.
        if (TextUtils.isEmpty(shortNumber)) {
            callShortItem.setVisibility(View.GONE);
        } else {
            callShortItem.setVisibility(View.VISIBLE);
        }
        updateArchivesVisibility();
    }

    private void setEscape(boolean isEscape) {
        if (isEscape) {
            tvEspecially.setVisibility(View.VISIBLE);

        } else {
            tvEspecially.setVisibility(View.GONE);

        }
    }

    /**
     * Clears the especially mark through the repository. On success it hides the marker, shows a
     * toast and posts EventFrequentRefresh to EventBus subscribers. Errors pass through
     * ErrorHandlers, which hands a code and message to showError.
     */
    public void cancelSpecial(String userId) {
        DataRegistry.getInstance().getEspeciallyRepository().cancelEspecially(userId).subscribe(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                ToastUtils.show(context, com.belrebex.base.R.string.especially_cancel_success);
                tvEspecially.setVisibility(View.GONE);
                EventBus.getDefault().post(new EventFrequentRefresh());
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleGeneralError(e, this::showError);
            }

            private void showError(Integer errorCode, String errorMsg) {
                ToastUtils.show(context, errorMsg);
            }
        });
    }

    /**
     * Adds the especially mark through the repository; the success path mirrors cancelSpecial but
     * shows the marker.
     */
    public void addSpecial(String userId, String userName) {
        DataRegistry.getInstance().getEspeciallyRepository().addEspecially(userId, userName).subscribe(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                tvEspecially.setVisibility(View.VISIBLE);
                ToastUtils.show(context, com.belrebex.base.R.string.especially_add_success);
                EventBus.getDefault().post(new EventFrequentRefresh());
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleGeneralError(e, this::showError);
            }

            private void showError(Integer errorCode, String errorMsg) {
                // Error code 999 gets the maximum-reached string; any other code shows the server
                // message as it stands.
                if (errorCode == 999) {
                    ToastUtils.show(context, com.belrebex.base.R.string.especially_add_error_max);
                } else {
                    ToastUtils.show(context, errorMsg);
                }
            }
        });
    }

    /**
     * 设置管理员标识
     */
    private void getRoles() {
        // Without a user id the badge keeps its current visibility, because the method returns
        // before touching it.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // Type 1 shows the enterprise-administrator badge in the vip colors and type 2 the
        // department-administrator badge in blue; any other value hides it.
        int type = AppHelper.getAdminRoleType(orgId, String.valueOf(userId));
        if (type == 1) {
            flagLayout.setVisibility(View.VISIBLE);
            tvFlagDesc.setText(R.string.administrator_enterprise);
            ColorUtil.applyColor(flagIcon, context.getResources().getColor(com.belrebex.didi.R.color.c_vip));
            ColorUtil.applyColor(tvFlagDesc, context.getResources().getColor(com.belrebex.base.R.color.c_vip1));
        } else if (type == 2) {
            flagLayout.setVisibility(View.VISIBLE);
            tvFlagDesc.setText(R.string.administrator_dept);
            ColorUtil.applyColor(flagIcon, context.getResources().getColor(com.belrebex.didi.R.color.c_a_blue));
            ColorUtil.applyColor(tvFlagDesc, context.getResources().getColor(com.belrebex.base.R.color.c_a_blue1));
        } else {
            flagLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Shared listener for the phone button: it logs the event, records a recent contact (only for
     * view types 1 and 2) and passes an empty first argument, the phone, the name and the user id
     * to AvatarHelper.callPhone.
     */
    private OnClickListener callClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Analytics.onEvent(AnalyticsEvents.CLICK_CALL_MOBILE);
            recordContact();
            AvatarHelper.callPhone(activity, "", phone, userName, String.valueOf(userId));
        }
    };

    public void updateCallState() {
        // The call icon is first greyed by default, using whatever viewType holds now, which is 0
        // when setViewByType has not run.
        resetCallIcon();
        // The shared listener is put back on each run, so a toast listener left from an earlier
        // run does not survive.
        callPhoneBtn.setOnClickListener(callClickListener);
        // With no phone the button is disabled and keeps the shared listener.
        if (StringUtils.isEmpty(phone)) {
            //拨打手机按钮灰化不可点
            callPhoneBtn.setEnabled(false);
            return;
        }

        callPhoneBtn.setEnabled(true);
        // When AccountManager reports that verification is not required, the button stays enabled
        // but its click only shows a toast asking to tap the show-number control; when it is
        // required, the shared call listener stays in place.
        if (!AccountManager.getInstance().isPhoneVerificationRequired(orgId, userId)) {
            callPhoneBtn.setEnabled(true);
            callPhoneBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show(context, "请先点击下方的“显示号码”");
                }
            });
        } else {
            callPhoneBtn.setEnabled(true);
        }
    }

    /**
     * 默认 false
     * 功能可见设置为true
     * 灰化为false
     */
    public void setViewByType(int type) {
        // The type is stored before the views are updated, because setCallIconView reads viewType
        // while it runs.
        viewType = type;
        switch (type) {
            case 1:
                //拨打移动电话和短号
                resetCallIcon();
                //私聊
                setChatIconView(true);
                //密聊
                setSecurityChatIconView(true);
                //比达
                setBidaIconView(true);
                break;
            case 2:
                resetCallIcon();
                setChatIconView(true);
                setSecurityChatIconView(true);
                setBidaIconView(true);

                // Type 2 enables the same actions as type 1 and additionally sets forceChat.
                forceChat = true;
                break;
            case 3:
                resetCallIcon();
                //私聊
                setChatIconView(true);
                //密聊
                setSecurityChatIconView(false);
                //比达
                setBidaIconView(false);
                break;
            // Types 4 and 5 grey all actions alike; because viewType is stored first,
            // resetCallIcon also stays greyed for them.
            case 4:
                resetCallIcon();
                //私聊
                setChatIconView(false);
                //密聊
                setSecurityChatIconView(false);
                //比达
                setBidaIconView(false);
                break;
            case 5:
                resetCallIcon();
                //私聊
                setChatIconView(false);
                //密聊
                setSecurityChatIconView(false);
                //比达
                setBidaIconView(false);
                break;
            case 6:
                //拨打手机
                if (TextUtils.isEmpty(phone)) {
                    setCallIconView(false);
                } else {
                    setCallIconView(true);
                }
                //私聊
                setChatIconView(false);
                //密聊
                setSecurityChatIconView(false);
                //比达
                setBidaIconView(false);
                break;
            case 7:
                //拨打移动电话和短号
                setCallIconView(true);
                //私聊
                setChatIconView(true);
                //密聊
                setSecurityChatIconView(true);
                //比达
                setBidaIconView(true);
                break;
            // Unknown types change no views, but viewType has already been stored.
            default:
                break;
        }
    }

    private void setChatIconView(boolean isChat) {
        // An empty userId always yields false whatever was asked, so chat stays disabled for
        // people without an id.
        isChat = TextUtils.isEmpty(userId) ? !TextUtils.isEmpty(userId) && isChat : isChat;

        if (isChat) {
            chatBtn.setEnabled(true);
        } else {
            chatBtn.setEnabled(false);
        }
    }

    private void setSecurityChatIconView(boolean isSecurityChat) {
        // Same rule as for chat: an empty userId forces the secure-chat entry to grey and not
        // clickable.
        isSecurityChat = TextUtils.isEmpty(userId) ? !TextUtils.isEmpty(userId) && isSecurityChat : isSecurityChat;
        if (isSecurityChat) {
            securityChatIcon.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_gray5));
            securityChatTv.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_gray4));
            securityChatLayout.setClickable(true);
        } else {
            securityChatIcon.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_gray3));
            securityChatTv.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_gray3));
            securityChatLayout.setClickable(false);
        }
    }

    /**
     * Asks for calling off; setCallIconView may still turn it on when the org check and view type
     * allow it.
     */
    private void resetCallIcon() {
        setCallIconView(false);
    }


    private void setCallIconView(boolean isSetting) {
        // Without an explicit request, calling is greyed for these view types or when the org check holds
        isSetting = !(OrgTypeManager.getInstance().hasOrgs() || viewType == 3 || viewType == 4
            || viewType == 5 || viewType == 6) || isSetting;

        // Example: viewType 1 with hasOrgs false turns a request of false into true, so the colors
        // then depend on the fields below.
        if (isSetting) {
            // Calling counts as possible when any one of phone, short number or user id is
            // non-empty; only when all three are empty is it greyed.
            boolean isShow = !TextUtils.isEmpty(phone);
            isShow = !TextUtils.isEmpty(shortNumber) || isShow;
            isShow = !TextUtils.isEmpty(userId) || isShow;
            if (isShow) {
                callIcon.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_gray5));
                callTv.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_gray4));
                callLayout.setClickable(true);
            } else {
                callIcon.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_gray3));
                callTv.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_gray3));
                callLayout.setClickable(false);
            }
        } else {
            // A greyed call entry uses c_gray3 for both icon and text and stops taking clicks.
            callIcon.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_gray3));
            callTv.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_gray3));
            callLayout.setClickable(false);
        }
    }

    private void setBidaIconView(boolean isSetting) {
        // The pressed-state background is loaded on every call but applied only when the entry is
        // enabled.
        Drawable drawable = getResources().getDrawable(com.belrebex.didi.R.drawable.white_item_click);

        // A disabled entry gets no background, so it shows no press feedback, and it is not
        // clickable.
        bidaLayout.setClickable(isSetting);
        bidaLayout.setBackgroundDrawable(isSetting ? drawable : null);
        // The bida entry is made visible in every case; only its colors and clickability change.
        bidaLayout.setVisibility(View.VISIBLE);
        bidaIcon.setTextColor(getResources().getColor(isSetting ? com.belrebex.didi.R.color.c_gray5 : com.belrebex.didi.R.color.c_gray3));
        bidaTv.setTextColor(getResources().getColor(isSetting ? com.belrebex.didi.R.color.c_gray4 : com.belrebex.didi.R.color.c_gray3));
    }


    @OnClick({R.id.security_chat_layout, R.id.chat_btn, com.belrebex.base.R.id.img_avatar, com.belrebex.base.R.id.bida_layout, com.belrebex.base.R.id.call_layout, R.id.call_short_item, R.id.archives_layout})
    public void onViewClicked(View view) {
        // All bound clickable views land here and are told apart by their view id.
        switch (view.getId()) {
            case com.belrebex.base.R.id.call_layout:
                Analytics.onEvent(AnalyticsEvents.CLICK_CALL);
                // With an empty phone and a blank user id the call tap does nothing; otherwise the
                // screen opens only if a PhoneService named businesscall is registered with the
                // router.
                if (StringUtils.isEmpty(phone) && StringUtils.isBlank(userId)) {
                } else {
                    if (Router.getService(PhoneService.class, "businesscall") != null) {
                        Router.getService(PhoneService.class, "businesscall").startPhoneSelectActivity(context, phone, userName, userId,
                            shortNumber, extension);
                    }
                }
                break;
            // The contact is recorded before the dialog opens, so it counts even if the dialog is
            // dismissed.
            case R.id.call_short_item:
                recordContact();
                CallDialogs.showShortNumberDialog(activity, userName, String.valueOf(userId), extension, shortNumber);
                Analytics.onEvent(AnalyticsEvents.CLICK_CALL_SHORT);
                break;
            case R.id.chat_btn:
                recordContact();
                AvatarHelper.startChat(activity, userId, userName);
                break;
            case R.id.security_chat_layout:
                // The cached flag stored here is what refreshRedDots reads to keep this red dot
                // hidden later.
                PreferenceHelper.getCacheHelper().putBoolean("firstClickMiliao", true);
                securityChatRound.setVisibility(View.GONE);

                // An existing secret group with this user is reopened by its cid in chat mode 2;
                // otherwise the user chooses in SecretDialog, where choice 0 creates type 1 and
                // any other choice type 3.
                GroupVo groupVo = DataRegistry.getInstance().getContactsGroupRepository().getSecretGroup(userId);
                if (groupVo != null) {
                    ChatDetailActivity.startChatById(activity, String.valueOf(groupVo.cid), 2);
                } else {
                    SecretDialog secretDialog = new SecretDialog(activity);
                    secretDialog.setListener(new SecretDialog.SelectListener() {
                        @Override
                        public void onSelect(int type) {
                            createSecretChat(type == 0 ? 1 : 3);
                        }
                    });
                    secretDialog.show();
                    Analytics.onEvent(AnalyticsEvents.SHOW_SECRET_DIALOG);
                }
                break;
            case com.belrebex.base.R.id.bida_layout:
                // A tap without a user id returns before the click flag is stored, so the red dot
                // stays.
                if (StringUtils.isEmpty(userId)) {
                    return;
                }
                PreferenceHelper.getCacheHelper().putBoolean("firstClick_bida", true);
                bidaRedRound.setVisibility(View.GONE);
                Analytics.onEvent(AnalyticsEvents.CLICK_BIDA);
                ChatDetailActivity.startBida(activity, userId, userName);
                break;
            case com.belrebex.base.R.id.img_avatar:
                if (imgAvatar != null && imgAvatar.isImageLoaded()) {
                    // Only a loaded avatar opens the viewer; its URL has the "&fileType=0" part
                    // removed and is shown as a single picture with a fixed 600 by 800 size.
                    String url = imgAvatar.getmUrl().replace("&fileType=0", "");
                    ArrayList<PictureVo> picVos = new ArrayList<PictureVo>();
                    PictureVo vo = new PictureVo();
                    vo.setPath(url);
                    vo.setUrl(url);
                    vo.setWidth(600);
                    vo.setHeight(800);
                    picVos.add(vo);
                    ShowImageActivity.startWithPictures(context, picVos, 0, false, false);
                }
                break;
            case R.id.archives_layout:
                // The archives page URL is the configured employee-detail prefix followed directly
                // by the user id, opened for this org.
                CommonWebViewActivity.startWithOrgId(context, UrlConfig.employeeDetailUrl + userId, orgId);
                Analytics.onEvent(AnalyticsEvents.CLICK_ARCHIVES);
                break;
            default:
                break;
        }
    }

    private void recordContact() {
        // Only view types 1 and 2 add the person to recent contacts; every other type, including
        // the default 0, records nothing.
        if (viewType == 1 || viewType == 2) {
            DataRegistry.getInstance().getContactsDeptRepository().addRecentContact(userId, userName);
        }
    }

    private void createSecretChat(int type) {
        // The group is created with the person as its only member, built from the parsed user id
        // and the name.
        ArrayList<IUserVo> datas = new ArrayList<IUserVo>();
        UserVo uservo = new UserVo();
        uservo.setUid(Long.valueOf(userId));
        uservo.setName(userName);
        datas.add(uservo);
        ((AppBaseActivity) activity).showProgressDialog();

        // The session key joins the signed-in account's phone and the person's name with "&".
        String sessionKey = AccountManager.getInstance().getPhone() + "&" + userName;

        // The activity is cast to AppBaseActivity for the progress dialog, so it must be one. The
        // callback hides that dialog on both success and failure, and casts the returned cid to a
        // String before opening the chat in mode 2.
        DataRegistry.getInstance().getImRepository().createGroup(datas, sessionKey, type, 0L, new DataCallback2(activity) {
            @Override
            public void onDataSuccess(Object cid) {
                startChatWith((String) cid);
            }

            private void startChatWith(String cid) {
                ((AppBaseActivity) PersonDetailHeader.this.activity).hideProgressDialog();
                ChatDetailActivity.startChatById(PersonDetailHeader.this.activity, cid, 2);
            }


            @Override
            public void onException(int code, String errorMsg) {
                ((AppBaseActivity) PersonDetailHeader.this.activity).hideProgressDialog();
                // Code 631 shows a dialog using the version_old strings; confirming it starts a
                // chat with this user whose text is the version_old_remind string filled with the
                // share-home URL.
                if (code == 631) {
                    DialogUtils.showTwoTextDialogWithConfirm(PersonDetailHeader.this.activity,
                        PersonDetailHeader.this.getContext().getString(com.belrebex.base.R.string.schedule_remind),
                        PersonDetailHeader.this.getContext().getString(com.belrebex.base.R.string.version_old),
                        PersonDetailHeader.this.getContext().getString(com.belrebex.base.R.string.confirm), new CommonDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                ChatDetailActivity.startChatWithText(mContext, String.valueOf(userId), userName,
                                    1,
                                    PersonDetailHeader.this.getContext().getString(com.belrebex.base.R.string.version_old_remind, UrlConfig.shareHomeUrl));
                            }
                        });
                } else {
                    // Every code other than 631 goes to DataCallback2's own exception handling.
                    super.onException(code, errorMsg);
                }
            }
        });
    }


    /**
     * Each red dot is visible until its click flag has been stored in the cache helper by
     * onViewClicked; the null checks cover views that were never bound.
     */
    public void refreshRedDots() {
        KeyValueStore keyValueStore = PreferenceHelper.getCacheHelper();
        boolean isClickedBida = keyValueStore.getBoolean("firstClick_bida", false);
        if (bidaRedRound != null) {
            bidaRedRound.setVisibility(isClickedBida ? GONE : VISIBLE);
        }
        boolean isClickedSecurity = PreferenceHelper.getCacheHelper().getBoolean("firstClickMiliao", false);
        if (securityChatRound != null) {
            securityChatRound.setVisibility(isClickedSecurity ? GONE : VISIBLE);
        }
    }


    public void showBidaTip() {
        if (bidaLayout == null) {
            return;
        }
        PopupWindow popupWindow;
        TipsView mPopView;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The tip view is inflated without a parent and measured with zero specs to get its
        // natural size before it is placed.
        mPopView = (TipsView) layoutInflater.inflate(R.layout.person_tip, null);
        mPopView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        mPopView.measure(0, 0);

        double x;
        double y;
        int[] location = new int[2];
        // Screen coordinates of the bida entry anchor the tip horizontally on the entry's center.
        bidaLayout.getLocationOnScreen(location);

        // Example: entry at x 20 with width 100 gives center 70; a 200-wide tip has half-width 100
        // > 70, so it starts at 70 with gravity 0, while a 120-wide tip has half-width 60 and is
        // centered at x 10 with gravity 2.
        if (mPopView.getMeasuredWidth() / 2.0 > location[0] + bidaLayout.getWidth() / 2.0) {
            mPopView.setGravity(0);
            x = location[0] + bidaLayout.getWidth() / 2.0;
        } else {
            x = location[0] + bidaLayout.getWidth() / 2.0 - mPopView.getMeasuredWidth() / 2.0;
            mPopView.setGravity(2);
        }

        // Subtracting the measured height places the tip just above the entry.
        y = location[1] - mPopView.getMeasuredHeight();

        popupWindow = new PopupWindow(mPopView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // A PopupWindow needs a background for touches outside it to dismiss it on older Android
        // versions, so an empty ColorDrawable is set.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAtLocation(bidaLayout, Gravity.TOP | Gravity.LEFT, (int) x, (int) y);
    }

    public void updateArchivesVisibility() {
        // A missing view or an empty user id returns early and leaves the entry as it was.
        if (archivesLayout == null || TextUtils.isEmpty(userId)) {
            return;
        }
        // 判断是否有权限查看
        List<Long> deptIdList = CoreManager.getInstance().getContactManager().getDeptIds(orgId, Long.valueOf(userId)); // 获取员工部门ID
        // An employee with no department ids never shows the archives entry.
        if (!CollectionUtils.isNotEmpty(deptIdList)) {
            archivesLayout.setVisibility(GONE);
            return;
        }
        // Access is judged from the admin info of the signed-in account in this org, not of the
        // person shown; no info or no roles hides the entry.
        AdminInfo adminInfo = AccountManager.getInstance().getAdminInfo(orgId, AccountManager.getInstance().getUserId());
        if (adminInfo == null || !CollectionUtils.isNotEmpty(adminInfo.getRoles())) {
            archivesLayout.setVisibility(GONE);
            return;
        }
        // Roles 0 or 5 show the entry for any employee; role 12 shows it only if at least one of
        // the employee's departments passes isInDepts against the admin's department ids, and the
        // loop stops at the first match. Any other roles hide it.
        if (adminInfo.getRoles().contains(0) || adminInfo.getRoles().contains(5)) {
            archivesLayout.setVisibility(VISIBLE);
        } else if (adminInfo.getRoles().contains(12)) {
            boolean visible = false;
            for (Long id : deptIdList) {
                visible = DataRegistry.getInstance().getContactsRepository().isInDepts(Long.valueOf(orgId), id, adminInfo.getDeptIds());
                if (visible) {
                    break;
                }
            }
            if (visible) {
                archivesLayout.setVisibility(VISIBLE);
            } else {
                archivesLayout.setVisibility(GONE);
            }
        } else {
            archivesLayout.setVisibility(GONE);
        }

    }
}
