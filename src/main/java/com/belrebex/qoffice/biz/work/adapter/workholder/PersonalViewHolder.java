/*
 * Fills a RecyclerView row with a greeting, role labels and capped badge counts for backlog and
 * applications, using one of two alternative layouts. The constructor binds the views and attaches
 * click handlers once; each handler opens another screen through the stored activity. bindData
 * then picks the admin or normal layout from WorkPersonal and fills it. The role labels come from
 * AccountManager's role map for the current org, and in the normal layout whether any label shows
 * also decides which set of backlog and apply buttons is visible.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.contacts.UserOrgRoleInfo;
import com.belrebex.qoffice.biz.admin.ui.AdminMainActivity;
import com.belrebex.qoffice.biz.backlog.BacklogListActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.work.ManagerWorkActivity;
import com.belrebex.qoffice.biz.work.model.worklist.WorkPersonal;

import java.util.List;
import java.util.Map;

public class PersonalViewHolder extends RecyclerView.ViewHolder {
    /**
     * mLlNormal and mLlAdmin are alternatives: bindData makes exactly one of them visible on every
     * call.
     */
    @BindView(R.id.ll_normal)
    LinearLayout mLlNormal;

    @BindView(R.id.tv_hello_name)
    TextView mTvHelloName;
    @BindView(R.id.tv_teacher)
    TextView mTvTeacher;
    @BindView(R.id.tv_parent)
    TextView mTvParent;
    @BindView(R.id.tv_backlog_count)
    TextView mTvBacklogCount;
    @BindView(R.id.btn_backlog)
    LinearLayout mBtnBacklog;
    @BindView(R.id.tv_my_apply_count)
    TextView mTvMyApplyCount;
    @BindView(R.id.btn_my_apply)
    LinearLayout mBtnMyApply;
    @BindView(R.id.ll_edu_container)
    LinearLayout mLlEduContainer;

    @BindView(R.id.ll_admin)
    LinearLayout mLlAdmin;

    /**
     * Fields with suffix 1 are filled only in the admin branch of bindData, while the suffix 2
     * counts are filled only in the normal branch.
     */
    @BindView(R.id.tv_hello_name_1)
    TextView mTvHelloName1;
    @BindView(R.id.tv_teacher_1)
    TextView mTvTeacher1;
    @BindView(R.id.tv_parent_1)
    TextView mTvParent1;
    @BindView(R.id.tv_backlog_count_1)
    TextView mTvBacklogCount1;
    @BindView(R.id.btn_backlog_1)
    RelativeLayout mBtnBacklog1;
    @BindView(R.id.tv_backlog_count_2)
    TextView mTvBacklogCount2;
    @BindView(R.id.btn_backlog_2)
    LinearLayout mBtnBacklog2;
    @BindView(R.id.tv_my_apply_count_1)
    TextView mTvMyApplyCount1;
    @BindView(R.id.btn_my_apply_1)
    RelativeLayout mBtnMyApply1;
    @BindView(R.id.tv_my_apply_count_2)
    TextView mTvMyApplyCount2;
    @BindView(R.id.btn_my_apply_2)
    LinearLayout mBtnMyApply2;

    @BindView(R.id.tv_app_manage)
    TextView mTvAppManage;
    @BindView(R.id.tv_org_manage)
    TextView mTvOrgManage;

    private Activity activity;

    public PersonalViewHolder(View itemView, Activity activity) {
        super(itemView);

        // ButterKnife.bind must run before the listeners below, because it is what assigns the
        // view fields they are set on.
        ButterKnife.bind(this, itemView);
        this.activity = activity;

        // One listener instance is shared by the three backlog buttons, so every layout opens the
        // same backlog list and logs the same event.
        DebouncingOnClickListener backlogOnClickListener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                BacklogListActivity.start(activity, 1001);
                Analytics.onEvent(AnalyticsEvents.BACKLOG_CLICK);
            }
        };
        mBtnBacklog.setOnClickListener(backlogOnClickListener);
        mBtnBacklog1.setOnClickListener(backlogOnClickListener);
        mBtnBacklog2.setOnClickListener(backlogOnClickListener);
        // Only mTvAppManage gets this handler, which opens ManagerWorkActivity and then records
        // the app-manage event.
        DebouncingOnClickListener manageCls = new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                ManagerWorkActivity.start(activity);
                Analytics.onEvent(AnalyticsEvents.APP_MANAGE_CLICK);
            }
        };
        mTvAppManage.setOnClickListener(manageCls);

        // The three apply buttons share this handler, which opens a fixed web page in
        // CommonWebViewActivity and records no analytics event.
        DebouncingOnClickListener applyListener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                CommonWebViewActivity.start(activity, "https://api.workspace.example/approve/1/index.html#/list/getFromMe");
            }
        };
        mBtnMyApply.setOnClickListener(applyListener);
        mBtnMyApply1.setOnClickListener(applyListener);
        mBtnMyApply2.setOnClickListener(applyListener);

        // Org id and name are read from AccountManager when the click happens, not when the holder
        // is built, so an org that changes later is picked up.
        mTvOrgManage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                AdminMainActivity.start(activity, AccountManager.getInstance().getOrgId(), AccountManager.getInstance().getOrgName());
            }
        });
    }

    /**
     * Call once per bind after construction; a null workPersonal throws at the first getter.
     * adminType 1 selects the admin layout, and every other value, such as 0 or 3, selects the
     * normal one.
     */
    @SuppressLint("SetTextI18n")
    public void bindData(WorkPersonal workPersonal) {

        if (workPersonal.getAdminType() == 1) {
            mLlNormal.setVisibility(View.GONE);
            mLlAdmin.setVisibility(View.VISIBLE);

            // adminType is always 1 in this branch, so setHelloText always shows the manager
            // welcome here and never the named greeting.
            setHelloText(mTvHelloName1, workPersonal.getAdminType(), workPersonal.getName());
            setBacklogCount(workPersonal.getBacklogCount(), mTvBacklogCount1);
            setBacklogCount(workPersonal.getApplyCount(), mTvMyApplyCount1);
            setRoleVisibility(mTvTeacher1, mTvParent1);
        } else {
            mLlNormal.setVisibility(View.VISIBLE);
            mLlAdmin.setVisibility(View.GONE);

            // Here adminType 3 gives the named greeting and any other value gives the welcome
            // text. Both badge sets are filled, so whichever button group the role check below
            // shows already has its counts.
            setHelloText(mTvHelloName, workPersonal.getAdminType(), workPersonal.getName());
            setBacklogCount(workPersonal.getBacklogCount(), mTvBacklogCount);
            setBacklogCount(workPersonal.getApplyCount(), mTvMyApplyCount);
            setBacklogCount(workPersonal.getBacklogCount(), mTvBacklogCount2);
            setBacklogCount(workPersonal.getApplyCount(), mTvMyApplyCount2);

            // eu is true when the current org gives the user role 1 or 3. In that case the
            // standalone backlog and apply buttons are hidden and the edu container is shown;
            // otherwise it is the reverse.
            boolean eu = setRoleVisibility(mTvTeacher, mTvParent);
            if (eu) {
                mBtnBacklog.setVisibility(View.GONE);
                mBtnMyApply.setVisibility(View.GONE);
                mLlEduContainer.setVisibility(View.VISIBLE);
            } else {
                mBtnBacklog.setVisibility(View.VISIBLE);
                mBtnMyApply.setVisibility(View.VISIBLE);
                mLlEduContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * adminType 3 formats hello_user with the name cut by AppUtils.truncateToFive; any other value
     * uses the fixed welcome string and ignores the name.
     */
    private void setHelloText(TextView tvHelloName, int adminType, String name) {
        if (adminType != 3) {
            tvHelloName.setText(activity.getString(R.string.circle_manager_welcome));
        } else {
            tvHelloName.setText(activity.getString(R.string.hello_user, AppUtils.truncateToFive(name)));
        }
    }

    /**
     * Badge text is capped: 5 shows "5", 99 shows "99", 150 shows "99+". Zero or a negative count
     * hides the view without clearing its old text.
     */
    private void setBacklogCount(int count, TextView textView) {
        if (count > 0) {
            String c = count > 99 ? "99+" : count + "";
            textView.setText(c);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Both labels are hidden first, so a recycled holder never keeps labels from an earlier bind.
     * The method returns false, with both hidden, when the map is null, has no entry for the
     * current org id, or that entry has no roles. Roles 1 and 3 together show both labels and
     * return true.
     */
    public boolean setRoleVisibility(TextView tvTeacher, TextView tvParent) {
        boolean rt = false;
        tvTeacher.setVisibility(View.GONE);
        tvParent.setVisibility(View.GONE);
        Map<Long, UserOrgRoleInfo> map = AccountManager.getInstance().getUserOrgRoleMap();

        if (map != null) {
            UserOrgRoleInfo userOrgRoleInfo = map.get(AccountManager.getInstance().getCurrentOrgId());
            if (userOrgRoleInfo != null && !CollectionUtils.isEmpty(userOrgRoleInfo.getRoles())) {
                List<Integer> roles = userOrgRoleInfo.getRoles();
                // role 1 shows the teacher label, role 3 the parent label
                if (roles.contains(1)) {
                    rt = true;
                    tvTeacher.setVisibility(View.VISIBLE);
                }
                if (roles.contains(3)) {
                    rt = true;
                    tvParent.setVisibility(View.VISIBLE);
                }
            }
        }
        return rt;
    }
}
