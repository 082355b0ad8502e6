/*
 * Shows one team-schedule remark: its text, copied to the clipboard on long press, and its
 * leaders, as an "all leaders" label or a grid whose cells open a person's detail page. The remark
 * comes from start() as a serializable extra under "TeamRemarkVo", and initView renders it again
 * when the edit screen returns RESULT_OK with an updated copy under that key. The more button,
 * visible to the creator and to the team's secretaries and members, toggles an edit and delete
 * action sheet. Delete asks for confirmation, calls the team schedule manager and finishes with
 * RESULT_OK; back also returns RESULT_OK once an edit was saved.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.ActionSheet;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.ClipboardUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.widget.scrollview.NoScrollGridView;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.didi.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.biz.workbench.WorkbenchUtils;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamRemarkVo;
import com.belrebex.qoffice.biz.workbench.teamschedule.adapter.MemberGridAdapter;

import io.reactivex.observers.DisposableCompletableObserver;

import java.util.ArrayList;
import java.util.List;

public class ScheduleRemarkDetailActivity extends SwipeBackActivity {


    @BindView(R.id.back)
    FontIcon back;

    @BindView(com.belrebex.hbcy.R.id.more)
    FontIcon more;

    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(com.belrebex.hbcy.R.id.leader_members_tv)
    TextView leaderMembersTv;
    @BindView(com.belrebex.hbcy.R.id.leader_members_gridview)
    NoScrollGridView leaderMembersGridview;

    private MemberGridAdapter leaderAdapter;

    /**
     * Read from the launch intent, then replaced by the edited copy in onActivityResult; initView
     * dereferences it without a null check.
     */
    private TeamRemarkVo remark;

    private ActionSheet menuPopup;

    /**
     * Cleared and refilled by showMenu, so index 0 is edit and 1 is delete; onMenuItemClick finds
     * entries by the clicked view's tag.
     */
    private List<ActionSheet.ActionItem> menuItems = new ArrayList<>();

    /**
     * Set after an edit returns RESULT_OK so that back can report the change to the caller.
     */
    private boolean remarkChanged = false;
    /**
     * 1 creator, 2 secretary, 3 member, assigned in initView only when one of those checks
     * matches; otherwise the previous value, initially 0, stays.
     */
    private int role;

    public static void start(Activity activity, TeamRemarkVo remarkVo, int requestCode) {
        Intent intent = new Intent(activity, ScheduleRemarkDetailActivity.class);
        intent.putExtra("TeamRemarkVo", remarkVo);
        activity.startActivityForResult(intent, requestCode);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.hbcy.R.layout.activity_schedule_remind_detail);
        ButterKnife.bind(this);
        remark = (TeamRemarkVo) getIntent().getSerializableExtra("TeamRemarkVo");
        initView();
    }

    private void initView() {
        // Runs from onCreate and again after each edit, so it recreates the adapter and sets every
        // visibility explicitly rather than relying on the previous state.
        leaderAdapter = new MemberGridAdapter(this);
        leaderMembersGridview.setAdapter(leaderAdapter);
        leaderMembersGridview.setOnItemClickListener((parent, view, position, id) -> onLeaderItemClick(parent, view, position, id));

        // For a leader list, e.g. three leaders, the label is team_schedule_leaders_num formatted
        // with 3 and the grid shows three cells.
        if(WorkbenchUtils.isAllLeaders(remark)){
            leaderMembersTv.setText(getString(com.belrebex.hbcy.R.string.team_schedule_leaders_all));
            leaderMembersGridview.setVisibility(View.GONE);
        }else{
            List<MemberVo> leaderList = remark.getLeaders();
            leaderMembersTv.setText(getString(com.belrebex.hbcy.R.string.team_schedule_leaders_num,leaderList.size()));
            leaderAdapter.setMembers(leaderList);
            leaderMembersGridview.setVisibility(View.VISIBLE);
        }

        contentTv.setText(remark.getContent());
        // Returning false leaves the long click unconsumed; an empty text copies nothing and shows
        // no toast.
        contentTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                String content = contentTv.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    ClipboardUtils.copy(content);
                    ToastUtils.show(ScheduleRemarkDetailActivity.this, com.belrebex.hbcy.R.string.copy_remark_content);
                }

                return false;
            }
        });
        // The probe member holds only the current user id, so each match depends on
        // MemberVo.equals; checks run creator, secretary, member and the first hit wins, e.g. a
        // creator who is also a member gets role 1.
        TeamMemberDetailVo detailVo = WorkbenchUtils.getTeamMemberDetail(remark.getTeamId());
        MemberVo currentMember = new MemberVo();
        currentMember.setUid(AccountManager.getInstance().getUserId());
        if (remark.getCreator().equals(currentMember)) {
            more.setVisibility(View.VISIBLE);
            role = 1;//创建者
        } else if(detailVo.getSecretarys().contains(currentMember)){
            more.setVisibility(View.VISIBLE);
            role = 2;//秘书
        } else if(detailVo.getMembers().contains(currentMember)) {
            more.setVisibility(View.VISIBLE);
            role = 3;//成员
        }else{
            more.setVisibility(View.GONE);
        }



    }


    private void onLeaderItemClick(AdapterView parent, View view, int position, long id) {
        MemberVo leader = leaderAdapter.getMember(position);
        if (leader != null) {
            PersonDetailActivity.startByUser(this, leader.getName(), leader.getUid(), "", FriendSource.SOURCE_NULL);
        }
    }

    public void createMenuPopup() {
        if (menuPopup == null) {
            menuPopup = new ActionSheet(this, menuItems, new MenuPopupListener());
        }
    }

    /**
     * The tag must be an Integer index into menuItems, and the action is picked by comparing its
     * text with the string resources. Edit uses request code 1001, whose RESULT_OK comes back
     * through onActivityResult.
     */
    private void onMenuItemClick(View view) {

        int index = (int) view.getTag();
        ActionSheet.ActionItem action = menuItems.get(index);
        String text = action.text;
        if (text.equals(getString(com.belrebex.hbcy.R.string.edit_meetinvite))) {
            CreateScheduleRemarkActivity.start(this, remark, 1001);
        } else if (text.equals(getString(com.belrebex.base.R.string.delete))) {
            showDeleteDialog();
        }

        dismissMenuPopup();// 响应菜单点击这个动作一旦触发，就应该做出让菜单收起的行为

    }

    /**
     * Confirming runs onDeleteConfirmed, which calls deleteRemark.
     */
    private void showDeleteDialog() {

        TextView text = (TextView) View.inflate(this, R.layout.dialog_text_view, null);
        text.setText(getText(com.belrebex.hbcy.R.string.dialog_delete_team_remark));

        CommonDialog dialog = new CommonDialog(this, () -> onDeleteConfirmed());

        dialog.setCustomView(text);
        dialog.show();

    }

    private void onDeleteConfirmed() {
        deleteRemark();
    }

    private class MenuPopupListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            onMenuItemClick(v);

        }
    }

    private void dismissMenuPopup() {

        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
        }

    }

    /**
     * Refills the items before each show and anchors the sheet to the given view; delete is drawn
     * in red.
     */
    private void showMenu(View view) {

        menuItems.clear();

        menuItems.add(new ActionSheet.ActionItem("", getString(com.belrebex.hbcy.R.string.edit_meetinvite)));
        menuItems.add(new ActionSheet.ActionItem("", getString(com.belrebex.base.R.string.delete), getResources().getColor(com.belrebex.base.R.color.c_a_red)));

        createMenuPopup();

        menuPopup.show(view, this);
    }

    /**
     * A tap on more while the sheet shows closes it; otherwise the sheet opens.
     */
    private void toggleMenu() {
        if (menuPopup != null && menuPopup.isShowing()) {
            dismissMenuPopup();
        } else {
            showMenu(more);
        }
    }


    /**
     * Runs the delete Completable with RxSchedulers applied: success hides any progress dialog,
     * returns RESULT_OK and closes; failure goes through ErrorHandlers to handleError, which
     * toasts the message and leaves the screen open.
     */
    private void deleteRemark() {

        DataRegistry.getInstance().getTeamScheduleManager().deleteTeamRemark(remark.getRemarkId(), remark.getTeamId())
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleGeneralError(e, (code, message) -> handleError(code, message));
                    }

                    private void handleError(Integer integer, String s) {
                        hideProgressDialog();
                        showToast(s);
                    }
                });
    }


    /**
     * Only resultCode is checked; a RESULT_OK result must carry the updated remark under
     * "TeamRemarkVo", which is rendered again and marks the remark as changed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            remark = (TeamRemarkVo) data.getSerializableExtra("TeamRemarkVo");
            initView();
            remarkChanged = true;
        }
    }


    /**
     * Back sets RESULT_OK only when an edit was saved, otherwise it finishes without setting a
     * result; more opens or closes the action sheet.
     */
    @Override
    @OnClick({R.id.back, com.belrebex.hbcy.R.id.more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:

                if (remarkChanged) {
                    setResult(RESULT_OK);
                }

                finish();
                break;
            case com.belrebex.hbcy.R.id.more:
                toggleMenu();
                break;
        }
    }


}
