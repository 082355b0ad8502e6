/*
 * Runs the screen where a user applies to be an organization or department admin, or recommends
 * someone else. onCreate reads the org, department and source extras and binds views. initRollData
 * then chooses the title, the pager text and which click handler each button gets, based on
 * whether deptId is positive and whether from is 1. refreshButtons enables or disables each button
 * from timestamps in PreferenceHelper, which the submit callbacks write after a successful
 * request, so each action can be done once per calendar day. Apply paths go through
 * checkApplyEligible and a reason dialog before calling the repository. Recommend paths open a
 * picker whose result (request code 111) disables the matching button.
 */
package com.belrebex.qoffice.biz.contacts.manager.applyadmin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.belrebex.base.core.exception.ExceptionMessages;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.widget.rollviewpager.adapter.LoopPagerAdapter;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.services.CoreManager;
import com.belrebex.core.widget.RollPagerBtnView;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.orgadminapplycenter.OAApplyUserInfo;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.data.ContactsRepository;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.SelectMemberActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ApplyAdminActivity extends SwipeBackActivity {

    /**
     * Built once in initRollData and handed to rollPagerView by setRollData.
     */
    private RollPagerBtnView.RollData rollData;
    private CommonDialog dialog;
    /**
     * From the "mOrgId" extra, or -1 when the extra is missing.
     */
    private long orgId;
    /**
     * From the "deptId" extra, or 0 when absent; any positive value switches the whole screen to
     * department mode.
     */
    private long deptId;
    /**
     * Only the value 1 changes behaviour: it selects the alternate org-mode text set and hides
     * foot_layout.
     */
    private int from;

    @BindView(R.id.btn_recommend)
    CustomizedButton mBtRecommend;
    @BindView(R.id.btn_apply)
    CustomizedButton mBtnApply;
    @BindView(R.id.btn_help)
    TextView mBtnHelp;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.roll_view)
    RollPagerBtnView rollPagerView;

    /**
     * Org-mode launch with no deptId or from extra, so both fall back to 0 in onCreate.
     */
    public static void launch(Context context, long orgId) {
        Intent intent = new Intent(context, ApplyAdminActivity.class);
        intent.putExtra("mOrgId", orgId);
        context.startActivity(intent);
    }

    public static void launchFrom(Context context, long orgId, int from) {
        Intent intent = new Intent(context, ApplyAdminActivity.class);
        intent.putExtra("mOrgId", orgId);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }


    public static void launchForDept(Context context, long orgId, long deptId) {
        Intent intent = new Intent(context, ApplyAdminActivity.class);
        intent.putExtra("mOrgId", orgId);
        intent.putExtra("deptId", deptId);
        context.startActivity(intent);
    }

    /**
     * The only launcher that sets "groupid"; onApplyClick reads it from the intent at click time,
     * not in onCreate.
     */
    public static void launchForGroup(Context context, long groupId, long orgId, long deptId) {
        Intent intent = new Intent(context, ApplyAdminActivity.class);
        intent.putExtra("groupid", groupId);
        intent.putExtra("mOrgId", orgId);
        intent.putExtra("deptId", deptId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_admin);
        // Extras must be stored in fields before initRollData runs, because it branches on them.
        orgId = getIntent().getLongExtra("mOrgId", -1);
        deptId = getIntent().getLongExtra("deptId", 0);
        from = getIntent().getIntExtra("from", 0);
        // Must run before tvRule gets its listener and before initRollData, which writes to title
        // and subscribes to both buttons.
        ButterKnife.bind(this);

        tvRule.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Department mode opens the department help page, otherwise the organization page;
                // both open with an empty title.
                if (deptId > 0) {
                    CommonWebViewActivity.startWithTitle(ApplyAdminActivity.this, "http://statics.help-portal.example/cdn/htmls/help/department-admin.html", "");
                } else {
                    CommonWebViewActivity.startWithTitle(ApplyAdminActivity.this, "http://statics.help-portal.example/cdn/htmls/help/enterprise-admin.html", "");
                }
            }
        });
        // Order matters: initRollData fills rollData, setRollData pushes it to the pager, and
        // refreshButtons then sets each button's enabled state and text.
        initRollData();
        setRollData();
        refreshButtons();
    }

    /**
     * Chooses one of three content sets: department (deptId > 0), org with from == 1, or plain
     * org. In the department and plain org sets, the third pager item appears only on the primary
     * or secondary edition, so they hold two or three items. Each mode subscribes exactly one
     * click handler to each button.
     */
    private void initRollData() {
        rollData = new RollPagerBtnView.RollData();
        ArrayList<RollPagerBtnView.Item> items = new ArrayList<>();
        if (deptId > 0) {
            title.setText(R.string.apply_recommend_dept_admin);
            rollData.title = getString(R.string.contacts_dept_admin_tip1);
            rollData.desc = getString(R.string.contacts_dept_admin_tip2);
            items.add(new RollPagerBtnView.Item(getString(R.string.contacts_dept_admin_btn1), getString(R.string.icon_font_gongsi), R.drawable.tjhsq_bmtxl));
            items.add(new RollPagerBtnView.Item(getString(R.string.contacts_dept_admin_btn2), getString(R.string.icon_font_dingwei_xian), R.drawable.tjhsq_bmkq));
            if (AppUtils.isPrimaryEdition() || AppUtils.isSecondaryEdition()) {
                items.add(new RollPagerBtnView.Item(getString(R.string.contacts_dept_admin_btn3), getString(R.string.icon_font_fuzeren), R.drawable.tjhsq_szbmfzr));
            }

            // In department mode mBtnApply opens the member picker and mBtRecommend runs the
            // self-application flow.
            bindApplyClick();
            bindRecommendClick();
        } else {
            if (from == 1) {
                title.setText(R.string.ziliaoyouwu);
                rollData.title = getString(R.string.contacts_no_admin_title);
                rollData.desc = getString(R.string.contacts_no_admin_sub_title);
                items.add(new RollPagerBtnView.Item(getString(R.string.contacts_admin_info_error_btn1), getString(R.string.icon_font_guanlirenyuan), R.drawable.zlyw_gl));
                items.add(new RollPagerBtnView.Item(getString(R.string.contacts_admin_info_error_btn2), getString(R.string.icon_font_hr), R.drawable.zlyw_hr));
                items.add(new RollPagerBtnView.Item(getString(R.string.contacts_admin_info_error_btn3), getString(R.string.icon_font_xingzheng), R.drawable.zlyw_xz));
            } else {
                title.setText(R.string.apply_recommend_admin);
                rollData.title = getString(R.string.contacts_admin_tip1);
                rollData.desc = getString(R.string.contacts_admin_tip2);
                items.add(new RollPagerBtnView.Item(getString(R.string.contacts_admin_btn1), getString(R.string.icon_font_gongsi), R.drawable.tjhsq_qytxl));
                items.add(new RollPagerBtnView.Item(getString(R.string.contacts_admin_btn2), getString(R.string.icon_font_dingwei_xian), R.drawable.tjhsq_qykq));
                if (AppUtils.isPrimaryEdition() || AppUtils.isSecondaryEdition()) {
                    items.add(new RollPagerBtnView.Item(getString(R.string.contacts_admin_btn3), getString(R.string.icon_font_guanlirenyuan), R.drawable.tjhsq_fpqtgly));
                }
            }

            // In org mode, whatever the from value, mBtnApply runs the self-application check and
            // mBtRecommend opens the person picker.
            bindApplyCheck();
            bindRecommendSelect();
        }
        rollData.items = items;
        // INVISIBLE hides the footer but its views keep their layout space.
        if (from == 1) {
            findViewById(R.id.foot_layout).setVisibility(View.INVISIBLE);
        }
    }

    private void setRollData() {
        rollPagerView.setData(rollData);
    }


    /**
     * throttleFirst passes the first tap and drops further taps for the next 300 ms, so a double
     * tap opens only one picker.
     */
    private void bindApplyClick() {
        RxView.clicks(mBtnApply)
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(this::onApplyClick);
    }

    /**
     * A nonzero groupid extra or a nonzero deptId routes to the department member picker. Both
     * branches pass request code 111, which onActivityResult matches.
     */
    private void onApplyClick(Object o) throws Exception {
        long groupId = getIntent().getLongExtra("groupid", 0);
        if (groupId != 0 || deptId != 0) {
            Analytics.onEvent(AnalyticsEvents.RECOMMEND_DEPT_ADMIN_CLICK);
            SelectMemberActivity.launchForDepart(this, String.valueOf(groupId), 5, orgId, deptId, 111);
        } else {
            SelectPersonActivity.startForOrg(this, orgId, 13, 114, 0, 1, 111);
        }
    }

    private void bindRecommendClick() {
        RxView.clicks(mBtRecommend)
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(this::onRecommendClick);
    }

    /**
     * Used only in department mode. After the shared role check, the repository must also confirm
     * that the current user may apply for this department. Long.valueOf throws
     * NumberFormatException if the user id string is not numeric.
     */
    private void onRecommendClick(Object o) throws Exception {
        if (!checkApplyEligible()) {
            return;
        }

        if (deptId > 0 && !DataRegistry.getInstance().getContactsRepository().canUserApplyDept(orgId, deptId, Long.valueOf(AccountManager.getInstance().getUserId()))) {
            ToastUtils.showToast(this, R.string.apply_error_only_self_dept);
            return;
        }
        Analytics.onEvent(AnalyticsEvents.APPLY_DEPT_ADMIN_CLICK);
        showReasonDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Disables any button whose action was already done today. For example, a successful apply
     * this morning stored the current millis under "apply_admin_<orgId>", so isSameDay is true and
     * mBtnApply comes up disabled showing its commit string.
     */
    private void refreshButtons() {
        long recommendTime;
        long applyTime;
        if (deptId > 0) {
            // In department mode the apply button recommends and the recommend button applies.
            recommendTime = PreferenceHelper.getInstance().getLong("apply_dept_admin_" + orgId + "_" + deptId);
            applyTime = PreferenceHelper.getInstance().getLong("recommend_dept_admin_" + orgId + "_" + deptId);
        } else {
            applyTime = PreferenceHelper.getInstance().getLong("apply_admin_" + orgId);
            recommendTime = PreferenceHelper.getInstance().getLong("recommend_admin_" + orgId);
        }

        if (AppUtils.isSameDay(applyTime)) {
            updateApplyButton(false);
        } else {
            updateApplyButton(true);
        }

        updateRecommendButton(!AppUtils.isSameDay(recommendTime));
    }

    /**
     * The disabled state shows a commit string and the enabled state shows the action label.
     * Department mode uses the apply strings and org mode the recommend strings, the reverse of
     * updateApplyButton.
     */
    private void updateRecommendButton(boolean enabled) {
        mBtRecommend.setEnabled(enabled);

        if (!enabled) {
            if (deptId > 0) {
                mBtRecommend.setText(R.string.contacts_apply_manager_commit);
            } else {
                mBtRecommend.setText(R.string.contacts_recommend_manager_commit);
            }
        } else {
            if (deptId > 0) {
                mBtRecommend.setText(R.string.apply_admin_apply_for_dept_admin);
            } else {
                mBtRecommend.setText(R.string.apply_admin_recommend_admin);
            }
        }
    }

    /**
     * Mirrors updateRecommendButton with the string sets swapped: in department mode this button
     * carries recommend wording, in org mode apply wording.
     */
    private void updateApplyButton(boolean enabled) {
        mBtnApply.setEnabled(enabled);

        if (enabled) {
            if (deptId > 0) {
                mBtnApply.setText(R.string.apply_admin_recommend_dept_admin);
            } else {
                mBtnApply.setText(R.string.apply_admin_apply_for_admin);
            }
        } else {
            if (deptId > 0) {
                mBtnApply.setText(R.string.contacts_recommend_manager_commit);
            } else {
                mBtnApply.setText(R.string.contacts_apply_manager_commit);
            }
        }

    }

    /**
     * Called through ApplyAdminActivity_ViewBinding's debouncing listeners on back and btn_help;
     * any other id is ignored.
     */
    @OnClick({R.id.back, R.id.btn_help})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.btn_help:
                Analytics.onEvent(AnalyticsEvents.APPLY_ADMIN_HELP_CLICK);
                AppHelper.showUpgradeDialog(this);
                break;
        }
    }

    public void bindApplyCheck() {
        RxView.clicks(mBtnApply)
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(this::onApplyCheck);
    }

    /**
     * The analytics event fires before the eligibility check, so it is logged even when the check
     * rejects the user.
     */
    private void onApplyCheck(Object o) throws Exception {
        Analytics.onEvent(AnalyticsEvents.APPLY_ADMIN_CLICK);

        if (!checkApplyEligible()) {
            return;
        }

        showReasonDialog();
    }

    /**
     * Returns false and shows a toast only when admin info exists and has a non-empty role list;
     * missing info or no roles means eligible. Checks run in a fixed order, empty mobile first and
     * then role codes 2, 0, 3, 1, and the first match decides. Role 3 blocks only in org mode.
     * Because the chain is else-if, roles [3, 1] with deptId 5 match role 3, leave the message
     * empty and return true.
     */
    private boolean checkApplyEligible() {
        String userId = AccountManager.getInstance().getUserId();
        AdminInfo adminInfo = AccountManager.getInstance().getAdminInfo(orgId, userId);
        // Despite its name this holds the error message; empty means no objection.
        String orgName = "";
        if (adminInfo != null) {
            if (!CollectionUtils.isEmpty(adminInfo.getRoles())) {
                if (TextUtils.isEmpty(adminInfo.getMobile())) {
                    orgName = getString(R.string.apply_error_is_no_mobile);
                } else if (adminInfo.getRoles().contains(2)) {
                    orgName = getString(R.string.apply_error_is_boss);
                } else if (adminInfo.getRoles().contains(0)) {
                    orgName = getString(R.string.apply_error_is_admin);
                } else if (adminInfo.getRoles().contains(3)) {
                    if (deptId == 0) {
                        orgName = getString(R.string.apply_error_is_dept_chief);
                    }
                } else if (adminInfo.getRoles().contains(1)) {
                    orgName = getString(R.string.apply_error_is_dept_admin);
                }
            }

            if (!TextUtils.isEmpty(orgName)) {
                showToast(orgName);
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a reason dialog around an inflated EditText. Because the dialog is kept open on
     * confirm, an empty reason only shows a toast and the dialog stays up. A non-empty reason
     * starts the request, department or org by mode, and then dismisses the dialog explicitly.
     */
    private void showReasonDialog() {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_edittext_layout,
                null);
        EditText editText = (EditText) linearLayout.findViewById(R.id.editText);

        dialog = new CommonDialog(this, new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                String reason = editText.getText().toString();
                if (!TextUtils.isEmpty(reason)) {
                    if (deptId > 0) {
                        submitDeptApply(reason);
                    } else {
                        submitApply(orgId, reason);
                    }
                    // Dismissed as soon as the request starts, without waiting for the result;
                    // success or error is handled by the submit callbacks.
                    dialog.dismiss();
                    Analytics.onEvent(AnalyticsEvents.APPLY_ADMIN_CONFIRM);
                } else {
                    ToastUtils.showToast(ApplyAdminActivity.this, getString(R.string.apply_admin_empty_tip));
                }
            }
        });
        dialog.setCancelListener(new CommonDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                Analytics.onEvent(AnalyticsEvents.APPLY_ADMIN_CANCEL);
            }
        });
        dialog.setKeepOpenOnConfirm(true);
        dialog.setTitleAndDesc(getString(R.string.apply_admin_title), getString(R.string.apply_admin_tip));
        editText.setHint(R.string.apply_admin_hint);
        dialog.setCustomView(linearLayout);
        dialog.show();
    }

    public void bindRecommendSelect() {
        RxView.clicks(mBtRecommend)
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(this::onRecommendSelect);
    }


    /**
     * Same picker call as the org branch of onApplyClick, with request code 111 so
     * onActivityResult disables the recommend button on success.
     */
    private void onRecommendSelect(Object o) throws Exception {
        Analytics.onEvent(AnalyticsEvents.RECOMMEND_ADMIN_CLICK);
        SelectPersonActivity.startForOrg(this,
                orgId,
                13,
                114,
                0,
                1,
                111);
    }

    /**
     * Fills mobile, name and job from the first contact record for the current user in this org.
     * If no record is found it returns without sending anything or telling the user. On success it
     * disables mBtnApply and stores the current time under the key refreshButtons reads, so the
     * button stays disabled for the rest of the day.
     */
    private void submitApply(long orgId, String reason) {
        String uid = AccountManager.getInstance().getUserId();
        List<UserVo> users = CoreManager.getInstance().getContactManager().getUsersByUid(orgId, Long.valueOf(uid));
        if (users == null || users.isEmpty()) {
            return;
        }

        OAApplyUserInfo userInfo = new OAApplyUserInfo();
        UserVo vo = users.get(0);
        userInfo.setMobile(vo.mobile);
        userInfo.setName(vo.name);
        userInfo.setJob(vo.title);
        // The request runs on the IO scheduler and the callbacks on the main thread because they
        // touch views. The subscription goes into the inherited disposables container.
        disposables.add(ContactsRepository.getInstance().applyOrgAdmin(orgId, reason, userInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        updateApplyButton(false);
                        PreferenceHelper.getInstance().putLong2("apply_admin_" + orgId, System.currentTimeMillis());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(ApplyAdminActivity.this, ExceptionMessages.getMessage(ApplyAdminActivity.this, (Exception) e));
                    }
                }));
    }

    /**
     * Department counterpart of submitApply, sending only org, department and reason. On success
     * it disables mBtRecommend, the button that starts this flow in department mode. It writes
     * "apply_dept_admin_<orgId>_<deptId>", which refreshButtons reads as the recommend timestamp.
     */
    private void submitDeptApply(String reason) {
        disposables.add(DataRegistry.getInstance().getContactsRepository().applyDeptAdmin(orgId, deptId, reason).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                updateRecommendButton(false);
                PreferenceHelper.getInstance().putLong2("apply_dept_admin_" + orgId + "_" + deptId, System.currentTimeMillis());
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(ApplyAdminActivity.this, ExceptionMessages.getMessage(ApplyAdminActivity.this, (Exception) e));
            }
        }));
    }

    /**
     * Acts only on RESULT_OK for request code 111. The picker was opened by mBtnApply in
     * department mode and by mBtRecommend otherwise, so that button is disabled. No timestamp is
     * written here, so on a later launch the button's state depends only on the stored
     * preferences.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 111) {
            if (deptId > 0) {
                updateApplyButton(false);
            } else {
                updateRecommendButton(false);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loop pager adapter whose real page count is the size of imageIds, or 0 when it is null.
     */
    static class MLoopPagerAdapter extends LoopPagerAdapter {

        private ArrayList<Integer> imageIds;
        private LayoutInflater inflater;

        @Override
        public View getItemView(ViewGroup container, int viewType) {
            RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.banner_item, null);
            ViewHolder viewHolder = new ViewHolder(view);
            Uri imageUri = Uri.parse("res:///" + imageIds.get(viewType));
            viewHolder.img.setImageURI(imageUri);
            viewHolder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.close.setVisibility(View.GONE);
            return view;
        }

        @Override
        public int getRealCount() {
            return imageIds == null ? 0 : imageIds.size();
        }

        protected MLoopPagerAdapter() {
            super(null);
        }

        /**
         * Its fields are filled by ApplyAdminActivity$MLoopPagerAdapter$ViewHolder_ViewBinding
         * through ButterKnife.bind.
         */
        class ViewHolder {
            @BindView(R.id.img)
            SimpleDraweeView img;
            @BindView(R.id.close)
            View close;

            ViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }
    }
}
