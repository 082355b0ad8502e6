/*
 * Reuses RemindListAdapter unchanged for meeting days: all four constructor arguments pass
 * straight through, so rows, taps and the mode 2 load-more row behave the same.
 */
package com.belrebex.qoffice.biz.workbench.main.adapter;

import android.content.Context;
import android.view.View;

import com.belrebex.qoffice.biz.workbench.model.main.WorkBenchDayVO;

import java.util.List;

/**
 * Days of meetings, shown as RemindListAdapter shows days.
 */
public class MeetingListAdapter extends RemindListAdapter {

    public MeetingListAdapter(Context context, List<WorkBenchDayVO> days, View.OnClickListener moreListener, int mode) {
        super(context, days, moreListener, mode);
    }
}
