/*
 * Form screen for creating a team from a name, an area, an industry and a member list. Area and
 * industry come back from picker activities as "label,code" strings. Members come from the person
 * pickers. The create button is enabled only while all four are filled in. Submitting needs at
 * least two members, builds an OrgTeamInfo and hands it to OrgTeamCreatePresenter. The presenter
 * answers through onTeamCreated with the new id, or -1 on failure.
 */
package com.belrebex.qoffice.biz.open.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.eventbus.CreateTeamEvent;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.teamsrv.OrgTeamInfo;
import com.belrebex.protocol.teamsrv.TeamMemberInfo;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.TreeMap;

public class CreateTeamActivity extends SwipeBackActivity implements CreateTeamView {

    @BindView(R.id.edt_team_name)
    EditText mEdtTeamName;

    @BindView(R.id.txt_area)
    TextView mTxtArea;

    @BindView(R.id.txt_industry)
    TextView mTxtIndustry;

    @BindView(R.id.smv_member)
    SelectMemberView mSelectMemberView;

    @BindView(R.id.btn_create_team)
    Button mBtnCreateTeam;

    /**
     * Both hold the code half of a picker result and stay null until the user picks, which keeps
     * the create button disabled.
     */
    private String cityCode;
    private String industryCode;

    /**
     * When the AppUtils version check passes but the account is not in a special area, only a
     * toast is shown and the screen is not opened.
     */
    public static void start(Context from) {
        if (AppUtils.isCaiyunVersion() && !AccountManager.getInstance().isSpecialArea()) {
            ToastUtils.show(from, from.getString(com.belrebex.base.R.string.create_team_invalid));
            return;
        }

        Intent intent = new Intent(from, CreateTeamActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.resetBrightness(this);
        super.onCreate(savedInstanceState);
        // The @BindView fields must already be bound when super.onCreate returns, since they are
        // used right after it.
        initBack();
        mSelectMemberView.setMyOnClickListener(this::onMemberClick);

        mEdtTeamName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluates the button on every change to the name.
                updateCreateButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        setOnClickListener(mBtnCreateTeam, this::onCreateClick);
    }

    private void onMemberClick(View v) {
        // With no members yet it opens SelectPersonActivity; otherwise SelectReceiverActivity,
        // preloaded with the current selection. Both reply on request code 103.
        if (CollectionUtils.isEmpty(mSelectMemberView.getSelectMember())) {//添加
            SelectPersonActivity.startForResult(this, 2, 19, 1, 53, 103);
        } else {
            SelectReceiverActivity.startForResult(this, 2, 19, 1, 53, mSelectMemberView.getSelectMember(), 103);
        }
    }

    private void onCreateClick(View v) {
        submitCreateTeam();
    }

    @Override
    public OrgTeamCreatePresenter createPresenter() {
        return new OrgTeamCreatePresenter();
    }

    /**
     * Wired by the generated binding; the picked area returns on request code 101 and the industry
     * on 102.
     */
    @OnClick({R.id.ll_select_area, R.id.ll_select_industry})
    void onItemClick(View v) {
        switch (v.getId()) {
            case R.id.ll_select_area:
                PickAreaActivity.start(this, 101);
                break;
            case R.id.ll_select_industry:
                PickIndustryActivity.start(this, 102);
                break;
        }
    }

    private void submitCreateTeam() {
        Analytics.onEvent(AnalyticsEvents.CREATE_TEAM_CLICK);
        // At least two members are required; the message is given the number still missing, for
        // example one selected gives 1.
        if (mSelectMemberView.getSelectMember().size() < 2) {
            ToastUtils.show(this, getString(com.belrebex.base.R.string.create_member_count_error, 2 - mSelectMemberView.getSelectMember().size()));
            return;
        }

        OrgTeamInfo orgTeamInfo = new OrgTeamInfo();
        orgTeamInfo.setCity(cityCode);
        orgTeamInfo.setEnterprise(industryCode);
        // The account's user name is sent as the creator's mobile.
        orgTeamInfo.setMobile(AccountManager.getInstance().getUserName());
        orgTeamInfo.setTeamName(mEdtTeamName.getText().toString().trim());

        // Members are keyed by mobile, so two selected users with the same mobile end up as one
        // entry (the later one wins), in mobile order.
        TreeMap<String, TeamMemberInfo> members = new TreeMap<>();
        for (UserVo vo : mSelectMemberView.getSelectMember()) {
            TeamMemberInfo memberInfo = new TeamMemberInfo();
            memberInfo.setMobile(vo.mobile);
            memberInfo.setName(vo.name);
            members.put(vo.mobile, memberInfo);
        }

        orgTeamInfo.setMembers(members);

        ((OrgTeamCreatePresenter) getPresenter()).createOrgTeam(orgTeamInfo);
        // Logged as soon as the request is handed to the presenter, whatever its outcome.
        Analytics.onEvent(AnalyticsEvents.CREATE_TEAM_SUBMIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current choices and the button state as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101: {
                    // Expects "label,code", for example "North,0101" gives cityCode "0101" and
                    // shows "North"; any other number of parts keeps the earlier choice, but the
                    // event is still logged.
                    String[] str = data.getStringExtra("areaInfo").split(",");
                    if (str.length == 2) {
                        cityCode = str[1];
                        mTxtArea.setText(str[0]);
                    }
                    Analytics.onEvent(AnalyticsEvents.CREATE_TEAM_AREA);
                    break;
                }
                case 102: {
                    // Same "label,code" format as the area result, filling industryCode and the
                    // industry label.
                    String[] str = data.getStringExtra("selectIndustry").split(",");
                    if (str.length == 2) {
                        industryCode = str[1];
                        mTxtIndustry.setText(str[0]);
                    }
                    Analytics.onEvent(AnalyticsEvents.CREATE_TEAM_INDUSTRY);
                    break;
                }
                case 103: {
                    // Replaces the whole selection with the list the picker returned.
                    ArrayList<UserVo> users = (ArrayList<UserVo>) IntentWrapper.getExtra(data, "userList");
                    mSelectMemberView.setSelectMember(users);
                    Analytics.onEvent(AnalyticsEvents.CREATE_TEAM_MEMBER);
                    break;
                }
            }
            // Recomputed after any successful picker result, since each one can complete the form.
            updateCreateButton();
        }
    }

    private void updateCreateButton() {
        String teamName = mEdtTeamName.getText().toString().trim();
        // The button is disabled if any of the four inputs is missing; a single member still
        // enables it, and submitCreateTeam then rejects it.
        boolean ret = TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(industryCode)
                || TextUtils.isEmpty(teamName)
                || CollectionUtils.isEmpty(mSelectMemberView.getSelectMember());
        mBtnCreateTeam.setEnabled(!ret);
    }

    @Override
    public void onTeamCreated(long orgId) {
        // -1 marks a failed creation; on success the success page is opened for the new org, this
        // screen closes and CreateTeamEvent tells other listeners.
        if (orgId != -1) {
            CommonWebViewActivity.startWithOrgId(this, "https://admin.teamcloud.example/htmls/createorg/success.html", orgId);
            finish();
            EventBus.getDefault().post(new CreateTeamEvent());
        } else {
            ToastUtils.show(this, getString(com.belrebex.base.R.string.create_team_error));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_team;
    }
}
