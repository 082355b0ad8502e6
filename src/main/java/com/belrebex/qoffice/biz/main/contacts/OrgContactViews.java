/*
 * Builds the rows of a contacts screen as plain Android views: for each organization, one bold
 * header row followed by one row per department, returned in a list for the caller to add to a
 * layout. buildOrgItems also merges the user's frequent departments into that list and shows a
 * certification badge. It then fetches the org's admin list in the background, and when the list
 * arrives, wires the badge and the manager button to pages chosen by the current user's roles.
 * buildBasicOrgItems builds the same structure without the badge, the admin lookup or the frequent
 * departments. The two Async variants run either builder over many organizations inside an RxJava
 * Observable and emit all rows as one list. Header icons are recorded in a caller-supplied map
 * keyed by org id. showOrgProblemDialog leads either to a team-exit confirmation, which calls the
 * server and returns to the main screen, or to a problem report screen.
 */
package com.belrebex.qoffice.biz.main.contacts;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.admin.enterprise.AdminApi;
import com.belrebex.qoffice.biz.admin.ui.AdminMainActivity;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrgAndBranchVO;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.orgstruct.OrgStructActivity;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.main.contacts.view.SimpleItemView;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.uban.UrlConfig;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds no state of its own; every method is static and takes the Context that views, dialogs and
 * activities are created from.
 */
public class OrgContactViews {

    /**
     * Returns the header view first, then department rows, then (when tail is true) a 10dp Space
     * after the last row. Department rows follow the order of branchVos, and this org's frequent
     * departments are appended after them. Example: two departments, no frequent ones and tail
     * true give four views. orgIcons must be non-null because it is written unconditionally;
     * orgLogos may be null.
     */
    public static List<View> buildOrgItems(final Context context, final OrgAndBranchVO orgAndBranchVO, TreeMap<Long, String> orgLogos, Map<Long, SimpleDraweeView> orgIcons, boolean tail) {
        List<View> views = new ArrayList<>();

        // Both row heights come from the current theme, and each falls back to 50dp when the
        // attribute is not set; the TypedArray is recycled right after, so it must not be read
        // later.
        TypedArray a1 = context.getTheme().obtainStyledAttributes(new int[]{
                R.attr.sContactItemHeightA,
                R.attr.sContactItemHeightB,
        });
        int height1 = (int) a1.getDimension(0, AppUtils.dipToPx(context, 50.0F));
        int height2 = (int) a1.getDimension(1, AppUtils.dipToPx(context, 50.0F));
        a1.recycle();

        long orgId = orgAndBranchVO.organizationVo.getId();
        String name = orgAndBranchVO.organizationVo.getName();
        SimpleItemView orgTopView = new SimpleItemView(context);
        orgTopView.getTitleTv().setText(name);
        orgTopView.getTitleTv().getPaint().setFakeBoldText(true);
        orgTopView.getTitleTv().setTextColor(ContextCompat.getColor(context, com.belrebex.didi.R.color.c_black));
        int type = OrgTypeManager.getInstance().getOrgType(orgId);
        orgTopView.getStatusImg().setVisibility(View.VISIBLE);
        // The badge image reflects the org type at build time: TYPE_ORG shows one drawable, and
        // every other type shows the other.
        orgTopView.getStatusImg().setImageResource(type == OrgTypeManager.TYPE_ORG ? R.drawable.txl_yrz : R.drawable.txl_wrz);

        // The admin lookup finishes later, so the badge and the manager button get their click
        // listeners only after this method has already returned the views.
        loadAdminEntries(context, orgAndBranchVO.organizationVo, orgTopView.getStatusImg(), orgTopView.getManagerBtn());
        orgTopView.getLine().setVisibility(View.VISIBLE);

        // Butter Knife's debouncing listener drops further taps until the next frame, so a double
        // tap opens one screen. The header passes 0 as the department id, while department rows
        // pass their own id.
        orgTopView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                Analytics.onEvent(AnalyticsEvents.CONTACTS_ORG_CLICK);
                OrgStructActivity.start(context, orgId, 0, name);
            }
        });
        orgTopView.getOrgIcon().setVisibility(View.VISIBLE);
        // A null map leaves the icon without an image, and an org missing from the map passes null
        // to setImageURI.
        if (orgLogos != null) {
            String logo = orgLogos.get(orgId);
            orgTopView.getOrgIcon().setImageURI(logo);
        }
        // A second header for the same orgId replaces the earlier entry, so the map holds only the
        // most recently built icon per org.
        orgIcons.put(orgId, orgTopView.getOrgIcon());

        ViewGroup.LayoutParams orgTopLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height1);
        orgTopView.setLayoutParams(orgTopLp);
        views.add(orgTopView);

        // Building a new ArrayList lets frequent departments be appended below without adding to
        // the model's own list; branchVos must not be null.
        List<BranchVo> branchVoList = new ArrayList(orgAndBranchVO.branchVos);
        // The removals below act on the list object returned here.
        List<BranchVo> frequentBranchs = DataRegistry.getInstance().getContactsRepository().getFrequentBranches();
        // Frequent departments that are already regular departments of the org are dropped from the frequent list
        if (CollectionUtils.isNotEmpty(frequentBranchs)) {
            // Membership uses BranchVo.equals. Each regular department found in the frequent list
            // is removed from it and also unmarked in the repository. The callback then stores the
            // returned version under the frequDepartment_version preference, but only when it
            // differs from the stored value, which defaults to 0. Example: stored 3 and returned 4
            // writes 4, while a returned 3 writes nothing.
            for (int j = 0; j < branchVoList.size(); j++) {
                if (frequentBranchs.contains(branchVoList.get(j))) {
                    frequentBranchs.remove(branchVoList.get(j));
                    DataRegistry.getInstance().getContactsRepository().setFrequentBranch(branchVoList.get(j), false, new DataCallback2<Long>(context) {
                        @Override
                        public void onDataSuccess(Long aLong) {
                            saveVersion(aLong);
                        }

                        public void saveVersion(Long aLong) {
                            if (PreferenceHelper.getInstance().getLongWithDefault("frequDepartment_version", 0L) != aLong) {
                                PreferenceHelper.getInstance().putLong2("frequDepartment_version", aLong);
                            }
                        }
                    });
                }
            }
        }

        // The remaining frequent departments of this org are appended and marked
        if (CollectionUtils.isNotEmpty(frequentBranchs)) {
            // Only entries whose orgId matches this org are appended and flagged, so frequent
            // departments of other orgs are left for their own headers. The isFrequent flag is set
            // on the object held in the shared list.
            for (BranchVo branchVo : frequentBranchs) {
                if (branchVo.orgId == orgId) {
                    branchVo.isFrequent = true;
                    branchVoList.add(branchVo);
                }
            }
        }
        // With departments, the header keeps its divider. Without departments, the header hides
        // its divider and the tail spacer follows the header directly.
        if (CollectionUtils.isNotEmpty(branchVoList)) {
            orgTopView.getLine().setVisibility(View.VISIBLE);
            for (int i = 0; i < branchVoList.size(); i++) {
                BranchVo b = branchVoList.get(i);
                SimpleItemView branchView = new SimpleItemView(context);
                branchView.getTitleTv().setText(b.name);
                branchView.getOrgIcon().setVisibility(View.GONE);
                branchView.getDeptIcon().setVisibility(View.VISIBLE);
                // Only frequent departments show the type label; all other rows hide it.
                if (b.isFrequent){
                    branchView.getTypeTv().setVisibility(View.VISIBLE);
                    branchView.getTypeTv().setText(R.string.frequent_department);
                }else {
                    branchView.getTypeTv().setVisibility(View.GONE);
                }

                branchView.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        Analytics.onEvent(AnalyticsEvents.CONTACTS_DEPARTMENT_CLICK);
                        OrgStructActivity.start(context, orgId, b.departmentId, b.name);
                    }
                });

                ViewGroup.LayoutParams branchLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height2);
                branchView.setLayoutParams(branchLp);
                views.add(branchView);

                // Only the last department row hides its divider, and the spacer goes right after
                // that row. When the Async builder joins many orgs, this is what separates one org
                // block from the next.
                if (i == branchVoList.size() - 1) {
                    branchView.getLine().setVisibility(View.GONE);
                    if (tail) {
                        Space space = new Space(context);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dipToPx(context, 10.0F));
                        space.setLayoutParams(lp);
                        views.add(space);
                    }
                } else {
                    branchView.getLine().setVisibility(View.VISIBLE);
                }

                // The group lookup is made for every department row. When a group exists for this
                // (orgId, departmentId) pair, the group button and its vertical divider appear,
                // and a tap opens the chat whose id is g.cid. Type 2 and false are passed as they
                // stand.
                GroupVo g = DataRegistry.getInstance().getContactsGroupRepository().getDepartmentGroup(orgId, b.departmentId);
                if (g != null) {
                    branchView.getGroupTv().setVisibility(View.VISIBLE);
                    branchView.getVLine().setVisibility(View.VISIBLE);
                    branchView.getGroupTv().setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            Analytics.onEvent(AnalyticsEvents.CONTACTS_DEPARTMENT_GROUP_CLICK);
                            ChatDetailActivity.startChatOfType(context, String.valueOf(g.cid), 2, false);
                        }
                    });
                } else {
                    // Both the group button and the divider are hidden explicitly, so the row
                    // never shows them when no group exists.
                    branchView.getGroupTv().setVisibility(View.GONE);
                    branchView.getVLine().setVisibility(View.GONE);
                }
            }
        } else {
            orgTopView.getLine().setVisibility(View.GONE);
            if (tail) {
                Space space = new Space(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dipToPx(context, 10.0F));
                space.setLayoutParams(lp);
                views.add(space);
            }
        }
        return views;
    }

    /**
     * Builds the same views as buildOrgItems with these differences: the status badge is hidden,
     * no admins are fetched, no frequent departments are merged, and every click opens
     * OrgStructActivity through startWithType with type 2. The rules for divider, tail spacer and
     * orgIcons are the same, so orgIcons must again be non-null.
     */
    public static List<View> buildBasicOrgItems(final Context context, final OrgAndBranchVO orgAndBranchVO, TreeMap<Long,
                                                String> orgLogos, Map<Long, SimpleDraweeView> orgIcons, boolean tail) {
        List<View> views = new ArrayList<>();

        TypedArray a1 = context.getTheme().obtainStyledAttributes(new int[]{
                R.attr.sContactItemHeightA,
                R.attr.sContactItemHeightB,
        });
        int height1 = (int) a1.getDimension(0, AppUtils.dipToPx(context, 50.0F));
        int height2 = (int) a1.getDimension(1, AppUtils.dipToPx(context, 50.0F));
        a1.recycle();
        final long orgId = orgAndBranchVO.organizationVo.getId();
        final String name = orgAndBranchVO.organizationVo.getName();
        SimpleItemView orgTopView = new SimpleItemView(context);
        orgTopView.getTitleTv().setText(name);
        orgTopView.getTitleTv().getPaint().setFakeBoldText(true);
        orgTopView.getTitleTv().setTextColor(ContextCompat.getColor(context, com.belrebex.didi.R.color.c_black));
        orgTopView.getStatusImg().setVisibility(View.GONE);
        orgTopView.getLine().setVisibility(View.VISIBLE);
        orgTopView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                Analytics.onEvent(AnalyticsEvents.CONTACTS_ORG_CLICK);
                OrgStructActivity.startWithType(context, orgId, 0, name, 2);
            }
        });
        orgTopView.getOrgIcon().setVisibility(View.VISIBLE);
        if (orgLogos != null) {
            String logo = orgLogos.get(orgId);
            orgTopView.getOrgIcon().setImageURI(logo);
        }
        orgIcons.put(orgId, orgTopView.getOrgIcon());
        ViewGroup.LayoutParams orgTopLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height1);
        orgTopView.setLayoutParams(orgTopLp);
        views.add(orgTopView);

        // Departments appear only in the model's order; nothing is appended here.
        List<BranchVo> branchVoList = new ArrayList(orgAndBranchVO.branchVos);

        if (CollectionUtils.isNotEmpty(branchVoList)) {
            orgTopView.getLine().setVisibility(View.VISIBLE);
            for (int i = 0; i < branchVoList.size(); i++) {
                final BranchVo b = branchVoList.get(i);
                SimpleItemView branchView = new SimpleItemView(context);
                branchView.getTitleTv().setText(b.name);
                branchView.getOrgIcon().setVisibility(View.GONE);
                branchView.getDeptIcon().setVisibility(View.VISIBLE);
                branchView.getTypeTv().setVisibility(View.GONE);

                branchView.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        Analytics.onEvent(AnalyticsEvents.CONTACTS_DEPARTMENT_CLICK);
                        OrgStructActivity.startWithType(context, orgId, b.departmentId, b.name, 2);
                    }
                });
                ViewGroup.LayoutParams branchLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height2);
                branchView.setLayoutParams(branchLp);
                views.add(branchView);
                if (i == branchVoList.size() - 1) {
                    branchView.getLine().setVisibility(View.GONE);
                    if (tail) {
                        Space space = new Space(context);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dipToPx(context, 10.0F));
                        space.setLayoutParams(lp);
                        views.add(space);
                    }
                } else {
                    branchView.getLine().setVisibility(View.VISIBLE);
                }
                // Unlike buildOrgItems, only the group button's visibility is changed here; the
                // vertical divider keeps whatever state SimpleItemView gives it.
                final GroupVo g = DataRegistry.getInstance().getContactsGroupRepository().getDepartmentGroup(orgId, b.departmentId);
                if (g != null) {
                    branchView.getGroupTv().setVisibility(View.VISIBLE);
                    branchView.getGroupTv().setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            Analytics.onEvent(AnalyticsEvents.CONTACTS_DEPARTMENT_GROUP_CLICK);
                            ChatDetailActivity.startChatOfType(context, String.valueOf(g.cid), 2, false);
                        }
                    });
                } else {
                    branchView.getGroupTv().setVisibility(View.GONE);
                }
            }
        } else {
            orgTopView.getLine().setVisibility(View.GONE);
            if (tail) {
                Space space = new Space(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dipToPx(context, 10.0F));
                space.setLayoutParams(lp);
                views.add(space);
            }
        }
        return views;
    }

    /**
     * No scheduler is applied here, so the views are built on whichever thread subscribes unless
     * the caller adds subscribeOn. Each subscription rebuilds every view and writes into
     * orgIconViews again. Orgs are processed in list order and their rows are concatenated, so an
     * empty orgs list emits one empty list. An exception thrown while building reaches the
     * subscriber's onError through Observable.create.
     */
    public static Observable<List<View>> buildOrgItemsAsync(final Context context, final TreeMap<Long, String> orgLogos, final Map<Long, SimpleDraweeView> orgIconViews,
                                                            final List<OrgAndBranchVO> orgs, final boolean tail) {
        return Observable.create(new ObservableOnSubscribe<List<View>>() {
            @Override
            public void subscribe(ObservableEmitter<List<View>> emitter) throws Exception {

                List<View> orgViews = new ArrayList<>();
                for (OrgAndBranchVO org : orgs) {
                    List<View> views = buildOrgItems(context, org, orgLogos, orgIconViews, tail);
                    orgViews.addAll(views);
                }
                emitter.onNext(orgViews);
                emitter.onComplete();
            }
        });
    }

    /**
     * Works like buildOrgItemsAsync but uses buildBasicOrgItems for each org, so it emits exactly
     * one list and then completes.
     */
    public static Observable<List<View>> buildBasicOrgItemsAsync(final Context context, final TreeMap<Long, String> orgLogos, final Map<Long,
            SimpleDraweeView> orgIconViews, final List<OrgAndBranchVO> orgs, final boolean tail) {
        return Observable.create(new ObservableOnSubscribe<List<View>>() {
            @Override
            public void subscribe(ObservableEmitter<List<View>> emitter) throws Exception {
                List<View> orgViews = new ArrayList<>();
                for (OrgAndBranchVO org : orgs) {
                    List<View> views = buildBasicOrgItems(context, org, orgLogos, orgIconViews, tail);
                    orgViews.addAll(views);
                }
                emitter.onNext(orgViews);
                emitter.onComplete();
            }
        });
    }

    /**
     * Fetches the admin list for org.id through the contacts repository, with threading set by
     * RxSchedulers.observableSchedulers. Each emitted list is passed to bindAdminActions, where
     * entry is the header's status badge and actionView is its manager button. If the request
     * fails, neither view gets a listener from here.
     */
    private static void loadAdminEntries(final Context context, final OrganizationVo org, final View entry, final View actionView) {
        DataRegistry.getInstance().getContactsRepository().getAdmins(org.id)
                .compose(RxSchedulers.observableSchedulers())
                .subscribeWith(new DisposableObserver<List<AdminInfo>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<AdminInfo> adminInfos) {
                        bindEntries(adminInfos);
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void bindEntries(List<AdminInfo> admins) {
                        bindAdminActions(context, org.id, org.name, admins, entry, actionView);
                    }
                });

    }

    /**
     * Works out two facts: whether the org is certified (read now, when the admins arrive) and
     * whether the current user holds role 0 or 5. It then sets the manager button's target and the
     * badge's target. Example: the user has roles [1], so the button opens the admin console and
     * isAdmin is 0. With roles [5], the button opens the console and isAdmin is 1. With roles [2],
     * the button opens the data page. If the user is not listed, the button is left untouched but
     * the badge still gets its listener.
     */
    private static void bindAdminActions(final Context context, final long orgId, final String orgName, List<AdminInfo> admins, View entry, View actionView) {
        boolean isOrg = OrgTypeManager.getInstance().getOrgType(orgId) == OrgTypeManager.TYPE_ORG;
        boolean isSuperAdmin = false;
        // A null or empty list skips the loop, so isSuperAdmin stays false.
        if (admins != null && !admins.isEmpty()) {
            // Only the first entry with roles that belongs to the current user counts
            for (AdminInfo adminInfo : admins) {
                if (CollectionUtils.isEmpty(adminInfo.getRoles())) {
                    continue;
                }
                // getUid must not return null for any entry that has roles, because equals is
                // called on it directly.
                if (adminInfo.getUid().equals(AccountManager.getInstance().getUserId())) {
                    List<Integer> roles = adminInfo.getRoles();
                    // Roles 0, 1 and 5 open the admin console, role 2 opens the data page
                    if (roles.contains(1) || roles.contains(0) || roles.contains(5)) {
                        actionView.setVisibility(View.GONE);
                        actionView.setVisibility(View.VISIBLE);
                        actionView.setOnClickListener(new DebouncingOnClickListener() {
                            @Override
                            public void doClick(View v) {
                                AdminMainActivity.start(context, orgId, orgName);
                                Analytics.onEvent(AnalyticsEvents.CONTACTS_ORG_MANAGE_CLICK);
                            }
                        });
                        // Only roles 0 and 5 set isSuperAdmin; role 1 alone opens the console but
                        // still sends isAdmin=0 to the authorization page.
                        if (roles.contains(0) || roles.contains(5)) {
                            isSuperAdmin = true;
                        }
                    } else if (roles.contains(2)) {
                        actionView.setVisibility(View.GONE);
                        actionView.setVisibility(View.VISIBLE);
                        actionView.setOnClickListener(new DebouncingOnClickListener() {
                            @Override
                            public void doClick(View v) {
                                CommonWebViewActivity.startWithOrgId(context, UrlConfig.dataPageUrl, orgId);
                                Analytics.onEvent(AnalyticsEvents.CONTACTS_ORG_MANAGE_CLICK);
                            }
                        });
                    }
                    // The loop stops at the first entry with roles that belongs to the current
                    // user, even when its roles match neither branch, and later entries for the
                    // same user are ignored.
                    break;
                }
            }
        }

        boolean finalIsOrg = isOrg;
        // These copies exist because isSuperAdmin is reassigned inside the loop, and the anonymous
        // listener below can capture only effectively final locals.
        boolean finalIsSuperAdmin = isSuperAdmin;
        entry.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (finalIsOrg) {
                    Analytics.onEvent(AnalyticsEvents.CONTACTS_CERTIFIED_CLICK);
                } else {
                    Analytics.onEvent(AnalyticsEvents.CONTACTS_UNCERTIFIED_CLICK);
                }

                // Certified orgs open the resources page. Others open the authorization page, with
                // isAdmin set to 1 or 0 and the URL-encoded org name appended to the query.
                CommonWebViewActivity.startWithOrgId(context, finalIsOrg ? UrlConfig.resourcesPageUrl : "https://admin.portal.example/htmls/authorize/index.html?isAdmin=" + (finalIsSuperAdmin ? 1 : 0) + "&orgName=" + Uri.encode(orgName), orgId);
            }
        });
    }

    /**
     * The dialog is a local, so nothing holds it or its activity once it is closed. On confirm, a
     * team is offered the exit confirmation, and any other org type opens the problem report screen.
     */
    public static void showOrgProblemDialog(final Context context, final long orgId, final String orgName) {
        final CommonDialog orgProblemDialog = new CommonDialog(context);
        orgProblemDialog.setConfirmListener(new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                orgProblemDialog.dismiss();
                // The org type is checked when the user confirms, not when the dialog opens.
                if (OrgTypeManager.getInstance().getOrgType(orgId) == OrgTypeManager.TYPE_TEAM) {
                    showExitTeamDialog(context, orgId);
                } else {
                    OrgProblemActivity.start(context, orgId, orgName);
                }
            }
        });
        orgProblemDialog.setConfirmText(context.getString(R.string.confirm));
        orgProblemDialog.setCancelText(context.getString(R.string.cancel));
        // The description is formatted with orgName as its argument.
        orgProblemDialog.setTitleAndDesc(context.getString(com.belrebex.hbcy.R.string.connect_org_error_title), context.getString(com.belrebex.hbcy.R.string.connect_org_error, orgName));
        orgProblemDialog.show();
    }

    /**
     * Shows a confirm/cancel dialog with an empty title and only the exit message. Only confirm
     * leads further: it dismisses the dialog first and then calls exitTeam.
     */
    private static void showExitTeamDialog(Context context, long orgId) {
        final CommonDialog exitTeamDialog = new CommonDialog(context);
        exitTeamDialog.setConfirmListener(new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                exitTeamDialog.dismiss();
                exitTeam(context, orgId);
            }
        });
        exitTeamDialog.setConfirmText(context.getString(R.string.confirm));
        exitTeamDialog.setCancelText(context.getString(R.string.cancel));
        exitTeamDialog.setTitleAndDesc("", context.getString(com.belrebex.hbcy.R.string.confirm_exit_team));
        exitTeamDialog.show();
    }

    /**
     * Sends the exit request with threading from RxSchedulers.completableSchedulers. On success it
     * restarts the main screen through MainActivity.start, so the contacts list is rebuilt without
     * the team.
     */
    private static void exitTeam(Context context, long orgId) {
        new AdminApi().exitTeam(orgId)
                .compose(RxSchedulers.completableSchedulers())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onComplete() {
                        MainActivity.start(context);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // TextUtils.isEmpty treats both null and "" as empty, so only an
                        // AceException that carries real text is shown as-is. Every other failure
                        // is handed to ErrorHandlers.handleServerError.
                        if (e instanceof AceException && !TextUtils.isEmpty(((AceException) e).getMessage())) {
                            ToastUtils.show(context, ((AceException) e).getMessage());
                            return;
                        }
                        ErrorHandlers.handleServerError(e, (code, message) -> showToast(context, code, message));
                    }

                    // The error code is received but not used; only the message is shown.
                    private void showToast(Context context, Integer code, String message) {
                        ToastUtils.show(context, message);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                });
    }

}
