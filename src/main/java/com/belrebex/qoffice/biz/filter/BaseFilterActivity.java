/*
 * Shows a list of filter groups in a right-aligned side panel and returns the edited groups to the
 * calling fragment. start() puts the groups into the intent under "filter". onCreate replaces them
 * with each group's clone() result, and the adapter and the time check listener both work on that
 * copied list. Confirm returns the copied list under "result" with RESULT_OK. Back closes the
 * panel without setting a result, and reset clears the selections through the adapter.
 */
package com.belrebex.qoffice.biz.filter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.widget.recyclerview.LinearLayoutManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.filter.adapter.BaseFilterAdapter;
import com.belrebex.qoffice.biz.filter.model.FilterData;
import com.belrebex.qoffice.biz.meetingroom.MeetingRoomFilters;

import java.util.ArrayList;
import java.util.List;

public class BaseFilterActivity extends AppBaseActivity {
    @BindView(R.id.recycler_view_filter)
    RecyclerView recyclerViewFilter;
    @BindView(R.id.cb_filter_reset)
    CustomizedButton cbFilterReset;
    @BindView(R.id.cb_filter_confirm)
    CustomizedButton cbFilterConfirm;

    private BaseFilterAdapter adapter;
    private List<FilterData> filters;
    private FilterData.CheckTimeListener checkTimeListener;

    /**
     * For an empty list no activity is started, so the caller gets no result for requestCode.
     */
    public static void start(Fragment mFragment, List<FilterData> filters, int requestCode) {
        if (CollectionUtils.isEmpty(filters)) {
            return;
        }
        Intent intent = new Intent(mFragment.getActivity(), BaseFilterActivity.class);
        IntentWrapper.putExtra(intent, "filter", filters);
        mFragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getAttributes().gravity = Gravity.RIGHT;
        // Example: on a 1080-pixel-wide screen the panel is (int)(1080 × 0.8) = 864 pixels wide,
        // and the -1 height below is MATCH_PARENT.
        int with = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        getWindow().setLayout(with, -1);
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        // Edits go to clones, so the caller's own FilterData objects change only through what
        // confirm returns.
        filters = copyFilters((List<FilterData>) IntentWrapper.getExtra(getIntent(), "filter"));
        if (CollectionUtils.isEmpty(filters)) {
            finish();
            return;
        }
        // Built from the same list the adapter edits and confirm returns, so it checks the values
        // the user actually picked.
        checkTimeListener = MeetingRoomFilters.createCheckTimeListener(filters);
        adapter = new BaseFilterAdapter(filters, this);
        recyclerViewFilter.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewFilter.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_filter;
    }

    /**
     * Returns null rather than an empty list for empty input; onCreate treats that as a reason to
     * finish.
     */
    public List<FilterData> copyFilters(List<FilterData> data) {
        if (CollectionUtils.isEmpty(data)) {
            return null;
        }

        List<FilterData> result = new ArrayList<>();
        for (FilterData group : data) {
            result.add(group.clone());
        }

        return result;
    }

    @OnClick({R.id.back, R.id.cb_filter_reset, R.id.cb_filter_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.cb_filter_reset:
                adapter.clearAllSelections();
                break;
            case R.id.cb_filter_confirm:
                // When the time check rejects the filters, the panel stays open with no result
                // set; with no listener the check is skipped.
                if (checkTimeListener != null) {
                    if (!checkTimeListener.checkTimeLegal(filters)) {
                        return;
                    }
                }

                Intent resultIntent = new Intent();
                IntentWrapper.putExtra(resultIntent, "result", filters);
                setResult(RESULT_OK, resultIntent);
                finish();

                break;
            default:
                break;
        }
    }
}
