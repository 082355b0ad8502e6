/*
 * Displays one person's profile and picks what to show from whichever identity the launching
 * intent carries: a cloud contact, an organization member found by uid, phone or mail, a friend, a
 * tribe member, a simple user or a bare mail address. The static start methods pack intent extras
 * that parseIntent reads back. onCreate sends the signed-in user to their own page instead;
 * otherwise showContent resolves the identity in a fixed order, fills the shared fields through
 * updateInfo, swaps in the matching fragment and passes PersonDetailHeader a layout type. For
 * members of several organizations, setOrgMap and switchOrg keep orgId, orgUsers and the edit and
 * SMS-activation controls in step with the selected organization, and the overflow menu and
 * EventBus events work on the same fields afterward.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;

import com.sankuai.waimai.router.Router;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.db.generator.FriendEntity;
import com.belrebex.base.core.widget.ActionSheet;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.error.FirstShowHelper;
import com.belrebex.core.eventbus.EventCloudContactDelete;
import com.belrebex.core.eventbus.EventPerson;
import com.belrebex.core.eventbus.EventUserInfoChange;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.contacts.RelationUser;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.admin.ui.EditUserActivity;
import com.belrebex.qoffice.biz.contacts.model.CloudContactVo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.biz.friends.model.SimpleUser;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.especially.EspeciallyHelper;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.qoffice.biz.persondetail.call.AvatarHelper;
import com.belrebex.qoffice.biz.persondetail.fragment.CloudContactFragment;
import com.belrebex.qoffice.biz.persondetail.fragment.MailPersonDetailFragment;
import com.belrebex.qoffice.biz.persondetail.fragment.NewSinFragment;
import com.belrebex.qoffice.biz.persondetail.fragment.NotColleagueIsFriendsFragment;
import com.belrebex.qoffice.biz.persondetail.fragment.NotColleagueNotFriendsFragment;
import com.belrebex.qoffice.biz.persondetail.view.PersonDetailHeader;
import com.belrebex.router.service.MailService;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableObserver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shows the details of a person.
 */
public class PersonDetailActivity extends SwipeBackActivity {

    /**
     * Whether the person was found among organization members.
     */
    public boolean foundInOrg = false;
    /**
     * Identifier of the shown person. updateInfo only replaces it with a non-empty value, so a
     * cloud contact sets it to "0".
     */
    private String uid;
    /**
     * Set by showContent when the person is a friend, and by showFragment whenever a
     * NotColleagueIsFriendsFragment is shown.
     */
    public boolean isFriend = false;
    private String phone;
    private PersonDetailHeader header;
    private FragmentManager fragmentManager;
    private FontIcon backIcon;
    private String name;
    private Fragment currentFragment;
    public boolean isSimpleUser = false;
    /**
     * The default is replaced in parseIntent by the FROM_TYPE extra, which is null when the caller
     * didn't put one.
     */
    private FriendSource fromType = FriendSource.SOURCE_MOBILE;
    private View smsTipView;
    private FriendEntity friendEntity = null;
    /**
     * Chooses the cloud-contact branches in showMoreMenu, saveNumber and sendCard; set only in
     * showContent.
     */
    private boolean isCloudContact = false; //是否是云联系人
    private NewSinFragment newSinFragment;
    //邮件参数
    private String mailAddress;
    private String mailName;
    private View editButton;

    //标签参数
    private String tribeName = "";


    /**
     * Organization whose data is shown. 0 means none chosen yet; updateInfo only fills it while it
     * is not positive, and switchOrg sets it directly.
     */
    private long orgId = 0;
    private String virtualCode;
    private String personalCellPhone;
    private String virtualCellPhone;
    private LinearLayout topLayout;
    /**
     * User rows of the person in the current organization; switchOrg replaces it with
     * orgUserMap.get(orgId), so it can be null.
     */
    private List<UserVo> orgUsers = null;
    /**
     * Per-organization user lists of the person, filled through setOrgMap; null when the person
     * wasn't found in any organization.
     */
    private Map<Long, List<UserVo>> orgUserMap;
    /**
     * Departments the signed-in user administers for this person; key 0 stands for the
     * organization itself. Only its emptiness decides whether the edit button shows.
     */
    private Map<Long, String> departmentNames = new HashMap<>();
    /**
     * Result of the uid lookup in loadOrgUsers; when true, showMoreMenu leaves out the
     * frequent-contact items.
     */
    private boolean hasOrgUserByUid = false;
    private View moreView;
    private CloudContactVo cloudContact;
    /**
     * Cleared for tribe, relation and phone-contact views so that showMoreMenu offers no
     * frequent-contact items.
     */
    private boolean frequentAllowed = true;
    private CommonDialog dialog;
    private boolean pendingFlag = false;

    /**
     * The contact is stored under "cloudcontact", the same key parseIntent reads, and this entry
     * point doesn't set UID or ORG_ID.
     */
    public static void startByCloudContact(Context context, CloudContactVo cloudContact){
        Intent intent = new Intent(context, PersonDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("cloudcontact", cloudContact);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * tribeName is only added when non-null; parseIntent then reads TRIBE_NAME as null and
     * replaces the "" default.
     */
    public static void startByOrg(Context context, long orgId, String uid, String name, String phone, FriendSource fromType, String tribeName) {
        Intent intent = new Intent(context, PersonDetailActivity.class);
        intent.putExtra(PersonDetailActivity.ORG_ID, orgId);
        intent.putExtra(PersonDetailActivity.UID, uid);
        intent.putExtra(PersonDetailActivity.PHONEEXTRA, phone);
        intent.putExtra(PersonDetailActivity.NAME, name);
        intent.putExtra(PersonDetailActivity.FROM_TYPE, fromType);
        if (tribeName != null) {
            intent.putExtra(PersonDetailActivity.TRIBE_NAME, tribeName);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the person in the current organization with no phone and SOURCE_NULL, so showContent
     * skips the tribe and contacts branches.
     */
    public static void startByUid(Context context, String name, String uid) {
        startByOrg(context, AccountManager.getInstance().getCurrentOrgId(), uid, name, "", FriendSource.SOURCE_NULL, null);
    }

    public static void startByUser(Context context, String name, String uid, String phone, FriendSource from) {
        startByOrg(context, AccountManager.getInstance().getCurrentOrgId(), uid, name, phone, from, null);
    }

    /**
     * A friend takes precedence over a simple user. With both null nothing is started; the
     * simple-user path sends no ORG_ID, so orgId stays 0.
     */
    public static void startFromFriend(Context context, FriendVo friend, SimpleUser user, FriendSource fromType) {
        if(friend != null) {
            startByUser(context, friend.getName(), friend.getUid(), friend.getMobile(), fromType);
        } else if(user != null) {
            Intent it = new Intent(context, PersonDetailActivity.class);
            it.putExtra(PersonDetailActivity.ISSIMPLEUSER, true);
            it.putExtra(PersonDetailActivity.UID, user.getUid());
            it.putExtra(PersonDetailActivity.PHONEEXTRA, user.getMobile());
            it.putExtra(PersonDetailActivity.NAME, user.getName());
            it.putExtra(PersonDetailActivity.FROM_TYPE, fromType);
            context.startActivity(it);
        }
    }

    public static void start(Context context, String name, String uid, String phone, FriendSource from) {
        startByUser(context, name, uid, phone, from);
    }

    /**
     * Delegates to startMailDetail, which also records the analytics event.
     */
    public static void startForMail(Context context, String mailAddress, String mailName) {
        startMailDetail(context, mailAddress, mailName);
    }

    /**
     * A person of the mail's people known by name and uid; bizInvite is not shown.
     */
    public static void startForMailWithSource(Context context, String name, String uid, String bizInvite, FriendSource fromType) {
        // No ORG_ID or phone is put, so parseIntent leaves orgId at 0 and phone null, and only the
        // uid can match an organization member or a friend.
        Intent intent = new Intent(context, PersonDetailActivity.class);
        intent.putExtra(PersonDetailActivity.UID, uid);
        intent.putExtra(PersonDetailActivity.NAME, name);
        intent.putExtra(PersonDetailActivity.FROM_TYPE, fromType);
        context.startActivity(intent);
    }

    public static void startMailDetail(Context context, String mailAddress, String mailName){
        Analytics.onEvent(AnalyticsEvents.MAIL_PERSON_DETAIL);
        Intent oi = new Intent(context, PersonDetailActivity.class);
        oi.putExtra(PersonDetailActivity.MAMAIL_MAIL, mailAddress);
        oi.putExtra(PersonDetailActivity.MAIL_NAME, mailName);
        context.startActivity(oi);
    }

    /**
     * Only the first non-empty identifier is checked, in the order uid, phone, mail. A uid is
     * compared with the account's user id and a phone with the account's user name. A mail counts
     * as the user's own when the "mail" MailService reports an account for it; without that
     * service the result is false.
     */
    private boolean isSelfUser(String uid, String phone, String mail) {
        boolean result = false;
        if (!StringUtils.isEmpty(uid)) {
            result = AccountManager.getInstance().getUserId().equals(uid + "");
        } else if (!StringUtils.isEmpty(phone)) {
            result = AccountManager.getInstance().getUserName().equals(phone);
        } else if (!StringUtils.isEmpty(mail)){
            MailService service = Router.getService(MailService.class, "mail");

            if (service != null) {
                result = service.haveAccount(mail);
            }
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the window's brightness is reset before any content is
        // created.
        AppUtils.resetBrightness(this);
        super.onCreate(savedInstanceState);
        especiallyHelper = DataRegistry.getInstance().getEspeciallyRepository();
        // parseIntent returns false after redirecting to the user's own page and finishing, so
        // registration and layout are skipped for that case.
        if (!parseIntent()) {
            return;
        }
        // Registered before showContent so that both onEventMainThread handlers can react while
        // the page is open.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_persondetail);
        bindViews();
        showContent();
        header.refreshRedDots();
        // After 500 ms, and only if the activity isn't finishing, the header tip is shown through
        // FirstShowHelper under the key "firstPersonDetail", which allows it a single time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinished()) {
                    return;
                }
                new FirstShowHelper(PersonDetailActivity.this).showOnce("firstPersonDetail", this::refreshHeader);
            }

            private void refreshHeader() {
                header.showBidaTip();
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A delete event closes the page when the person belonged to at most one organization (or
     * none); with several, the page stays open. Any other change rebuilds the content from the
     * current fields.
     */
    public void onEventMainThread(EventUserInfoChange event) {
        if (event.isDel) {
            if (orgUserMap == null || orgUserMap.size() == 1) {
                finish();
            }
        } else {
            showContent();
        }
    }

    /**
     * header is null until bindViews runs, so events arriving earlier are dropped.
     */
    public void onEventMainThread(EventPerson event) {
        if (header != null) {
            header.updateCallState();
        }
    }

    /**
     * The SMS-activation tip starts hidden; switchOrg and updateSmsTip decide later whether it
     * appears. Clicks of all four views go to onClick.
     */
    private void bindViews() {
        header = (PersonDetailHeader) findViewById(R.id.header_layout);
        smsTipView = findViewById(R.id.ap_tip);
        smsTipView.setVisibility(View.GONE);
        topLayout = (LinearLayout) findViewById(R.id.rl_top);
        backIcon = (FontIcon) findViewById(R.id.back);
        moreView = findViewById(R.id.img_more);
        editButton = findViewById(R.id.edit_btn);
        editButton.setOnClickListener(this);

        backIcon.setOnClickListener(this);
        moreView.setOnClickListener(this);
        smsTipView.setOnClickListener(this);
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public FriendSource getFromType() {
        return fromType;
    }

    public String getTribeName() {
        return tribeName;
    }

    /**
     * Router launches use lower-case "name" and "uid" keys and force SOURCE_NULL; every other
     * launch reads the constants declared at the end of the class. fragmentManager is set here
     * first because showContent needs it.
     */
    private boolean parseIntent() {
        fragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        if (intent.getBooleanExtra("isRouter", false)) {
            name = intent.getStringExtra("name");
            uid = intent.getStringExtra("uid");
            fromType = FriendSource.SOURCE_NULL;
        } else {
            isSimpleUser = getIntent().getBooleanExtra(ISSIMPLEUSER, false);
            uid = getIntent().getStringExtra(UID);
            phone = getIntent().getStringExtra(PHONEEXTRA);
            name = getIntent().getStringExtra(NAME);
            orgId = getIntent().getLongExtra(PersonDetailActivity.ORG_ID, 0);
            fromType = (FriendSource) getIntent().getSerializableExtra(FROM_TYPE);
            mailAddress = getIntent().getStringExtra(MAMAIL_MAIL);
            // Both mail values pass through AvatarHelper.formatText before the "@" trimming below.
            mailAddress = AvatarHelper.formatText(mailAddress);
            mailName = getIntent().getStringExtra(MAIL_NAME);
            mailName = AvatarHelper.formatText(mailName);
            if (!StringUtils.isEmpty(mailName)) {
                if (mailName.indexOf("@") > 0) {
                    mailName = mailName.substring(0, mailName.indexOf("@"));
                }
            }
            tribeName = getIntent().getStringExtra(TRIBE_NAME);
            Bundle intent1 = getIntent().getExtras();
            if (intent1 != null) {
                Serializable serializable = intent1.getSerializable("cloudcontact");
                if (null != serializable) {
                    cloudContact = (CloudContactVo) serializable;
                    // A cloud contact replaces name, and phone becomes its first 11-character
                    // number; with none of that length, phone keeps the extra's value. showContent
                    // later overwrites phone with the first number anyway.
                    if (cloudContact != null && cloudContact.phonesary != null && cloudContact.phonesary.size() > 0) {
                        name = cloudContact.username;
                        for (int i = 0; i < cloudContact.phonesary.size(); i++) {
                            if (cloudContact.phonesary.get(i).length() == 11) {
                                phone = cloudContact.phonesary.get(i);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // The self check runs on the fully parsed identifiers, including the cloud contact's
        // phone, so the user is sent to MycenterActivity instead of seeing their own card here.
        if (isSelfUser(uid, phone, mailAddress)) {
            MycenterActivity.start(this);
            finish();
            return false;
        }
        return true;
    }

    /**
     * Resolves the identity in priority order: cloud contact (type 5), organization member (type
     * 2, fragment chosen in setOrgMap), friend (1), tribe source (7 when tribe users exist,
     * otherwise 3 with an async relation lookup), simple user (6), mail address (4),
     * phone-contacts source (7), anything else (6). Each branch calls showFragment before
     * updateHeader so the header reads fields that updateInfo has already filled.
     */
    private void showContent() {
        if (cloudContact != null) {
            isCloudContact = true;
            if (CollectionUtils.isNotEmpty(cloudContact.phonesary)) {
                phone = cloudContact.phonesary.get(0);
            }
            // uid "0" is non-empty, so updateInfo stores it; empty personMail clears mailAddress.
            updateInfo(orgId, cloudContact.username, phone, "", "", "0", "", "", "");
            showFragment(CloudContactFragment.newInstance(cloudContact));
            updateHeader(5);
            return;
        }
        foundInOrg = loadOrgUsers(uid, phone, mailAddress);
        if (foundInOrg) {
            updateHeader(2);
        } else {
            if (loadFriend(uid, phone)) {
                isFriend = true;
                showFragment(NotColleagueIsFriendsFragment.newInstance(uid, phone));
                updateHeader(1);
            } else {
                // The overflow menu is hidden by default for non-colleague non-friends; only the
                // tribe and contacts branches (and a later relation result) show it again.
                moreView.setVisibility(View.GONE);
                if (fromType == FriendSource.SOURCE_TRIB) {
                    // Expects a numeric uid here: Long.valueOf throws NumberFormatException for
                    // anything else.
                    List<UserVo> users = CoreManager.getInstance().getTribeManager().getTribeUsers(Long.valueOf(uid).longValue());
                    if (CollectionUtils.isNotEmpty(users)) {
                        moreView.setVisibility(View.VISIBLE);
                        frequentAllowed = false;
                        phone = users.get(0).mobile;
                        showFragment(NotColleagueIsFriendsFragment.newInstance(uid, phone));
                        updateHeader(7);
                    } else {
                        List<OrganizationVo> organList = DataRegistry.getInstance().getContactsRepository().getOrganizations();
                        if (CollectionUtils.isNotEmpty(organList)) {
                            // Takes the first organization whose industryType is 1; if none
                            // matches, orgId keeps its earlier value.
                            for (OrganizationVo org : organList) {
                                if (org.industryType == 1) {
                                    orgId = org.id;
                                    break;
                                }
                            }
                        }
                        // loadRelation is asynchronous, so the not-friend fragment and type 3
                        // header below appear first and a later result may replace them.
                        if(CoreManager.getInstance().getContactManager().findOrgById(orgId) != null) {
                            loadRelation();
                        }
                        showFragment(NotColleagueNotFriendsFragment.newInstance(uid, phone));
                        updateHeader(3);
                    }
                } else if(isSimpleUser) {
                    showFragment(NotColleagueNotFriendsFragment.newInstance(uid, phone));
                    updateHeader(6);
                } else if(!TextUtils.isEmpty(mailAddress)){
                    showFragment(MailPersonDetailFragment.newInstance(mailAddress));
                    updateHeader(4);
                } else if (fromType == FriendSource.SOURCE_CONTACTS) {
                    moreView.setVisibility(View.VISIBLE);
                    frequentAllowed = false;
                    showFragment(NotColleagueIsFriendsFragment.newInstance(uid, phone));
                    updateHeader(7);
                } else {
                    showFragment(NotColleagueNotFriendsFragment.newInstance(uid, phone));
                    updateHeader(6);
                }
            }
        }
    }

    /**
     * Pushes the current identity fields into the header before switching its layout, so callers
     * must finish updating fields first.
     */
    private void updateHeader(int type) {
        header.setData(this, orgId, uid, phone, name, virtualCode, virtualCellPhone, personalCellPhone);
        header.setViewByType(type);
    }

    /**
     * Asks the contacts repository for the person's relation in orgId. A result with a non-empty
     * uid turns the view into the friend-style layout (type 7) with the returned mobile and name
     * and disables frequent-contact items. Errors and completion are ignored, leaving the
     * not-friend view in place. The subscription is kept in compositeDisposable.
     */
    private void loadRelation() {
        if(orgId == 0) {
            return;
        }
        compositeDisposable.add(DataRegistry.getInstance().getContactsRepository().getRelationUser(orgId, String.valueOf(uid))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        onRelationLoaded((RelationUser) o);
                    }

                    public void onRelationLoaded(RelationUser o) {
                        if (o != null && !TextUtils.isEmpty(o.getUid())) {
                            phone = o.getMobile();
                            name = o.getName();
                            moreView.setVisibility(View.VISIBLE);
                            showFragment(NotColleagueIsFriendsFragment.newInstance(uid, phone));
                            updateHeader(7);
                            frequentAllowed = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * The uid parameter is the org user's numeric id, not the uid field. The tip is hidden when
     * there is no phone; otherwise it is shown only when isUserActivated reports false, and a true
     * result leaves its visibility unchanged.
     */
    private void updateSmsTip(long uid, String phone) {
        if (TextUtils.isEmpty(phone)) {
            findViewById(R.id.ap_tip).setVisibility(View.GONE);
            return;
        }
        final DataCallback2<Boolean> callback = new DataCallback2<Boolean>(this) {

            @Override
            public void onDataSuccess(final Boolean state) {
                onSmsState(state);
            }

            public void onSmsState(final Boolean state) {
                if (!state) {
                    // Posted through topLayout so the visibility change and listener setup run on
                    // the UI thread.
                    topLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.ap_tip).setVisibility(View.VISIBLE);
                            findViewById(R.id.ap_tip).setOnClickListener(PersonDetailActivity.this);
                        }
                    });
                }
            }
        };

        DataRegistry.getInstance().getContactsRepository().isUserActivated(uid, callback);
    }

    /**
     * Only the first non-empty identifier is tried, in the order uid, phone, mail. A hit groups
     * the rows by organization and passes them to setOrgMap, which also shows the member fragment.
     * The phone path passes hasOrgUserByUid as last set by a uid lookup. The mail path returns
     * true whenever a user is found, even when getOrgUserMap gives null and setOrgMap is skipped.
     */
    private boolean loadOrgUsers(String uid, String phone, String mail) {
        List<UserVo> userlist = new ArrayList<>();

        if (!StringUtils.isEmpty(uid)) {
            // The returned flag is kept and later hides the frequent-contact items in the overflow
            // menu.
            hasOrgUserByUid = DataRegistry.getInstance().getContactsRepository().loadUsersByUid(userlist, Long.valueOf(uid));
            if (!CollectionUtils.isEmpty((Collection) userlist)) {
                if (userlist.get(0) != null) {
                    LinkedHashMap<Long, List<UserVo>> map = DataRegistry.getInstance().getContactsRepository().groupByOrg(userlist);
                    setOrgMap(hasOrgUserByUid, map);
                    return true;
                }
            }
        } else if (!StringUtils.isEmpty(phone)) {
            DataRegistry.getInstance().getContactsRepository().loadUsersByMobile(userlist, phone);
            if (!CollectionUtils.isEmpty((Collection) userlist)) {
                if (null != userlist.get(0)) {
                    LinkedHashMap<Long, List<UserVo>> map = DataRegistry.getInstance().getContactsRepository().groupByOrg(userlist);
                    setOrgMap(hasOrgUserByUid, map);
                    return true;
                }
            }
        } else if(!StringUtils.isEmpty(mail)) {
            UserVo userVo = CoreManager.getInstance().getContactManager().findUserByMail(mail);
            if (userVo != null) {
                LinkedHashMap<Long, List<UserVo>> res = DataRegistry.getInstance().getContactsRepository().getOrgUserMap(userVo.uid);
                if(res != null) {
                    setOrgMap(false, res);
                }
                return true;
            }

        }

        return false;
    }

    /**
     * Looks up a friend by uid, or by phone only when uid is empty. A hit is kept in friendEntity
     * and merged through updateInfo; empty strings there clear mailAddress and the virtual-number
     * fields, while uid is only replaced when the friend has one.
     */
    private boolean loadFriend(String uid, String phone) {
        FriendEntity friend = null;
        if (!StringUtils.isEmpty(uid)) {
            friend = DataRegistry.getInstance().getFriendsRepository().getFriendByUid(uid);
            if (friend != null) {
                friendEntity = friend;
                updateInfo(orgId, friend.getName(), friend.getMobile(), "", "", friend.getUid(), "", "", "");
                return true;
            }
        } else if (!StringUtils.isEmpty(phone)) {
            friend = DataRegistry.getInstance().getFriendsRepository().getFriendByMobile(phone);
            if (friend != null) {
                friendEntity = friend;
                updateInfo(orgId, friend.getName(), friend.getMobile(), "", "", friend.getUid(), "", "", "");
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.edit_btn:
                // Uses the field orgId; the local orgId declared further down only shadows it
                // inside the ap_tip case.
                EditUserActivity.start(this, orgId, uid);
                break;
            case R.id.img_more:
                showMoreMenu(v);
                break;
            case R.id.ap_tip:
                // The activation SMS is sent for the organization of AvatarHelper.getFirstUser,
                // not necessarily the one shown, and goes to the current phone field; nothing
                // happens without an organization map or user.
                if (orgUserMap == null) break;
                UserVo user = AvatarHelper.getFirstUser(orgUserMap);
                if (user == null) break;
                long orgId = user.orgId;
                showProgress();
                DataRegistry.getInstance().getContactsRepository().sendActivateSms(orgId, phone, new DataCallback2<Void>(this) {
                    @Override
                    public void onDataSuccess(Void result) {
                        onSent(result);
                    }

                    public void onSent(Void result) {
                        hideProgress();
                        ToastUtils.show(PersonDetailActivity.this, getString(R.string.send_sms_success));
                    }

                    // Hides the progress before handing the error to DataCallback2's default
                    // handling.
                    @Override
                    public void onException(int i, String s) {
                        hideProgress();
                        super.onException(i, s);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * The fragment is remembered so onActivityResult can forward results to it. A mail fragment
     * first merges mailName as the display name and mailAddress into the fields; a friend fragment
     * marks isFriend. Both branches of the replacement do the same thing:
     * commitNowAllowingStateLoss replaces the content right away and doesn't fail after state has
     * been saved.
     */
    public void showFragment(Fragment fragment) {
        currentFragment = fragment;

        if(fragment instanceof MailPersonDetailFragment){
            updateInfo(orgId, mailName, phone, mailAddress, mailName, "", "", "", "");
        }

        if(fragment instanceof NotColleagueIsFriendsFragment) {
            isFriend = true;
        }

        if (fragment instanceof NotColleagueNotFriendsFragment) {
            fragmentManager.beginTransaction().replace(R.id.vhl_content, fragment).commitNowAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().replace(R.id.vhl_content, fragment).commitNowAllowingStateLoss();
        }
    }

    /**
     * Repository of specially marked contacts; assigned in onCreate before any menu can open.
     */
    private EspeciallyHelper especiallyHelper;

    /**
     * Item clicks are matched by their text against the same string resources, so the list order
     * doesn't affect which action runs. Especially items are offered only outside cloud contacts;
     * frequent-contact items need a non-cloud person not found by uid and frequentAllowed still
     * true; delete appears only for cloud contacts.
     */
    private void showMoreMenu(final View anchor) {
        final List<ActionSheet.ActionItem> items = new ArrayList<>();
        if (!isCloudContact) {
            if (especiallyHelper.isEspecially(uid)) {
                items.add(new ActionSheet.ActionItem("", getString(R.string.cancel_especially)));
            } else {
                items.add(new ActionSheet.ActionItem("", getString(R.string.set_especially)));
            }
        }
        items.add(new ActionSheet.ActionItem("", getString(R.string.send_card)));
        items.add(new ActionSheet.ActionItem("", getString(R.string.save_number)));
        if (!isCloudContact && !hasOrgUserByUid) {
            if (frequentAllowed) {
                if (DataRegistry.getInstance().getContactsDeptRepository().isFrequentContact(uid)) {
                    items.add(new ActionSheet.ActionItem("", getString(R.string.frequent_remove_contacts)));
                } else {
                    items.add(new ActionSheet.ActionItem("", getString(R.string.frequent_set_contacts)));
                }
            }
        }
        if (isCloudContact) {
            items.add(new ActionSheet.ActionItem("", getString(R.string.delete)));
        }
        final ActionSheet actionSheet = new ActionSheet(this, items);
        actionSheet.setItemClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                actionSheet.dismiss();
                // ActionSheet stores each item's index in the clicked view's tag.
                int position = (int) v.getTag();
                String text = items.get(position).text;
                if (text.equals(getString(R.string.cancel_especially))) {
                    header.cancelSpecial(uid);
                } else if (text.equals(getString(R.string.set_especially))) {
                    Analytics.onEvent(AnalyticsEvents.SET_ESPECIALLY);
                    header.addSpecial(uid, name);
                } else if (text.equals(getString(R.string.send_card))) {
                    sendCard();
                } else if (text.equals(getString(R.string.save_number))) {
                    saveNumber();
                } else if (text.equals(getString(R.string.frequent_remove_contacts))) {
                    // The boolean is true for removal and false for adding.
                    AvatarHelper.setFrequentContact(v.getContext(), true, uid, name);
                } else if (text.equals(getString(R.string.frequent_set_contacts))) {
                    Analytics.onEvent(AnalyticsEvents.SET_FREQUENT_CONTACT);
                    AvatarHelper.setFrequentContact(v.getContext(), false, uid, name);
                } else if (text.equals(getString(R.string.delete))) {
                    deleteCloudContact();
                }
            }
        });
        actionSheet.show(anchor, this);
    }

    /**
     * Deletes the single cloud contact by its contactId. Success posts EventCloudContactDelete so
     * other screens can drop it, then toasts and finishes; errors are mapped by ErrorHandlers to a
     * toast message.
     */
    private void deleteCloudContact() {
        showProgress();
        List<Long> contacts = new ArrayList<>();
        contacts.add(cloudContact.contactId);
        compositeDisposable.add(DataRegistry.getInstance().getContactsSyncRepository().deleteContacts(contacts)
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        EventBus.getDefault().post(new EventCloudContactDelete(cloudContact));
                        showToast(getString(R.string.delete_success));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleGeneralError(e, this::showError);
                    }

                    private void showError(Integer integer, String s) {
                        ToastUtils.show(PersonDetailActivity.this, s);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Cloud contacts are saved whole, people without organization data by name, phone and mail.
     * Otherwise only the current organization's rows are saved, and only when
     * isPhoneVerificationRequired returns true for that organization and uid; a false result shows
     * the hidden-phone error toast, and an empty list does nothing.
     */
    private void saveNumber() {
        Analytics.onEvent(AnalyticsEvents.SAVE_NUMBER);
        if (isCloudContact) {
            AvatarHelper.saveCloudContact(this, cloudContact);
        } else {
            if (orgUserMap == null || orgUserMap.size() <= 0) {
                AvatarHelper.saveContact(this, name, phone, mailAddress);
            } else {
                List<UserVo> users = null;
                if (CollectionUtils.isNotEmpty(orgUserMap.get(orgId))) {
                    users = orgUserMap.get(orgId);
                }
                if (CollectionUtils.isNotEmpty(users)) {
                    if (AccountManager.getInstance().isPhoneVerificationRequired(orgId, uid)) {
                        AvatarHelper.saveUsers(this, users);
                    } else {
                        showToast(getString(R.string.save_hide_phone_error));
                    }
                }
            }
        }
    }

    /**
     * Prefers the current organization's rows, then AvatarHelper.getFirstUserList, and falls back
     * to a plain card of name, phone and mail when neither gives users or there is no organization
     * map.
     */
    private void sendCard() {
        Analytics.onEvent(AnalyticsEvents.SEND_CARD);
        if (isCloudContact) {
            AvatarHelper.sendCloudContactCard(this, cloudContact);
        } else {
            if (orgUserMap != null && orgUserMap.size() > 0) {
                List<UserVo> users = null;
                if (CollectionUtils.isNotEmpty(orgUserMap.get(orgId))) {
                    users = orgUserMap.get(orgId);
                }
                if (users == null) {
                    users = AvatarHelper.getFirstUserList(orgUserMap);
                }
                if (users != null && users.size() > 0) {
                    AvatarHelper.sendUsersCard(this, users);
                } else {
                    AvatarHelper.sendCard(this, name, "", "", "", phone, "", "", mailAddress);
                }
            } else {
                AvatarHelper.sendCard(this, name, "", "", "", phone, "", "", mailAddress);
            }
        }
    }

    /**
     * Merges new identity values into the fields. orgId is only filled while the current one isn't
     * positive; name, mailName and uid only when the new value is non-empty; phone, mailAddress
     * and the three virtual-number fields are always overwritten, even with "" or null. For
     * example, the friend path passes "" as personMail and so clears a mail address read from the
     * intent.
     */
    private void updateInfo(long orgId, String name, String phone, String personMail,
                            String mailName, String uid,
                            String virtualCode, String virtualCellPhone, String personalCellPhone) {
        if (this.orgId <= 0 && orgId > 0) {
            this.orgId = orgId;
        }
        if (!StringUtils.isEmpty(name)) {
            this.name = name;
        }
        this.phone = phone;
        this.mailAddress = personMail;
        if(!StringUtils.isEmpty(mailName)){
            this.mailName = mailName;
        }
        if (!StringUtils.isEmpty(uid)) {
            this.uid = uid;
        }

        this.virtualCellPhone = virtualCellPhone;
        this.virtualCode = virtualCode;
        this.personalCellPhone = personalCellPhone;
    }

    /**
     * Intent extra keys shared by the start methods and parseIntent; the router path reads its own
     * "name" and "uid" keys instead.
     */
    private static final String ORG_ID = "orgId";
    private static final String UID = "UID";
    private static final String PHONEEXTRA = "PHONEEXTRA";
    private static final String NAME = "NAME";
    private static final String FROM_TYPE = "FROM_TYPE";
    private static final String ISSIMPLEUSER = "issimpleuser";
    private static final String MAMAIL_MAIL = "MAMAIL_MAIL";
    private static final String MAIL_NAME = "MAIL_NAME";
    private static final String TRIBE_NAME = "TRIBE_NAME";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The current fragment receives the result first, whatever the request code.
        if (currentFragment != null) {
            dispatchFragmentResult(currentFragment, requestCode, resultCode, data);
        }

        if (resultCode == RESULT_OK) {
            // A successful result with request code 1002 carries the chosen organization in
            // "select_org_id" (0 when missing). Only a different organization triggers switchOrg
            // and a refresh of the member fragment with a copy of its rows.
            if (requestCode == 1002) {
                if (data != null) {
                    long orgId = data.getLongExtra("select_org_id", 0);
                    if (this.orgId != orgId) {
                        switchOrg(orgId);
                        if (newSinFragment != null) {
                            newSinFragment.refresh(this.orgId, new ArrayList<>(orgUsers));
                        }
                    }
                }
            }
        }
    }

    private void dispatchFragmentResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stores the grouped rows; an empty map closes the page. When orgId is unset or not a key of
     * the map, the organization of AvatarHelper.getFirstUser is used, e.g. orgId 30 with keys {10,
     * 20} gets replaced. switchOrg must run before the fragment is created because it fills
     * orgUsers, which is copied into the fragment; the last flag tells the fragment whether there
     * is exactly one organization.
     */
    public void setOrgMap(boolean result, LinkedHashMap<Long, List<UserVo>> orgMap) {
        this.orgUserMap = orgMap;
        if (CollectionUtils.isEmpty(orgMap)) {
            finish();
            return;
        }
        if (orgId <= 0 || (CollectionUtils.isNotEmpty(orgMap) && null == orgMap.get(orgId))) {
            UserVo userVo = AvatarHelper.getFirstUser(orgMap);
            orgId = userVo.orgId;
        }
        switchOrg(orgId);

        newSinFragment = NewSinFragment.newInstance(orgId, new ArrayList<>(orgUsers), result, orgMap.size() == 1);
        showFragment(newSinFragment);
    }

    /**
     * Selects the organization's rows and, from the first row, decides the SMS tip (shown only for
     * users who have not logged in and are reported inactive), merges the identity fields and
     * pushes them to the header. The edit button is shown outright when hasMenuPermission(3L, ...)
     * holds for that row's organization and department; otherwise updateEditVisibility decides.
     */
    public void switchOrg(long orgId) {
        this.orgId = orgId;
        orgUsers = null;
        if (orgUserMap != null && orgUserMap.size() > 0) {
            orgUsers = orgUserMap.get(orgId);
        }
        if (!CollectionUtils.isEmpty((Collection) orgUsers) && orgUsers.get(0) != null) {
            if (!orgUsers.get(0).isLogin) {
                updateSmsTip(orgUsers.get(0).uid, orgUsers.get(0).mobile);
            } else {
                findViewById(R.id.ap_tip).setVisibility(View.GONE);
            }
            updateInfo(orgUsers.get(0).orgId, orgUsers.get(0).name, orgUsers.get(0).mobile, orgUsers.get(0).email, "", orgUsers.get(0).uid + "",
                    orgUsers.get(0).virtualCode, orgUsers.get(0).virtualCellPhone, orgUsers.get(0).personalCellPhone);
            header.setData(this, orgId, uid, phone, name, virtualCode, virtualCellPhone, personalCellPhone);

        }
        if (AccountManager.getInstance().hasMenuPermission(3L, orgUsers.get(0).orgId, orgUsers.get(0).departmentId)) {
            editButton.setVisibility(View.VISIBLE);
        } else {
            updateEditVisibility();
        }
    }

    /**
     * The edit button needs a uid, no organizations from OrgTypeManager, and either no known
     * organization or one that allows modifyInfo. Role types 0, 1, 3 and 5 count as admin. Once 0
     * or 5 is found, later departments aren't queried and are all added; with 1 or 3 each
     * department is checked again. For example, roles 3 then 2 for departments A and B add only A.
     * A row without a department name is filed under key 0 with the organization's display name.
     */
    private void updateEditVisibility() {
        OrganizationVo org = AccountManager.getInstance().getOrganization(orgId);
        //组织允许修改个人信息
        if (!TextUtils.isEmpty(uid) && !OrgTypeManager.getInstance().hasOrgs() && (org == null || org.modifyInfo)) {
            departmentNames = new HashMap<>();
            List<UserVo> uids = CoreManager.getInstance().getContactManager().getUsersByUid(orgId, Long.valueOf(uid));
            int type = -1;
            if (CollectionUtils.isNotEmpty(uids)) {
                for (UserVo vo : uids) {
                    if (type != 0 && type != 5) {
                        type = AccountManager.getInstance().getAdminRoleType(orgId, vo.departmentId, AccountManager.getInstance().getUserId());
                    }
                    if (type == 5 || type == 0 || type == 1 || type == 3) {
                        if (StringUtils.isEmpty(vo.departName)) {//管理员一级
                            departmentNames.put(0L, AccountManager.getInstance().getOrgDisplayName(orgId));
                        } else {
                            departmentNames.put(vo.departmentId, vo.departName);
                        }
                    }
                }
            } else {
                //检测管理员一级
                type = AccountManager.getInstance().getAdminRoleType(orgId, 0, AccountManager.getInstance().getUserId());
                if (type == 5 || type == 0 || type == 1 || type == 3) {
                    departmentNames.put(0L, AccountManager.getInstance().getOrgDisplayName(orgId));
                }
            }
            if (departmentNames == null || departmentNames.isEmpty()) {
                editButton.setVisibility(View.GONE);
            } else {
                editButton.setVisibility(View.VISIBLE);
            }
        } else {
            editButton.setVisibility(View.GONE);
        }
    }

    /**
     * The picker only opens with more than one organization; ids are passed in the map's insertion
     * order with the current one marked.
     */
    public void selectOrg() {
        if (CollectionUtils.isNotEmpty(orgUserMap) && orgUserMap.size() > 1) {
            PersonSelectOrgActivity.start(this, orgId, new ArrayList<>(orgUserMap.keySet()));
        }
    }

    /**
     * Collects the virtual codes and non-empty personal cell phones of the person's rows in the
     * given organization. A virtual code the repository recognises triggers one tip dialog, and
     * any personal cell phone another; FirstShowHelper shows each under its own key a single time,
     * so both can appear on the same call.
     */
    public void showVirtualTip(long orgId) {
        Set<String> virtualCodes = new HashSet<>();
        Set<String> cellPhones = new HashSet<>();
        if (CollectionUtils.isNotEmpty(orgUserMap)) {
            List<UserVo> orgUsers = orgUserMap.get(orgId);
            if (CollectionUtils.isNotEmpty(orgUsers)) {
                for (UserVo vo : orgUsers) {
                    virtualCodes.add(vo.virtualCode);
                    if (!TextUtils.isEmpty(vo.personalCellPhone)) {
                        cellPhones.add(vo.personalCellPhone);
                    }
                }
            }
        }
        if (DataRegistry.getInstance().getContactsRepository().hasVirtualCode(virtualCodes)) {
            new FirstShowHelper(PersonDetailActivity.this).showOnce("EXTRA_PRESON_First", new FirstShowHelper.OnceCallback() {
                @Override
                public void onOnce() {
                    dialog = new CommonDialog(PersonDetailActivity.this, new CommonDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.hideCancel();
                    dialog.setConfirmText(getString(R.string.i_know));
                    dialog.setTitleAndDesc("", getString(R.string.virtual_tip));
                    dialog.show();
                }
            });

        }
        if (cellPhones.size() > 0) {
            new FirstShowHelper(this).showOnce("EXTRA_VIRTUAL_FIRST", new FirstShowHelper.OnceCallback() {
                @Override
                public void onOnce() {
                    dialog = new CommonDialog(PersonDetailActivity.this, new CommonDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.hideCancel();
                    dialog.setConfirmText(getString(R.string.i_know));
                    dialog.setTitleAndDesc("", getString(R.string.virtual_phone_tip));
                    dialog.show();
                }
            });
        }
    }
}
