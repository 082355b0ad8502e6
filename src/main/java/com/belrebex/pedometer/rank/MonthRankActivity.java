/*
 * Shows the month leaderboard on its own screen. start launches it from any Context, and onCreate
 * fills the id_content container with a PedometerRankFragment.
 */
package com.belrebex.pedometer.rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.pedometer.R;

public class MonthRankActivity extends AppBaseActivity {

    private PedometerRankFragment rankFragment;

    @Override
    protected int getStatusBarColor() {
        return this.getResources().getColor(R.color.c_dark);
    }

    public static void start(Context in_ctx) {
        Intent intent = new Intent(in_ctx, MonthRankActivity.class);
        in_ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_rank);
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // Type 2 sends the fragment down its non-1 branch, which builds month tabs and hides the
        // month button. Date -1 leaves the request timestamp unset.
        rankFragment = PedometerRankFragment.newInstance(2, -1);
        transaction.replace(R.id.id_content, rankFragment);
        transaction.commit();
    }
}
