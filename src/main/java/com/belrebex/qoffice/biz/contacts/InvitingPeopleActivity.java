/*
 * Lets a user invite a person into an organization by name and mobile number, with an optional
 * title, remarks and department. Callers open it through start, which passes the organization and
 * the starting department; without an organization id the screen closes at once. Two picker
 * screens can fill the name and phone or change the department, and their results come back
 * through onActivityResult. Submit checks the fields, then inviteUser either sends at once or, if
 * the number already matches a contact in the organization, asks for confirmation first. The
 * request's subscription lives in disposables, and onDestroy clears it.
 */
package com.belrebex.qoffice.biz.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;

import java.util.ArrayList;

/**
 * com.belrebex.qoffice.biz.contacts
 * <p/>
 * <p/>
 * 邀请人员
 *
 */
public class InvitingPeopleActivity extends SwipeBackActivity {

    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.select_dept_tv)
    TextView deptTv;
    @BindView(R.id.remarks_et)
    EditText remarksEt;
    @BindView(R.id.title_et)
    EditText titleEt;
    @BindView(R.id.submit_btn)
    TextView submitBtn;

    private CommonDialog confirmDialog;
    private UserVo selectedUser = null;
    private BranchVo selectedBranch = null;
    private long orgId;
    private long deptId;
    private String deptName;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The extra keys written here must match the ones onCreate reads; a caller passing orgId 0
     * gets a screen that closes immediately.
     */
    public static void start(Context context, long orgId, long deptId, String deptName) {
        Intent intent = new Intent(context, InvitingPeopleActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("deptId", deptId);
        intent.putExtra("deptName", deptName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inviting_people);
        ButterKnife.bind(this);

        initBack();
        // Submit starts disabled and is switched only by textWatcher, which needs both name and
        // phone to be non-empty.
        submitBtn.setEnabled(false);

        orgId = getIntent().getLongExtra("orgId", 0);
        deptId = getIntent().getLongExtra("deptId", 0);
        deptName = getIntent().getStringExtra("deptName");

        // getLongExtra falls back to 0 when the extra is missing, so 0 means no organization; the
        // return stops the rest of setup from running on a finishing activity.
        if (orgId == 0) {
            finish();
            return;
        }

        deptTv.setText(deptName);
        // Both fields share one watcher, so a change in either re-checks the pair.
        nameEt.addTextChangedListener(textWatcher);
        phoneEt.addTextChangedListener(textWatcher);
    }

    @OnClick({R.id.select_dept_layout, R.id.select_phone_layout, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_dept_layout:
                // Request code 10001 is the one onActivityResult treats as a department pick.
                SelectDepartActivity.start(this, 1, orgId, 1, 10001);
                break;
            case R.id.select_phone_layout:
                // Request code 10000 is the one onActivityResult treats as a person pick.
                SelectPersonActivity.startForResult(this, 1024, 1, 1, 63, 10000);
                break;
            case R.id.submit_btn:
                submit();
                break;
        }
    }

    private void submit() {
        // Checks run in order and stop at the first failure, so only one toast is shown per tap.
        if (TextUtils.isEmpty(nameEt.getText().toString())) {
            showToast(com.belrebex.base.R.string.inviting_people_name_empty_error);
            return;
        }

        if (TextUtils.isEmpty(phoneEt.getText().toString())) {
            showToast(com.belrebex.base.R.string.inviting_people_mobile_empty_error);
            return;
        }

        // Only length is checked: a 7-character entry stops here with the submit error, while any
        // entry of 11 or more characters passes on.
        if (phoneEt.getText().length() < 11) {
            showToast(com.belrebex.base.R.string.inviting_people_mobile_submit_error);
            return;
        }

        // Argument order follows inviteUser's signature: mobile comes first, and the remarks field
        // becomes desc.
        inviteUser(textOf(phoneEt),
                textOf(nameEt),
                textOf(titleEt),
                textOf(remarksEt)
        );
    }

    /**
     * Returns an empty string rather than null when the field has no Editable.
     */
    private String textOf(final EditText editText) {
        return editText.getText() != null?editText.getText().toString():"";
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {}

        @Override
        public void afterTextChanged(final Editable s) {
            // Looks at both fields on every edit, so clearing either one disables submit again.
            if (TextUtils.isEmpty(nameEt.getText()) || TextUtils.isEmpty(phoneEt.getText())) {
                submitBtn.setEnabled(false);
            } else {
                submitBtn.setEnabled(true);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, and from each returned list only the first item
        // is used.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10000) {
                ArrayList<UserVo> users = (ArrayList<UserVo>) IntentWrapper.getExtra(data, "userList");
                if (CollectionUtils.isNotEmpty(users)) {
                    selectedUser = users.get(0);
                    String name = selectedUser.getName();
                    nameEt.setText(name);
                    // Puts the cursor after the filled-in name, or at 0 when the name is empty, so
                    // setSelection never receives the length of a null string.
                    nameEt.setSelection(TextUtils.isEmpty(name) ? 0 : name.length());
                    // Setting the phone text fires textWatcher, so filling both fields from a pick
                    // enables submit without typing.
                    phoneEt.setText(selectedUser.mobile);
                }
            } else if (requestCode == 10001) {
                // The picked branch replaces deptId and deptName, so a later send uses it instead
                // of the department passed to start.
                ArrayList<BranchVo> branches = (ArrayList<BranchVo>) IntentWrapper.getExtra(data, "userList");
                if (CollectionUtils.isNotEmpty(branches)) {
                    selectedBranch = branches.get(0);
                    deptId = selectedBranch.departmentId;
                    deptName = selectedBranch.name;
                    deptTv.setText(selectedBranch.name);
                }
            }
        }
    }

    private void inviteUser(
            final String mobile,
            final String name,
            final String title,
            final String desc
    ) {
        // The mobile number already belongs to someone in this organization: ask before sending
        if (CollectionUtils.isNotEmpty(CoreManager.getInstance().getContactManager().getUsersByMobile(orgId, mobile))) {
            // Nothing is sent on this path until the dialog is confirmed; dismissing it sends
            // nothing.
            showConfirmDialog(mobile, name, title, desc);
        } else {
            sendInvitation(orgId, deptId, deptName, mobile, name, title, desc);
        }
    }

    /**
     * The parameters shadow the fields of the same names; both callers pass the current field
     * values.
     */
    private void sendInvitation(long orgId, long deptId, String deptName, String mobile, String name, String title, String desc) {
        // The progress dialog is shown before subscribing and hidden in both onComplete and
        // onError, so it cannot stay up after the request ends.
        showProgressDialog();
        // Adding the subscription to disposables lets onDestroy dispose a request still in flight,
        // so its callbacks do not run on a destroyed activity.
        disposables.add(DataRegistry.getInstance().getContactsRepository().inviteMember(orgId, deptId, deptName,  mobile, name, title, desc)
                .compose(RxSchedulers.completableSchedulers())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                        showToast(com.belrebex.base.R.string.inviting_people_success);
                        // Success closes the screen; the fields are not cleared first, as nothing
                        // reuses them.
                        finish();
                    }

                    @Override
                    public void onError(final Throwable t) {
                        hideProgressDialog();
                        // Only the message from the error handler reaches the user; the code
                        // argument goes unused in showError.
                        ErrorHandlers.handleGeneralError(t, (code, message) -> showError(code, message));
                    }

                    private void showError(Integer code, String message) {
                        showToast(message);
                    }
                }));
    }

    /**
     * Each call builds a new dialog and stores it in confirmDialog so the confirm callback can
     * dismiss that same instance.
     */
    public void showConfirmDialog(final String mobile, final String name, final String title, final String desc) {
        confirmDialog = new CommonDialog(InvitingPeopleActivity.this, new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
                // orgId, deptId and deptName are read from the fields when confirm is tapped, so a
                // department picked while the dialog is open would be used.
                sendInvitation(orgId, deptId, deptName, mobile, name, title, desc);
            }
        });
        confirmDialog.setConfirmText(getString(com.belrebex.base.R.string.confirm));
        confirmDialog.setCancelText(getString(com.belrebex.base.R.string.cancel));
        // The title is left empty; only the description line carries the message.
        confirmDialog.setTitleAndDesc("", getString(R.string.admin_org_exists));
        confirmDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so pending requests stop before the activity is torn
        // down.
        disposables.clear();
        super.onDestroy();
    }
}
