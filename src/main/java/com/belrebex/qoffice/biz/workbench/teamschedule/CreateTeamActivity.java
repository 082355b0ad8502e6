/*
 * Collects a team name and a set of picked members, builds a TeamMemberDetailVo with the signed-in
 * account as creator, and passes it to TeamScheduleConflictPresenter for a conflict check. Member
 * picking runs through SelectMemberView, which starts pickers under request codes 1004 and 1005;
 * their results return in onActivityResult under the "userList" extra and replace the current
 * selection. The presenter answers through showMembers. A non-empty list of members who cannot
 * join opens an error dialog naming them. A null or empty list ends the screen with RESULT_OK.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.util.Region;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.remindstruct.ConflictInfo;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;
import com.belrebex.uban.UrlConfig;

import java.util.ArrayList;
import java.util.List;

public class CreateTeamActivity extends SwipeBackActivity implements TeamScheduleContract.MemberConflictView {

    @BindView(com.belrebex.didi.R.id.back)
    FontIcon back;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.team_name)
    EditText teamName;
    @BindView(R.id.add_member_view)
    SelectMemberView addMemberView;

    private TeamScheduleConflictPresenter presenter;


    /**
     * The caller gets RESULT_OK only once showMembers receives no blocked members; a back press
     * finishes without setting a result.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CreateTeamActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_create_team);
        // Binding has to come before the addMemberView calls below, because the bound fields are
        // null until then.
        ButterKnife.bind(this);

        presenter = new TeamScheduleConflictPresenter(this);
        // The two request codes given here are the ones onActivityResult matches to take in the
        // picked users.
        addMemberView.setMembersClickAction(this, 1004, 1005);
        // the Hunan region allows a larger team
        if (UrlConfig.regionCode != Region.HUNAN.getValue()) {
            addMemberView.setCount(19);
        } else {
            addMemberView.setCount(99);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the selection as it was; either request code replaces the
        // selection with the returned list.
        if (resultCode == RESULT_OK) {
            ArrayList<UserVo> userVos = (ArrayList<UserVo>) IntentWrapper.getExtra(data, "userList");
            if (requestCode == 1004) {
                addMemberView.setSelectMember(userVos);
            } else if (requestCode == 1005) {
                addMemberView.setSelectMember(userVos);
            }
        }
    }

    @OnClick({com.belrebex.didi.R.id.back, R.id.right_tv, R.id.team_name, R.id.add_member_view})
    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // Only back and right_tv do anything; taps on team_name and add_member_view reach this
        // method but match neither branch.
        if (viewId == com.belrebex.didi.R.id.back) {
            finish();
        } else if (viewId == R.id.right_tv) {
            Analytics.onEvent(AnalyticsEvents.CREATE_TEAM_CONFIRM);
            createTeam();
        }
    }

    /**
     * Checks the input before handing it off, with a toast and an early return for an empty name
     * or an empty selection. The presenter therefore only ever receives a named team with at least
     * one member.
     */
    private void createTeam() {
        TeamMemberDetailVo teamMemberDetailVo = new TeamMemberDetailVo();
        String teamNameStr = teamName.getText().toString();
        if (StringUtils.isEmpty(teamNameStr)) {
            ToastUtils.show((Context) this, R.string.teamremind_no_input_name);
            return;
        } else {
            teamMemberDetailVo.setTeamName(teamNameStr);
        }
        // The creator id is the account's numeric user id turned into a string, paired with the
        // account's display name.
        teamMemberDetailVo.setCreator(new MemberVo(String.valueOf(AccountManager.getInstance().getUserId()), AccountManager.getInstance().getName()));
        List<UserVo> selectMembers = addMemberView.getSelectMember();
        ArrayList<MemberVo> members = new ArrayList<>();
        if (selectMembers != null && selectMembers.size() > 0) {
            for (UserVo user : selectMembers) {
                // Each picked user becomes a MemberVo whose id is its uid as a string, for example
                // uid 42 gives "42".
                members.add(new MemberVo(String.valueOf(user.uid), user.getName()));
            }
            teamMemberDetailVo.setMembers(members);
        } else {
            ToastUtils.show((Context) this, R.string.teamremind_no_select_member);
            return;
        }
        // The outcome comes back through showMembers, which decides whether the screen closes.
        presenter.loadMembers(teamMemberDetailVo);
    }

    private CommonDialog confirmDialog;

    /**
     * Joins the blocked members' names with a full-width comma and no trailing separator, so [A,
     * B, C] becomes "A，B，C". The joined string is then formatted into the
     * teamremind_can_not_create message shown in a single-button dialog.
     */
    private void showCreateError(ArrayList<MemberVo> unCanMembers) {
        confirmDialog = new CommonDialog(this, new CommonDialog.OnConfirmListener() {

            @Override
            public void onConfirm() {

            }
        });
        String unCanMember = "";
        for (int i = 0; i < unCanMembers.size(); i++) {
            if (i == unCanMembers.size() - 1) {
                unCanMember = unCanMember + unCanMembers.get(i).getName();
            } else {
                unCanMember = unCanMember + unCanMembers.get(i).getName() + "，";
            }
        }
        confirmDialog.hideCancel();
        confirmDialog.setConfirmText(getString(com.belrebex.base.R.string.i_know));
        confirmDialog.setTitleAndDesc(getString(R.string.teamremind_create_team_error_title), getString(R.string.teamremind_can_not_create, unCanMember));
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    @Override
    public void showMembers(ArrayList<MemberVo> unCanMembers) {
        // A null or empty list means no member blocked creation, so the screen reports success to
        // its caller.
        if (unCanMembers != null && unCanMembers.size() > 0) {
            showCreateError(unCanMembers);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void showConflictInfo(ConflictInfo conflictInfo) {

    }


    public void onLoadStart() {

    }

    public void onRetry() {

    }

    @Override
    public void onScheduleMissing() {

    }

    public void onError(String error) {

    }

}
