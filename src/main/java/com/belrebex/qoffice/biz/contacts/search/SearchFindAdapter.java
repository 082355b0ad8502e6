/*
 * Adapter for the search suggestion rows. Each row shows the item's name, and a click launches the
 * item's action through CommonRedirectActivity, then records an analytics event labelled with the
 * name. Clicks are throttled, so a fast repeat tap does not launch twice.
 */
package com.belrebex.qoffice.biz.contacts.search;

import android.content.Context;
import android.widget.TextView;

import com.belrebex.base.core.widget.adapter.CommonAdapter;
import com.belrebex.base.core.widget.adapter.ViewHolder;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.base.qoffice.event.EventRecord;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.advert.data.model.Customize;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchFindAdapter extends CommonAdapter<Customize.SearchFind> {

    public SearchFindAdapter(Context context, int layoutId, List<Customize.SearchFind> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, final Customize.SearchFind item, int position) {
        TextView textView = (TextView) holder.getView(R.id.tv_find_title);
        textView.setText(item.getName());
        // throttleFirst passes the first click and drops others for 500 ms: taps at 0, 200 and 600
        // ms launch at 0 and 600 only. A new subscription is made on every convert call for this
        // row.
        com.jakewharton.rxbinding2.view.RxView.clicks(textView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> onFindClicked(item, o));
    }

    private void onFindClicked(Customize.SearchFind item, Object o) throws Exception {
        CommonRedirectActivity.launch(mContext, item.getAction());
        // The label is set on the object held in AnalyticsEvents itself, so it carries the last
        // clicked name.
        EventRecord eventRecord = AnalyticsEvents.CLICK_SEARCH_FIND;
        eventRecord.setLabel(item.getName());
        Analytics.onEvent(eventRecord);
    }

    /**
     * Placeholder rows get no binding.
     */
    @Override
    protected void convertEmpty(ViewHolder holder, Customize.SearchFind item) {

    }

}
