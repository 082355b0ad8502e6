/*
 * Shows a header above a contacts list with either the administrator of the organization or
 * department, a prompt when there is none, or an admin menu when the current user holds an admin
 * role. bindAdmin or bindDeptAdmin inflates the layout, binds the views and stores the ids and
 * callback; loadAdmins then fetches the admin list on an io thread and delivers it on the main
 * thread to setHeaderForAdmin or setEduHeader. The outcome is reported through HeaderCallback:
 * onStatusChanged with a status from -1 to 3, or onEmpty when there is nothing to show. Running
 * loads live in a CompositeDisposable that is cleared on detach, and pendingEdu lets
 * onAttachedToWindow start an unfinished load again.
 */
package com.belrebex.qoffice.biz.contacts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.TipBar;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.widget.rollviewpager.RollPagerView;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.manager.applyadmin.ApplyAdminActivity;
import com.belrebex.qoffice.biz.contacts.manager.contactadmin.ContactAdminActivity;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.adapter.BannerLoopPagerAdapter;
import com.belrebex.qoffice.biz.main.view.ContactsAdminMenu;
import com.belrebex.qoffice.biz.persondetail.activity.MycenterActivity;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ContactsAdminHeaderMenu extends LinearLayout {
    private Context context;

    @BindView(R.id.admin_meun_layout)
    ContactsAdminMenu adminMeunLayout;

    @BindView(R.id.no_admin_layout)
    TipBar noAdminLayout;

    @BindView(R.id.admin_name)
    TextView adminName;

    @BindView(R.id.have_admin_layout)
    View haveAdminLayout;

    @BindView(R.id.invite_divide)
    View inviteDivide;

    @BindView(R.id.admin_type)
    TextView adminType;

    @BindView(R.id.banner_view)
    RollPagerView bannerView;

    private Long orgId;
    private Long deptId;
    private String source;
    private String adminFilter;
    private HeaderCallback callback;
    /**
     * Filled by showAdminHeader and read by the click handler on haveAdminLayout.
     */
    private List<UserVo> adminUsers;
    private CompositeDisposable disposables = new CompositeDisposable();
    // Set while a load has not finished, so that one dropped at detach runs again at attach.
    private Boolean pendingEdu;

    public interface HeaderCallback {
        void onRefresh();

        void onStatusChanged(int status);

        void onEmpty();
    }

    /**
     * -1 until a load classifies the current user; setHeaderForAdmin resets it for each result and
     * passes it to the admin menu and the callback.
     */
    private int status = -1;

    public ContactsAdminHeaderMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
    }

    public ContactsAdminHeaderMenu(Context context) {
        this(context, null);
    }

    public ContactsAdminHeaderMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only when a load was cut off (pendingEdu still set) and nothing is running;
        // after clear() in onDetachedFromWindow the container is empty, so size() is 0.
        if (pendingEdu != null && disposables.size() == 0) {
            loadAdmins(pendingEdu);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // clear() disposes the running load but keeps the container usable, so a later loadAdmins
        // after reattaching can still add to it.
        disposables.clear();
        super.onDetachedFromWindow();
    }

    /**
     * The header is shown and loaded only when the organization is not known locally or its
     * modifyInfo flag is set; otherwise it is hidden and no request is made. The views are bound
     * here, so a bind method must run before any load or click setup.
     */
    public void bindAdmin(Long orgId, String source, Long deptId, String adminFilter, HeaderCallback callback) {
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.activity_org_struct_admin_header_menu, this));
        this.orgId = orgId;
        this.source = source;
        this.deptId = deptId;
        this.adminFilter = adminFilter;
        this.callback = callback;
        OrganizationVo o = AccountManager.getInstance().getOrganization(orgId);
        if (o == null || o.modifyInfo) {
            setVisibility(VISIBLE);
            setupClickListeners();
            loadAdmins(false);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Unlike bindAdmin, this sets no source, visibility or click listeners, and loads only when
     * the education manager knows the organization and deptId is not 0; in every other case it
     * calls onEmpty at once. deptId is compared as a number, so it must not be null.
     */
    public void bindDeptAdmin(Long orgId, Long deptId, String adminFilter, HeaderCallback callback) {
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.activity_org_struct_admin_header_menu, this));
        this.orgId = orgId;
        this.deptId = deptId;
        this.adminFilter = adminFilter;
        this.callback = callback;

        OrganizationVo eduVo = CoreManager.getInstance().getEduContactManager().getOrganization(orgId);
        if (eduVo != null) {
            if (deptId == 0) {
                if (callback != null) {
                    callback.onEmpty();
                }
            } else {
                loadAdmins(true);
            }
        } else {
            if (callback != null) {
                callback.onEmpty();
            }
        }

    }

    /**
     * Runs only from bindAdmin, after orgId and deptId are stored, because the listeners and the
     * banner decision read them.
     */
    private void setupClickListeners() {
        noAdminLayout.setOnClickListener(v ->
                ApplyAdminActivity.launchForDept(context, orgId, deptId)
        );

        haveAdminLayout.setOnClickListener(v -> {
            List<UserVo> users = new ArrayList<>();
            // Caps the list handed to ContactAdminActivity at ten, e.g. 14 admins pass the first
            // 10; the users are copied into a new list, so later changes to adminUsers do not
            // reach it.
            if (!CollectionUtils.isEmpty(adminUsers) && adminUsers.size() > 10) {
                users.addAll(adminUsers.subList(0, 10));
            } else {
                users.addAll(adminUsers);
            }
            ContactAdminActivity.startWithGroup(context, 0L, orgId, deptId, users);
        });

        // Only the organization-level header (deptId 0) shows the rolling banner, fed with adverts
        // fetched under the same key 13 given to the adapter; department headers hide it.
        if (deptId == 0) {
            BannerLoopPagerAdapter adapter = new BannerLoopPagerAdapter(bannerView, context, 13, new BannerLoopPagerAdapter.BannerListener() {

                @Override
                public void onBannerClick() {
                }

                @Override
                public void onBannerShown() {
                    Analytics.onEvent(AnalyticsEvents.APPLY_ADMIN_BANNER);
                }
            });
            adapter.setRatio(8.15F);
            bannerView.setAdapter(adapter);
            adapter.setData(DataRegistry.getInstance().getAdvertRepository().getAdverts(13));
        } else {
            bannerView.setVisibility(GONE);
        }
    }

    private void loadAdmins(boolean isEdu) {
        // Recorded before subscribing so that a detach during the request leaves it set for
        // onAttachedToWindow; onComplete and onError clear it.
        pendingEdu = isEdu;
        disposables.add(DataRegistry.getInstance().getContactsRepository().getAdminList(orgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<AdminInfo>>() {
                    @Override
                    public void onNext(List<AdminInfo> o) {
                        handleAdmins(o);
                    }

                    @Override
                    public void onComplete() {
                        pendingEdu = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        pendingEdu = null;
                    }

                    // isEdu is captured from loadAdmins, so a load restarted through pendingEdu
                    // takes the same branch as the first one.
                    public void handleAdmins(List<AdminInfo> adminInfos) {
                        if (isEdu) {
                            setEduHeader(adminInfos);
                        } else {
                            setHeaderForAdmin(adminInfos);
                        }
                    }
                }));
    }

    /**
     * Keeps only admins who have role 3 and whose department ids cover deptId according to the
     * contacts repository, keyed by uid so duplicates collapse. An empty input or no match calls
     * onEmpty and leaves the views unchanged.
     */
    private void setEduHeader(List<AdminInfo> adminInfos) {
        Map<String, AdminInfo> eduMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(adminInfos)) {
            for (AdminInfo adminInfo : adminInfos) {
                if (deptId != 0 && !CollectionUtils.isEmpty(adminInfo.getRoles()) && adminInfo.getRoles().contains(3) && DataRegistry.getInstance().getContactsRepository().containsDepartment(orgId, deptId, adminInfo.getDeptIds())) {
                    eduMap.put(adminInfo.getUid(), adminInfo);
                }
            }

            if (CollectionUtils.isNotEmpty(eduMap)) {
                haveAdminLayout.setVisibility(VISIBLE);
                inviteDivide.setVisibility(VISIBLE);
                adminMeunLayout.setVisibility(GONE);
                noAdminLayout.setVisibility(GONE);

                // If the current user is one of the matched admins, the header shows their own
                // name and a click opens their own centre page.
                AdminInfo adminInfo = eduMap.get(AccountManager.getInstance().getUserId());
                if (adminInfo != null) {
                    adminType.setText(R.string.header_teacher_name);
                    adminName.setText(adminInfo.getUserName());

                    this.setOnClickListener(v -> MycenterActivity.start(context));
                } else {
                    // Each pass overwrites the text and the click target, so the entry visited
                    // last, in HashMap's unspecified order, is the one shown.
                    for (AdminInfo admin : eduMap.values()) {
                        adminType.setText(R.string.header_teacher_name);
                        adminName.setText(admin.getUserName());
                        this.setOnClickListener(v -> PersonDetailActivity.startByOrg(context, orgId, admin.getUid(), admin.getUserName(), admin.getMobile(), FriendSource.SOURCE_CONTACTS, ""));
                    }
                }
            } else {
                if (callback != null) {
                    callback.onEmpty();
                }
            }
        } else {
            if (callback != null) {
                callback.onEmpty();
            }
        }
    }


    /**
     * Classifies the current user from the admin list: role 0 or 5 gives status 0, role 3 covering
     * deptId gives status 1, menu permission 3L gives status 3, and each of these shows the admin
     * menu; otherwise, or when the user is absent or the list is empty, the admin header is shown.
     * For example, roles [3] with deptId 7 covered by the user's departments gives status 1. The
     * callback always hears the final status, including 2 set inside showAdminHeader.
     */
    private void setHeaderForAdmin(List<AdminInfo> adminInfos) {
        status = -1;

        Map<String, AdminInfo> adminMap = new HashMap<>();
        if (adminInfos == null || adminInfos.size() == 0) {
            showAdminHeader(adminInfos);
        } else {
            for (AdminInfo adminInfo : adminInfos) {
                adminMap.put(adminInfo.getUid(), adminInfo);
            }

            AdminInfo adminInfo = adminMap.get(AccountManager.getInstance().getUserId());
            if (adminInfo == null) {
                showAdminHeader(adminInfos);
            } else if (!CollectionUtils.isEmpty(adminInfo.getRoles()) && (adminInfo.getRoles().contains(0) || adminInfo.getRoles().contains(5))) {
                status = 0;
                showAdminMenu();
            } else if (deptId != 0 && !CollectionUtils.isEmpty(adminInfo.getRoles()) && adminInfo.getRoles().contains(3) && DataRegistry.getInstance().getContactsRepository().containsDepartment(orgId, deptId, adminInfo.getDeptIds())) {
                status = 1;
                showAdminMenu();
            } else if (AccountManager.getInstance().hasMenuPermission(3L, orgId, deptId)) {
                status = 3;
                showAdminMenu();
            } else {
                showAdminHeader(adminInfos);
            }
        }

        if (callback != null) {
            callback.onStatusChanged(status);
        }
    }

    /**
     * Hides both header rows and hands the current state and status to the menu; status must be
     * set before this call, since bind receives it.
     */
    private void showAdminMenu() {
        noAdminLayout.setVisibility(GONE);
        haveAdminLayout.setVisibility(GONE);
        adminMeunLayout.bind(orgId, source, deptId, adminFilter, status, callback, 2);
        inviteDivide.setVisibility(VISIBLE);
    }

    /**
     * 获取管理员，没有管理员显示没有管理员样式，
     */
    private void showAdminHeader(List<AdminInfo> adminInfos) {
        // At organization level an empty admin list means status 2 even before filtering.
        if (deptId == 0 && CollectionUtils.isEmpty(adminInfos)) {
            status = 2;
        }

        // The organization header filters with trailing values 0 and 5, the department header with
        // 3.
        if (deptId == 0) {
            adminUsers = CoreManager.getInstance().getContactsRepository().filterAdminUsers(orgId, adminInfos, deptId, -1, 0, 5);
        } else {
            adminUsers = CoreManager.getInstance().getContactsRepository().filterAdminUsers(orgId, adminInfos, deptId, -1, 3);
        }

        if (adminUsers != null && adminUsers.size() > 0) {
            haveAdminLayout.setVisibility(VISIBLE);
            inviteDivide.setVisibility(VISIBLE);
            adminMeunLayout.setVisibility(GONE);
            noAdminLayout.setVisibility(GONE);

            if (deptId == 0) {
                adminType.setText(R.string.header_admin_name);
            } else {
                adminType.setText(R.string.header_dept_admin_name);
            }
            // Only the first filtered admin's name is shown.
            adminName.setText(adminUsers.get(0).name);
        } else {
            haveAdminLayout.setVisibility(GONE);
            noAdminLayout.setVisibility(VISIBLE);
            inviteDivide.setVisibility(VISIBLE);

            // Any empty filtered result also ends as status 2, which setHeaderForAdmin then
            // reports to the callback.
            status = 2;

            // Department headers get a tip picked at random from a string array each time this
            // runs.
            noAdminLayout.setText(deptId == 0 ? context.getString(R.string.header_no_admin_tip) : getRandomTip(R.array.no_dept_admin));
            adminMeunLayout.bind(orgId, source, deptId, adminFilter, status, callback, 3);
        }
    }

    /**
     * nextInt(length) yields an index from 0 to length - 1; an empty array would make nextInt
     * throw IllegalArgumentException, so the resource must hold at least one tip.
     */
    private String getRandomTip(int id) {
        String[] tips = context.getResources().getStringArray(id);
        int length = tips.length;
        Random ran = new Random();
        return tips[ran.nextInt(length)];
    }
}
