/*
 * Shows ReportDataVo items in a RecyclerView, one row per item with its title and report date, and
 * opens the report detail screen when a row is tapped. The RecyclerView calls onCreateViewHolder
 * and onBindViewHolder, which delegate to createFormHolder and bindFormHolder. The holder then
 * fills its views from the item at that position. appendData grows the shared list for paging and
 * redraws every row.
 */
package com.belrebex.qoffice.biz.reportform.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.reportform.model.ReportDataVo;
import com.belrebex.qoffice.biz.reportform.ui.ReportDetailActivity;

import java.util.List;

public class FormListAdapter extends RecyclerView.Adapter{
    private List<ReportDataVo> dataList;
    private Context context;

    public FormListAdapter(List<ReportDataVo> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    public FormHolder createFormHolder(ViewGroup parent, int viewType) {
        return new FormHolder(LayoutInflater.from(context).inflate(R.layout.item_form_list, parent, false));
    }

    public void bindFormHolder(FormHolder holder, int position) {
        holder.bindData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns FormHolder instances.
        bindFormHolder((FormHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFormHolder(parent, viewType);
    }

    class FormHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)TextView mTvTitle;
        @BindView(R.id.tv_time) TextView mTvTime;
        @BindView(R.id.rl_container)View mContainer;

        public FormHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(ReportDataVo data) {
            mTvTitle.setText(data.getTitle());
            mTvTime.setText(data.getReportDate());
            // The lambda captures this row's item, so when a recycled holder is bound again its
            // listener is replaced by one for the new item.
            mContainer.setOnClickListener(v-> openReportDetail(data, v));
        }

        private void openReportDetail(ReportDataVo data, View v) {
            ReportDetailActivity.start(context, data.getTitle(), data.getReportId());
        }
    }

    /**
     * Adds to the same list passed to the constructor, so the caller's list grows too, and
     * dataList must be non-null. notifyDataSetChanged rebinds every row, not only the appended
     * range.
     */
    public void appendData(List<ReportDataVo> data) {
        dataList.addAll(data);
        notifyDataSetChanged();
    }
}
