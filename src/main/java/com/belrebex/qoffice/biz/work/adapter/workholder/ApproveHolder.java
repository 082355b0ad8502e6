/*
 * Holds the approval text, description text and root layout views of one list row, looked up once
 * by id when the holder is built.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.hbcy.R;

public class ApproveHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_approval)
    TextView mTvApproval;

    @BindView(R.id.tv_desc)
    TextView mTvDesc;

    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;

    public ApproveHolder(View itemView) {
        super(itemView);
        // Fills the three annotated fields from itemView; they stay null until this call runs.
        ButterKnife.bind(this, itemView);
    }
}
