/*
 * Shows past reminders as rows grouped by day. The first span is computed from the server time and
 * loaded through RemindHistoryPresenter, and the presenter is asked to reload whenever the
 * adapter's click callback fires. The presenter reports back through showRemindList, which appends
 * each page to the shared dayList, and through setCursorTime, which records where the latest page
 * starts. An EventBus subscription held from onCreate to onDestroy marks items read. A successful
 * result for request 10021 clears the list and fetches it again.
 */
package com.belrebex.qoffice.biz.workbench.newremind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.belrebex.base.R;
import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.eventbus.EventWorkbenchRead;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.WorkbenchUtils;
import com.belrebex.qoffice.biz.workbench.main.adapter.RemindListAdapter;
import com.belrebex.qoffice.biz.workbench.model.main.WorkBenchDayVO;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RemindHistoryListActivity extends SwipeBackActivity implements RemindHistoryView {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    private List<WorkBenchDayVO> dayList = new ArrayList<>();

    /**
     * A value of -1 means reload has not yet reported a cursor. onActivityResult uses this to
     * choose between refetching only the first span and refetching from the cursor onward.
     */
    private long cursorTime = -1;

    @Override
    public BasePresenter2 createPresenter() {
        // getPresenter is cast to RemindHistoryPresenter throughout this class, so this must keep
        // returning that type.
        return newPresenter();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, RemindHistoryListActivity.class));
    }

    public RemindHistoryPresenter newPresenter() {
        return new RemindHistoryPresenter();
    }


    private RemindListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The adapter works on dayList itself, so every later change to the list must be followed
        // by notifyDataSetChanged.
        adapter = new RemindListAdapter(this, dayList, v -> onMoreClick(v),
                2);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        initBaseViews();
        // range[0] and range[1] are the start and end of the first query. The cursor stays -1
        // after this load.
        long[] range = WorkbenchUtils.getRangeBefore(AccountManager.getInstance().getServerTime());

        ((RemindHistoryPresenter) getPresenter()).loadReminds(range[0], range[1]);
    }



    private void onMoreClick(View v){
        ((RemindHistoryPresenter) getPresenter()).reload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showRemindList(List<WorkBenchDayVO> moduleVOList) {


        // Each page the presenter builds ends with a type 4 row. Dropping the previous one before
        // appending keeps exactly one such row, at the very end.
        if (CollectionUtils.isNotEmpty(dayList)) {
            //去掉加载更多按钮
            WorkBenchDayVO b = dayList.get(dayList.size() - 1);
            if (b.getType() == 4) {
                dayList.remove(b);
            }
        }

        if (CollectionUtils.isNotEmpty(moduleVOList)) {
            dayList.addAll(moduleVOList);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setCursorTime(long cursorTime) {
        this.cursorTime = cursorTime;
    }


    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_remind_history;
    }



    /**
     * greenrobot EventBus delivers events to a method with this name on the main thread, so the
     * adapter can be touched directly here.
     */
    public void onEventMainThread(EventWorkbenchRead eventWorkbenchRead) {
        adapter.markRead(eventWorkbenchRead.getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10021:
                    //更新关联列表
                    dayList.clear();
                    adapter.notifyDataSetChanged();
                    long[] range = WorkbenchUtils.getRangeBefore
                            (AccountManager.getInstance().getServerTime());

                    // With a cursor set, one request spans from the cursor to the end of the first
                    // span. Every page loaded so far then returns at once as a multi-month list.
                    if (cursorTime == -1) {
                        ((RemindHistoryPresenter) getPresenter()).loadReminds
                                (range[0], range[1]);

                    } else {
                        ((RemindHistoryPresenter) getPresenter()).loadRemindsBefore(cursorTime,
                                range[1]);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
