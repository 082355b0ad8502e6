/*
 * Passes its row view to RecyclerView.ViewHolder and adds no fields, no binding and no behaviour.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 工作台列表里不绑定数据的一行，只显示布局本身。
 */
public class SettingViewHolder extends RecyclerView.ViewHolder {

    public SettingViewHolder(View itemView) {
        super(itemView);
    }
}
