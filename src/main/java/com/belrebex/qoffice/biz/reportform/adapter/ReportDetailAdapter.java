/*
 * Renders each ChartValue of a report as a row with a title and a ReportChart, on top of
 * CommentBaseAdapter, which also receives the comment list and a CommentListener. The base class
 * calls createItemViewHolder and bindItemViewHolder for content rows. Binding hands the form data
 * to the chart and registers a finish listener. When the chart calls back with a list of names and
 * a string, addChartNames adds one small text label per name to the container, placed vertically
 * from each name's top value.
 */
package com.belrebex.qoffice.biz.reportform.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.commentstruct.CommentInfo;
import com.belrebex.qoffice.biz.comment.CommentListener;
import com.belrebex.qoffice.biz.comment.adapter.CommentBaseAdapter;
import com.belrebex.qoffice.biz.reportform.model.ChartName;
import com.belrebex.qoffice.biz.reportform.model.ChartValue;
import com.belrebex.qoffice.biz.reportform.widget.ReportChart;

import java.util.List;

public class ReportDetailAdapter extends CommentBaseAdapter<ChartValue>{


    public ReportDetailAdapter(List<CommentInfo> commentList, List<ChartValue> contentList, Context context, CommentListener
            commentListener) {
        super(commentList, contentList, context, commentListener);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new DetailHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_chart_list, parent, false));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders of any other type are left as they are.
        if(viewHolder instanceof DetailHolder){
            ChartValue value = getItem(position);
            ((DetailHolder)viewHolder).bindValue(value);
        }
    }

    class DetailHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.rc_chart)
        ReportChart mRcChart;
        @BindView(R.id.rl_container)
        RelativeLayout mRlContainer;

        public DetailHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindValue(ChartValue value) {
            // A null value returns early, so the row keeps whatever an earlier bind put into it.
            if(null == value){
                return;
            }

            String title = value.getTitle();
            mTvTitle.setText(title);
            mRcChart.setFormData(value.getFormData());
            // drop name labels added by an earlier bind, keeping the layout's own children
            if(mRlContainer.getChildCount() > 3) {
                mRlContainer.removeViews(3, mRlContainer.getChildCount() - 3);
            }
            // The title is passed with the listener and checked against the string the chart hands
            // back, so labels are added only when that string equals this bind's title.
            mRcChart.setOnFinishListener((s, e)-> addChartNames(title, s, e), title);
        }

        /**
         * s is an untyped list whose elements are cast to ChartName below. Nothing is added when s
         * is empty, the title is null, or e differs from the title.
         */
        private void addChartNames(String title, List s, String e) {
            if(CollectionUtils.isEmpty(s) || null == title || !title.equals(e)){
                return;
            }

            for(ChartName name : (List<ChartName>)s){
                TextView tv = new TextView(getContext());
                tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                tv.setText(name.getName());
                tv.setTextSize(12);
                tv.setTextColor(getContext().getResources().getColor(R.color.c_gray4));
                tv.setMaxLines(2);
                // Lays out the name at the label's fixed 44-unit width, with the 12sp paint set
                // above, to find out whether it wraps.
                StaticLayout layout = new StaticLayout(name.getName(), tv.getPaint(), AppUtils.toPxWithAppContext
                        (44), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
                // A name that needs two or more lines at 12sp is shrunk to 9sp; a name that fits
                // on one line keeps 12sp.
                if(layout.getLineCount() > 1){
                    tv.setTextSize(9.0f);
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.toPxWithAppContext(44),
                        AppUtils.toPxWithAppContext(24));
                // The cast applies only to the chart-provided top, so its fraction is dropped
                // before the converted 50-unit offset is added. For example, a top of 100.7 with
                // an offset converting to 150 gives a margin of 250.
                params.topMargin = (int) name.getTop() + AppUtils.toPxWithAppContext(50);
                params.leftMargin = AppUtils.toPxWithAppContext(20);
                // These labels are the extra children beyond the first three, which bindValue
                // removes on the next bind of this holder.
                mRlContainer.addView(tv, params);
            }
        }
    }
}
