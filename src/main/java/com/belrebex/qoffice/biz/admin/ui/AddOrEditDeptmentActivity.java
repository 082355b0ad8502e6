/*
 * Lets an admin create a department or edit an existing one in an organization, with its name,
 * sort order, principals, parent department and a group switch. The caller sets the mode through
 * start(), and onCreate reads the extras, prepares the rows and calls loadDeptData. In edit mode
 * the server detail fills the form through onDeptInfoLoaded and fillDeptInfo. In add mode only a
 * suggested sort number is fetched. Watchers are attached by addListeners only after that first
 * fill, so they enable the save button for later changes. submitDept builds the request from the
 * shared fields, and onActivityResult updates principals and parent from the picker screens.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.eventbus.EventOnUpdateDeptment;
import com.belrebex.core.services.CoreManager;
import com.belrebex.core.widget.ItemMenuView;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.entsrv.ClientDeptInfo;
import com.belrebex.protocol.entsrv.Principal;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.admin.enterprise.AdminApi;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.admin.AdminUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 添加或编辑部门
 */
public class AddOrEditDeptmentActivity extends SwipeBackActivity {

    @BindView(R.id.dept_name_item)
    ItemMenuView deptNameItem;
    @BindView(R.id.dept_principal_item)
    ItemMenuView deptPrincipalItem;
    @BindView(R.id.dept_sort_item)
    ItemMenuView deptSortItem;
    @BindView(R.id.parent_dept_item)
    ItemMenuView parentDeptItem;
    @BindView(R.id.create_group_item)
    ItemMenuView createGroupItem;
    @BindView(R.id.save_btn)
    Button       saveBtn;
    @BindView(R.id.group_tip)
    TextView     groupTip;


    @BindView(com.belrebex.didi.R.id.title)
    TextView title;

    /**
     * Chosen by the "isEdit" extra; it decides the title, how deptId is read, whether the parent
     * can be changed and which save overload is called.
     */
    private boolean             editMode       = false;
    private String              deptName;
    private AdminApi deptService;
    /**
     * In edit mode this is the department being edited, and it is replaced by the server value. In
     * add mode it is the parent under which the new department is created.
     */
    private long                deptId;
    private long                orgId;
    /**
     * Parent sent on save: starts as deptId in add mode, comes from the loaded detail in edit
     * mode, and is replaced by a pick from request 10001.
     */
    private long                parentDeptId;
    /**
     * Server detail in edit mode; it stays null until loaded and is always null in add mode.
     * submitDept edits this object in place before saving it.
     */
    private ClientDeptInfo      deptInfo;
    /**
     * Current principals; fillDeptInfo and the 1001 result replace the whole list, and both helper
     * methods at the end read it.
     */
    private ArrayList<UserVo>   principals     = new ArrayList<>();
    private ArrayList<BranchVo> parentBranches = new ArrayList<>();

    /**
     * One watcher is shared by the name and sort fields, so a change in either re-evaluates the
     * save button.
     */
    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSaveButton();
        }
    };

    /**
     * Starts the screen. In edit mode pass the department's own id and name; in add mode pass the
     * parent's id and name, which become the default parent.
     */
    public static void start(Context context, long orgId, long deptId, String deptName, boolean editMode) {
        Intent intent = new Intent(context, AddOrEditDeptmentActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("deptId", deptId);
        intent.putExtra("deptName", deptName);
        intent.putExtra("isEdit", editMode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_deptment);
        ButterKnife.bind(this);
        deptService = new AdminApi();
        // Disabled until updateSaveButton sees both name and sort filled. onBackPressed also reads
        // this flag as "there are unsaved edits".
        saveBtn.setEnabled(false);
        // A missing orgId defaults to -1 and a missing deptId to 0.
        orgId = getIntent().getLongExtra("orgId", -1);
        deptId = getIntent().getLongExtra("deptId", 0);
        editMode = getIntent().getBooleanExtra("isEdit", false);
        deptName = getIntent().getStringExtra("deptName");
        deptPrincipalItem.getRightTv().setLines(1);
        deptPrincipalItem.setValue("可选", true);
        // With no principals yet it opens the person picker; otherwise it opens the receiver
        // picker seeded with the current list. Both return under request code 1001.
        deptPrincipalItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (CollectionUtils.isEmpty(principals)) {
                    SelectPersonActivity.startForResultWithOrg(AddOrEditDeptmentActivity.this,
                            1, 10, 0, orgId,
                            AccountManager.getInstance().getOrgDisplayName(orgId), 1, null, 1001);
                } else {
                    SelectReceiverActivity.startForResultWithOrg(AddOrEditDeptmentActivity.this,
                            1, 10, 0, orgId,
                            AccountManager.getInstance().getOrgDisplayName(orgId), 1, principals,
                            1001);
                }
            }
        });
        deptNameItem.setValue("", false);
        deptNameItem.getEditText().setVisibility(View.VISIBLE);
        deptNameItem.getEditText().setHint("必填");
        deptSortItem.setEditTextMode(2);
        deptSortItem.setValue("", false);

        if (editMode) {
            deptNameItem.getEditText().setText(deptName);
            title.setText(R.string.admin_edit_dept);
            // Only edit mode replaces the click listener on the parent row (the binding set one
            // first), opening the department picker under request code 10001. In add mode the
            // bound handler ignores this row.
            parentDeptItem.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    AdminUtils.selectAdminDepart(AddOrEditDeptmentActivity.this, orgId,
                            AccountManager.getInstance().getUserId(), 10001);
                }
            });
        } else {
            parentDeptId = deptId;
            // The 30-character limit is applied only when adding.
            deptNameItem.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
            createGroupItem.getSwitchBtn().setChecked(true);
            parentDeptItem.setValue(deptName, false);
            title.setText(R.string.admin_add_dept);
        }

        loadDeptData();
    }

    /**
     * Called once the form is first filled, so text set by fillDeptInfo or onCreate does not fire
     * the watcher. In edit mode that keeps save disabled until the user edits something.
     */
    private void addListeners() {
        deptNameItem.getEditText().addTextChangedListener(nameWatcher);
        deptSortItem.getEditText().addTextChangedListener(nameWatcher);

        // The switch listener is attached only when no group exists yet, meaning in add mode or
        // when the loaded detail reports none.
        if (deptInfo == null || deptInfo != null && !deptInfo.getJudgeExist()) {
            createGroupItem.setSwitchButtonClickListener(new ItemMenuView.OnSwitchClickListener() {

                @Override
                public void onSwitchClick(boolean isChecked) {
                    updateSaveButton();
                }
            });
        }
    }

    /**
     * Enables save only when both name and sort are non-empty; for example, clearing the sort
     * field disables it even if the name is set.
     */
    private void updateSaveButton() {
        if (deptNameItem.getEditText().getText() != null
                && deptSortItem.getEditText().getText() != null
                && !TextUtils.isEmpty(deptNameItem.getEditText().getText().toString())
                && !TextUtils.isEmpty(deptSortItem.getEditText().getText().toString())) {
            saveBtn.setEnabled(true);
        } else {
            saveBtn.setEnabled(false);
        }
    }

    /**
     * In edit mode addListeners runs after the detail request finishes, or on its failure. A null
     * detail leaves the form unfilled and without listeners. In add mode listeners are attached at
     * once, without waiting for the sort request.
     */
    private void loadDeptData() {
        if (editMode) {
            deptNameItem.setBackground(null);
            deptNameItem.setOnClickListener(null);
            deptService.getDeptInfoDetail(orgId, deptId).compose(RxSchedulers.applySchedulers())
                    .subscribe(this::onDeptInfoLoaded, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    onError(throwable);
                }

                public void onError(Throwable throwable) throws Exception {
                    addListeners();
                }
            });
        } else {
            // Asks the server for a sort number under the parent. On failure the sort field stays
            // empty, so save stays disabled until the user types one.
            deptService.getSequenceFlagged(orgId, parentDeptId).compose(RxSchedulers.applySchedulers())
                    .subscribe(this::onSortLoaded, throwable -> {
                    });
            addListeners();
        }
    }

    private void onDeptInfoLoaded(ClientDeptInfo clientDeptInfo) throws Exception {
        deptInfo = clientDeptInfo;
        if (deptInfo == null) {
            return;
        }
        fillDeptInfo();
        addListeners();
    }

    private void onSortLoaded(Integer integer) throws Exception {
        deptSortItem.getEditText().setText(String.valueOf(integer));
    }

    /**
     * Copies the server detail into the rows and fields. It also overwrites parentDeptId and
     * deptId, which submitDept and the parent picker rely on.
     */
    private void fillDeptInfo() {
        if (!TextUtils.isEmpty(deptInfo.getName())) {
            deptNameItem.getEditText().setText(deptInfo.getName());
            deptNameItem.getEditText().setSelection(deptInfo.getName().length());
            saveBtn.setEnabled(false);
        }

        deptSortItem.getEditText().setText(String.valueOf(deptInfo.getOrder()));
        parentDeptId = deptInfo.getParentId();
        deptId = deptInfo.getDeptId();

        // A parent id of 0 is shown as the organization itself. Otherwise the name comes from the
        // local branch cache, and the row keeps its text if the branch is not found.
        if (parentDeptId == 0) {
            parentDeptItem.setValue(AccountManager.getInstance().getOrgDisplayName(deptInfo.getOrgId()), true);
        } else {
            BranchVo branchVo = CoreManager.getInstance().getBranchManager().getBranchByDept(orgId, parentDeptId);
            if (branchVo != null) {
                parentDeptItem.setValue(branchVo.name, true);
            }
        }

        principals = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(deptInfo.getPrincipals())) {
            // Each principal uid arrives as a string and is parsed to a long, so a non-numeric uid
            // throws NumberFormatException here.
            for (Principal principal : deptInfo.getPrincipals()) {
                UserVo vo = new UserVo();
                vo.setUid(Long.parseLong(principal.getUid()));
                vo.setName(principal.getName());
                principals.add(vo);
            }
        }
        deptPrincipalItem.setValue(getPrincipalNames(), true);

        // If a group already exists, the switch is hidden and a fixed label is shown. Otherwise
        // the switch appears unchecked, with a tip, unlike add mode where it starts checked.
        if (deptInfo.getJudgeExist()) {
            createGroupItem.setHaveBtn(false);
            createGroupItem.setValue("已创建", false);
        } else {
            createGroupItem.setHaveBtn(true);
            createGroupItem.getSwitchBtn().setChecked(false);
            groupTip.setText(R.string.admin_no_add_dept_tip);
        }
    }

    @OnClick({R.id.parent_dept_item, R.id.save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // No action here; in edit mode the listener set in onCreate replaces this binding for
            // the parent row.
            case R.id.parent_dept_item:
                break;
            case R.id.save_btn:
                submitDept();
                break;
        }
    }

    /**
     * Does nothing in edit mode until the detail has loaded. A sort text that is not an integer,
     * such as "1a", ends the save silently with no message.
     */
    private void submitDept() {
        if (editMode && deptInfo == null) {
            return;
        }
        String name = deptNameItem.getEditText().getText() == null ? "" : deptNameItem
                .getEditText().getText().toString();
        int order;
        if (deptSortItem.getEditText().getText() == null) {
            order = 1;
        } else {
            try {
                order = Integer.valueOf(deptSortItem.getEditText().getText().toString());
            } catch (NumberFormatException e) {
                return;
            }
        }
        boolean judgeAdd = createGroupItem.getSwitchBtn().isChecked();
        Observable<Long> observable;
        if (editMode) {
            deptInfo.setOrder(order);
            deptInfo.setName(name);
            deptInfo.setUids(getPrincipalUids());
            // An existing group flag is never cleared; the switch value is only applied while no
            // group exists.
            if (!deptInfo.getJudgeExist()) {
                deptInfo.setJudgeExist(judgeAdd);
            }
            deptInfo.setParentId(parentDeptId);
            observable = deptService.saveDept(deptInfo);
            Analytics.onEvent(AnalyticsEvents.EDIT_DEPT);
        } else {
            Analytics.onEvent(AnalyticsEvents.ADD_DEPT);
            observable = deptService.saveDept(orgId, name, parentDeptId, order, judgeAdd, getPrincipalUids());
        }
        // The progress dialog is hidden on both paths. Success posts EventOnUpdateDeptment so
        // listeners can refresh their department data, then shows a mode-specific toast and closes
        // the screen.
        showProgressDialog();
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long deptmentId) throws Exception {
                onSuccess(deptmentId);
            }

            public void onSuccess(Long deptmentId) throws Exception {
                EventOnUpdateDeptment event = new EventOnUpdateDeptment();
                EventBus.getDefault().post(event);
                if (editMode) {
                    hideProgressDialog();
                    showToast(R.string.admin_update_dept_success);
                    finish();
                } else {
                    hideProgressDialog();
                    showToast(R.string.admin_add_dept_success);
                    finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onError(throwable);
            }

            public void onError(Throwable throwable) throws Exception {
                hideProgressDialog();
                // Only the server's message is shown; the error code is dropped.
                ErrorHandlers.handleServerError(throwable, new com.annimon.stream.function.BiConsumer<Integer, String>() {
                    @Override
                    public void accept(Integer errorCode, String errorMessage) {
                        showError(errorCode, errorMessage);
                    }
                });
            }

            private void showError(Integer errorCode, String errorMessage) {
                AddOrEditDeptmentActivity.this.showError(errorMessage);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 1001) {
            principals = (ArrayList) IntentWrapper.getExtra(data, "userList");
            deptPrincipalItem.setValue(getPrincipalNames(), true);
            updateSaveButton();
        } else if (requestCode == 10001) {
            // The parent picker returns a list, and only its first entry is used as the new parent
            // id and label.
            parentBranches = (ArrayList) IntentWrapper.getExtra(data, "userList");
            parentDeptId = parentBranches.get(0).departmentId;
            parentDeptItem.setValue(parentBranches.get(0).name, true);
            updateSaveButton();
        }
    }

    /**
     * Builds the uid list sent on save from each principal's getUserId; it returns an empty list
     * when there are no principals.
     */
    private ArrayList<Long> getPrincipalUids() {
        ArrayList<Long> uids = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(principals)) {
            for (int i = 0; i < principals.size(); i++) {
                uids.add(Long.valueOf(principals.get(i).getUserId()));
            }

        }
        return uids;
    }

    /**
     * Joins the names with commas. Text of 12 or more characters is cut to 12 plus "…", so
     * "Alice,Bob,Carol" becomes "Alice,Bob,Ca…". An empty result falls back to the same
     * placeholder used in onCreate.
     */
    private String getPrincipalNames() {
        String ret = "";
        if (CollectionUtils.isNotEmpty(principals)) {
            for (int i = 0; i < principals.size(); i++) {
                if (i == principals.size() - 1) {
                    ret = ret + principals.get(i).getName();
                } else {
                    ret = ret + principals.get(i).getName() + ",";
                }
            }
        }
        if (!TextUtils.isEmpty(ret) && ret.length() >= 12) {
            ret = ret.substring(0, 12) + "…";
        }
        if (TextUtils.isEmpty(ret)) {
            ret = "可选";
        }
        return ret;
    }

    @Override
    public void onBackPressed() {
        // An enabled save button is taken as pending changes, so the user must confirm before
        // leaving.
        if (saveBtn.isEnabled()) {
            CommonDialog dlg = new CommonDialog(this, new CommonDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    closeActivity();
                }
            });
            if (editMode) {
                dlg.setDesc(getString(R.string.admin_edit_return_hint));
            } else {
                dlg.setDesc(getString(R.string.admin_add_return_hint));
            }
            dlg.show();

        } else {
            super.onBackPressed();
        }
    }

    private void closeActivity() {
        finish();
    }

    /**
     * The title bar's back view goes through the same confirmation as the system back key.
     */
    @OnClick(com.belrebex.didi.R.id.back)
    public void onViewClicked() {
        onBackPressed();
    }
}
