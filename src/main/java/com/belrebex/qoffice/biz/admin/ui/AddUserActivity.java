/*
 * Lets an administrator add one person to one or more departments of an organisation, opened
 * through start() with the organisation, a default department and its name. The form collects a
 * name and mobile number plus, for each department row in llContainer, a title, sequence, mail and
 * phone numbers. submitForm turns each filled row into one ClientUser. checkPhoneAndAdd then asks
 * the server whether the mobile already belongs to departments, and either blocks, offers a move
 * or a copy, or saves directly. Contact, department and permission pickers return through
 * onActivityResult, which updates the shared deptId, privilege and loginable fields that later
 * steps read.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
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
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.eventbus.EventOnUpdateDeptment;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.entsrv.ClientUser;
import com.belrebex.protocol.entsrv.ClientUserKey;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.admin.enterprise.AdminApi;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.admin.AdminUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen state lives in fields written by the pickers and read at submit time, so a submit uses
 * whatever was chosen last.
 */
public class AddUserActivity extends AppBaseActivity {

    /**
     * Created in onCreate and used for every sequence, check, save and move request; it stays null
     * if onCreate finished early because orgId was 0.
     */
    private AdminApi adminUserService;
    /**
     * Holds the most recently shown dialog so its confirm listener can dismiss it; each show
     * method replaces it.
     */
    private CommonDialog dialog;
    /**
     * Organisation id from the intent; 0 means the extra was absent, and the screen then closes at
     * once.
     */
    private long orgId;
    /**
     * Department of the latest picker result; the top picker (10001) and a row picker (10003) both
     * overwrite it.
     */
    private long deptId;
    @BindView(R.id.number_layout)
    View numberLayout;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(com.belrebex.didi.R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.select_dept_tv)
    TextView deptTv;
    @BindView(R.id.et_sequence)
    EditText mEtSequence;
    @BindView(com.belrebex.base.R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.et_virtual_number)
    EditText etVirtualNumber;
    @BindView(R.id.et_short_number)
    EditText etShortNumber;
    private String deptName;

    /**
     * Text view and whole row of the added department row whose picker was opened last; result
     * 10003 writes into selectedDeptTv, and loadSequence fills selectedDeptItem's sequence field
     * while it is non-null.
     */
    private TextView selectedDeptTv;
    private View selectedDeptItem;

    private UserVo selectedUser = null;
    private BranchVo selectedBranch = null;

    /**
     * Permission values from the settings screen (request 10002); privilege stays null until that
     * screen returns, and both values are copied onto every ClientUser at submit.
     */
    private String privilege;
    private boolean loginable = true;

    /**
     * Packs the organisation, the default department id and its display name as extras, which
     * onCreate reads back under the same keys.
     */
    public static void start(Context context, long orgId, long did, String deptName) {
        Intent intent = new Intent(context, AddUserActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("deptId", did);
        intent.putExtra("deptName", deptName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.admin_add_user);

        // getLongExtra returns 0 for a missing extra, which the check below treats as no
        // organisation.
        orgId = getIntent().getLongExtra("orgId", 0);
        deptId = getIntent().getLongExtra("deptId", 0);
        deptName = getIntent().getStringExtra("deptName");
        if (orgId == 0) {
            finish();
            return;
        }

        // The tag carries the department id as a boxed Long, which submitForm casts back with
        // (long); submitForm compares the text against the must-select placeholder.
        deptTv.setTag(deptId);
        deptTv.setText(deptName);

        adminUserService = new AdminApi();
        // Prefills the top sequence field with the server's value for the default department; a
        // failure only shows the server message.
        adminUserService.getSequence(orgId, deptId).compose(RxSchedulers.applySchedulers()).
                subscribe(sequence -> fillSequence(sequence),
                        throwable -> ErrorHandlers.handleServerError(throwable, (code, message) -> showToast(message)));

        // The extra number fields are shown only when AppUtils.isHunanVersion() is true, but their
        // texts are still read into every ClientUser at submit.
        if (AppUtils.isHunanVersion()) {
            numberLayout.setVisibility(View.VISIBLE);
        } else {
            numberLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a server-supplied sequence in the top field for the department passed in the intent.
     */
    private void fillSequence(Integer sequence) throws Exception {
        mEtSequence.setText(String.valueOf(sequence));
    }

    /**
     * Shows loading, then asks the server which departments already hold this mobile in orgId. The
     * reply pair's second element lists the existing ClientUserKey records, and its first element
     * is a department name used in the dialogs. Loading is hidden on both the reply path and the
     * error path.
     */
    private void checkPhoneAndAdd(String phone, ArrayList<ClientUser> users) {
        showLoading();
        adminUserService.checkUserDept(orgId, phone).compose(RxSchedulers.applySchedulers())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleKeys((Pair<String, ArrayList<ClientUserKey>>) o);
                    }

                    public void handleKeys(Pair<String, ArrayList<ClientUserKey>> pair) {
                        hideLoading();
                        // No reply or no existing records means the number is new, so the users
                        // are saved straight away.
                        if (pair == null || !CollectionUtils.isNotEmpty(pair.second)) {
                            addUsers(users);
                            return;
                        }

                        // If any chosen department already holds this person, the add is blocked
                        // with a single-button notice; the caller's roles are fetched only when
                        // there is no such overlap.
                        String names = joinDeptNames(users, pair.second);
                        if (!TextUtils.isEmpty(names)) {
                            showDeptExistsDialog(names);
                            return;
                        }

                        // The current user's roles in orgId decide which dialog follows; if the
                        // role lookup fails, the server message is shown and nothing is saved.
                        DataRegistry.getInstance().getContactsRepository()
                                .getRoles(orgId)
                                .compose(RxSchedulers.applySchedulers())
                                .subscribe(roles -> handleRoles(pair, users, roles),
                                        throwable -> ErrorHandlers.handleServerError(throwable, (code, message) -> showError(code, message)));
                    }

                    private void handleRoles(Pair<String, ArrayList<ClientUserKey>> pair, ArrayList<ClientUser> users, List<Integer> roles) throws Exception {
                        // with role 0 or 5 the existing user can also be moved instead of copied
                        if (CollectionUtils.isNotEmpty(roles) && (roles.contains(0) || roles.contains(5))) {
                            showMoveDeptDialog(pair.first, users, pair.second);
                        } else if (!TextUtils.isEmpty(pair.first)) {
                            // Copying is offered only when the server named an existing
                            // department; with no name the users are saved directly.
                            showCopyDeptDialog(pair.first, users);
                        } else {
                            addUsers(users);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hides loading here because handleKeys, which would otherwise hide it,
                        // never runs on error.
                        hideLoading();
                        ErrorHandlers.handleServerError(e, (code, message) -> showError(code, message));
                    }

                    private void showError(Integer code, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds a ';'-terminated list of department names for each pair where a chosen row's deptId
     * equals an existing key's deptId, using the row's own name. Example: rows for departments 5
     * and 7 with keys for 7 and 9 give row 7's name followed by ';'. Empty users or keys give the
     * empty string, which the caller reads as no overlap. A department matched by two keys appears
     * twice.
     */
    private String joinDeptNames(ArrayList<ClientUser> users, ArrayList<ClientUserKey> keys) {
        String deptName = "";
        if (!CollectionUtils.isNotEmpty(users) || !CollectionUtils.isNotEmpty(keys)) {
            return deptName;
        }
        for (ClientUser clientUser : users) {
            for (ClientUserKey clientUserKey : keys) {
                if (clientUser.getDeptId() == clientUserKey.getDeptId()) {
                    deptName += clientUser.getDeptName() + ";";
                }
            }
        }
        return deptName;
    }


    /**
     * Dispatches the bound click ids; the request codes 10000, 10001 and 10002 used here are the
     * ones handled in onActivityResult.
     */
    @OnClick({R.id.bt_submit, R.id.ll_add_dept, R.id.select_dept_layout, R.id.ll_permission, R.id.select_phone_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                Analytics.onEvent(AnalyticsEvents.ADD_USER_SUBMIT);
                submitForm();
                break;
            case R.id.ll_add_dept:
                Analytics.onEvent(AnalyticsEvents.ADD_USER_ADD_DEPT);
                addDeptRow();
                break;
            case R.id.select_dept_layout:
                // Top department picker; its pick arrives as request 10001 and resets the row
                // target, so the sequence lands in the top field.
                AdminUtils.selectAdminDepart(this, orgId, AccountManager.getInstance().getUserId(), 10001);
                break;
            case R.id.ll_permission:
                Analytics.onEvent(AnalyticsEvents.ADD_USER_PERMISSION);
                // Opens permission settings with the current values and whether the current user
                // is a department admin of orgId; the results return as request 10002.
                PermissionSettingActivity.start(this, 10002, privilege, loginable, AccountManager.getInstance().isDeptAdmin(orgId, AccountManager.getInstance().getUserId()));
                break;
            case R.id.select_phone_layout:
                Analytics.onEvent(AnalyticsEvents.ADD_USER_SELECT_CONTACT);
                // Contact picker; the first chosen person arrives as request 10000 and fills the
                // name and phone fields.
                SelectPersonActivity.startForResult(this, 1024, 1, 0, 63, 10000);
                break;
            default:
                break;
        }
    }

    /**
     * Validates the shared name and mobile, then builds one ClientUser per department row that has
     * a real department chosen. It stops at the first invalid row and shows a toast. It hands off
     * to checkPhoneAndAdd only when at least one row qualifies.
     */
    private void submitForm() {
        String name = nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.admin_alert_name_empty);
            return;
        }
        String mobile = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast(R.string.admin_alert_phone_empty);
            return;
        } else if (!TextUtils.isDigitsOnly(mobile) || mobile.length() > 11) {
            showToast(R.string.admin_alert_phone_unvalid);
            return;
        }

        int count = llContainer.getChildCount();
        ArrayList<ClientUser> users = new ArrayList<>();
        ArrayList<Long> ids = new ArrayList<>();

        View view;
        // Each child of llContainer is read through the row ids select_dept_tv, title_et,
        // et_sequence, et_mail, et_fix_phone and et_branch_phone.
        for (int i = 0; i < count; i++) {
            view = llContainer.getChildAt(i);
            String dept = ((TextView) view.findViewById(R.id.select_dept_tv)).getText().toString().trim();
            // Rows left empty or still showing the must-select placeholder are skipped silently
            // rather than rejected.
            if (!TextUtils.isEmpty(dept) && !dept.equals(getString(R.string.admin_must_select))) {
                ClientUser clientUser = new ClientUser();
                clientUser.setUserName(name);
                clientUser.setMobile(mobile);
                // The short and virtual numbers come from the shared fields, so every row's
                // ClientUser carries the same values.
                clientUser.setVirtualCellPhone(etShortNumber.getText().toString().trim());
                clientUser.setVirtualCode(etVirtualNumber.getText().toString().trim());
                long id = (long) view.findViewById(R.id.select_dept_tv).getTag();
                // Two rows with the same department id abort the whole submit, so no department
                // appears twice in the saved list.
                if (ids.contains(id)) {
                    showToast(R.string.admin_dept_already_exist);
                    return;
                }
                ids.add(id);
                clientUser.setDeptId(id);
                clientUser.setDeptName(dept);
                // A new user has no previous department, so the old id is set equal to the new
                // one.
                clientUser.setOldDeptId(clientUser.getDeptId());
                clientUser.setTitle(((EditText) view.findViewById(R.id.title_et)).getText().toString().trim());
                clientUser.setOrgId(orgId);
                String sequence = ((EditText) view.findViewById(R.id.et_sequence)).getText().toString().trim();
                // TextUtils.isDigitsOnly("") is true, so an empty field stays empty and becomes 0.
                // Any non-digit text, or digits past int's range, is also turned into 0 instead of
                // failing.
                if (!TextUtils.isDigitsOnly(sequence)) {
                    sequence = "";
                }
                try {
                    clientUser.setSequence(TextUtils.isEmpty(sequence) ? 0 : Integer.valueOf(sequence));
                } catch (NumberFormatException e) {
                    clientUser.setSequence(0);
                }
                String mail = ((EditText) view.findViewById(R.id.et_mail)).getText().toString().trim();
                String telephone = ((EditText) view.findViewById(R.id.et_fix_phone)).getText().toString().trim();
                String shortNum = ((EditText) view.findViewById(R.id.et_branch_phone)).getText().toString().trim();
                // Fixed and branch numbers are optional; when present, they must be digits apart
                // from hyphens (see isValidPhone).
                if (!TextUtils.isEmpty(telephone) && !isValidPhone(telephone)) {
                    showToast(R.string.admin_alert_fix_phone_unvalid);
                    return;
                }
                if (!TextUtils.isEmpty(shortNum) && !isValidPhone(shortNum)) {
                    showToast(R.string.admin_alert_branch_num_unvalid);
                    return;
                }
                // The mail pattern expects groups of letters or digits with optional single
                // separators, a final letter or digit, '@', one or more labels each ending in '.',
                // and a top-level part of at least two letters.
                if (!TextUtils.isEmpty(mail) && !RegexUtils.matches("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", mail)) {
                    showToast(R.string.admin_alert_mail_unvalid);
                    return;
                }
                clientUser.setEmail(mail);
                clientUser.setWorkPhone(telephone);
                clientUser.setShortNum(shortNum);
                clientUser.setPrivilege(privilege);
                clientUser.setIsallowlogin(loginable);
                users.add(clientUser);
            }
        }
        // When every row was skipped, no department was chosen.
        if (users.size() == 0) {
            showToast(R.string.admin_need_select_dept);
            return;
        }

        checkPhoneAndAdd(mobile, users);
    }

    /**
     * Saves all ClientUser records in one request off the main thread and handles the result on
     * the main thread. On success it posts EventOnUpdateDeptment so listeners can refresh
     * departments, then closes the screen. On failure it shows the server message and keeps the
     * form open.
     */
    private void addUsers(ArrayList<ClientUser> users) {
        showProgressDialog();
        adminUserService.saveUsers(users).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleAddSuccess((Pair<String, ArrayList<ClientUser>>) o);
                    }

                    public void handleAddSuccess(Pair<String, ArrayList<ClientUser>> pair) throws Exception {
                        EventBus.getDefault().post(new EventOnUpdateDeptment());
                        hideProgressDialog();
                        showToast(R.string.admin_add_user_success);
                        finish();
                    }

                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleAddError((Throwable) o);
                    }

                    public void handleAddError(Throwable throwable) throws Exception {
                        hideProgressDialog();
                        ErrorHandlers.handleServerError(throwable, (code, message) -> showError(code, message));
                    }

                    private void showError(Integer code, String message) {
                        showToast(message);
                    }
                });
    }

    /**
     * Saves the new records first and issues the move only after the save succeeds, chained with
     * flatMap, so a failed save skips the move. Because observeOn comes before flatMap,
     * buildMoveRequest runs on the main thread.
     */
    private void moveUsers(ArrayList<ClientUser> users, ArrayList<ClientUserKey> keys) {
        showProgressDialog();
        adminUserService.saveUsers(users).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return buildMoveRequest((Pair<String, ArrayList<ClientUser>>) o);
                    }

                    public ObservableSource<?> buildMoveRequest(Pair<String, ArrayList<ClientUser>> pair) throws Exception {
                        String uid = "";
                        long userKey = 0;
                        ArrayList<Long> nDeptIds = new ArrayList<>();
                        ArrayList<ClientUserKey> clientUserKeys = keys;
                        // Collects every existing key's department id into the list passed to
                        // moveUser, while uid and userKey end up taken from the last key. keys is
                        // non-empty here, because the move dialog is only reached after the empty
                        // check in checkPhoneAndAdd.
                        for (ClientUserKey key : clientUserKeys) {
                            uid = key.getUid();
                            // userKey arrives as text and is parsed here; a non-numeric value
                            // throws, and RxJava routes the exception to the error consumer below.
                            userKey = Long.parseLong(key.getUserKey());
                            nDeptIds.add(key.getDeptId());
                        }
                        return adminUserService.moveUser(uid, userKey, orgId, nDeptIds);
                    }
                }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Posts the same refresh event as addUsers, with a move-specific success message.
                EventBus.getDefault().post(new EventOnUpdateDeptment());
                hideProgressDialog();
                showToast(R.string.admin_move_user_success);
                finish();
            }

        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleMoveError((Throwable) o);
            }

            public void handleMoveError(Throwable throwable) throws Exception {
                hideProgressDialog();
                ErrorHandlers.handleServerError(throwable, (code, message) -> showError(code, message));
            }

            private void showError(Integer code, String message) {
                showToast(message);
            }
        });
    }

    /**
     * Appends a blank department row to llContainer, which submitForm later reads. The row's
     * select area records this row as the picker target before opening the picker with request
     * 10003. Its delete button removes just this row.
     */
    private void addDeptRow() {
        final LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_add_dept, null);
        llContainer.addView(layout);
        final View layoutSelect = layout.findViewById(R.id.select_dept_layout);

        // ButterKnife's DebouncingOnClickListener ignores further clicks right after one is
        // handled, so quick repeated taps open only one picker.
        layoutSelect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                selectedDeptTv = layoutSelect.findViewById(R.id.select_dept_tv);
                selectedDeptItem = layout;
                AdminUtils.selectAdminDepart(AddUserActivity.this, orgId, AccountManager.getInstance().getUserId(), 10003);
            }
        });


        layout.findViewById(R.id.ll_delete_dept).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                llContainer.removeView(layout);
            }
        });
    }

    /**
     * Only RESULT_OK results are used, so a cancelled picker leaves all state unchanged. Contact
     * and department picks are both read from the 'userList' extra, and only the first entry
     * counts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<UserVo> userVos;
            ArrayList<BranchVo> branches;
            switch (requestCode) {
                case 10000:
                    userVos = (ArrayList<UserVo>) IntentWrapper.getExtra(data, "userList");
                    if (CollectionUtils.isNotEmpty(userVos)) {
                        selectedUser = userVos.get(0);
                        String name = selectedUser.getName();
                        nameEt.setText(name);
                        // Puts the cursor after the filled name; an empty or null name puts it at
                        // 0.
                        nameEt.setSelection(!TextUtils.isEmpty(name) ? name.length() : 0);
                        phoneEt.setText(selectedUser.mobile);
                    }

                    break;
                case 10001:
                    branches = (ArrayList<BranchVo>) IntentWrapper.getExtra(data, "userList");

                    if (CollectionUtils.isNotEmpty(branches)) {
                        selectedBranch = branches.get(0);
                        deptId = selectedBranch.departmentId;
                        deptName = selectedBranch.name;
                        deptTv.setText(selectedBranch.name);
                        deptTv.setTag(selectedBranch.departmentId);
                        // Clearing the row target makes loadSequence write the new sequence into
                        // the top field rather than into a row.
                        selectedDeptItem = null;
                        loadSequence(deptId);
                    }

                    break;
                case 10002:
                    // loginable falls back to true if the screen returned no value; privilege
                    // becomes null if absent.
                    loginable = data.getBooleanExtra("loginable", true);
                    privilege = data.getStringExtra("privilege");
                    break;
                case 10003:
                    branches = (ArrayList<BranchVo>) IntentWrapper.getExtra(data, "userList");

                    if (CollectionUtils.isNotEmpty(branches)) {
                        selectedBranch = branches.get(0);
                        deptId = selectedBranch.departmentId;
                        // Writes the picked department into the row recorded by addDeptRow's click
                        // handler; selectedDeptItem still points at that row, so loadSequence
                        // fills that row's sequence field.
                        selectedDeptTv.setText(selectedBranch.name);
                        selectedDeptTv.setTag(deptId);
                        loadSequence(deptId);
                    }
                    break;
            }
        }
    }

    // once a department row was picked, the sequence goes into that row
    private void loadSequence(long deptId) {
        // Fetches the sequence for the given department; the row is copied into a final local so
        // that a later pick cannot redirect this reply.
        if (selectedDeptItem != null) {
            final View item = selectedDeptItem;
            adminUserService.getSequence(orgId, deptId).compose(RxSchedulers.applySchedulers()).
                    subscribe(sequence -> fillRowSequence(item, sequence),
                            throwable -> ErrorHandlers.handleServerError(throwable, (code, message) -> showToast(message)));
        } else {
            adminUserService.getSequence(orgId, deptId).compose(RxSchedulers.applySchedulers()).
                    subscribe(sequence -> fillSequenceFromServer(sequence),
                            throwable -> ErrorHandlers.handleServerError(throwable, (code, message) -> showToast(message)));
        }
    }

    /**
     * Writes into the row's own sequence field, not the top one.
     */
    private void fillRowSequence(View item, Integer sequence) throws Exception {
        ((EditText) item.findViewById(R.id.et_sequence)).setText(String.valueOf(sequence));
    }

    private void fillSequenceFromServer(Integer sequence) throws Exception {
        mEtSequence.setText(String.valueOf(sequence));
    }

    @OnClick(R.id.break_btn_iv)
    void onBack(View view) {
        onBackPressed();
    }

    private void exitPage() {
        finish();
    }

    /**
     * Back, from either the system key or the break_btn_iv icon, first asks for confirmation; only
     * confirming finishes the screen through exitPage.
     */
    @Override
    public void onBackPressed() {
        CommonDialog confirmDialog = new CommonDialog(this, () -> exitPage());
        confirmDialog.setDesc(getString(R.string.admin_add_return_hint));
        confirmDialog.show();
    }

    /**
     * Hyphens are stripped before the digit check, so "12-34" passes while "12 34" does not.
     */
    private boolean isValidPhone(String phone) {
        return TextUtils.isDigitsOnly(phone.replace("-", ""));
    }

    /**
     * Offers to add the person to the chosen departments as well; confirming dismisses the dialog
     * and saves with addUsers, while cancelling saves nothing.
     */
    public void showCopyDeptDialog(String dept, ArrayList<ClientUser> users) {
        dialog = new CommonDialog(this, new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                addUsers(users);
            }
        });
        dialog.setConfirmText(getString(R.string.admin_add_copy_dept));
        dialog.setCancelText(getString(com.belrebex.base.R.string.cancel));
        dialog.setTitleAndDesc("", getString(R.string.admin_dept_exists, dept));
        dialog.show();
    }

    /**
     * Informational only: it has no confirm listener and no cancel button, so the add simply
     * stops.
     */
    public void showDeptExistsDialog(String dept) {
        dialog = new CommonDialog(this);
        dialog.setConfirmText(getString(com.belrebex.base.R.string.i_know));
        dialog.hideCancel();
        dialog.setTitleAndDesc("", getString(R.string.admin_dept_exists, dept));
        dialog.show();
    }

    /**
     * Used for callers with role 0 or 5: the main button moves the existing person through
     * moveUsers, the second button copies through addUsers, and there is no cancel button.
     */
    public void showMoveDeptDialog(String dept, ArrayList<ClientUser> users, ArrayList<ClientUserKey> clientUserKeys) {
        dialog = new CommonDialog(this, new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                moveUsers(users, clientUserKeys);
            }
        });
        dialog.setMoreListener(new CommonDialog.OnMoreListener() {
            @Override
            public void onMoreClick() {
                addUsers(users);
            }
        });
        dialog.hideCancel();
        dialog.setConfirmText(getString(R.string.admin_add_move_dept));
        dialog.setConfirm2Text(getString(R.string.admin_add_copy_dept));
        dialog.setTitleAndDesc("", getString(R.string.admin_dept_exists, dept));
        dialog.show();
    }

}
