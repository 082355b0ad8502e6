/*
 * Every static entry point leads to launch, which puts the remind, an edit flag and an optional
 * start time into the intent. onCreate reads these back, creates an empty remind when none came,
 * and fills the screen. save checks the content, copies the text and the chosen members into the
 * same remind object, and sends either an update or a create request depending on the edit flag.
 * The remind object is the state shared across the screen: the base class's attachment code reads
 * and writes its list through getAttachments and setAttachments.
 */
package com.belrebex.qoffice.biz.workbench.newremind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.SmileEditText;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.qoffice.biz.orderroom.model.TeamRemindMemberVo;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.workbench.meetremind.BaseUploadAttachmentActivity;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;
import com.belrebex.qoffice.widget.CommonItemView;
import com.belrebex.qoffice.widget.NotifyWayItemView;
import com.belrebex.router.model.IUserVo;

import io.reactivex.Completable;
import io.reactivex.observers.DisposableCompletableObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes a new remind (type 5) or changes one: its content, remind time and members. Saving sends
 * it through the team remind repository, and the screen answers RESULT_OK.
 */
public class CreateOrEditNewRemindActivity extends BaseUploadAttachmentActivity {

    /**
     * Intent keys for launch and onCreate; CREATE_TIME is also the key for the time returned in
     * the result.
     */
    private static final String REMIND_VO = "remindVo";
    private static final String IS_EDIT = "isEdit";
    private static final String CREATE_TIME = "createTime";

    FontIcon backFi;
    TextView titleTv;
    TextView rightTv;
    SmileEditText contentEt;
    TextView textLimitTv;
    CommonItemView remindTimeLayout;
    NotifyWayItemView remindTypeLayout;
    TextView hideTv;
    CommonItemView repeatLayout;
    SelectMemberView membersLayout;
    LinearLayout showMoreLayout;
    CustomScrollView scrollView;
    TextView memberTagTv;

    /**
     * Never null after onCreate; it holds every value that save sends.
     */
    private TeamRemindVo remindVo;
    private boolean isEdit;

    public static void start(Context context) {
        // A request code of -1 makes launch use a plain start, so the caller gets no result.
        start(context, null, -1);
    }

    public static void start(Context context, TeamRemindVo remindVo) {
        start(context, remindVo, -1);
    }

    public static void start(Context context, TeamRemindVo remindVo, int requestCode) {
        // The edit flag is false here, so onCreate sets type 5 on a passed remind, and save sends
        // it through saveTeamRemind as a new remind.
        launch(context, remindVo, false, 0, requestCode);
    }

    public static void startWithTeamRemind(Context context, TeamRemindVo remindVo) {
        start(context, remindVo, -1);
    }

    public static void startFromSchedule(Context context, TeamRemindVo remindVo, int requestCode) {
        start(context, remindVo, requestCode);
    }

    public static void startCreate(Activity activity, long createTime, int requestCode) {
        // A createTime of 0 or less leaves the new remind's time unset; see onCreate.
        launch(activity, null, false, createTime, requestCode);
    }

    public static void startEdit(Activity activity, TeamRemindVo remindVo, int requestCode) {
        // Only this entry point sets the edit flag, which keeps the remind's own type and time and
        // saves through restoreTeamRemind.
        launch(activity, remindVo, true, 0, requestCode);
    }

    private static void launch(Context context, TeamRemindVo remindVo, boolean edit, long createTime, int requestCode) {
        Intent intent = new Intent(context, CreateOrEditNewRemindActivity.class);
        intent.putExtra(REMIND_VO, remindVo);
        intent.putExtra(IS_EDIT, edit);
        intent.putExtra(CREATE_TIME, createTime);
        // A result is possible only with a request code of 0 or more and an Activity context. For
        // example, startCreate(activity, t, 7) calls startActivityForResult, while
        // start(appContext, vo) takes the else branch.
        if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_create_new_remind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        remindVo = (TeamRemindVo) getIntent().getSerializableExtra(REMIND_VO);
        isEdit = getIntent().getBooleanExtra(IS_EDIT, false);
        if (remindVo == null) {
            remindVo = new TeamRemindVo();
        }
        // When not editing, the type is always forced to 5, even for a remind passed in. The start
        // time applies only when greater than 0, since 0 is the default for a missing extra.
        if (!isEdit) {
            remindVo.setType(5);
            long createTime = getIntent().getLongExtra(CREATE_TIME, 0);
            if (createTime > 0) {
                remindVo.setRemindTime(createTime);
            }
        }
        titleTv.setText(isEdit ? com.belrebex.hbcy.R.string.edit_remind : com.belrebex.hbcy.R.string.create_remind);
        rightTv.setText(com.belrebex.base.R.string.complete);
        // An empty or null content leaves the editor's text as it is.
        if (!TextUtils.isEmpty(remindVo.getContent())) {
            contentEt.setText(remindVo.getContent());
        }
        getAttachmentsView();
        initListeners();
    }

    @Override
    protected void initListeners() {
        // The super call keeps the base class's own listeners; this override only adds back and
        // complete.
        super.initListeners();
        backFi.setOnClickListener(v -> finish());
        rightTv.setOnClickListener(v -> save());
    }

    @Override
    protected List<AttachmentVO> getAttachments() {
        // The remind owns the attachment list; the base class works on it through this getter and
        // setAttachments.
        return remindVo.getAttachments();
    }

    @Override
    protected void setAttachments(List list) {
        remindVo.setAttachments(list);
    }

    private void save() {
        String content = contentEt.getText().toString().trim();
        // A remind may be voice only, so empty text is refused only when there is also no voice
        // URL.
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(remindVo.getVoiceUrl())) {
            ToastUtils.show(this, com.belrebex.hbcy.R.string.remind_content_empty);
            return;
        }
        remindVo.setContent(content);
        // Chosen members replace the remind's members. If none are chosen, the existing members
        // stay, and a null list becomes an empty one so the request never carries null members.
        if (!membersLayout.getSelectMember().isEmpty()) {
            List<IUserVo> users = new ArrayList<>(membersLayout.getSelectMember());
            remindVo.setMembersFromUserVo(users);
        } else if (remindVo.getMembers() == null) {
            remindVo.setMembers(new ArrayList<TeamRemindMemberVo>());
        }
        // Editing uses restoreTeamRemind, which already returns a Completable. Creating turns
        // saveTeamRemind's stream into a Completable with ignoreElements, so both cases finish
        // through the same observer.
        Completable request = isEdit
                ? DataRegistry.getInstance().getWorkbenchNoticeRepository().restoreTeamRemind(remindVo)
                : DataRegistry.getInstance().getWorkbenchNoticeRepository().saveTeamRemind(remindVo).ignoreElements();
        // The loading indicator is shown before subscribing, and both callbacks below hide it.
        showLoading();
        disposables.add(request.compose(RxSchedulers.completableSchedulers())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        hideLoading();
                        // The schedule tab goes to the remind's day, read under "createTime"; the
                        // detail screen that opened an edit reads the remind under "edit_remindVo".
                        Intent result = new Intent().putExtra(CREATE_TIME, remindVo.getRemindTime());
                        IntentWrapper.putExtra(result, "edit_remindVo", remindVo);
                        // The result must be set before finish() so that the caller receives it.
                        setResult(RESULT_OK, result);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // Only the message reaches the user; the error code is dropped.
                        ErrorHandlers.handleResourceError(e, (code, message) -> showError(message));
                    }
                }));
    }
}
