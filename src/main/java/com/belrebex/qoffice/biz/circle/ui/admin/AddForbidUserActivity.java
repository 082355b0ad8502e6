/*
 * Lets an admin forbid one contact for a chosen period. start() passes the contact as a Parcelable
 * extra, and onCreate reads it back to fill the avatar and name. The deadline defaults to thirty
 * days ahead and can be changed with a date picker that rejects past dates. Confirming sends a gag
 * record through GagUserPresenter, and the presenter's onGagAdded callback opens
 * ForbidMainActivity.
 */
package com.belrebex.qoffice.biz.circle.ui.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.timepicker.DatePickerDialog;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.workcirclestruct.WQGagUserInfo;
import com.belrebex.qoffice.biz.circle.feed.GagUserPresenter;
import com.belrebex.qoffice.biz.circle.feed.GagUserView;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.List;

public class AddForbidUserActivity extends AppBaseActivity implements GagUserView {

    /**
     * End time in epoch milliseconds. The -1 only stands until onCreate sets the thirty-day
     * default, and the picker callback replaces it only with a time that is not past.
     */
    private long         deadline = -1;
    private DatePickerDialog timePicker;
    @BindView(com.belrebex.base.R.id.img_avatar)
    AvatarImageView mImgAvatar;
    @BindView(com.belrebex.base.R.id.tv_name)
    TextView        mTvName;
    @BindView(R.id.tv_deadline)
    TextView        mTvDeadline;
    @BindView(R.id.et_desc)
    EditText        mEtDesc;

    private UserVo forbidUser;

    public static void start(Context context, UserVo userVo) {
        Intent intent = new Intent(context, AddForbidUserActivity.class);
        // The cast picks the Parcelable overload of putExtra. onCreate depends on this when it
        // reads the same "user" key back with getParcelableExtra.
        intent.putExtra("user", (Parcelable) userVo);
        context.startActivity(intent);
    }

    @Override
    public GagUserPresenter createPresenter() {
        return new GagUserPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_forbid);
        ButterKnife.bind(this);

        initBack();
        // Needs the "user" extra that start() sets. Without it this is null, and the field reads
        // on the next lines fail.
        forbidUser = this.getIntent().getParcelableExtra("user");

        mImgAvatar.setUserAvatar(forbidUser.name, String.valueOf(forbidUser.uid));
        mTvName.setText(forbidUser.name);

        timePicker = new DatePickerDialog(this, dateText ->
        {
            long time = DateUtils.parseDate(dateText);
            // A past date changes neither deadline nor the label, so the last accepted choice
            // stays in effect.
            if (TimeUtils.isPast(time)) {
                ToastUtils.show(this, getString(R.string.select_forbid_time_hint));
                return;
            }
            deadline = time;
            mTvDeadline.setText(dateText);
        });
        // Thirty days ahead is 1000*60*60*24*30 = 2,592,000,000 ms, which is more than
        // Integer.MAX_VALUE. The long suffix on the first factor keeps the product from wrapping.
        deadline = System.currentTimeMillis() + 1000l * 60 * 60 * 24 * 30;
        mTvDeadline.setText(DateUtils.formatDate(deadline));
    }

    @OnClick(R.id.ll_deadline_time)
    public void onClickTime() {
        timePicker.show();
        // Preselects the current deadline, so reopening the picker shows the last accepted date.
        timePicker.setSelectedTime(deadline);
    }

    @OnClick(R.id.right_tv)
    public void onConfirm() {
        // Counts characters in the description: 100 passes, while 101 shows the hint and sends
        // nothing.
        if (mEtDesc.getText().length() > 100) {
            ToastUtils.show(this, getString(R.string.forbid_desc_hint));
            return;
        }

        WQGagUserInfo wqGagUserInfo = new WQGagUserInfo();
        wqGagUserInfo.setUid(String.valueOf(forbidUser.uid));
        wqGagUserInfo.setName(forbidUser.name);
        // Sent in epoch milliseconds, the same unit that deadline holds.
        wqGagUserInfo.setEndTime(deadline);
        wqGagUserInfo.setDesc(mEtDesc.getText().toString());

        ((GagUserPresenter) getPresenter()).addGag(wqGagUserInfo);
    }

    /**
     * Part of GagUserView. This screen shows no list, so the body is empty.
     */
    @Override
    public void showGagUsers(List<WQGagUserInfo> wqGagUserInfos) {
    }

    @Override
    public void onGagAdded(WQGagUserInfo wqGagUserInfo) {
        // Runs after the presenter reports success. This activity does not call finish() here.
        ForbidMainActivity.start(this);
    }

    @Override
    public void onGagRemoved(WQGagUserInfo wqGagUserInfo) {

    }
}
