/*
 * Lists the open accounts the repository holds in its cache and opens a chat with type 3 when one
 * is tapped. onCreate gets the repository and views. Every onResume then reloads: it shows
 * progress, and the callback hides it and rebuilds the adapter from the returned list. A null or
 * empty result shows the empty view with no adapter.
 */
package com.belrebex.qoffice.biz.openaccount;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.openaccount.adapter.OpenAccountAdapter;
import com.belrebex.qoffice.biz.openaccount.data.impl.RemoteOpenAccountRepository;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;

import java.util.List;

public class OpenAccountMainActivity extends SwipeBackActivity {

    private View emptyView;
    private View backView;
    private ListView listView;

    private OpenAccountAdapter adapter;
    private List<OpenAccountVo> accounts;
    private RemoteOpenAccountRepository repository;

    public static void start(Context context) {
        Intent intent = new Intent(context, OpenAccountMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openaccountmain);
        repository = (RemoteOpenAccountRepository) DataRegistry.getInstance().getOpenAccountRepository();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @SuppressLint("WrongViewCast")
    private void initViews() {
        emptyView = findViewById(R.id.empty);
        backView = findViewById(com.belrebex.didi.R.id.back);
        backView.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.asm_listview);
    }

    private void loadData() {
        listView.setFastScrollEnabled(true);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Taps do nothing while accounts is null or when the index is beyond the current
                // list.
                if (accounts != null && accounts.size() > i) {
                    ChatDetailActivity.launch(OpenAccountMainActivity.this, accounts.get(i).openId, accounts.get(i).name, 3);
                    Analytics.onEvent(AnalyticsEvents.OPEN_ACCOUNT_LIST_ITEM_CLICK);
                }
            }
        });
        // onAccountsLoaded calls hideLoading before it stores the list and rebinds.
        showProgressDialog();
        repository.loadCachedAccounts(new DataCallback2<List<OpenAccountVo>>(this) {
            @Override
            public void onDataSuccess(List<OpenAccountVo> openAccountVos) {
                onAccountsLoaded(openAccountVos);
            }

            private void onAccountsLoaded(List<OpenAccountVo> openAccountVos) {
                OpenAccountMainActivity.this.hideLoading();
                accounts = openAccountVos;
                updateList();
            }

        });
    }

    /**
     * A new adapter is created on every load rather than refreshing the old one. Clearing the
     * adapter lets the empty view show.
     */
    private void updateList() {
        if (accounts == null || accounts.size() == 0) {
            listView.setEmptyView(emptyView);
            listView.setAdapter(null);
        } else {
            adapter = new OpenAccountAdapter(this, accounts);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == com.belrebex.didi.R.id.back) {
            onBackPressed();
        }
    }
}
