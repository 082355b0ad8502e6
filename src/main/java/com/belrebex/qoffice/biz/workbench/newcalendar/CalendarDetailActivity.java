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
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.SmileEditText;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.workbench.WorkbenchUtils;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetRemindUtils;
import com.belrebex.qoffice.biz.workbench.model.newcalendar.CalendarVo;
import com.belrebex.qoffice.widget.CommonItemView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A calendar event: its day, time, content, description and attachments, read by its id.
 */
public class CalendarDetailActivity extends SwipeBackActivity {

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

    public static void start(Context context, long calendarId) {
        context.startActivity(createIntent(context, calendarId));
    }

    public static void startForResult(Activity activity, long calendarId, int requestCode) {
        activity.startActivityForResult(createIntent(activity, calendarId), requestCode);
    }

    private static Intent createIntent(Context context, long calendarId) {
        Intent intent = new Intent(context, CalendarDetailActivity.class);
        intent.putExtra("calendarId", calendarId);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_calendar_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backFi.setOnClickListener(v -> finish());
        titleTv.setText(com.belrebex.hbcy.R.string.calendar_detail);
        disposables.add(DataRegistry.getInstance().getWorkbenchAppRepository().getCalendar(getIntent().getLongExtra("calendarId", 0))
                .compose(RxSchedulers.io())
                .subscribe(this::showCalendar, error -> showError(error.getMessage())));
    }

    private void showCalendar(CalendarVo vo) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(vo.getBeginTime());
        dateMonthTv.setText((day.get(Calendar.MONTH) + 1) + "月");
        dateDayTv.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        weekdayTv.setText(new SimpleDateFormat("EEEE", Locale.CHINA).format(day.getTime()));
        timePeriodTv.setText(WorkbenchUtils.formatTimeRange(vo.getBeginTime(), vo.getEndTime(), 0));
        contentTv.setText(vo.getContent());
        descTv.setText(vo.getDesc());
        MeetRemindUtils.showAttachments(this, vo.getAttachments(), contentAttachLayout);
    }
}
