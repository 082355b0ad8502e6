/*
 * Shows one organization's structure one department at a time, in a hosted fragment chosen by
 * contactType, and keeps a breadcrumb DepartmentNavigation, the title and a frequent-department
 * star in step with it. onCreate reads the intent and resolves the display name through the
 * manager that matches contactType. It then draws the path and header and installs the fragment. A
 * department can change in three ways: a branch row tapped in the fragment, a breadcrumb entry
 * chosen, or the back key popping the breadcrumb. In each case updateHeader stores departmentId
 * and orgName, and the fragment's loadDepartment reloads the rows. The frequent-star and search
 * clicks later read those two fields.
 */
package com.belrebex.qoffice.biz.contacts.orgstruct;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.belrebex.base.R;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.InvitingPeopleActivity;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.ContactsSettingVO;
import com.belrebex.qoffice.biz.contacts.model.OrgViewItem;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;
import com.belrebex.qoffice.biz.contacts.view.DepartmentNavigation;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.contacts.OrgContactViews;
import com.belrebex.qoffice.biz.persondetail.StudentActivity;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.userstatus.model.UserStatusVO;

import io.reactivex.observers.DisposableObserver;

import java.util.Map;

/**
 * 组织架构的展示
 */
public class OrgStructActivity extends SwipeBackActivity implements BaseOrgStructFtagment.OrgItemClickListener {
    private TextView titleView;

    private DepartmentNavigation navigation;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    /**
     * The single fragment instance created in onCreate. Navigation, back presses and item clicks
     * all reuse it through loadDepartment instead of replacing it.
     */
    private BaseOrgStructFtagment orgFragment;
    private View searchView;
    private FontIcon frequentIcon;


    private Long orgId;
    private Long departmentId;
    private String orgName;
    private String currentUid;
    private ContactsSettingVO contactsSetting;

    private int contactType = 0; // 0 "我的同事" 1 "共享联系人" 2 底册教育目录
    private int orgType = 0; // 文教结合的机构是1，做一下区分

    /**
     * start always opens the colleagues view (contactType 0); startWithType passes the caller's
     * contactType through unchanged.
     */
    public static void start(Context context, long orgId, long departmentId, String orgName) {
        Intent intent = new Intent(context, OrgStructActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("name", orgName);
        intent.putExtra("contactType", 0);
        context.startActivity(intent);
    }

    public static void startWithType(Context context, long orgId, long departmentId, String orgName, int contactType) {
        // contactType 0 "我的同事" 1 "共享联系人" 2 底册教育目录
        Intent intent = new Intent(context, OrgStructActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("name", orgName);
        intent.putExtra("contactType", contactType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.resetBrightness(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_struct);

        // initViews must run before resolveTitle and updateHeader, which use searchView, titleView
        // and frequentIcon found there.
        initViews();
        subscribeUserStatus();

        // A stored setting whose sort is 1 tells OrgStructFragment to use that sort. A missing
        // setting (null) gives false.
        contactsSetting = (ContactsSettingVO) PreferenceHelper.getInstance().getObject("contactsSetting",ContactsSettingVO.class);

        Intent intent = getIntent();
        orgId = intent.getLongExtra("orgId", 0);
        departmentId = intent.getLongExtra("departmentId", 0);
        orgName = intent.getStringExtra("name");
        contactType = intent.getIntExtra("contactType", 0);
        fragmentManager = getSupportFragmentManager();

        currentUid = AccountManager.getInstance().getUserId();
        // resolveTitle runs after the intent is read, because it depends on contactType, orgId and
        // departmentId. It may replace the intent's name with the stored one.
        resolveTitle();

        navigation.showPath(orgId, departmentId, orgName, contactType);
        updateHeader(orgId, departmentId, orgName);

        transaction = fragmentManager.beginTransaction();
        // contactType 0 selects OrgStructFragment and 2 selects EDUOrgStructFragment. Every other
        // value, such as 1 or 5, falls to ShareOrgStructFragment.
        if (contactType == 0){
            orgFragment = OrgStructFragment.newInstance(orgId, departmentId, orgName, contactType, contactsSetting != null && contactsSetting.getSort() == 1);
        }else if (contactType == 2){
            orgFragment = EDUOrgStructFragment.newInstance(orgId, departmentId, orgName);
        } else {
            orgFragment = ShareOrgStructFragment.newInstance(orgId, departmentId, orgName);
        }
        transaction.replace(com.belrebex.didi.R.id.content, orgFragment);
        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // the replacement may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Looks up the organization, and the department when one is selected, in the manager that
     * matches contactType, and sets orgName to the stored name. Search stays visible except when
     * contactType is 2.
     */
    private void resolveTitle() {
        searchView.setVisibility(View.VISIBLE);
        OrganizationVo organizationVo = null;
        switch (contactType) {
            case 0:
                organizationVo = CoreManager.getInstance().getContactManager().getOrganization(orgId);
                if (organizationVo != null) {
                    // orgType is recorded only for contactType 0, the only type for which
                    // updateFrequentState reads it.
                    orgType = organizationVo.industryType;
                }
                break;
            case 1:
                organizationVo = CoreManager.getInstance().getShareOrgManager().loadOrganization(orgId);
                break;
            case 2:
                searchView.setVisibility(View.GONE);
                organizationVo = CoreManager.getInstance().getEduContactManager().getOrganization(orgId);
                break;
        }

        // Example: departmentId 0 takes the organization's name, while a non-zero id whose branch
        // is found takes the branch name. If the lookup returns null, or contactType matches no
        // case, orgName keeps the value from the intent.
        if (departmentId != 0) {
            BranchVo branchVo = null;
            switch (contactType) {
                case 0:
                    branchVo = CoreManager.getInstance().getContactManager().getBranch(orgId, departmentId);
                    break;
                case 1:
                    branchVo = CoreManager.getInstance().getShareOrgManager().loadDepartment(orgId, departmentId);
                    break;
                case 2:
                    branchVo = CoreManager.getInstance().getEduContactManager().getDepartment(orgId, departmentId);
                    break;
            }
            if (branchVo != null) {
                orgName = branchVo.name;
            }
        } else {
            if (organizationVo != null) {
                orgName = organizationVo.name;
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void subscribeUserStatus() {
        disposables.add( DataRegistry.getInstance().getUserStatusRepository().observeUserStatus()
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object data) {
                        handleStatuses((Map<Long, Map<String, UserStatusVO>>) data);
                    }

                    public void handleStatuses(Map<Long, Map<String, UserStatusVO>> eventUserStatus) {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void initViews() {
        initBack();
        titleView = (TextView) findViewById(com.belrebex.didi.R.id.title);
        frequentIcon = (FontIcon) findViewById(R.id.frequently_department);
        // The activity itself listens for clicks on the star, the search view and the org-error
        // view; onClick dispatches on the view id.
        frequentIcon.setOnClickListener(this);
        searchView = findViewById(R.id.img_search);
        searchView.setOnClickListener(this);
        findViewById(R.id.org_error).setOnClickListener(this);
        // orgName has not been read from the intent yet; updateHeader in onCreate replaces this
        // text.
        titleView.setText(orgName);
        navigation = (DepartmentNavigation) findViewById(R.id.departmentNavigation);

        navigation.setNavigationAction(new DepartmentNavigation.NavigationListener() {
            @Override
            public void onDepartmentChosen(long orgId, long departmentId, String departmentName) {
                // Choosing a breadcrumb entry updates the title and star first, then reloads the
                // same fragment with that department.
                updateHeader(orgId, departmentId, departmentName);
                orgFragment.loadDepartment(departmentId, departmentName);
            }

            @Override
            public void onBack() {
                finish();
            }
        });
    }


    /**
     * Redraws the breadcrumb from the current departmentId and orgName. The title then takes the
     * name of the navigation's last entry, and stays unchanged when getLastData returns null.
     */
    public void refreshNavigation() {
        if (departmentId == 0) {
            String orgNam = AccountManager.getInstance().getOrgDisplayName(orgId);
        }
        if (navigation != null) {
            navigation.showPath(orgId, departmentId, orgName, contactType);
            Pair<Long, String> pairs = navigation.getLastData();
            if (pairs != null) {
                titleView.setText(pairs.second);
            }
        }
    }

    /**
     * 更新title信息和组织信息
     *
     * @param org
     * @param currentDepartment
     * @param departmentName
     */
    private void updateHeader(Long org, Long currentDepartment, String departmentName) {
        // Stores the shown department in departmentId and orgName, which the star toggle, search
        // and refreshNavigation read later. The org parameter is not used.
        updateFrequentState(currentDepartment);
        titleView.setText(departmentName);
        this.departmentId = currentDepartment;
        this.orgName = departmentName;
    }

    /**
     * 更新常用部门状态
     *
     * @param deptLong
     */
    private void updateFrequentState(long deptLong) {
        // The star and the org-error view only apply to contactType 0; every other type hides
        // both.
        if (contactType == 0) {
            // The org-error view is shown only at organization level (department 0), and not when
            // orgType is 1.
            if (deptLong == 0 && orgType != 1) {
                findViewById(R.id.org_error).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.org_error).setVisibility(View.GONE);
            }
            // The star is made visible at once; the asynchronous hidden-check below may hide it
            // again.
            frequentIcon.setVisibility(View.VISIBLE);

            disposables.add( DataRegistry.getInstance().getContactsRepository().isFrequentHidden(orgId, deptLong, currentUid)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new DisposableObserver() {
                        @Override
                        public void onNext(Object data) {
                            updateFrequentIcon((Boolean) data);
                        }

                        public void updateFrequentIcon(Boolean hidden) {
                            // Example: department 0, or a hidden result of true, hides the star.
                            // Otherwise the star is filled if the department is already a frequent
                            // one, and outlined if not.
                            if (deptLong == 0 || hidden) {
                                frequentIcon.setVisibility(View.GONE);
                            } else {
                                frequentIcon.setVisibility(View.VISIBLE);
                                if (DataRegistry.getInstance().getContactsRepository().isFrequentDepartment(orgId, deptLong)) {
                                    frequentIcon.setText(R.string.icon_font_xingbiaoxuanzhong);
                                } else {
                                    frequentIcon.setText(R.string.icon_font_xingbiao);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error only the organization level hides the star; a department
                            // keeps the visible star with whatever glyph it already had.
                            if (deptLong == 0) {
                                frequentIcon.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    }));

        } else {
            frequentIcon.setVisibility(View.GONE);
            findViewById(R.id.org_error).setVisibility(View.GONE);
        }

    }

    @Override
    public void onOrgItemClick(BaseOrgStructFtagment fragment, OrgViewItem item) {
        // A branch row (type 1) is pushed onto the breadcrumb before the header and the fragment
        // are switched to it, so back can later pop to the parent.
        if (item.type == 1) {
            navigation.pushDepartment(item.branchVo.departmentId, item.branchVo.name);
            updateHeader(orgId, item.branchVo.departmentId, item.branchVo.name);
            fragment.loadDepartment(item.branchVo.departmentId, item.branchVo.name);
        } else if (item.type == 2) {
            Analytics.onEvent(AnalyticsEvents.CLICK_ORG_MEMBER);
            // Users of type 2 open StudentActivity, with a flag that is true when contactType is
            // 2. Other users open PersonDetailActivity in the organization's context.
            if (item.userVo.type == 2) {
                StudentActivity.start(this, item.userVo.orgId, item.userVo.uid, contactType == 2);
            } else {
                PersonDetailActivity.startByOrg(this, item.userVo.orgId, String.valueOf(item.userVo.uid), item.userVo.name,
                        item.userVo.mobile, FriendSource.SOURCE_CONTACTS, "");
            }
        } else if (item.type == 3) {
            // Tapping a type-3 row first asks the repository for the organization's invite type.
            // Only the results 1 and 2 lead anywhere; any other value does nothing.
            disposables.add( DataRegistry.getInstance().getContactsRepository().getInviteType(orgId)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new DisposableObserver() {
                        @Override
                        public void onNext(Object data) {
                            handleInviteOption((Integer) data);
                        }

                        public void handleInviteOption(Integer type) {
                            switch (type) {
                                case 1: {
                                    AppHelper.showServiceDialog(OrgStructActivity.this, getString(R.string.inviting_people_to_join_org_title));
                                    break;
                                }
                                case 2: {
                                    // The fragment's getOrgId and getTitle are used here; the base
                                    // class returns 0 and "" unless the fragment overrides them.
                                    InvitingPeopleActivity.start(OrgStructActivity.this, orgId, fragment.getOrgId(), fragment.getTitle());
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ErrorHandlers.handleGeneralError(e, (code, msg) -> ToastUtils.show(OrgStructActivity.this, msg));
                        }

                        @Override
                        public void onComplete() {

                        }
                    }));

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.belrebex.didi.R.id.back:
                if (AppUtils.isHunanVersion()) {
                    // 直接返回逐级往上
                    onBackPressed();
                } else {
                    // 直接返回到组织架构
                    finish();
                }
                break;
            case R.id.frequently_department:
                // Toggles the current department. The star glyph and the confirmation dialog
                // change immediately, without waiting for the repository callback.
                if (DataRegistry.getInstance().getContactsRepository().isFrequentDepartment(orgId, departmentId)) {
                    DataRegistry.getInstance().getContactsRepository().removeFrequentDepartment(new BranchVo(orgId, departmentId, orgName), true, new DataCallback2<Long>(this) {
                        @Override
                        public void onDataSuccess(Long version) {
                            // The callback saves the returned version under
                            // "frequDepartment_version" only when it differs from the stored
                            // value, which defaults to 0.
                            long currentVersion = PreferenceHelper.getInstance().getLongWithDefault("frequDepartment_version", 0);
                            if (currentVersion != version) {
                                PreferenceHelper.getInstance().putLong2("frequDepartment_version", version);
                            }
                        }
                    });
                    frequentIcon.setText(R.string.icon_font_xingbiao);
                    AppHelper.showServiceDialog(OrgStructActivity.this, getString(R.string.unset_frequently_department));
                } else {
                    // When the frequent list is full, a dialog is shown and the method returns
                    // before adding, so the star stays outlined.
                    if (DataRegistry.getInstance().getContactsRepository().isFrequentDepartmentFull(orgId, departmentId)) {
                        AppHelper.showServiceDialog(OrgStructActivity.this, getString(R.string.over_max_frequent_department_size));
                        return;
                    }
                    DataRegistry.getInstance().getContactsRepository().addFrequentDepartment(new BranchVo(orgId, departmentId, orgName), new DataCallback2<Long>(this) {
                        @Override
                        public void onDataSuccess(Long version) {
                            long currentVersion = PreferenceHelper.getInstance().getLongWithDefault("frequDepartment_version", 0);
                            if (currentVersion != version) {
                                PreferenceHelper.getInstance().putLong2("frequDepartment_version", version);
                            }
                        }
                    });
                    frequentIcon.setText(R.string.icon_font_xingbiaoxuanzhong);
                    AppHelper.showServiceDialog(OrgStructActivity.this, getString(R.string.set_frequently_department));

                }
                break;
            case R.id.img_search:
                Analytics.onEvent(AnalyticsEvents.CLICK_ORG_SEARCH);
                int type = (contactType == 1 ? 13 : 1);
                //int : type 13 查询共享通讯录用户；   type 1查询所有用户
                //Long curnentDepartmentId 当前选择的部门id
                SearchActivity.startSearchForOrgs(this, true, type, "", Lists.newArrayList(orgId), departmentId);
                break;
            case R.id.org_error:
                Analytics.onEvent(AnalyticsEvents.CLICK_ORG_ERROR);
                // The problem dialog gets the organization's display name from AccountManager, not
                // the current department name.
                OrgContactViews.showOrgProblemDialog(this, orgId, AccountManager.getInstance().getOrgDisplayName(orgId));
                break;
            default:
                break;

        }
    }


    @Override
    public void onBackPressed() {
        // While the breadcrumb has entries, back steps up one level. The popped result gives the
        // parent department, and a null result or an id of -1 ends the activity. With no entries,
        // the default back handling runs.
        if (navigation.getCount() > 0) {
            Pair<Long, String> data = navigation.popToDepartment(-1L);
            if (data == null || data.first == -1L) {
                finish();
            } else {
                // This path reloads the fragment before updating the header, which is the reverse
                // of the order used for breadcrumb and row clicks.
                orgFragment.loadDepartment(data.first, data.second);
                updateHeader(orgId, data.first, data.second);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
