/*
 * Holds a banner list item and fills it with adverts on demand. The constructor stores the
 * activity and binds bannerView. loadBanner builds a fresh non-looping BannerLoopPagerAdapter,
 * attaches it, and sets the adverts fetched from the advert repository.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.R;
import com.belrebex.component.widget.rollviewpager.RollPagerView;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.main.adapter.BannerLoopPagerAdapter;

public class GridAppBannerHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.banner_view)
    RollPagerView bannerView;

    private Activity activity;


    public GridAppBannerHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        ButterKnife.bind(this, itemView);
    }

    public void loadBanner() {
        // The same value 14 is passed here and to getAdverts below, so the two must be changed
        // together.
        BannerLoopPagerAdapter bannerAdapter = new BannerLoopPagerAdapter(bannerView, activity, 14, null);
        bannerAdapter.setLoopEnabled(false);
        bannerView.setAdapter(bannerAdapter);
        bannerAdapter.setData(DataRegistry.getInstance().getAdvertRepository().getAdverts(14));
    }
}
