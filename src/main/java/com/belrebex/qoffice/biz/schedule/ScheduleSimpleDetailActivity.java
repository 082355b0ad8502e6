/*
 * Shows a read-only detail of one schedule message passed in the launching intent: the owner's
 * avatar and name, the formatted time, text with emoji and an optional voice recording. start()
 * packs the ScheduleMessageVo under a key that bindData reads back, so the two strings must stay
 * equal. onCreate binds the views before bindData fills them. The activity closes itself when the
 * message or its schedule is missing.
 */
package com.belrebex.qoffice.biz.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.ClipboardUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.error.EmojiUtil;
import com.belrebex.core.widget.progress.RecordProgressView;
import com.belrebex.didi.R;
import com.belrebex.qoffice.biz.im.model.ImScheduleVo;
import com.belrebex.qoffice.biz.im.model.ScheduleMessageVo;

public class ScheduleSimpleDetailActivity extends SwipeBackActivity {

    @BindView(R.id.avatar)
    AvatarImageView mAvatarView;
    @BindView(R.id.title)
    TextView mNameTv;
    @BindView(R.id.time)
    TextView mScheduleTimeTv;
    @BindView(com.belrebex.hbcy.R.id.department)
    TextView mDepartmentTv;
    @BindView(R.id.content)
    TextView mScheduleContentTv;
    @BindView(com.belrebex.hbcy.R.id.record)
    RecordProgressView mScheduleRecordView;

    /**
     * Filled by bindData from the launching intent, and null before that.
     */
    private ScheduleMessageVo message;

    public static void start(Context context, ScheduleMessageVo scheduleMessageVo) {
        Intent intent = new Intent(context, ScheduleSimpleDetailActivity.class);
        intent.putExtra("ScheduleMessageVo", scheduleMessageVo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.hbcy.R.layout.activity_schedule_simple_detail);
        // Must run before any @BindView field is used, including by bindData below.
        ButterKnife.bind(this);
        initBack();
        // The recording's delete control is hidden, because this screen only plays the recording.
        mScheduleRecordView.setDeleteViewVisible(false);
        mScheduleContentTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copies the content as plain text, without spans, and confirms with a toast.
                // Returning true consumes the long press.
                ClipboardUtils.copy(mScheduleContentTv.getText().toString());
                ToastUtils.show(ScheduleSimpleDetailActivity.this, com.belrebex.base.R.string.copy_success);
                return true;
            }
        });
        bindData();
    }

    private void bindData() {
        message = (ScheduleMessageVo) getIntent().getParcelableExtra("ScheduleMessageVo");
        if (message == null || message.scheduleVo == null) {
            // Returns after finish so no field of a null message is read.
            finish();
            return;
        }
        ImScheduleVo scheduleVo = message.scheduleVo;
        mAvatarView.setUserAvatar(scheduleVo.getName(), scheduleVo.getUid());
        // With no name, the title keeps whatever the layout shows.
        if (!TextUtils.isEmpty(scheduleVo.getName())) {
            mNameTv.setText(String.format(getString(com.belrebex.base.R.string.whose_schedule), scheduleVo.getName()));
        }

        mScheduleTimeTv.setText(DateUtils.formatScheduleTime(scheduleVo.getTime()));

        // Empty or null content hides the text view entirely.
        if (TextUtils.isEmpty(message.content)) {
            mScheduleContentTv.setVisibility(View.GONE);
        } else {
            Spannable spannable = EmojiUtil.getEmojiSpannable(this, message.content);
            mScheduleContentTv.setText(spannable);
        }

        // With no audio URL the recorder is hidden. Otherwise it gets the URL, duration and voice.
        if (!TextUtils.isEmpty(scheduleVo.getAudioUrl())) {
            mScheduleRecordView.setRecord(message.scheduleVo.getAudioUrl(), scheduleVo.getDuration(), message.scheduleVo.getVoice());
        } else {
            mScheduleRecordView.setVisibility(View.GONE);
        }
    }
}
