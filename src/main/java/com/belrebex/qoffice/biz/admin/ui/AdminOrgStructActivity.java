/*
 * Lets an admin browse an organization's department tree one level at a time and manage it.
 * loadDept sets the title and the edit controls, then queries the contacts repository for the
 * level's sub-branches and users. showOrgItems flattens the result into one list shared with the
 * adapter. Tapping a department pushes the current id onto deptHistory and loads the child; back
 * pops it and closes the screen only when the stack is empty. Buttons open the add-user,
 * add-department, edit-department and search screens, or delete the current department. EventBus
 * change events reload the current level, and registration runs from onCreate to onDestroy.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.collect.Lists;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.eventbus.EventOnUpdateDeptment;
import com.belrebex.core.eventbus.EventQueryOrgItems;
import com.belrebex.core.eventbus.EventUserInfoChange;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.admin.enterprise.AdminApi;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.model.OrgViewItem;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;

import de.greenrobot.event.EventBus;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Implements the adapter's listener so that department and user rows call back into
 * onDepartmentClick, onUserClick and onEditUser.
 */
public class AdminOrgStructActivity extends SwipeBackActivity implements AdminOrgStructAdapter.OrgStructListener {

    @BindView(com.belrebex.didi.R.id.back)
    FontIcon back;
    @BindView(com.belrebex.didi.R.id.title)
    TextView title;

    @BindView(com.belrebex.base.R.id.recycler_view)
    RecyclerView listView;

    /**
     * A raw list mixing OrgViewItem separators, BranchVo and UserVo entries; it is cleared and
     * refilled in place, so the adapter keeps seeing the same list object.
     */
    private List listItems = new ArrayList<>();
    private AdminOrgStructAdapter adapter;
    @BindView(R.id.add_user_btn)
    TextView addUserBtn;
    @BindView(R.id.add_dept_btn)
    TextView addDeptBtn;
    @BindView(R.id.del_dept_btn)
    View delDeptBtn;
    @BindView(R.id.edit_dept_btn)
    View editDeptLayout;

    /**
     * The deptId is the level currently shown, and 0 means the organization's top level; only
     * onCreate, onDepartmentClick and onBackPressed change it.
     */
    private long orgId;//企业id
    private long deptId;//部门id
    private String orgName;//企业名称

    //部门历史
    private Stack<Long> deptHistory = new Stack<Long>();

    /**
     * 开启界面
     */
    public static void start(Context context, long orgId, long deptId, String orgName) {
        // These extra keys must match those read in onCreate.
        Intent intent = new Intent(context, AdminOrgStructActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("deptId", deptId);
        intent.putExtra("orgName", orgName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_org_struct);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        deptHistory.clear();

        // A missing orgId becomes -1, and a missing deptId becomes 0, which opens the top level.
        orgId = getIntent().getLongExtra("orgId", -1);
        deptId = getIntent().getLongExtra("deptId", 0);
        orgName = getIntent().getStringExtra("orgName");

        adapter = new AdminOrgStructAdapter(this, listItems);
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(adapter);

        // The empty name makes loadDept look the title up from the cached branch.
        loadDept(deptId, "");
    }

    private void loadDept(long dept, String nameFromParent) {
        // With no name passed in, the title is the cached branch's name, or the generic
        // admin_dept_and_member string when no cached branch is found.
        if (TextUtils.isEmpty(nameFromParent)) {
            BranchVo currentBranch = CoreManager.getInstance().getContactManager().getBranch(orgId, dept);
            if (currentBranch != null) {
                title.setText(currentBranch.name);
            } else {
                title.setText(getString(R.string.admin_dept_and_member));
            }
        } else {
            title.setText(nameFromParent);
        }

        // The top level (0) cannot be edited, so the edit controls are hidden there.
        if (dept == 0) {
            editDeptLayout.setVisibility(View.GONE);
        } else {
            editDeptLayout.setVisibility(View.VISIBLE);
        }

        // The subscription joins compositeDisposable; a failed query shows the server message as a
        // toast and leaves the list unchanged.
        compositeDisposable.add(DataRegistry.getInstance().getContactsRepository().queryOrgItems(orgId, dept)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showOrgItems,
                        e -> ErrorHandlers.handleServerError(e, (code, message) -> showToast(message))));
    }

    /**
     * For 2 branches and 3 users the list becomes 7 rows: a separator, the 2 branches, a separator
     * and the 3 users; an empty group adds no separator.
     */
    private void showOrgItems(EventQueryOrgItems eventQueryOrgItems) throws Exception {
        listItems.clear();
        if (CollectionUtils.isNotEmpty(eventQueryOrgItems.branchVoList)) {
            listItems.add(new OrgViewItem());
            listItems.addAll(eventQueryOrgItems.branchVoList);
        }
        if (CollectionUtils.isNotEmpty(eventQueryOrgItems.userVoList)) {
            listItems.add(new OrgViewItem());
            listItems.addAll(eventQueryOrgItems.userVoList);
        }
        adapter.notifyDataSetChanged();

        // The delete button appears only when the level has neither sub-branches nor users, so
        // only an empty department can be deleted from here.
        if (CollectionUtils.isEmpty(listItems)) {
            delDeptBtn.setVisibility(View.VISIBLE);
        } else {
            delDeptBtn.setVisibility(View.GONE);
        }
    }

    @OnClick({com.belrebex.didi.R.id.back, R.id.add_user_btn, R.id.add_dept_btn, R.id.del_dept_btn, R.id.edit_dept_btn, com.belrebex.base.R.id.img_search})
    public void onViewClicked(View view) {
        // The scope name is the organization name at the top level, or the current department's
        // cached name below it when one is found, and it labels the add, edit and delete actions.
        String scopeName = orgName;
        if (deptId != 0) {
            BranchVo currentBranch = CoreManager.getInstance().getContactManager().getBranch(orgId, deptId);
            if (currentBranch != null) {
                scopeName = currentBranch.name;
            }
        }
        switch (view.getId()) {
            case com.belrebex.didi.R.id.back:
                onBackPressed();
                break;
            case R.id.add_user_btn:
                AppHelper.showAddUserDialog(AdminOrgStructActivity.this,
                        orgId, deptId, scopeName);
                break;
            case R.id.add_dept_btn:
                AddOrEditDeptmentActivity.start(this, orgId, deptId, scopeName, false);
                break;
            case R.id.del_dept_btn:
                confirmDeleteDept(deptId, scopeName);
                break;
            case R.id.edit_dept_btn:
                AddOrEditDeptmentActivity.start(this, orgId, deptId, scopeName, true);
                break;
            case com.belrebex.base.R.id.img_search:
                // The search is scoped to this organization's id.
                SearchActivity.startSearchFromManager(this, 14, Lists.newArrayList(orgId));
                break;
            default:
                break;
        }
    }

    /**
     * 确定删除部门
     */
    private void confirmDeleteDept(final long deptIdToDelete, String deptName) {
        CommonDialog dialog = new CommonDialog(this);
        // The listener captures the id passed in, so a later change to deptId does not change
        // which department is deleted.
        dialog.setConfirmListener(() -> onDeleteConfirmed(deptIdToDelete));
        dialog.setTitleAndDesc("", getString(R.string.admin_del_dept_confirm, deptName));
        dialog.setCancelText(getString(com.belrebex.base.R.string.cancel));
        dialog.setCancelListener(null);
        dialog.setConfirmText(getString(com.belrebex.base.R.string.delete));
        dialog.show();
    }

    private void onDeleteConfirmed(long deptIdToDelete) {
        Analytics.onEvent(AnalyticsEvents.ADMIN_DELETE_DEPT);
        deleteDeptRequest(deptIdToDelete);
    }

    /**
     * 删除部门请求
     */
    private void deleteDeptRequest(final long deptIdToDelete) {
        // The request runs on the io scheduler, and its outcome is handled on the main thread,
        // where the UI calls are made.
        new AdminApi().deleteDept(orgId, deptIdToDelete)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        // After a successful delete, back navigation returns to the parent level
                        // if one is on the stack; otherwise it closes the screen.
                        onBackPressed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleServerError(e, (code, message) -> showDeleteError(code, message));
                    }

                    private void showDeleteError(Integer code, String message) {
                        // A server message containing that fixed text is replaced by the localized
                        // admin_del_dept_error string; any other message is shown unchanged.
                        if (message.contains("请删除部门下面的人员")) {
                            message = getString(R.string.admin_del_dept_error);
                        }
                        showToast(message);
                    }
                });
    }

    @Override
    public void onDepartmentClick(BranchVo branch) {
        // The contains check keeps an id from being pushed twice.
        if (!deptHistory.contains(deptId)) {
            deptHistory.push(deptId);
        }
        // The branch name is passed so the title shows at once, without a cache lookup.
        loadDept(branch.departmentId, branch.name);
        deptId = branch.departmentId;
    }

    @Override
    public void onEditUser(long uid) {
        // Uses the screen's orgId, whereas onUserClick uses the user's own orgId.
        EditUserActivity.start(this, orgId, String.valueOf(uid));
    }

    @Override
    public void onUserClick(UserVo user) {
        EditUserActivity.start(this, user.orgId, String.valueOf(user.uid));
    }

    // ------------------------------列表更新----------------------------------------
    public void onEventMainThread(EventOnUpdateDeptment event) {
        // The reload passes an empty name, so the title is read from the cache again and picks up
        // a renamed department.
        loadDept(deptId, "");
    }

    public void onEventMainThread(EventUserInfoChange event) {
        loadDept(deptId, "");
    }

    // ------------------------------返回事件----------------------------------------
    @Override
    public void onBackPressed() {
        // Example: opening at 0, then drilling into A and then into B leaves [0, A] on the stack;
        // back shows A, back again shows 0, and a third back closes the activity.
        if (deptHistory.size() > 0) {
            deptId = deptHistory.pop();
            loadDept(deptId, "");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops change events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
