/*
 * Backs a list widget with a private copy of one day's entries, inflating item_schedule rows and
 * reusing convertView when the widget offers one. setList and clear replace the copy and notify
 * observers. getItem, getItemId and getDetail read from the same list.
 */
package com.belrebex.qoffice.biz.workbench.main.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.workbench.WorkbenchUtils;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of the selected day in the day and month views: time, title and description, in
 * the order the day holds them. setTarget names the team whose view it is.
 */
public class WorkbenchListAdapter extends BaseAdapter {

    private final List<WorkbenchDetailVo> list = new ArrayList<>();
    private final Activity activity;
    private long target;

    public WorkbenchListAdapter(List<WorkbenchDetailVo> list, Activity activity) {
        // The given list is copied, so the caller may change or reuse it afterwards.
        this.list.addAll(list);
        this.activity = activity;
    }

    public void setList(List<WorkbenchDetailVo> details) {
        list.clear();
        list.addAll(details);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void setTarget(long target) {
        this.target = target;
    }

    public WorkbenchDetailVo getDetail(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the entries' bid values, so two entries with the same bid share an id.
        return list.get(position).getBid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled in full below, including the conflict mark's visibility, so
        // nothing from its previous entry remains.
        View view = convertView != null ? convertView : View.inflate(activity, R.layout.item_schedule, null);
        WorkbenchDetailVo detail = list.get(position);
        ((TextView) view.findViewById(R.id.txt_time)).setText(WorkbenchUtils.getSummaryTimeText(detail));
        ((TextView) view.findViewById(R.id.txt_title)).setText(detail.getTitle());
        ((TextView) view.findViewById(R.id.txt_des)).setText(WorkbenchUtils.getDescription(detail));
        // GONE rather than INVISIBLE, so an unmarked row leaves no room for the mark.
        view.findViewById(R.id.txt_conflict_mark).setVisibility(WorkbenchUtils.isHighlighted(detail) ? View.VISIBLE : View.GONE);
        return view;
    }
}
