/*
 * Holds a card view whose bind step does nothing, so the item shows only what its inflated layout
 * already contains.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.app.Activity;
import android.view.View;

import com.belrebex.qoffice.biz.enterpriseserve.model.MyCardVO;

public class SloganViewHolder extends BaseViewHolder {
    private Activity activity;

    public SloganViewHolder(Activity activity, View itemView) {
        super(itemView);
        this.activity = activity;
    }

    @Override
    public void bindContent(MyCardVO card) {

    }
}
