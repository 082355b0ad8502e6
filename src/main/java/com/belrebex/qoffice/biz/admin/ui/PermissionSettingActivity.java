/*
 * Edits a member's permission flags and login ability, then hands them back to the caller as an
 * activity result. The caller passes a privilege string, a loginable flag and whether the editor
 * is a department admin. onCreate turns the privilege tokens into four switch states, and
 * onChecked keeps the matching booleans in step. Leaving through system back or the back view
 * makes onBackPressed rebuild the comma-joined string and return it with loginable. For a
 * department admin the privilege section is hidden and no privilege is returned.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.hbcy.R;

public class PermissionSettingActivity extends SwipeBackActivity {

    @BindView(R.id.switch_btn_phone_hide)
    SwitchButton mSwitchBtnPhoneHide;

    @BindView(R.id.switch_btn_short_num_hide)
    SwitchButton mSwitchBtnShortNumHide;

    @BindView(R.id.switch_btn_user_hide)
    SwitchButton mSwitchBtnUserHide;

    @BindView(R.id.switch_btn_only_dept_visible)
    SwitchButton mSwitchBtnOnlyDeptVisible;

    @BindView(R.id.switch_btn_login_able)
    SwitchButton mSwitchBtnLoginAble;

    @BindView(R.id.ll_org_admin)
    LinearLayout mLlOrgAdmin;

    private boolean phoneHide;
    private boolean shortNumHide;
    private boolean userHide;
    private boolean onlyDeptVisible;
    /**
     * Defaults to true, matching the default read from the intent.
     */
    private boolean loginable = true;
    private boolean deptAdmin;

    /**
     * Must be started for result; the caller reads "loginable" and, unless isDept is set,
     * "privilege" from the returned intent.
     */
    public static void start(Activity activity, int requestCode, String privilege, boolean loginable, boolean
            isDept) {
        Intent intent = new Intent(activity, PermissionSettingActivity.class);
        intent.putExtra("loginable", loginable);
        intent.putExtra("privilege", privilege);
        intent.putExtra("isDeptAdmin", isDept);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_setting);
        ButterKnife.bind(this);

        deptAdmin = getIntent().getBooleanExtra("isDeptAdmin", false);
        loginable = getIntent().getBooleanExtra("loginable", true);
        String privilege = getIntent().getStringExtra("privilege");

        if (deptAdmin) {
            mLlOrgAdmin.setVisibility(View.GONE);
        } else {
            mLlOrgAdmin.setVisibility(View.VISIBLE);
            // Tokens are found by substring, so order, separators and a trailing comma do not
            // matter; "hidetoall,mydeptonly" sets userHide and onlyDeptVisible. An empty or
            // missing string leaves all four off.
            if (!TextUtils.isEmpty(privilege)) {
                if (privilege.contains("hideworkcellphone")) {
                    phoneHide = true;
                    mSwitchBtnPhoneHide.setChecked(phoneHide);
                }
                if (privilege.contains("hidevirtualcellphone")) {
                    shortNumHide = true;
                    mSwitchBtnShortNumHide.setChecked(shortNumHide);
                }
                if (privilege.contains("hidetoall")) {
                    userHide = true;
                    mSwitchBtnUserHide.setChecked(userHide);
                }
                if (privilege.contains("mydeptonly")) {
                    onlyDeptVisible = true;
                    mSwitchBtnOnlyDeptVisible.setChecked(onlyDeptVisible);
                }
            }
        }

        mSwitchBtnLoginAble.setChecked(loginable);
        // The listener is attached after the initial setChecked, so setting the starting value
        // cannot open the confirm dialog.
        mSwitchBtnLoginAble.setOnCheckedChangeListener((buttonView, isChecked) -> onLoginableChanged(buttonView,
                isChecked));
    }

    /**
     * Turning login off asks for confirmation: confirming keeps it off, and cancelling sets it
     * back on. Turning it on needs no dialog.
     */
    private void onLoginableChanged(CompoundButton buttonView, boolean isChecked) {
        loginable = isChecked;
        if (!loginable) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setTitle(getString(R.string.admin_loginable_confirm));
            dialog.setConfirmListener(() -> disableLogin());
            dialog.setCancelListener(() -> enableLogin());
            dialog.show();
        }
    }

    private void disableLogin() {
        loginable = false;
        mSwitchBtnLoginAble.setChecked(loginable);
    }

    private void enableLogin() {
        loginable = true;
        mSwitchBtnLoginAble.setChecked(loginable);
    }

    @OnCheckedChanged({R.id.switch_btn_phone_hide, R.id.switch_btn_short_num_hide, R.id.switch_btn_user_hide, R.id
            .switch_btn_only_dept_visible})
    void onChecked(CompoundButton view, boolean checked) {
        switch (view.getId()) {
            case R.id.switch_btn_phone_hide:
                phoneHide = checked;
                break;
            case R.id.switch_btn_short_num_hide:
                shortNumHide = checked;
                break;
            case R.id.switch_btn_user_hide:
                userHide = checked;
                break;
            case R.id.switch_btn_only_dept_visible:
                onlyDeptVisible = checked;
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.back)
    void onBack(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("loginable", loginable);
        if (!deptAdmin) {
            StringBuilder privilege = new StringBuilder();
            if (phoneHide) {
                privilege.append("hideworkcellphone");
                privilege.append(",");
            }
            if (shortNumHide) {
                privilege.append("hidevirtualcellphone");
                privilege.append(",");
            }
            if (userHide) {
                privilege.append("hidetoall");
                privilege.append(",");
            }
            if (onlyDeptVisible) {
                privilege.append("mydeptonly");
            }
            intent.putExtra("privilege", privilege.toString());
        }
        setResult(RESULT_OK, intent);
        finish();
    }
}
