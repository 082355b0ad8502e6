/*
 * Shows one section title: the title view is found once when the holder is made, and each bind
 * writes the entry's name into it, with no selection state.
 */
package com.belrebex.qoffice.biz.contacts.selectperson.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectVO;

/**
 * A section title row of the picker's lists.
 */
public class TitleViewHolder extends RecyclerView.ViewHolder {

    @BindView(com.belrebex.didi.R.id.title_tv)
    TextView titleTv;

    public TitleViewHolder(View itemView) {
        super(itemView);
        // Fills titleTv before any bind call.
        ButterKnife.bind(this, itemView);
    }

    public void bind(SelectVO vo) {
        titleTv.setText(vo.getName());
    }
}
