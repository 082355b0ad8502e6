/*
 * Holds an auto-rolling advert banner whose content is set once, when the holder is created. The
 * constructor binds the RollPagerView and gives it the enclosing scrolling parent. It then
 * attaches a BannerLoopPagerAdapter and fills it with adverts from the shared DataRegistry. Taps
 * are posted as BannerClickEvent on the default EventBus, for subscribers elsewhere to handle.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.R;
import com.belrebex.component.widget.rollviewpager.RollPagerView;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.enterpriseserve.BannerClickEvent;
import com.belrebex.qoffice.biz.enterpriseserve.model.MyCardVO;
import com.belrebex.qoffice.biz.main.adapter.BannerLoopPagerAdapter;

import de.greenrobot.event.EventBus;

public class AdvertiseViewHolder extends BaseViewHolder {
    @BindView(R.id.banner_view)
    RollPagerView bannerView;

    private Context context;

    public AdvertiseViewHolder(Context context, View rootView, ViewGroup nestedParentView) {
        super(rootView);
        this.context = context;
        ButterKnife.bind(this, rootView);
        bannerView.setNestedParent(nestedParentView);
        BannerLoopPagerAdapter loopAdapter = new BannerLoopPagerAdapter(bannerView,context, 11, new BannerLoopPagerAdapter.BannerListener() {
            @Override
            public void onBannerClick() {
                EventBus.getDefault().post(new BannerClickEvent());
            }

            @Override
            public void onBannerShown() {}
        });
        bannerView.setAdapter(loopAdapter);
        // The constant 11 here is the same value passed to the adapter above.
        loopAdapter.setData(DataRegistry.getInstance().getAdvertRepository().getAdverts(11));
    }

    /**
     * Does nothing, so rebinding a recycled holder never refreshes or hides the banner, whatever
     * the card holds.
     */
    @Override
    public void bindContent(MyCardVO myCardVO) {

    }
}
