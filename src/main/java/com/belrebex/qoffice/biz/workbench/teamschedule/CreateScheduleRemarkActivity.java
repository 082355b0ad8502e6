/*
 * Lets the user create or edit a team schedule remark with text content and a set of leaders, and
 * returns the saved remark to the caller. One start overload passes a show time for a new remark.
 * The other passes an existing TeamRemarkVo, and its presence switches the screen into edit mode.
 * Leader choices come back from SelectMemberActivity through onActivityResult. submit validates
 * the input, fills in the creator, and calls updateRemark or createRemark. On success the remark
 * is returned under the same "TeamRemarkVo" key used to start editing.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.RxUtil;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.widget.LimitEditText;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.WorkbenchUtils;
import com.belrebex.qoffice.biz.workbench.dao.TeamScheduleService;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.qoffice.biz.workbench.model.mapper.WorkbenchMapper;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamRemarkVo;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;

import java.util.ArrayList;

/**
 * The view fields below are filled by CreateScheduleRemarkActivity_ViewBinding, so they must stay
 * non-private.
 */
public class CreateScheduleRemarkActivity extends SwipeBackActivity {

    @BindView(com.belrebex.didi.R.id.back)
    FontIcon back;
    @BindView(com.belrebex.didi.R.id.title)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.add_member_view)
    SelectMemberView addMemberView;
    @BindView(R.id.remarks_content)
    LimitEditText remarksContent;

    private TeamScheduleService teamScheduleService;
    /**
     * Never null once onCreate finishes: either the remark being edited or a new one holding show
     * time and team id.
     */
    private TeamRemarkVo remarkVo;
    private long teamId;
    private TeamMemberDetailVo teamDetail;
    private io.reactivex.disposables.CompositeDisposable disposable;

    /**
     * Chooses the title, the exit-dialog text and whether submit updates or creates.
     */
    private boolean isEdit = false;

    /**
     * Starts the screen in create mode; the caller receives the result under the given
     * requestCode.
     */
    public static void start(Activity activity, long time,int requestCode) {
        Intent intent = new Intent(activity, CreateScheduleRemarkActivity.class);
        intent.putExtra("time", time);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, TeamRemarkVo vo,int requestCode) {
        Intent intent = new Intent(activity, CreateScheduleRemarkActivity.class);
        intent.putExtra("TeamRemarkVo", vo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ButterKnife.bind must follow setContentView, or the bound views would not yet exist.
        setContentView(R.layout.activity_create_schedule_remind);
        ButterKnife.bind(this);

        teamScheduleService = DataRegistry.getInstance().getWorkbenchOrderRepository();
        disposable = RxUtil.ensure(disposable);

        // The current team member detail supplies the team id and also the full member list used
        // when "all" is picked.
        teamDetail = WorkbenchUtils.getCurrentTeamMember();
        teamId = teamDetail.getTeamId();

        addMemberView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes null instead of an empty leader list, and passes the all-in flag so the
                // picker can restore the previous choice. remarkVo is assigned later in onCreate,
                // before any click can happen.
                SelectMemberActivity.start(CreateScheduleRemarkActivity.this, teamId,
                        CollectionUtils.isEmpty(remarkVo.getLeaders()) ? null : new ArrayList<>(remarkVo.getLeaders()),
                        remarkVo.isAllIn());
            }
        });

        remarkVo = (TeamRemarkVo) getIntent().getSerializableExtra("TeamRemarkVo");
        if (null != remarkVo) {
            isEdit = true;

            titleTv.setText(R.string.team_schedule_modify_remind);
            addMemberView.setSelectMember(WorkbenchMapper.INSTANCE.memberVoToUserVos(remarkVo.getLeaders()));
            // When all members are selected, a fixed "all leaders" label replaces the usual count
            // text.
            if (remarkVo.isAllIn()) {
                addMemberView.setCountTv(getString(R.string.teamremind_select_all_leader));
            }

            String content = remarkVo.getContent();
            if (!TextUtils.isEmpty(content)) {
                remarksContent.setContent(content);
                // Puts the cursor after the prefilled text.
                remarksContent.setSelection(content.length());
            }

        } else {
            // Falls back to -1 when the create-mode start left out the time extra.
            long showTime = getIntent().getLongExtra("time", -1L);
            remarkVo = new TeamRemarkVo();
            remarkVo.setShowTime(showTime);
            remarkVo.setTeamId(teamId);
        }

        remarksContent.setTolongHint(R.string.teamremind_remark_content_too_long);
        remarksContent.setEmptyHint(R.string.teamremind_remark_content_empty);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful SelectMemberActivity result is handled, and data is then read without
        // a null check.
        if (RESULT_OK == resultCode) {
            if (requestCode == SelectMemberActivity.requestCode) {
                boolean isAll = data.getBooleanExtra("ISALL", false);
                remarkVo.setAllIn(isAll);

                ArrayList<MemberVo> memberVos;
                // For "ISALL", the whole team list from teamDetail is used instead of any list in
                // the result.
                if (isAll) {
                    memberVos = teamDetail.getMembers();
                    addMemberView.setSelectMember(WorkbenchMapper.INSTANCE.memberVoToUserVos(memberVos));
                    addMemberView.setCountTv(getString(R.string.teamremind_select_all_leader));
                } else {
                    memberVos = (ArrayList<MemberVo>) data.getSerializableExtra("memberVos");
                    addMemberView.setSelectMember(WorkbenchMapper.INSTANCE.memberVoToUserVos(memberVos));
                }

                // submit later replaces the leaders with the members shown in addMemberView.
                remarkVo.setLeaders(memberVos);
            }
        }
    }

    /**
     * Both the back icon and the right text are routed here by the generated binding class.
     */
    @Override
    @OnClick({com.belrebex.didi.R.id.back, R.id.right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.belrebex.didi.R.id.back:
                onBackPressed();
                break;
            case R.id.right_tv:
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Leave directly only when nothing has been entered or selected.
        if (remarksContent.checkEmpty(false) &&
                !addMemberView.hasSelectedMembers()) {
            finish();
        } else {
            confirmExit();
        }
    }

    /**
     * The order of checks matters: content must be non-empty and within the limit, and leaders
     * must be non-empty, before showProgress runs. A failed check returns without starting any
     * request.
     */
    private void submit() {
        String content = remarksContent.getContent();

        if (remarksContent.checkEmpty(true) || remarksContent.checkTooLong(true)) {
            return;
        }

        remarkVo.setContent(content);
        MemberVo creator = new MemberVo();
        // The creator's name field is filled with the account phone, not a display name.
        creator.setName(AccountManager.getInstance().getPhone());
        creator.setUid(AccountManager.getInstance().getUserId());
        remarkVo.setCreator(creator);

        ArrayList<MemberVo> memberVos = WorkbenchMapper.INSTANCE.userVotoMemberVos(addMemberView.getSelectMember());
        if (CollectionUtils.isEmpty(memberVos)) {
            ToastUtils.show(this, R.string.teamremind_remind_leaders_empty);
            return;
        }
        remarkVo.setLeaders(memberVos);

        showProgress();
        if (isEdit) {
            updateRemark();
        } else {
            createRemark();
        }
    }

    /**
     * Success hides loading and returns the remark. Errors go through the team-remind error
     * handler, and the user stays on the screen with the message shown.
     */
    private void updateRemark() {
        disposable.add(teamScheduleService
                .updateRemark(remarkVo)
                .compose(RxSchedulers.completable())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {

                    @Override
                    public void onComplete() {
                        hideLoading();
                        returnResult();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleTeamRemindError(e, (code, msg) -> handleError(code, msg));
                    }

                    private void handleError(Integer code, String msg) {
                        hideLoading();
                        showError(msg);
                    }
                }));
    }

    /**
     * Same handling as updateRemark, but the service creates a new remark.
     */
    private void createRemark() {

        disposable.add(teamScheduleService
                .createRemark(remarkVo)
                .compose(RxSchedulers.completable())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {

                    @Override
                    public void onComplete() {
                        hideLoading();
                        returnResult();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleTeamRemindError(e, (code, msg) -> handleError(code, msg));
                    }

                    private void handleError(Integer code, String msg) {
                        hideLoading();
                        showError(msg);
                    }
                }));
    }

    /**
     * The dialog text differs for edit and create. Confirming closes the screen and discards all
     * input.
     */
    private void confirmExit() {

        TextView tvCancelConfirm = (TextView) View.inflate(this, com.belrebex.didi.R.layout.dialog_text_view, null);
        if (isEdit) {
            tvCancelConfirm.setText(getText(com.belrebex.base.R.string.not_finish_content));
        } else {
            tvCancelConfirm.setText(getText(R.string.dialog_cancel_create_teamremark));
        }
        CommonDialog commonDialog = new CommonDialog(this, () -> closeWithoutSave());
        commonDialog.setCustomView(tvCancelConfirm);
        commonDialog.show();
    }

    private void closeWithoutSave() {
        finish();
    }

    /**
     * The returned remark holds the content, creator and leaders set in submit.
     */
    private void returnResult() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("TeamRemarkVo", remarkVo);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending create or update so its callbacks cannot touch a destroyed screen.
        RxUtil.dispose(disposable);
    }
}
