/*
 * Shows one holiday: start puts its id into the intent, and onCreate reads it back, loads the
 * holiday through the workbench fav repository and writes its number into the content text.
 */
package com.belrebex.qoffice.biz.workbench.holiday;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;

/**
 * A holiday of the workbench, read from the local store by its id.
 */
public class HolidayDetailActivity extends SwipeBackActivity {

    public static void start(Context context, long holidayId) {
        Intent intent = new Intent(context, HolidayDetailActivity.class);
        // The key must match the one onCreate reads back.
        intent.putExtra("holidayId", holidayId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_workbench_simple_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title)).setText(R.string.holiday_detail);
        TextView contentTv = findViewById(R.id.content_tv);
        // A missing extra gives 0, which is still passed on to getHoliday.
        long holidayId = getIntent().getLongExtra("holidayId", 0);
        // Kept in disposables with the activity's other subscriptions; on an error only its
        // message is shown.
        disposables.add(DataRegistry.getInstance().getWorkbenchFavRepository().getHoliday(holidayId)
                .compose(RxSchedulers.io())
                .subscribe(holiday -> contentTv.setText(getString(R.string.holiday_number, holiday.getHolidayId())),
                        error -> showError(error.getMessage())));
    }
}
