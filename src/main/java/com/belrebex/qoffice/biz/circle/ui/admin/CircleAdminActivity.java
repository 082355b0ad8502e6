/*
 * Admin hub for the circle. Three rows each open another admin screen and then record a matching
 * analytics event, and the back control finishes the activity.
 */
package com.belrebex.qoffice.biz.circle.ui.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.hbcy.R;

public class CircleAdminActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, CircleAdminActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_admin);
        // Binds the @OnClick handlers below. No view fields are bound, so the returned Unbinder is
        // not kept.
        ButterKnife.bind(this);

    }

    @OnClick(R.id.add_word_layout)
    public void clickAddWord() {
        FilterWordsAdminActivity.start(this);
        // startActivity returns at once, so the event is logged on the same tap that opens the
        // screen.
        Analytics.onEvent(AnalyticsEvents.CLICK_FILTER_WORDS);
    }

    @OnClick(R.id.forbidden_user_layout)
    public void clickForbidden() {
        ForbidMainActivity.start(this);
        Analytics.onEvent(AnalyticsEvents.CLICK_FORBIDDEN_USERS);
    }

    @OnClick(R.id.circle_restrict_layout)
    public void clickRestrict() {
        CircleRestrictActivity.start(this);
        Analytics.onEvent(AnalyticsEvents.CLICK_CIRCLE_RESTRICT);
    }

    @OnClick(R.id.back)
    public void clickBack() {
        finish();
    }

}
