/*
 * Shows the daily leaderboard for the date passed as rankDate, or an empty view when that date is
 * 30 days or more before the current time. In the recent case it embeds a PedometerRankFragment
 * with type 1 and that date. When the intent also carries a pageIndex whose first part is 1, it
 * posts a sticky RankJumpEvent so the fragment can switch tab and jump to fromUid once it
 * registers.
 */
package com.belrebex.pedometer.rank;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.widget.emptyview.StandardEmptyView;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.pedometer.PedometerMainActivity;
import com.belrebex.pedometer.R;
import com.belrebex.pedometer.event.RankJumpEvent;

import de.greenrobot.event.EventBus;

public class SingleRankActivity extends AppBaseActivity {
    @BindView(R.id.empty_view)
    StandardEmptyView emptyView;

    private PedometerRankFragment rankFragment;

    private long   rankDate;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_rank);
        unbinder = ButterKnife.bind(this);
        rankDate = getIntent().getLongExtra("rankDate", -1);
        // Thirty days in milliseconds. A missing rankDate of -1 makes the difference larger than
        // this, so the empty view shows.
        long oneMonth = 30L*24*60*60*1000;
        //超过一个月不显示
        if((DateUtils.getCurrentTime() - rankDate) < oneMonth) {
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            rankFragment = PedometerRankFragment.newInstance(1, rankDate);
            transaction.replace(R.id.id_content, rankFragment);
            transaction.commit();
            String pageIndex = getIntent().getStringExtra("pageIndex");
            String fromUid = getIntent().getStringExtra("fromUid");
            if (!TextUtils.isEmpty(pageIndex)) {
                String[] tmp = pageIndex.split("\\.");
                // Only the part before the dot is checked here; the fragment reads the part after
                // it to choose the tab.
                int page = Integer.parseInt(tmp[0]);
                if (page == 1) {
                    // Posted sticky because the commit above is asynchronous, so the fragment
                    // registers with EventBus later and still receives the event.
                    EventBus.getDefault().postSticky(new RankJumpEvent(pageIndex, fromUid));
                }
            }
        }else{
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setMainButtonClickListener(v -> onEmptyButtonClick(v));
        }
    }

    private void onEmptyButtonClick(View v){
        // The empty view's main button opens the pedometer main screen.
        PedometerMainActivity.start(SingleRankActivity.this, "1.0", "");
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
