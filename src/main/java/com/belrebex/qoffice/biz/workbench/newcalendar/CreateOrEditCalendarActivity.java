/*
 * Screen for creating a new calendar entry or editing an existing one, with every input writing
 * straight into one CalendarVo. The static start methods put a mode flag and the entry into the
 * Intent. onCreate reads them, prepares the entry for its mode, attaches listeners, and then calls
 * refreshView to copy the entry into the views. The member, reminder-time and address pickers
 * return through onActivityResult, keyed by the three request codes, and update the same
 * CalendarVo. Pressing complete validates the entry and hands it to CalendarSavePresenter, whose
 * success callbacks set the activity result and close the screen.
 */
package com.belrebex.qoffice.biz.workbench.newcalendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.base.core.widget.SmileEditText;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.biz.orderroom.model.TeamRemindMemberVo;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.error.EmojiUtil;
import com.belrebex.didi.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.workbench.meetremind.BaseUploadAttachmentActivity;
import com.belrebex.qoffice.biz.workbench.model.newcalendar.CalendarVo;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;
import com.belrebex.qoffice.widget.CommonItemView;
import com.belrebex.qoffice.widget.NotifyWayItemView;
import com.belrebex.qoffice.widget.StartAndEndTimeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CreateOrEditCalendarActivity extends BaseUploadAttachmentActivity implements CalendarSaveView {

    /**
     * The request codes 30000 to 30002 must stay distinct, because onActivityResult routes each
     * picker's result by this value alone.
     */
    private static final int REQUEST_CODE = 30000; //选择人

    private static final int REMIND_CODE = 30001; //时间选择

    private static final int ADDRESS_CODE = 30002; //地址选择

    /**
     * Extra key under which onDeleteSuccess returns the edited CalendarVo to the caller.
     */
    private static final String RESULT_CODE_EDIT = "edit_calendarVo";

    /**
     * Builds a new CalendarSavePresenter on every call. The screen reaches its presenter through
     * getCurrentPresenter and casts it to CalendarSavePresenter.
     */
    @Override
    public BasePresenter2 getPresenter() {
        return createPresenter();
    }

    private static final String TYPE = "type";

    private static final String CALENDAR_VO = "calendarVo";

    /**
     * Values of the TYPE extra. Any other value, including 0 when the extra is missing, makes
     * onCreate finish at once.
     */
    private static final int TYPE_CREATE = 1;

    private static final int TYPE_EDIT = 2;

    /**
     * Starts create mode with only the begin time set, and initCreateMode derives the end time
     * from it. A begin time of zero or less is replaced by DateUtils' default start.
     */
    public static void startCreate(Activity activity, long beginTime, int requestCode) {
        CalendarVo vo = new CalendarVo();
        vo.setBeginTime(beginTime);
        startCreateWithVo(activity, vo, requestCode);
    }

    public static void startCreateWithVo(Activity activity, CalendarVo vo, int requestCode) {
        Intent intent = new Intent(activity, CreateOrEditCalendarActivity.class);
        intent.putExtra(TYPE, TYPE_CREATE);
        intent.putExtra(CALENDAR_VO, vo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Edit mode needs a non-null vo, because initEditMode finishes the screen without one.
     */
    public static void startEdit(Activity activity, CalendarVo vo, int requestCode) {
        Intent intent = new Intent(activity, CreateOrEditCalendarActivity.class);
        intent.putExtra(TYPE, TYPE_EDIT);
        intent.putExtra(CALENDAR_VO, vo);
        activity.startActivityForResult(intent, requestCode);
    }


    @BindView(R.id.back)
    FontIcon backFi;

    @BindView(R.id.title)
    TextView titleTv;

    @BindView(com.belrebex.hbcy.R.id.right_tv)
    TextView rightTv;

    @BindView(com.belrebex.hbcy.R.id.content_et)
    SmileEditText contentEt;

    @BindView(com.belrebex.hbcy.R.id.text_limit_tv)
    TextView textLimitTv;

    @BindView(com.belrebex.hbcy.R.id.text_input_layout)
    LinearLayout textInputLayout;

    @BindView(com.belrebex.hbcy.R.id.start_and_end_time_layout)
    StartAndEndTimeLayout startAndEndTimeLayout;

    @BindView(com.belrebex.hbcy.R.id.remind_layout)
    CommonItemView remindLayout;

    @BindView(com.belrebex.hbcy.R.id.notify_layout)
    NotifyWayItemView notifyLayout;

    @BindView(com.belrebex.hbcy.R.id.hide_tv)
    TextView hideTv;

    @BindView(com.belrebex.hbcy.R.id.location_layout)
    CommonItemView locationLayout;

    @BindView(com.belrebex.hbcy.R.id.select_member_view)
    SelectMemberView selectMemberView;

    @BindView(com.belrebex.hbcy.R.id.desc_et)
    SmileEditText descEt;

    @BindView(com.belrebex.hbcy.R.id.more_layout)
    LinearLayout moreLayout;

    @BindView(com.belrebex.hbcy.R.id.scroll_view)
    CustomScrollView scrollView;

    @BindView(com.belrebex.hbcy.R.id.whole_day_sbtn)
    SwitchButton wholeDaySbtn;

    @BindView(com.belrebex.hbcy.R.id.member_tag_tv)
    TextView memberTagTv;

    @BindView(com.belrebex.hbcy.R.id.way_pay_desc_tv)
    TextView wayPayDescTv;

    /**
     * While false, the optional section (location, members, description) is collapsed behind
     * hideTv. Edit mode starts expanded, and nothing in this screen collapses it again.
     */
    private boolean showMore = false;

    private CalendarVo calendarVo;

    /**
     * Snapshot of the entry taken in edit mode before any change. It is used to carry over
     * existing members' state when members are picked again.
     */
    private CalendarVo originalVo;

    private int actionType;

    /**
     * Times remembered while whole day is on, so that turning it off can restore them.
     */
    private long savedBeginTime;

    private long savedEndTime;

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_create_new_calendar;
    }

    public CalendarSavePresenter createPresenter() {
        return new CalendarSavePresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        calendarVo = (CalendarVo) getIntent().getSerializableExtra(CALENDAR_VO);
        actionType = getIntent().getIntExtra(TYPE, 0);
        rightTv.setText(com.belrebex.base.R.string.complete);
        // Mode setup must run before initListeners, which hands the entry's begin and end times to
        // startAndEndTimeLayout. refreshView runs last, and its setText on contentEt fires the
        // watcher, which stores the shown text back into the entry.
        switch (actionType) {
            case TYPE_CREATE:
                initCreateMode();
                break;
            case TYPE_EDIT:
                initEditMode();
                break;
            default:
                finish();
                return;
        }
        initListeners();
        refreshView();
    }

    private void initCreateMode() {
        titleTv.setText(com.belrebex.hbcy.R.string.calendar_create);
        if (calendarVo == null) {
            calendarVo = new CalendarVo();
        }
        // default duration of a new entry is two hours
        if (calendarVo.getBeginTime() <= 0) {
            calendarVo.setBeginTime(DateUtils.getDefaultStartTime());
            calendarVo.setEndTime(calendarVo.getBeginTime() + 7200000L);
        } else {
            // A begin time passed in by the caller is kept and only the end is derived, e.g. a
            // begin of 9:00 gives an end of 11:00.
            calendarVo.setEndTime(calendarVo.getBeginTime() + 7200000L);
        }
    }

    private void initEditMode() {
        titleTv.setText(com.belrebex.hbcy.R.string.calendar_edit);
        showMore = true;
        if (calendarVo == null) {
            finish();
            return;
        }
        // An entry that is already whole day has no times of day to restore, so turning the switch
        // off later uses the default start time and the time two hours after it.
        if (calendarVo.getIsWholeDay()) {
            savedBeginTime = DateUtils.getDefaultStartTime();
            savedEndTime = savedBeginTime + 7200000L;
        }
        // setCheckedNoEvent keeps onWholeDayChanged from firing, so loading does not overwrite
        // savedBeginTime and savedEndTime.
        wholeDaySbtn.setCheckedNoEvent(calendarVo.getIsWholeDay());
        originalVo = calendarVo.clone();
    }

    @Override
    public void onBackPressed() {
        // Edit mode always asks before leaving. Create mode closes without asking only while the
        // content is empty and no members have been picked.
        if (actionType == TYPE_EDIT) {
            DialogUtils.showConfirmDialog(this, getText(com.belrebex.base.R.string.not_finish_content), this::finish);
            return;
        }
        if (StringUtils.isEmpty(calendarVo.getContent()) && CollectionUtils.isEmpty(calendarVo.getMembers())) {
            finish();
        } else {
            DialogUtils.showConfirmDialog(this, getText(com.belrebex.base.R.string.dialog_cancel_create_calendar), this::finish);
        }
    }

    @Override
    protected List<AttachmentVO> getAttachments() {
        return calendarVo.getAttachments();
    }

    @Override
    protected void setAttachments(List list) {
        calendarVo.setAttachments(list);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Scrolling hides the soft keyboard.
        scrollView.setOnScrollListener(this::hideKeyboard);
        backFi.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onBackPressed();
            }
        });
        setOnClickListener(rightTv, this::onCompleteClicked);
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter text for the 1000-character limit, with the digit string of the length
                // passed to getColorText. Past 1000 the caution color is used, otherwise dark;
                // e.g. 985 characters shows dark and 1001 shows caution.
                String text = getString(com.belrebex.hbcy.R.string.hint_content_length, s.length(), 1000);
                String upper = "" + s.length();
                if (s.length() > 1000) {
                    CharSequence changeText = StringUtils.getColorText(text, upper.length(), getResources().getColor(R.color.c_caution), getResources().getColor(R.color.c_gray4));
                    textLimitTv.setText(changeText);
                } else {
                    CharSequence changeText = StringUtils.getColorText(text, upper.length(), getResources().getColor(R.color.c_dark), getResources().getColor(R.color.c_gray4));
                    textLimitTv.setText(changeText);
                }
                // the counter is only shown close to the limit
                if (s.length() < 970) {
                    textLimitTv.setVisibility(View.GONE);
                } else {
                    textLimitTv.setVisibility(View.VISIBLE);
                }
                // Each edit is stored at once, even past 1000 characters; the length limit is
                // enforced by checkAndSubmit.
                calendarVo.setContent(s.toString());
            }
        });
        wholeDaySbtn.setOnCheckedChangeListener(this::onWholeDayChanged);
        // validateTime receives each range picked in the layout and stores it in the entry only if
        // it passes.
        startAndEndTimeLayout.init(this, calendarVo.getBeginTime(), calendarVo.getEndTime(), this::validateTime);
        setOnClickListener(remindLayout, this::onRemindClicked);
        notifyLayout.setRemindFilters(this::onMsgRemindChanged, this::onPhoneRemindChanged);
        setOnClickListener(hideTv, this::onHideClicked);
        setOnClickListener(locationLayout, this::onLocationClicked);
        setOnClickListener(memberTagTv, this::onMemberTagClicked);
        setOnClickListener(selectMemberView, this::onSelectMemberClicked);
        descEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The description is capped at 500 characters. A longer result is cut, and setText
                // re-enters this watcher with exactly 500, which takes the else branch. For
                // example, pasting up to 520 keeps the first 500 characters with the cursor at the
                // end.
                if (s.length() > 500) {
                    String str = s.subSequence(0, 500).toString();
                    descEt.setText(str);
                    descEt.setSelection(500);
                    calendarVo.setDesc(str);
                } else {
                    calendarVo.setDesc(s.toString());
                }
            }
        });
    }

    private void onCompleteClicked(View view) {
        hideKeyboard();
        Analytics.onEvent(AnalyticsEvents.CALENDAR_COMPLETE_CLICK);
        checkAndSubmit();
    }

    /**
     * Switching whole day on widens the range to the start of the begin day and the end of the end
     * day. Switching it off combines the current dates with the saved times through
     * DateUtils.mergeDateAndTime. The layout is then redrawn in the new mode.
     */
    private void onWholeDayChanged(CompoundButton buttonView, boolean isSelect) {
        calendarVo.setIsWholeDay(isSelect);
        if (isSelect) {
            // remember the exact times so they can be restored when whole day is switched off
            savedBeginTime = calendarVo.getBeginTime();
            savedEndTime = calendarVo.getEndTime();
            calendarVo.setBeginTime(DateUtils.getDayStartTime(calendarVo.getBeginTime()));
            calendarVo.setEndTime(DateUtils.getDayEndTime(calendarVo.getEndTime()));
        } else {
            calendarVo.setBeginTime(DateUtils.mergeDateAndTime(calendarVo.getBeginTime(), savedBeginTime));
            calendarVo.setEndTime(DateUtils.mergeDateAndTime(calendarVo.getEndTime(), savedEndTime));
        }
        startAndEndTimeLayout.setTime(isSelect, calendarVo.getBeginTime(), calendarVo.getEndTime());
    }

    /**
     * Checks run in order, and the first failure shows its toast and returns false. First the
     * begin time: for whole day it fails if the begin day is overdue or that day's end has passed.
     * Then an overdue end fails, then an end before the begin. Only a range passing all checks is
     * stored in the entry.
     */
    private boolean validateTime(long beginTime, long endTime) {
        boolean valid;
        if (calendarVo.getIsWholeDay()) {
            valid = TimeUtils.isDayOverdue(beginTime);
            if (valid) {
                showToast(getString(com.belrebex.hbcy.R.string.begin_time_overdue));
                return false;
            }
            valid = TimeUtils.isOverdue(DateUtils.getDayEndTime(beginTime));
            if (valid) {
                showToast(getString(com.belrebex.hbcy.R.string.begin_time_overdue));
                return false;
            }
        } else {
            valid = TimeUtils.isOverdue(beginTime);
            if (valid) {
                showToast(getString(com.belrebex.hbcy.R.string.begin_time_overdue));
                return false;
            }
        }
        valid = TimeUtils.isOverdue(endTime);
        if (valid) {
            showToast(getString(com.belrebex.hbcy.R.string.end_time_overdue));
            return false;
        }
        if (endTime < beginTime) {
            showToast(getString(com.belrebex.hbcy.R.string.end_time_smaller));
            return false;
        }
        calendarVo.setBeginTime(beginTime);
        calendarVo.setEndTime(endTime);
        return true;
    }

    private void onRemindClicked(View view) {
        RemindTimeSelectActivity.start(this, calendarVo.getIsWarm(), calendarVo.getWarnTime(), REMIND_CODE);
    }

    /**
     * Both notify-way filters store the new flag and always accept the change.
     */
    private boolean onMsgRemindChanged(Boolean msgRemind) {
        calendarVo.setMsgRemind(msgRemind);
        return true;
    }

    private boolean onPhoneRemindChanged(Boolean aBoolean) {
        calendarVo.setPhoneRemind(aBoolean);
        return true;
    }

    private void onHideClicked(View view) {
        showMore = true;
        refreshView();
    }

    private void onLocationClicked(View view) {
        SelectAddressActivity.start(this, calendarVo.getAddressVo(), ADDRESS_CODE);
    }

    /**
     * Both member pickers report back under REQUEST_CODE with the current selection passed in.
     */
    private void onMemberTagClicked(View view) {
        SelectPersonActivity.startForResultWithDefault(this, 1, 1, 2000, 1, 256, selectMemberView.getSelectMember(), 1, REQUEST_CODE);
    }

    private void onSelectMemberClicked(View view) {
        // With members already chosen, the receiver picker opens on them; otherwise the person
        // picker is started without a selection.
        if (CollectionUtils.isNotEmpty(selectMemberView.getSelectMember())) {
            SelectReceiverActivity.startForResult(this, 1, 2000, 1, 433, selectMemberView.getSelectMember(), REQUEST_CODE);
        } else {
            SelectPersonActivity.startForResult(this, 1, 2000, 1, 433, REQUEST_CODE);
        }
    }

    /**
     * Validation order: the content must not be empty, the begin time must not be overdue (for
     * whole day only the begin day is checked), the end must not be before the begin, and the
     * content must be at most 1000 characters. Unlike validateTime, this does not check whether
     * the end time is overdue. Create mode saves at once; edit mode saves only after the confirm
     * dialog.
     */
    private void checkAndSubmit() {
        boolean valid;
        if (StringUtils.isEmpty(calendarVo.getContent())) {
            showToast(getString(com.belrebex.hbcy.R.string.calendar_content_check));
            return;
        }
        if (calendarVo.getIsWholeDay()) {
            valid = TimeUtils.isDayOverdue(calendarVo.getBeginTime());
            if (valid) {
                showToast(getString(com.belrebex.hbcy.R.string.begin_time_overdue));
                return;
            }

        } else {
            valid = TimeUtils.isOverdue(calendarVo.getBeginTime());
            if (valid) {
                showToast(getString(com.belrebex.hbcy.R.string.begin_time_overdue));
                return;
            }
        }
        if (calendarVo.getEndTime() < calendarVo.getBeginTime()) {
            showToast(getString(com.belrebex.hbcy.R.string.end_time_smaller));
            return;
        }
        if (calendarVo.getContent().length() > 1000) {
            showToast(getString(com.belrebex.hbcy.R.string.meet_invite_content_exceed, 1000));
            return;
        }
        if (actionType == TYPE_CREATE) {
            ((CalendarSavePresenter) getCurrentPresenter()).saveCalendar(calendarVo);
            return;
        }
        DialogUtils.showConfirmDialog(this, getText(com.belrebex.base.R.string.dialog_confirm_edit_calendar), this::doUpdateCalendar);
    }

    /**
     * Runs only after the edit confirmation and passes the current entry to the presenter. The
     * onDeleteSuccess callback then closes the screen with the edited entry.
     */
    private void doUpdateCalendar() {
        ((CalendarSavePresenter) getCurrentPresenter()).deleteCalendar(calendarVo);
    }

    /**
     * Copies the entry into the views and runs again after reminder and address results and after
     * expanding. Setting text fires the watchers, so content and desc are stored again from the
     * shown text, with the cursor placed at the end.
     */
    private void refreshView() {
        boolean valid;
        if (!TextUtils.isEmpty(calendarVo.getContent())) {
            contentEt.setText(EmojiUtil.parseEmoji(this, calendarVo.getContent()));
            contentEt.setSelection(calendarVo.getContent().length());
        } else {
            contentEt.setText("");
        }
        getAttachmentsView();
        startAndEndTimeLayout.setTime(calendarVo.getIsWholeDay(), calendarVo.getBeginTime(), calendarVo.getEndTime());
        // Without a reminder, the notify-way row and its description are hidden. With a reminder,
        // the row shows the formatted reminder times and the stored message and phone flags.
        valid = calendarVo.getIsWarm();
        if (!valid) {
            remindLayout.setContent(getString(com.belrebex.hbcy.R.string.calendar_not_remind));
            notifyLayout.setVisibility(View.GONE);
            wayPayDescTv.setVisibility(View.GONE);
        } else {
            remindLayout.setContent(TimeFormatUtils.formatRemindTime(calendarVo.getWarnTime()));
            notifyLayout.setVisibility(View.VISIBLE);
            notifyLayout.setRemind(calendarVo.msgRemind(), calendarVo.phoneRemind());
            wayPayDescTv.setVisibility(View.VISIBLE);
        }
        // Location, members and description are filled in only while the section is expanded.
        if (showMore) {
            moreLayout.setVisibility(View.VISIBLE);
            hideTv.setVisibility(View.GONE);
            if (calendarVo.getAddressVo() != null && !TextUtils.isEmpty(calendarVo.getAddressVo().getTitle())) {
                locationLayout.setContent(calendarVo.getAddressVo().getTitle());
            } else {
                locationLayout.setContent(getString(com.belrebex.hbcy.R.string.calendar_no));
            }
            selectMemberView.setMemberAbles(calendarVo.getMembers());
            if (!TextUtils.isEmpty(calendarVo.getDesc())) {
                descEt.setText(EmojiUtil.parseEmoji(this, calendarVo.getDesc()));
                descEt.setSelection(calendarVo.getDesc().length());
            } else {
                descEt.setText("");
            }
        } else {
            moreLayout.setVisibility(View.GONE);
            hideTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled picker or a result without data leaves the entry untouched.
        if (Activity.RESULT_OK != resultCode || null == data) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE:
                // The member list is cleared and rebuilt in place from the picker result, so an
                // empty result removes every member.
                List<UserVo> list = IntentWrapper.getExtra(data, "userList");
                if (calendarVo.getMembers() == null) {
                    calendarVo.setMembers(new ArrayList<>());
                }
                calendarVo.getMembers().clear();
                if (!CollectionUtils.isEmpty(list)) {
                    for (UserVo userVo : list) {
                        // the current user is not added as a member
                        if ((userVo.uid + "").equals(AccountManager.getInstance().getUserId())) {
                            continue;
                        }
                        TeamRemindMemberVo teamMemberVo = new TeamRemindMemberVo();
                        teamMemberVo.setUid(userVo.uid + "");
                        // In edit mode, a member already on the entry keeps its stored name,
                        // remind, delete, status, mail and reply fields. The lookup uses contains
                        // and indexOf, so it depends on TeamRemindMemberVo equality while the new
                        // object has only its uid set. New members get remind on, status 0 and no
                        // reply.
                        if (actionType == TYPE_EDIT && originalVo != null && !CollectionUtils.isEmpty(originalVo.getMembers()) && originalVo.getMembers().contains(teamMemberVo)) {
                            TeamRemindMemberVo originMemberVo = originalVo.getMembers().get(originalVo.getMembers().indexOf(teamMemberVo));
                            teamMemberVo.setName(originMemberVo.getName());
                            teamMemberVo.setRemind(originMemberVo.isRemind());
                            teamMemberVo.setDelete(originMemberVo.isDelete());
                            teamMemberVo.setStatus(originMemberVo.getStatus());
                            teamMemberVo.setBindingMail(originMemberVo.isBindingMail());
                            teamMemberVo.setGmtReply(originMemberVo.getGmtReply());
                            teamMemberVo.setReply(originMemberVo.getReply());
                        } else {
                            teamMemberVo.setName(userVo.name);
                            teamMemberVo.setRemind(true);
                            teamMemberVo.setDelete(false);
                            teamMemberVo.setStatus(0);
                            teamMemberVo.setBindingMail(false);
                            teamMemberVo.setGmtReply(0L);
                            teamMemberVo.setReply(null);
                        }
                        calendarVo.getMembers().add(teamMemberVo);
                    }
                }
                // The member view gets the unfiltered picker list, which still includes the
                // current user, and is updated directly instead of through refreshView.
                selectMemberView.setSelectMember(list);
                break;
            case REMIND_CODE:
                // A missing isWarm extra counts as true. The reminder times are replaced by the
                // returned set, or emptied when the set is missing or empty.
                calendarVo.setIsWarm(data.getBooleanExtra("isWarm", true));
                Set<Long> set = IntentWrapper.getExtra(data, "warmTime");
                if (calendarVo.getWarnTime() == null) {
                    calendarVo.setWarnTime(new ArrayList<>());
                }
                calendarVo.getWarnTime().clear();
                if (!CollectionUtils.isEmpty(set)) {
                    calendarVo.getWarnTime().addAll(set);
                }
                refreshView();
                break;
            case ADDRESS_CODE:
                // Stores the returned address, and refreshView shows its title, or the no-location
                // text when the address or its title is missing.
                calendarVo.setAddressVo(IntentWrapper.getExtra(data, "addressVo"));
                refreshView();
                break;
        }
    }

    @Override
    public void onSaveSuccess() {
        showToast(getString(com.belrebex.base.R.string.create_successful));
        Intent intent = new Intent();
        intent.putExtra("createTime", calendarVo.getBeginTime());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDeleteSuccess() {
        showToast(getString(com.belrebex.base.R.string.edit_successful));
        Intent intent = new Intent();
        IntentWrapper.putExtra(intent, RESULT_CODE_EDIT, calendarVo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
