/*
 * Lets an admin edit one user of an organisation, where the server returns one ClientUser record
 * for each department the user belongs to. onCreate loads those records. fillUsers puts the shared
 * fields from the first record into the header and adds one department row per record. Rows can
 * then be added, deleted or pointed at another department through a picker. On submit, the rows
 * are validated, dropped memberships are deleted, and the remaining rows are synced. deptIds
 * tracks the memberships the server holds, and each row keeps its chosen department id as the tag
 * of its select_dept_tv.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.RegexUtils;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.eventbus.EventOnUpdateDeptment;
import com.belrebex.core.eventbus.EventUserInfoChange;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.entsrv.ClientUser;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.admin.enterprise.AdminApi;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.admin.AdminUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;

public class EditUserActivity extends AppBaseActivity {

    @BindView(com.belrebex.base.R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(com.belrebex.didi.R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.change_mobile_tip)
    View changeMobileTip;
    @BindView(R.id.et_mobile)
    EditText mEtMobile;
    @BindView(R.id.et_short_number)
    EditText etShortNumber;
    // 虚拟号码
    @BindView(R.id.et_virtual_number)
    EditText etVirtualNumber;
    @BindView(R.id.number_layout)
    View numberLayout;
    /**
     * Created in onCreate; every server call on this screen goes through it.
     */
    private AdminApi adminApi;
    /**
     * Read from the "orgId" extra; it is 0 when the extra is missing.
     */
    private long orgId;
    /**
     * String id from the "userId" extra. It is sent with listUsers and deleteUser, and saveUsers
     * sets it only on rows whose department is already in deptIds.
     */
    private String userUid;
    /**
     * Numeric id taken from the first loaded record; it stays 0 until the load succeeds.
     */
    private long targetUserId;
    /**
     * Department ids the user holds on the server. fillUsers fills it with one entry per loaded
     * record, and submit shrinks it once a removal succeeds. It decides both which memberships get
     * removed and which saved rows carry the user's ids.
     */
    private ArrayList<Long> deptIds = new ArrayList<>();
    /**
     * Both are set when a row's picker is tapped, so the picker result and the later sequence load
     * land in that row. Only the last tapped row is remembered.
     */
    TextView selectedDeptTv;
    View currentDeptItem;
    /**
     * Start from the first loaded record, are replaced by the permission screen's result, and are
     * copied into every saved row.
     */
    private String privilege;
    private boolean loginable;
    private static final String MAIL_REGEX =
            "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";

    /**
     * The extra keys here must match the ones onCreate reads; userId is the string uid, not the
     * numeric id.
     */
    public static void start(Context context, long orgId, String userId) {
        Intent intent = new Intent(context, EditUserActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.admin_edit_user);
        orgId = getIntent().getLongExtra("orgId", 0L);
        userUid = getIntent().getStringExtra("userId");
        adminApi = new AdminApi();
        // Loading starts right after binding. Until onUserLoaded runs, the container has no rows
        // and targetUserId is 0.
        adminApi.listUsers(orgId, userUid)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onUserLoaded, this::onLoadError);
        // Only the visibility changes: saveUsers reads and sends the short and virtual numbers
        // whether or not this layout is shown.
        if (AppUtils.isHunanVersion()) {
            numberLayout.setVisibility(View.VISIBLE);
        } else {
            numberLayout.setVisibility(View.GONE);
        }
    }

    private void onUserLoaded(ArrayList<ClientUser> clientUsers) throws Exception {
        fillUsers(clientUsers);
    }

    private void onLoadError(Throwable throwable) throws Exception {
        // Errors are shown through showErrorMessage, which displays only the message text and
        // ignores the code.
        ErrorHandlers.handleCircleError(throwable, this::showErrorMessage);
    }

    private void showErrorMessage(Integer error, String msg) {
        showMessage(msg);
    }

    /**
     * Expects at least one record. Name, mobile, numbers, id and permissions come from the first
     * record, while every record, the first included, adds a row and a deptIds entry. For example,
     * records for departments 5 and 8 give two rows and deptIds [5, 8].
     */
    private void fillUsers(ArrayList<ClientUser> data) {
        ClientUser first = data.get(0);
        targetUserId = first.getId();
        privilege = first.getPrivilege();
        loginable = first.getIsallowlogin();
        mEtName.setText(first.getUserName());
        mEtMobile.setText(first.getMobile());
        // The short-number field holds the virtual cell phone, and the virtual-number field holds
        // the virtual code.
        etShortNumber.setText(first.getVirtualCellPhone());
        etVirtualNumber.setText(first.getVirtualCode());
        for (ClientUser user : data) {
            deptIds.add(user.getDeptId());
            fillDeptItem(user);
        }
    }

    /**
     * The department id goes into the tag of select_dept_tv; submit and saveUsers later cast that
     * tag back to long to find each row's department.
     */
    private void fillDeptItem(ClientUser item) {
        LinearLayout ll = addDeptItem();
        ll.findViewById(R.id.select_dept_tv).setTag(item.getDeptId());
        ((TextView) ll.findViewById(R.id.select_dept_tv)).setText(item.getDeptName());
        ((EditText) ll.findViewById(R.id.title_et)).setText(item.getTitle());
        ((EditText) ll.findViewById(R.id.et_mail)).setText(item.getEmail());
        ((EditText) ll.findViewById(R.id.et_fix_phone)).setText(item.getWorkPhone());
        ((EditText) ll.findViewById(R.id.et_branch_phone)).setText(item.getShortNum());
        ((EditText) ll.findViewById(R.id.et_sequence)).setText(item.getSequence() + "");
    }

    @OnClick({R.id.ll_add_dept, R.id.ll_permission, R.id.bt_submit, R.id.ll_remove_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add_dept:
                addDeptItem();
                break;
            case R.id.ll_permission:
                // 10002 is the request code that onActivityResult matches to read back loginable
                // and privilege. The last argument tells the permission screen whether the
                // logged-in user is a department admin in this org.
                PermissionSettingActivity.start(this, 10002, privilege, loginable,
                        AccountManager.getInstance().isDeptAdmin(orgId, AccountManager.getInstance().getUserId()));
                break;
            case R.id.bt_submit:
                submit();
                break;
            case R.id.ll_remove_user:
                confirmRemoveUser();
                break;
        }
    }

    private void confirmRemoveUser() {
        // The dialog runs removeUser only when the user confirms; dismissing it does nothing.
        CommonDialog dialog = new CommonDialog(this, () -> removeUser());
        dialog.setDesc(getString(R.string.admin_remove_user_confirm));
        dialog.show();
    }

    /**
     * Deletes the user from every department in deptIds. On success it posts a department update
     * and a user change flagged isDel, then closes the screen.
     */
    private void removeUser() {
        showLoading();
        adminApi.deleteUser(userUid, targetUserId, orgId, deptIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        hideLoading();
                        EventBus.getDefault().post(new EventOnUpdateDeptment());
                        EventUserInfoChange event = new EventUserInfoChange();
                        event.isDel = true;
                        EventBus.getDefault().post(event);
                        showToast(R.string.admin_remove_user_success);
                        finish();
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        hideLoading();
                        // this::showErrorMessage binds to the anonymous consumer's own method,
                        // which forwards only the message to the activity's showMessage.
                        ErrorHandlers.handleServerError(throwable, this::showErrorMessage);
                    }

                    private void showErrorMessage(Integer error, String msg) {
                        showMessage(msg);
                    }
                });
    }


    /**
     * Works in two steps once the rows pass validation. It first removes memberships whose rows were deleted or switched to
     * another department, then saves the remaining rows. Saving starts only after the removal
     * succeeds; if removal fails, nothing is saved.
     */
    private void submit() {
        // The name is checked first, so a blank name stops the submit before any row is read.
        if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
            showToast(R.string.admin_alert_name_empty);
            return;
        }
        ArrayList<Long> removeIds = new ArrayList<>();
        // totalIds collects every picked department so dropped memberships can be found. addIds
        // exists to catch two rows that picked the same department.
        HashSet<Long> totalIds = new HashSet<>();
        ArrayList<Long> addIds = new ArrayList<>();
        for (int i = 0; i < mLlContainer.getChildCount(); i++) {
            View itemView = mLlContainer.getChildAt(i);
            View selectView = itemView.findViewById(R.id.select_dept_layout);
            String deptName = ((TextView) selectView.findViewById(R.id.select_dept_tv)).getText().toString()
                    .trim();
            // Rows with no department picked (empty, or still showing the placeholder text) are
            // ignored here and in saveUsers alike.
            if (TextUtils.isEmpty(deptName) || deptName.equals(getString(R.string.admin_must_select))) {
                continue;
            }
            long newDeptId = (long) itemView.findViewById(R.id.select_dept_tv).getTag();
            totalIds.add(newDeptId);
            // Picking the same department in two rows stops the submit. With rows 5, 8 and 5, the
            // third row triggers the toast.
            if (addIds.contains(newDeptId)) {
                showToast(R.string.admin_dept_already_exist);
                return;
            }
            addIds.add(newDeptId);
        }
        // Any old department that no row holds any more is removed. With deptIds [5, 8] and rows 5
        // and 12, removeIds becomes [8], and 12 is saved later as a new membership.
        for (long oldDeptId : deptIds) {
            if (!totalIds.contains(oldDeptId)) {
                removeIds.add(oldDeptId);
            }
        }

        // Validation runs after the department sets are worked out but before any request, so a
        // bad phone or mail sends nothing.
        if (!validateRows()) {
            return;
        }
        if (removeIds.size() > 0) {
            adminApi.deleteUser(userUid, targetUserId, orgId, removeIds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Keeps deptIds in line with the server, so a retry after a failed
                            // save does not try to delete these departments again.
                            deptIds.removeAll(removeIds);
                            saveUsers();
                        }
                    }, new Consumer() {
                        @Override
                        public void accept(Object throwable) throws Exception {
                            handleError((Throwable) throwable);
                        }

                        public void handleError(Throwable throwable) throws Exception {
                            ErrorHandlers.handleServerError(throwable, this::showErrorMessage);
                        }

                        private void showErrorMessage(Integer error, String msg) {
                            showMessage(msg);
                        }
                    });
        } else {
            saveUsers();
        }
    }

    /**
     * Builds one ClientUser per picked row. The name, mobile, numbers, privilege and loginable are
     * repeated in each one, while title, mail, phones and sequence come from that row.
     */
    private void saveUsers() {
        ArrayList<ClientUser> data = new ArrayList<>();
        for (int i = 0; i < mLlContainer.getChildCount(); i++) {
            View item = mLlContainer.getChildAt(i);
            String deptName = ((TextView) item.findViewById(R.id.select_dept_tv)).getText().toString().trim();
            if (TextUtils.isEmpty(deptName) || deptName.equals(getString(R.string.admin_must_select))) {
                continue;
            }
            ClientUser user = new ClientUser();
            user.setUserName(mEtName.getText().toString().trim());
            user.setMobile(mEtMobile.getText().toString().trim());
            user.setVirtualCellPhone(etShortNumber.getText().toString().trim());
            user.setVirtualCode(etVirtualNumber.getText().toString().trim());
            long deptId = (long) item.findViewById(R.id.select_dept_tv).getTag();
            // Only memberships the user already had carry the user's ids. With deptIds [5] and
            // rows 5 and 12, the row for 5 gets targetUserId and userUid, and the row for 12 gets
            // neither.
            if (deptIds.contains(deptId)) {
                user.setId(targetUserId);
                user.setUid(userUid);
            }
            user.setDeptId(deptId);
            // The old department id is always set equal to the new one; a row switched to another
            // department was already handled as a removal in submit.
            user.setOldDeptId(user.getDeptId());
            user.setTitle(((EditText) item.findViewById(R.id.title_et)).getText().toString().trim());
            user.setOrgId(orgId);
            String seq = ((EditText) item.findViewById(R.id.et_sequence)).getText().toString().trim();
            // A sequence holding anything but digits, such as "3a" or "-1", is sent as 0, and so
            // are an empty one and one past int's range.
            if (!TextUtils.isDigitsOnly(seq)) {
                seq = "";
            }
            try {
                user.setSequence(TextUtils.isEmpty(seq) ? 0 : Integer.valueOf(seq));
            } catch (NumberFormatException e) {
                user.setSequence(0);
            }
            String email = ((EditText) item.findViewById(R.id.et_mail)).getText().toString().trim();
            String officialPhone = ((EditText) item.findViewById(R.id.et_fix_phone)).getText().toString().trim();
            String branchPhone = ((EditText) item.findViewById(R.id.et_branch_phone)).getText().toString().trim();
            user.setEmail(email);
            user.setWorkPhone(officialPhone);
            user.setShortNum(branchPhone);
            user.setPrivilege(privilege);
            user.setIsallowlogin(loginable);
            data.add(user);
        }
        // When no row has a department, nothing is synced. Any removal started by submit has
        // already completed by the time this check runs.
        if (data.size() == 0) {
            showToast(R.string.admin_need_select_dept);
            return;
        }
        showProgress();
        adminApi.syncUsers(data)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSuccess((Long) o);
                    }

                    public void onSuccess(Long deptId) throws Exception {
                        hideLoading();
                        // Unlike removeUser, this event is posted without isDel set.
                        EventBus.getDefault().post(new EventUserInfoChange());
                        showToast(R.string.admin_edit_user_success);
                        finish();
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        hideLoading();
                        ErrorHandlers.handleServerError(throwable, this::showErrorMessage);
                    }

                    private void showErrorMessage(Integer error, String msg) {
                        showMessage(msg);
                    }
                });
    }

    /**
     * Inflates a row without a parent and appends it to the container. It returns the row so
     * fillDeptItem can fill it, while the add button ignores the return value.
     */
    private LinearLayout addDeptItem() {
        LinearLayout item = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_edit_dept, null);
        mLlContainer.addView(item);
        View selectLayout = item.findViewById(R.id.select_dept_layout);
        selectLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Remembers the tapped row before opening the picker; 10001 is the request code
                // that onActivityResult matches to fill this row.
                selectedDeptTv = (TextView) selectLayout.findViewById(R.id.select_dept_tv);
                currentDeptItem = item;
                AdminUtils.selectAdminDepart(EditUserActivity.this,
                        orgId, AccountManager.getInstance().getUserId(), 10001);
            }
        });
        item.findViewById(R.id.ll_delete_dept).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The last remaining row cannot be deleted. A deleted row that held an existing
                // department is removed from the server on the next submit.
                if (mLlContainer.getChildCount() == 1) {
                    showToast(R.string.admin_need_select_dept);
                    return;
                }
                mLlContainer.removeView(item);
            }
        });
        return item;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the rows and permissions unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 10001:
                // Only the first picked branch is used. Its name and id go into the row remembered
                // when the picker was opened, and its sequence is then fetched.
                ArrayList<BranchVo> branchVos = (ArrayList<BranchVo>) IntentWrapper.getExtra(data, "userList");
                if (CollectionUtils.isNotEmpty(branchVos)) {
                    BranchVo vo = branchVos.get(0);
                    long deptId = vo.departmentId;
                    selectedDeptTv.setText(vo.name);
                    selectedDeptTv.setTag(deptId);
                    loadSequence(deptId);
                }
                break;
            case 10002:
                // A missing "loginable" extra counts as true.
                loginable = data.getBooleanExtra("loginable", true);
                privilege = data.getStringExtra("privilege");
                break;
        }
    }

    @OnClick(R.id.back)
    void onBack(View view) {
        // The back button goes through the same confirmation as the system back key.
        onBackPressed();
    }

    private void closeActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; the screen closes only after the dialog is
        // confirmed.
        CommonDialog dialog = new CommonDialog(this, () -> closeActivity());
        dialog.setDesc(getString(R.string.admin_edit_return_hint));
        dialog.show();
    }


    /**
     * Validation stops at the first bad row with a toast, before anything is removed or sent. The
     * mail must be runs of letters or digits joined by single '-', '.' or '|' characters, then '@',
     * then dot-separated labels, ending in at least two letters.
     */
    private boolean validateRows() {
        for (int i = 0; i < mLlContainer.getChildCount(); i++) {
            View item = mLlContainer.getChildAt(i);
            String deptName = ((TextView) item.findViewById(R.id.select_dept_tv)).getText().toString().trim();
            if (TextUtils.isEmpty(deptName) || deptName.equals(getString(R.string.admin_must_select))) {
                continue;
            }
            String email = ((EditText) item.findViewById(R.id.et_mail)).getText().toString().trim();
            String officialPhone = ((EditText) item.findViewById(R.id.et_fix_phone)).getText().toString().trim();
            String branchPhone = ((EditText) item.findViewById(R.id.et_branch_phone)).getText().toString().trim();
            // An empty phone or mail is accepted and only a non-empty value is checked, in the
            // order fixed phone, branch phone, then mail.
            if (!TextUtils.isEmpty(officialPhone) && !isValidPhone(officialPhone)) {
                showToast(R.string.admin_alert_fix_phone_unvalid);
                return false;
            }
            if (!TextUtils.isEmpty(branchPhone) && !isValidPhone(branchPhone)) {
                showToast(R.string.admin_alert_branch_num_unvalid);
                return false;
            }
            if (!TextUtils.isEmpty(email) && !RegexUtils.matches(MAIL_REGEX, email)) {
                showToast(R.string.admin_alert_mail_unvalid);
                return false;
            }
        }
        return true;
    }

    /**
     * Hyphens are removed before the digit check, so "0731-8888" passes, while "+8673188" or "0731
     * 8888" fails.
     */
    private boolean isValidPhone(String phone) {
        String txt = phone.replace("-", "");
        return TextUtils.isDigitsOnly(txt);
    }

    /**
     * Does nothing until some row's picker has been tapped. The fetched number replaces whatever
     * sequence the row already held.
     */
    private void loadSequence(long deptId) {
        if (currentDeptItem != null) {
            adminApi.getSequence(orgId, deptId)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(this::showSequence, this::onLoadError);
        }
    }

    /**
     * Writes into the row remembered at the time the response arrives. If a different picker is
     * tapped first, the number goes to that row instead.
     */
    private void showSequence(final Integer sequence) throws Exception {
        ((EditText) currentDeptItem.findViewById(R.id.et_sequence)).setText(String.valueOf(sequence));
    }

}
