/*
 * Shows the add-friends screen. onCreate builds the invite link, then uses the launch type and the
 * account's organisations to pick the title and which rows appear; onClick sends each tapped row
 * to a screen, a share call or the organisation flow. The type field is read once from the intent
 * and decides both the layout and which analytics events are logged. onCreate collects the
 * organisations the user may invite into in modifiableOrgs, and chooseOrganization reuses that
 * list. For the chosen organisation it asks the contacts repository how invites work before
 * opening the matching screen, while the SMS invite returns through onActivityResult.
 */
package com.belrebex.qoffice.biz.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sankuai.waimai.router.Router;
import com.belrebex.base.core.share.QqShare;
import com.belrebex.base.core.share.WechatShare;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.util.ViewVisibilityUtils;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.widget.ItemMenuView;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.admin.ui.AddUserActivity;
import com.belrebex.qoffice.biz.contacts.InvitingPeopleActivity;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.mycard.ShowCodeDoalogActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.especially.EspeciallyListActivity;
import com.belrebex.qoffice.biz.main.frequent.FrequentListActivity;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.qoffice.biz.open.ui.CreateTeamActivity;
import com.belrebex.qoffice.biz.qrcode.QrcodeActivity;
import com.belrebex.qoffice.biz.tag.list.TagListActivity;
import com.belrebex.router.service.ShareService;
import com.belrebex.uban.UrlConfig;

import io.reactivex.observers.DisposableObserver;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AddFriendsActivity extends SwipeBackActivity {
    /**
     * Launch mode read from the intent extra "type". The value 2 is the default and gives the
     * add-friends title with other_layout hidden; any other value shows other_layout.
     */
    private int type = 2;
    @BindView(R.id.weixin_invite)
    ItemMenuView weixinInvite;
    @BindView(R.id.qq_invite)
    ItemMenuView qqInvite;
    /**
     * Holds the account's phone number, not a display name; it is formatted into every invite
     * title, body and SMS text.
     */
    private String userName;
    /**
     * Link shared by the WeChat and QQ invites; the SMS invite uses UrlConfig.shareHomeUrl
     * instead.
     */
    private String shareUrl;
    @BindView(R.id.mingpian_red_dot)
    ImageView redDot;
    @BindView(com.belrebex.didi.R.id.title)
    TextView titleTv;
    /**
     * Organisations with modifyInfo set and industryType 0, filled once in onCreate; the list
     * drives both the add_item row and chooseOrganization.
     */
    private List<OrganizationVo> modifiableOrgs;
    /**
     * Kept in a field so the item listener can dismiss it; a new dialog is built on every
     * chooseOrganization call that has more than one organisation.
     */
    ListDialog orgDialog;

    public static void start(Activity context, int type) {
        Intent intent = new Intent(context, AddFriendsActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_friends;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.resetBrightness(this);
        super.onCreate(savedInstanceState);
        // Without a registered share service the WeChat and QQ rows are removed, so their click
        // cases are only reachable when the service exists.
        if (Router.getService(ShareService.class, "share") == null) {
            weixinInvite.setVisibility(View.GONE);
            qqInvite.setVisibility(View.GONE);
        }

        // The phone is URL-encoded because it becomes a query value: digits pass unchanged, a
        // leading + becomes %2B and a space becomes +. The uid is appended as is.
        shareUrl = UrlConfig.shareIndexUrl +"?uid=" + AccountManager.getInstance().getUserId() +"&userName="+ URLEncoder.encode(AccountManager.getInstance().getPhone());
        userName = AccountManager.getInstance().getPhone();

        // A missing extra falls back to 2, the same as the field's initial value.
        type = getIntent().getIntExtra("type", 2);
        if (type == 2) {
            findViewById(R.id.other_layout).setVisibility(View.GONE);
            titleTv.setText(com.belrebex.base.R.string.add_friends);
        } else {
            findViewById(R.id.other_layout).setVisibility(View.VISIBLE);
            titleTv.setText(com.belrebex.base.R.string.add);
        }

        // The red dot's visibility comes from the preference stored under red_dot_add_friend; the
        // qrcode_card click writes that same key.
        ViewVisibilityUtils.applyVisibilityPref(redDot, "red_dot_add_friend");

        // Accounts with any organisation lose the QR card row, so its click case, including the
        // red dot update, only runs for accounts without one.
        if (OrgTypeManager.getInstance().hasOrgs()) {
            findViewById(R.id.qrcode_card).setVisibility(View.GONE);
        }

        modifiableOrgs = new ArrayList<>();
        List<OrganizationVo> orgs = AccountManager.getInstance().getOrganizations();
        if (CollectionUtils.isNotEmpty(orgs)) {
            for (OrganizationVo vo : orgs) {
                // Both conditions must hold; an editable organisation with a non-zero industryType
                // is left out.
                if (vo.modifyInfo && vo.industryType == 0) {
                    modifiableOrgs.add(vo);
                }
            }
        }

        // With no qualifying organisation the add_item row is hidden, matching chooseOrganization
        // doing nothing on an empty list.
        if (CollectionUtils.isNotEmpty(modifiableOrgs)) {
            findViewById(R.id.add_item).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.add_item).setVisibility(View.GONE);
        }
    }

    /**
     * Every row routes here. For type 2, ten of the thirteen ids log nothing. The number, scan and
     * contact-book rows log a FRIEND_ event for type 2 and the plain event otherwise, and add_tag
     * and back never log.
     */
    @OnClick({com.belrebex.didi.R.id.back, R.id.weixin_invite, R.id.sms_invite, R.id.add_frequent, R.id.number_layout, R.id.qrcode_card,
            R.id.add_people, R.id.scanning_layout, R.id.add_book_layout, R.id.add_tag, R.id.qq_invite, R.id.create_team, R.id.add_especially})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_especially:
                if (type != 2) {
                    Analytics.onEvent(AnalyticsEvents.ADD_ESPECIALLY);
                }
                EspeciallyListActivity.start(this);
                break;
            case R.id.add_frequent:
                if (type != 2) {
                    Analytics.onEvent(AnalyticsEvents.ADD_FREQUENT);
                }
                FrequentListActivity.start(this);
                break;
            case R.id.number_layout:
                if (type == 2) {
                    Analytics.onEvent(AnalyticsEvents.FRIEND_ADD_NUMBER);
                } else {
                    Analytics.onEvent(AnalyticsEvents.ADD_NUMBER);
                }
                FriendsSearchActivity.start(this, 1);
                break;
            case R.id.qrcode_card:
                ShowCodeDoalogActivity.start(this);
                // The dot is hidden after the card screen is started and recorded under the same
                // key onCreate reads.
                ViewVisibilityUtils.hideAndSavePref(redDot, "red_dot_add_friend");
                if (type != 2) {
                    Analytics.onEvent(AnalyticsEvents.ADD_QRCODE_CARD);
                }
                break;
            case R.id.scanning_layout:
                if (type == 2) {
                    Analytics.onEvent(AnalyticsEvents.FRIEND_ADD_SCAN);
                } else {
                    Analytics.onEvent(AnalyticsEvents.ADD_SCAN);
                }
                QrcodeActivity.start(this);
                break;
            case R.id.add_book_layout:
                if (type == 2) {
                    Analytics.onEvent(AnalyticsEvents.FRIEND_ADD_CONTACTS);
                } else {
                    Analytics.onEvent(AnalyticsEvents.ADD_CONTACTS);
                }
                MatchContactsActivity.start(this);
                break;
            case R.id.add_people:
                if (type != 2) {
                    Analytics.onEvent(AnalyticsEvents.ADD_PEOPLE);
                }
                chooseOrganization();
                break;
            case R.id.add_tag:
                TagListActivity.start(this);
                break;
            case R.id.create_team:
                if (type != 2) {
                    Analytics.onEvent(AnalyticsEvents.ADD_CREATE_TEAM);
                }
                CreateTeamActivity.start(this);
                break;
            case R.id.weixin_invite:

                if (type != 2) {
                    Analytics.onEvent(AnalyticsEvents.ADD_WEIXIN_INVITE);
                }

                WechatShare.getInstance().share(this, true, getString(com.belrebex.base.R.string.other_invite_title, userName), getString(com.belrebex.base.R.string.other_invite_content, userName), "", shareUrl);
                break;
            case R.id.sms_invite:
                if (type != 2) {
                    Analytics.onEvent(AnalyticsEvents.ADD_SMS_INVITE);
                }
                // request code 1000 is handled in onActivityResult
                SelectPersonActivity.startForResult(this, 520, 50, 0, 69, 1000);
                break;
            case R.id.qq_invite:
                if (type != 2) {
                    Analytics.onEvent(AnalyticsEvents.ADD_QQ_INVITE);
                }
                QqShare.getInstance().share(this, getString(com.belrebex.base.R.string.other_invite_title, userName), getString(com.belrebex.base.R.string.other_invite_content, userName), "", shareUrl);
                break;
            case com.belrebex.didi.R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when modifiableOrgs is empty. With exactly one organisation it skips the
     * dialog; with two or more it lists them and invites into the tapped one.
     */
    private void chooseOrganization() {
        if (CollectionUtils.isNotEmpty(modifiableOrgs)) {
            if (modifiableOrgs.size() == 1) {
                inviteToOrganization(modifiableOrgs.get(0));
            } else {
                orgDialog = new ListDialog(this, getString(com.belrebex.base.R.string.select_org), modifiableOrgs);
                orgDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Relies on the dialog rows keeping the order of modifiableOrgs, since
                        // position indexes that list directly.
                        OrganizationVo org = modifiableOrgs.get(position);
                        inviteToOrganization(org);
                        orgDialog.dismiss();
                    }
                });
                orgDialog.show();
            }
        }
    }

    /**
     * Asks the contacts repository for the invite type of org.id on the schedulers from
     * RxSchedulers and keeps the subscription in the inherited disposables container. A failure
     * shows the error handler's message as a toast.
     */
    private void inviteToOrganization(final OrganizationVo org) {
        disposables.add(DataRegistry.getInstance().getContactsRepository().getInviteType(org.id)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new DisposableObserver() {

                    @Override
                    public void onNext(Object o) {
                        // The value arrives untyped and is cast to Integer. This local type
                        // shadows the activity's type field and holds only the invite type.
                        int type = (Integer) o;
                        onInviteTypeResult(type);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleGeneralError(e, (code, msg) -> ToastUtils.show(AddFriendsActivity.this, msg));
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onInviteTypeResult(int type) {

                        // 1 shows a service dialog titled with the inviting-people string. 2 opens
                        // InvitingPeopleActivity and 3 opens AddUserActivity, each with org.id, 0L
                        // and org.name. Any other value does nothing.
                        switch (type) {
                            case 1:
                                AppHelper.showServiceDialog(AddFriendsActivity.this, getString(com.belrebex.base.R.string.inviting_people_to_join_org_title));
                                break;
                            case 2:
                                InvitingPeopleActivity.start(AddFriendsActivity.this, org.id, 0L, org.name);
                                break;
                            case 3:
                                AddUserActivity.start(AddFriendsActivity.this, org.id, 0L, org.name);
                                break;
                        }
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the SMS picker result with request code 1000 and RESULT_OK is handled; a cancelled
        // pick or an empty userList sends nothing.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            List list = (List) IntentWrapper.getExtra(data, "userList");
            if (CollectionUtils.isNotEmpty(list)) {
                // The SMS text pairs the phone number with UrlConfig.shareHomeUrl, not the
                // per-user shareUrl.
                AppHelper.sendSmsToUsers(this, list, getString(com.belrebex.base.R.string.sms_invite_content, userName, UrlConfig.shareHomeUrl));
            }
        }
    }
}
