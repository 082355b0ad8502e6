/*
 * Lists TopicData items in a RecyclerView. Each row shows a title, an optional description,
 * department and image, and a date that appears only where the report date differs from the
 * previous item. onCreateViewHolder and onBindViewHolder delegate to createHolder and bindHolder.
 * bindTopic reads both the current topic and the one before it from the shared topics list, so the
 * list's order decides where dates show. Tapping a row opens the topic's address in a web view
 * screen when one is set.
 */
package com.belrebex.qoffice.biz.reportform.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.chartreport.TopicData;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<TopicData> topics;

    public TopicAdapter(Context context, List<TopicData> topics) {
        this.topics = topics;
        this.context = context;
    }

    public FormHolder createHolder(ViewGroup parent, int viewType) {
        return new FormHolder(LayoutInflater.from(context).inflate(R.layout.topic_item, parent, false));
    }

    public void bindHolder(FormHolder holder, int position) {
        holder.bindTopic(position, topics.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return topics == null ? 0 : topics.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates FormHolder instances.
        bindHolder((FormHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class FormHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.topic_layout) View root;
        @BindView(R.id.title) TextView title;
        @BindView(R.id.department) TextView department;
        @BindView(R.id.content) TextView desc;
        @BindView(R.id.image) SimpleDraweeView image;
        @BindView(R.id.timestamp) TextView time;

        public FormHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindTopic(int position, TopicData topic) {
            title.setText(topic.getTopicTitle());
            // Each optional field is hidden with GONE when empty so it takes no space, and set
            // back to VISIBLE otherwise, because a recycled holder may still carry another topic's
            // visibility.
            if(!TextUtils.isEmpty(topic.getDesc())){
                desc.setVisibility(View.VISIBLE);
                desc.setText(topic.getDesc());
            } else {
                desc.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(topic.getDeptName())){
                department.setVisibility(View.VISIBLE);
                department.setText(topic.getDeptName());
            } else {
                department.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(topic.getImgUrl())){
                image.setVisibility(View.VISIBLE);
                image.setImageURI(topic.getImgUrl());
            } else {
                image.setVisibility(View.GONE);
            }

            // show the date only on the first topic of each report date
            if(position == 0){
                time.setText(DateUtils.formatDate(topic.getReportDate()));
                time.setVisibility(View.VISIBLE);
            } else {
                // Compares with the previous topic in the list. For report dates A, A, B, rows 0
                // and 2 show a date and row 1 hides it.
                if(topic.getReportDate() == topics.get(position - 1).getReportDate()){
                    time.setVisibility(View.GONE);
                } else {
                    time.setText(DateUtils.formatDate(topic.getReportDate()));
                    time.setVisibility(View.VISIBLE);
                }
            }

            // The link is read from the captured topic at click time. A null or empty link makes
            // the tap do nothing.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String link = topic.getAddressUrl();
                    if(!TextUtils.isEmpty(link)){
                        CommonWebViewActivity.start(context, link);
                    }
                }
            });
        }
    }
}
