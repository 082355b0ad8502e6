/*
 * Screen for sending a forced reminder to chosen members of one meeting. The caller opens it with
 * start(), passing the meeting id and the candidate members. onCreate checks both and wires the
 * form. The text box, the notify-way switches and the member picker all write into one
 * ForceRemindVO. The member picker is a CommonSearchActivity launched with request code 20000, and
 * its result replaces the chosen members. Tapping the right-hand button checks the content length
 * and the members, then passes the meeting id and the VO to ForceRemindPresenter. On success the
 * screen shows a toast and closes.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.widget.SmileEditText;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.biz.orderroom.model.PinyinMemberAble;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.didi.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.workbench.meetremind.reminder.ForceRemindPresenter;
import com.belrebex.qoffice.biz.workbench.meetremind.reminder.ForceRemindView;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.ForceRemindVO;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;
import com.belrebex.qoffice.widget.NotifyWayItemView;

import java.util.List;

public class ForceRemindActivity extends SwipeBackActivity implements ForceRemindView {

    @BindView(R.id.back)
    FontIcon backFi;
    @BindView(com.belrebex.hbcy.R.id.right_tv)
    TextView rightTv;
    @BindView(com.belrebex.hbcy.R.id.content_et)
    SmileEditText contentEt;
    @BindView(com.belrebex.hbcy.R.id.text_limit_tv)
    TextView textLimitTv;
    @BindView(com.belrebex.hbcy.R.id.notify_layout)
    NotifyWayItemView notifyLayout;
    @BindView(com.belrebex.hbcy.R.id.select_member_view)
    SelectMemberView selectMemberView;
    @BindView(com.belrebex.hbcy.R.id.scroll_view)
    CustomScrollView scrollView;

    /**
     * Read from the intent in onCreate. A negative value, including the default -1, closes the
     * screen.
     */
    private long meetingId;
    /**
     * Every member that can be picked. Passed whole to the picker each time it opens.
     */
    private List<PinyinMemberAble> members;
    /**
     * Holds the form state that submitRemind checks and sends. The text watcher, the notify
     * switches and onActivityResult all update it.
     */
    private ForceRemindVO remindVO = new ForceRemindVO();

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    public ForceRemindPresenter newPresenter() {
        return new ForceRemindPresenter();
    }

    /**
     * The member list goes through IntentWrapper under "members", and onCreate reads it back with
     * the same key. The result comes back to the calling activity under requestCode.
     */
    public static void start(Activity activity, long meetingId, List<PinyinMemberAble> members, int requestCode) {
        Intent intent = new Intent(activity, ForceRemindActivity.class);
        intent.putExtra("meetingId", meetingId);
        IntentWrapper.putExtra(intent, "members", members);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Brightness is reset before super.onCreate, so it happens even when the screen closes
        // because of bad extras.
        AppUtils.resetBrightness(this);
        super.onCreate(savedInstanceState);
        members = (List<PinyinMemberAble>) IntentWrapper.getExtra(getIntent(), "members");
        meetingId = getIntent().getLongExtra("meetingId", -1L);
        // An empty member list or a missing meeting id ends the screen before any listeners or
        // text are set.
        if (CollectionUtils.isEmpty(members) || meetingId < 0) {
            finish();
            return;
        }
        // Listeners must be in place before setText below, so the watcher copies the prefilled
        // text into remindVO and draws the counter.
        setupListeners();

        contentEt.setText(com.belrebex.hbcy.R.string.meet_force_remind_hint);
        // Puts the cursor after the prefilled text.
        contentEt.setSelection(contentEt.length());

        // The switches start from the VO's defaults, so what is shown matches what will be sent.
        notifyLayout.setRemindStates(remindVO.msgRemind(), remindVO.phoneRemind());
    }

    private void setupListeners() {
        bindDebouncedClick(backFi, this::onBackClick);
        bindDebouncedClick(rightTv, this::onRightClick);
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter text, highlighted in the caution color once the 30-character limit is exceeded
                String text = getString(com.belrebex.hbcy.R.string.hint_content_length, s.length(), 30);
                // Passes the number of digits in the length to highlightText. For example, 35
                // characters gives "35", so 2 is passed.
                String str = s.length() + "";
                // More than 30 characters uses the caution colour. Exactly 30 still uses the
                // normal dark colour.
                if (s.length() > 30) {
                    CharSequence highlighted = StringUtils.highlightText(text, str.length(), getResources().getColor(R.color.c_caution), getResources().getColor(R.color.c_gray4));
                    textLimitTv.setText(highlighted);
                } else {
                    CharSequence highlighted = StringUtils.highlightText(text, str.length(), getResources().getColor(R.color.c_dark), getResources().getColor(R.color.c_gray4));
                    textLimitTv.setText(highlighted);
                }
                // Every edit is copied into the VO, so submitRemind checks the latest text.
                remindVO.setWarnContent(s.toString());
            }
        });
        // Each switch change is stored straight into the VO through the two handlers below.
        notifyLayout.setRemindFilters(this::onMsgRemindChanged, this::onPhoneRemindChanged);
        bindDebouncedClick(selectMemberView, this::onSelectMembersClick);
    }

    private void onSelectMembersClick(View view) {
        // Sends all candidates plus the current selection, so the picker can open with them
        // already marked. 20000 must match the check in onActivityResult.
        CommonSearchActivity.start(this, members, remindVO.getWarnMembers(), 20000);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onRightClick(View v) {
        submitRemind();
    }

    private boolean onPhoneRemindChanged(Boolean isChecked) {
        remindVO.setPhoneRemind(isChecked);
        return true;
    }

    private boolean onMsgRemindChanged(Boolean isChecked) {
        remindVO.setMsgRemind(isChecked);
        return true;
    }

    /**
     * Checks run in order: empty text, then more than 30 characters, then no members. The first
     * failure shows its toast and stops; only when all pass is the presenter called.
     */
    private void submitRemind() {
        if (StringUtils.isEmpty(remindVO.getWarnContent())) {
            showToast(getString(com.belrebex.hbcy.R.string.meet_force_remind_no_content));
            return;
        }
        if (remindVO.getWarnContent().length() > 30) {
            showToast(getString(com.belrebex.hbcy.R.string.meet_force_remind_long_content));
            return;
        }
        if (CollectionUtils.isEmpty(remindVO.getWarnMembers())) {
            showToast(getString(com.belrebex.hbcy.R.string.meet_force_remind_no_member));
            return;
        }
        ((ForceRemindPresenter) getPresenter()).forceRemind(meetingId, remindVO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes leave the current selection unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 20000) {
                // The returned list replaces the earlier selection outright, and the member view
                // is redrawn from the VO.
                List selectList = (List) IntentWrapper.getExtra(data, "selectList");
                remindVO.setWarnMembers(selectList);
                selectMemberView.setMemberAbles(remindVO.getWarnMembers());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_meet_force_remind;
    }

    @Override
    public void onForceRemindSuccess() {
        // Called after the presenter reports success. The screen closes without setting a result.
        showToast("已发送提醒");
        finish();
    }
}
