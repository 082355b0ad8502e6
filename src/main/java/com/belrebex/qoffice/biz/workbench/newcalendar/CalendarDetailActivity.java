/*
 * Fills its views from a CalendarVo that the presenter hands back through the CalendarView
 * callbacks, and keeps the last one loaded in calendarVo. onCreate starts the first load.
 * onCalendarLoaded, the reload after an edit, and onUpdated each replace the shown event, while a
 * null result or onCalendarNotExist closes the screen. The menu does nothing until calendarVo is
 * set, and the edit screen works on a clone of it.
 */
package com.belrebex.qoffice.biz.workbench.newcalendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.base.qoffice.biz.orderroom.model.TeamRemindMemberVo;
import com.belrebex.base.core.widget.SmileEditText;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.qoffice.biz.workbench.WorkbenchUtils;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetRemindUtils;
import com.belrebex.qoffice.biz.workbench.model.newcalendar.CalendarVo;
import com.belrebex.qoffice.widget.CommonItemView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A calendar event: its day, time, content, description, place, members, reminds and
 * attachments, read by its id through CalendarPresenter. Its menu edits the event (the edit
 * screen) or deletes it; either way the caller gets RESULT_OK.
 */
public class CalendarDetailActivity extends SwipeBackActivity implements CalendarView {

    /**
     * Request code for the edit screen, matched in onActivityResult to tell its result apart from
     * others.
     */
    private static final int REQUEST_EDIT = 30003;

    /**
     * Null until the first successful load. showMenu checks it, and the reload paths read its id.
     */
    private CalendarVo calendarVo;

    FontIcon backFi;
    TextView titleTv;
    FontIcon moreFi;
    TextView dateMonthTv;
    TextView dateDayTv;
    TextView weekdayTv;
    ImageView statusIv;
    TextView timePeriodTv;
    TextView timeCountTv;
    TextView contentTv;
    TextView descTv;
    TextView addressTv;
    MapView mapView;
    View contentLine;
    View addressMapLayout;
    TextView mapTitleTv;
    TextView ownerNameTv;
    TextView publishTimeTv;
    LinearLayout remindTimeLayout;
    FontIcon msgRemindFi;
    TextView msgRemindTv;
    FontIcon phoneRemindFi;
    TextView phoneRemindTv;
    LinearLayout msgPhoneLayout;
    CommonItemView memberLayout;
    SmileEditText remarkEt;
    CustomScrollView scrollView;
    AvatarImageView hostAvatarView;
    LinearLayout contentAttachLayout;

    /**
     * Use startForResult instead when the caller needs to learn of an edit or delete through
     * RESULT_OK.
     */
    public static void start(Context context, long calendarId) {
        context.startActivity(createIntent(context, calendarId));
    }

    public static void startForResult(Activity activity, long calendarId, int requestCode) {
        activity.startActivityForResult(createIntent(activity, calendarId), requestCode);
    }

    private static Intent createIntent(Context context, long calendarId) {
        Intent intent = new Intent(context, CalendarDetailActivity.class);
        // This key must match the one onCreate reads back.
        intent.putExtra("calendarId", calendarId);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_calendar_detail;
    }

    @Override
    public CalendarPresenter createPresenter() {
        return new CalendarPresenter();
    }

    private CalendarPresenter presenter() {
        return getPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backFi.setOnClickListener(v -> finish());
        titleTv.setText(com.belrebex.hbcy.R.string.calendar_detail);
        moreFi.setOnClickListener(v -> showMenu());
        // A missing extra loads id 0.
        presenter().loadCalendar(getIntent().getLongExtra("calendarId", 0));
    }

    private void showMenu() {
        // Before the first load there is no event to edit or delete, so a tap does nothing.
        if (calendarVo == null) {
            return;
        }
        String[] items = {getString(com.belrebex.hbcy.R.string.edit), getString(com.belrebex.hbcy.R.string.delete)};
        ListDialog dialog = new ListDialog(this, items);
        dialog.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            if (position == 0) {
                // Position 0 is Edit and any other position is Delete, matching the order of
                // items, so reordering items means changing this check too. The clone lets the
                // edit screen change its own copy without touching this screen's calendarVo
                // fields.
                CreateOrEditCalendarActivity.startEdit(this, calendarVo.clone(), REQUEST_EDIT);
            } else {
                // Deletion waits for the user to confirm; the outcome comes back through onDeleted
                // or showError.
                DialogUtils.showConfirmDialog(this, getText(com.belrebex.hbcy.R.string.dialog_delete_title), () -> presenter().deleteCalendar(calendarVo));
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests and cancelled edits are ignored. RESULT_OK is set before the
        // reload, so the caller learns of the edit even if the reload then fails.
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            presenter().loadCalendar(calendarVo.getCalendarId());
        }
    }

    @Override
    public void onCalendarLoaded(CalendarVo vo) {
        // A null result is handled like a missing event, and the screen closes.
        if (vo == null) {
            onCalendarNotExist();
            return;
        }
        calendarVo = vo;
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(vo.getBeginTime());
        // Calendar.MONTH counts from 0, so January (0) shows as 1, followed by the month suffix.
        dateMonthTv.setText((day.get(Calendar.MONTH) + 1) + "月");
        dateDayTv.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        // Shows the full weekday name in Chinese, whatever the device locale is.
        weekdayTv.setText(new SimpleDateFormat("EEEE", Locale.CHINA).format(day.getTime()));
        timePeriodTv.setText(WorkbenchUtils.formatTimeRange(vo.getBeginTime(), vo.getEndTime(), 0));
        contentTv.setText(vo.getContent());
        descTv.setText(vo.getDesc());
        // With no place, a placeholder text shows. A typed address has its own text as its title,
        // so it shows as it was entered.
        addressTv.setText(vo.getAddressVo() == null ? getString(com.belrebex.hbcy.R.string.calendar_no) : vo.getAddressVo().getTitle());
        StringBuilder members = new StringBuilder();
        if (vo.getMembers() != null) {
            for (TeamRemindMemberVo member : vo.getMembers()) {
                // The separator goes only between names: members A and B give "A、B", and a null or
                // empty list gives an empty text.
                members.append(members.length() == 0 ? "" : "、").append(member.getName());
            }
        }
        memberLayout.setContent(members.toString());
        // The reminder times are formatted only when isWarm is true; otherwise warnTime is ignored
        // and a not-reminded text shows.
        msgRemindTv.setText(vo.getIsWarm() ? TimeFormatUtils.formatRemindTime(vo.getWarnTime()) : getString(com.belrebex.hbcy.R.string.calendar_not_remind));
        MeetRemindUtils.showAttachments(this, vo.getAttachments(), contentAttachLayout);
    }

    @Override
    public void onCalendarNotExist() {
        finish();
    }

    @Override
    public void onDeleted() {
        showToast(getString(com.belrebex.hbcy.R.string.delete_success));
        // Setting RESULT_OK before finish means a caller started through startForResult sees the
        // deletion.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onCreated() {
    }

    @Override
    public void onUpdated() {
        // Reloads by the stored id so the views show the saved state.
        presenter().loadCalendar(calendarVo.getCalendarId());
    }

    @Override
    public void onSynced() {
    }

    @Override
    public void onTransferred() {
    }

    @Override
    public void showError(int code, String message) {
        showToast(message);
    }
}
