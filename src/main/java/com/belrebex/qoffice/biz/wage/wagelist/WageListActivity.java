/*
 * Builds its layout in code, an empty-state text above a RecyclerView, and hands both to
 * WageListAdapter with itself as the item listener. The slip list loads once, in onCreate, and
 * goes to adapter.setItems. A failure shows the ErrorHandlers message through showError. Tapping a
 * slip only opens the password check with that slip's org id and id.
 */
package com.belrebex.qoffice.biz.wage.wagelist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.salarynote.SalaryListCo;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.wage.passward.InputPasswardActivity;
import com.belrebex.qoffice.biz.wage.wagelist.adapter.WageListAdapter;

import java.util.ArrayList;

/**
 * The user's wage slips; opening one asks for the wage password first.
 */
public class WageListActivity extends SwipeBackActivity implements WageListAdapter.WageItemListener {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WageListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView empty = new TextView(this);
        empty.setText(R.string.wage_empty);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list and the empty view, before any data has come back.
        WageListAdapter adapter = new WageListAdapter(this, new ArrayList<>(), empty, this);
        list.setAdapter(adapter);
        root.addView(empty);
        root.addView(list);
        setContentView(root);
        disposables.add(DataRegistry.getInstance().getWageRepository().getWageList()
                .compose(RxSchedulers.observableToMain())
                .subscribe(adapter::setItems, e -> ErrorHandlers.handleGeneralError(e, (code, msg) -> showError(msg))));
    }

    @Override
    public void onItemClick(SalaryListCo co) {
        // No title is passed, so the detail screen opened after a correct password gets none.
        InputPasswardActivity.start(this, co.getOrgId(), co.getId());
    }

    /**
     * Left empty; the empty view given to the adapter is the only empty-state handling here.
     */
    @Override
    public void onEmpty() {
    }
}
