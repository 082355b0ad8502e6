/*
 * Search row for the work page. Tapping the search box opens SearchActivity with the hint
 * currently shown. updateContent refreshes that hint and moves a shared content view into the row.
 * The content view is owned outside this holder, so updateContent may take it from whatever parent
 * it had.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.didi.R;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactSearchRepository2;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;

public class SearchViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(com.belrebex.hbcy.R.id.ll_search_container)
    LinearLayout mLlSearchContainer;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    private Context context;
    private View contentView;

    public SearchViewHolder(View itemView, Activity activity,View contentView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = activity;
        mLlSearchContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                Analytics.onEvent(AnalyticsEvents.SEARCH_BOX_CLICK);
                // The text passed on is whatever hint updateContent last set.
                SearchActivity.startSearchWithHint(context, 0, "", mTvContent.getText().toString());
            }
        });
        this.contentView=contentView;
    }

    public void updateContent(){
        mTvContent.setText(ContactSearchRepository2.randomSearchHint(context));

        // Skips the move when contentView is already the second child of mLlContainer. Otherwise
        // it is first detached from its current parent, because addView throws if the child still
        // has one, and then inserted at index 1.
        if(contentView != mLlContainer.getChildAt(1)){
            ViewParent viewParent = contentView.getParent();
            if(viewParent != null){
                ViewGroup parent = (ViewGroup) viewParent;
                parent.removeView(contentView);
            }
            mLlContainer.addView(contentView,1);
        }
    }
}
