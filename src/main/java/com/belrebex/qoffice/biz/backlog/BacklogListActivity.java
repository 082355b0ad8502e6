/*
 * Shows the account's to-do items as one text row each, under their total count. The layout comes
 * from getLayoutId, and a BacklogPresenter is created for the screen. loadAll asks the presenter
 * for the items and the counts, and the presenter answers through showBacklogs and showCounts.
 * Tapping a row asks whether to agree or refuse, and the answer goes to the presenter. After a
 * successful action the screen sets RESULT_OK and reloads both.
 */
package com.belrebex.qoffice.biz.backlog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.worknum.BacklogInfo;
import com.belrebex.qoffice.biz.backlog.list.BacklogPresenter;
import com.belrebex.qoffice.biz.backlog.list.BacklogView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The to-do items of every org of the account, newest first, under their total count.
 */
public class BacklogListActivity extends AppBaseActivity implements BacklogView {

    private TextView mTvCount;
    private ArrayAdapter<String> adapter;
    /**
     * Same order as the adapter rows, so a tapped position indexes its item.
     */
    private final List<BacklogInfo> backlogs = new ArrayList<>();

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, BacklogListActivity.class), requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_backlog_list;
    }

    @Override
    public BasePresenter2 createPresenter() {
        return new BacklogPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        mTvCount = findViewById(R.id.tv_backlog_count);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = findViewById(R.id.lv_backlog);
        list.setAdapter(adapter);
        // Tapping a row asks how to answer that item's workflow.
        list.setOnItemClickListener((parent, view, position, id) -> answer(backlogs.get(position)));
        loadAll();
    }

    /**
     * The items and the counts are requested separately. Either may arrive first, because each
     * updates its own view.
     */
    private void loadAll() {
        BacklogPresenter presenter = getPresenter();
        presenter.loadBacklogs();
        presenter.loadCounts(0);
    }

    @Override
    public void showCounts(TreeMap<Long, Integer> counts) {
        // The total is the sum over all orgs: counts {1: 3, 2: 4} show 7. A null map shows 0.
        int total = 0;
        if (counts != null) {
            for (Integer count : counts.values()) {
                total += count;
            }
        }
        mTvCount.setText(getString(R.string.backlog_count, total));
    }

    @Override
    public void showBacklogs(List<BacklogInfo> data) {
        // Both lists are cleared before refilling. Null data leaves the list empty instead of
        // keeping stale rows.
        adapter.clear();
        backlogs.clear();
        if (data != null) {
            backlogs.addAll(data);
            for (BacklogInfo info : data) {
                // Each row is the title, two spaces and the formatted time.
                adapter.add(info.getTitle() + "  " + DateUtils.formatTime(info.getTime()));
            }
        }
    }

    /**
     * The item's workflow is agreed to or refused, as the user chooses.
     */
    private void answer(BacklogInfo info) {
        BacklogPresenter presenter = getPresenter();
        // The positive button sends "agree" and the negative button sends "refuse". Both send the
        // item's app id, its title as the data and its workflow id.
        DialogUtils.showConfirmDialog(this, info.getTitle(), getString(R.string.backlog_agree), getString(R.string.refuse),
                () -> presenter.submitAction(info.getAppId(), info.getTitle(), "agree", info.getWorkflowId()),
                () -> presenter.submitAction(info.getAppId(), info.getTitle(), "refuse", info.getWorkflowId()));
    }

    /**
     * A handled item changes the counts that the work tab shows, so it reloads them on return.
     */
    @Override
    public void onActionSuccess() {
        // The result is set before reloading, so it holds even if the reload fails.
        setResult(RESULT_OK);
        loadAll();
    }
}
