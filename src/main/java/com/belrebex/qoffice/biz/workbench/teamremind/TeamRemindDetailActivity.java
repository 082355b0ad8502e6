package com.belrebex.qoffice.biz.workbench.teamremind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.core.widget.progress.RecordProgressView;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetRemindUtils;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.belrebex.qoffice.biz.workbench.widget.MemberStatusLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * A team remind: its content or voice, who sent it and when it reminds, and its members; loaded
 * from the store and then from the server. Tapping the members opens their status.
 */
public class TeamRemindDetailActivity extends SwipeBackActivity {

    FontIcon backFi;
    TextView titleTv;
    FontIcon moreFi;
    RecordProgressView recordView;
    TextView contentTv;
    TextView ownerNameTv;
    FontIcon futurePublishFi;
    TextView publishTimeTv;
    TextView remindTimeTv;
    TextView memberStatueTv;
    RelativeLayout memberStatusLayout;
    CustomScrollView bodyScrollView;
    FontIcon sourceFi;
    TextView sourceTv;
    RelativeLayout sourceLayout;
    FontIcon msgRemindFi;
    TextView msgRemindTv;
    FontIcon mailFi;
    TextView mailTv;
    MemberStatusLayout unreadStatusLayout;
    LinearLayout msgPhoneLayout;
    FontIcon phoneRemindFi;
    TextView phoneRemindTv;
    LinearLayout mailLayout;
    ImageView statusIv;
    FontIcon memberArrowIv;
    AvatarImageView hostAvatarView;
    SimpleDraweeView fromIconView;
    TextView fromTitleTv;
    TextView fromContentTv;
    RelativeLayout fromLayout;
    LinearLayout contentAttachLayout;
    View remindTimeLayout;

    private TeamRemindVo remindVo;

    public static void start(Context context, long remindId) {
        context.startActivity(createIntent(context, remindId));
    }

    public static void startForResult(Activity activity, long remindId, int requestCode) {
        activity.startActivityForResult(createIntent(activity, remindId), requestCode);
    }

    private static Intent createIntent(Context context, long remindId) {
        Intent intent = new Intent(context, TeamRemindDetailActivity.class);
        intent.putExtra("remindId", remindId);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_team_remind_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleTv.setText(com.belrebex.hbcy.R.string.team_remind_detail);
        disposables.add(DataRegistry.getInstance().getWorkbenchNoticeRepository().getTeamRemind(getIntent().getLongExtra("remindId", 0))
                .compose(RxSchedulers.io())
                .subscribe(this::showRemind, error -> ErrorHandlers.handleResourceError(error, (code, message) -> showError(message))));
    }

    private void showRemind(TeamRemindVo vo) {
        remindVo = vo;
        contentTv.setText(vo.getContent());
        if (!TextUtils.isEmpty(vo.getVoiceUrl())) {
            recordView.setVisibility(View.VISIBLE);
            recordView.setDeleteViewVisible(false);
            recordView.setVoice(vo.getVoiceUrl(), vo.getVoiceLength(), vo.getVoiceWave());
        } else {
            recordView.setVisibility(View.GONE);
        }
        ownerNameTv.setText(vo.getCreatorName());
        hostAvatarView.setUserAvatar(vo.getCreatorName(), vo.getCreatorUid());
        publishTimeTv.setText(DateUtils.formatDateTime(vo.getIsTimingSend() ? vo.getSendTime() : vo.getCreateTime()));
        futurePublishFi.setVisibility(vo.getIsTimingSend() ? View.VISIBLE : View.GONE);
        remindTimeTv.setText(DateUtils.formatDateTime(vo.getRemindTime()));
        memberStatueTv.setText(String.valueOf(vo.getMembers() == null ? 0 : vo.getMembers().size()));
        MeetRemindUtils.showAttachments(this, vo.getAttachments(), contentAttachLayout);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.belrebex.didi.R.id.back) {
            finish();
        } else if (id == com.belrebex.hbcy.R.id.member_status_layout && remindVo != null && remindVo.getMembers() != null) {
            TeamMembersStatusActivity.start(this, new ArrayList<>(remindVo.getMembers()));
        }
    }
}
