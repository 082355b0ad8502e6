/*
 * Lists plain strings, one per row, writing each into the row's text view; setData swaps in a new
 * list and redraws every row.
 */
package com.belrebex.qoffice.biz.circle.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belrebex.base.core.widget.adapter.CommonAdapter;
import com.belrebex.base.core.widget.adapter.ViewHolder;
import com.belrebex.hbcy.R;

import java.util.List;

public class FilterWordAdapter extends CommonAdapter<String>{

    public FilterWordAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, String item) {
        TextView txtWord = (TextView) viewHolder.getView(R.id.tv_filter_word);
        txtWord.setText(item);
    }

    /**
     * Replaces the list reference the base adapter reads from, without copying it, then refreshes
     * all rows.
     */
    public void setData(List<String> datas){
        this.mDatas  = datas;
        notifyDataSetChanged();
    }
}
