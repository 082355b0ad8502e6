/*
 * Shows topic search results in a list, one row per TopicData, with the title always set and the
 * department name only when it is non-empty. Both texts go through AppHelper.highlight with the
 * current keyword. The keyword is read each time getView runs, so after setKeyword the list must
 * be redrawn for new highlights to appear.
 */
package com.belrebex.qoffice.biz.reportform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.component.widget.adapter.BaseListAdapter;
import com.belrebex.component.widget.adapter.ViewHolderUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.chartreport.TopicData;

import java.util.List;

public class TopicSearchAdapter extends BaseListAdapter<TopicData> {

    /**
     * Stays null until setKeyword is called and is shared by every row the adapter binds.
     */
    private String keyword;

    public TopicSearchAdapter(Context context, List<TopicData> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.topic_search_item, null);
        }
        TopicData data = mList.get(position);
        TextView titleTxt = (TextView) ViewHolderUtils.get(convertView, com.belrebex.didi.R.id.title);
        titleTxt.setText(data.getTopicTitle());
        AppHelper.highlight(titleTxt, data.getTopicTitle(), keyword);

        TextView departmentTxt = (TextView) ViewHolderUtils.get(convertView, R.id.department);
        // Rows are recycled, so the VISIBLE branch is needed to undo a GONE left by an earlier row
        // with no department; null or empty names hide the view.
        if (!TextUtils.isEmpty(data.getDeptName())) {
            departmentTxt.setVisibility(View.VISIBLE);
            departmentTxt.setText(data.getDeptName());
            AppHelper.highlight(departmentTxt, data.getDeptName(), keyword);
        } else {
            departmentTxt.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
