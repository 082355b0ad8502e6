/*
 * Shows one event of the device calendar. start puts the workbench item's bid in the intent as
 * eventId, and onCreate reads that id back. It loads the event through SystemCalendarLoader on the
 * io schedulers and fills in the title and time range, or shows the error's message.
 */
package com.belrebex.qoffice.biz.workbench.systemcalendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.workbench.WorkbenchUtils;
import com.belrebex.qoffice.biz.workbench.dao.SystemCalendarLoader;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;

/**
 * An event of the phone's own calendar that the workbench shows: its title and its time, read
 * again from the calendar by the event's id.
 */
public class SystemCalendarDetailActivity extends SwipeBackActivity {

    public static void start(Activity activity, WorkbenchDetailVo detail) {
        Intent intent = new Intent(activity, SystemCalendarDetailActivity.class);
        intent.putExtra("eventId", detail.getBid());
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_workbench_simple_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        TextView titleTv = findViewById(R.id.title);
        TextView contentTv = findViewById(R.id.content_tv);
        // If the extra is absent, the id reads as 0. The subscription is kept in disposables, and
        // its result is written only into the two text views found above.
        disposables.add(SystemCalendarLoader.getInstance().getSystemCalendarEvent(getIntent().getLongExtra("eventId", 0))
                .compose(RxSchedulers.io())
                .subscribe(event -> {
                    titleTv.setText(event.getTitle());
                    // formatTimeRange takes the all-day flag as a number: 1 for an all-day event,
                    // 0 otherwise.
                    contentTv.setText(WorkbenchUtils.formatTimeRange(event.getStartTime(), event.getEndTime(), event.getAllDay() ? 1 : 0));
                }, error -> showError(error.getMessage())));
    }
}
