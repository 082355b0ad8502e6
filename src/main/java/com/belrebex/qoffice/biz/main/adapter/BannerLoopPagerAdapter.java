/*
 * Holds its own copy of the adverts handed to setData, which setAdverts and setBanners both go
 * through, and LoopPagerAdapter asks it for the count and for one page view at a time. Each page
 * is inflated anew with its close button hidden and is sized by ratio when one is set. A tap on a
 * page first tells the listener and then launches the advert's action through
 * CommonRedirectActivity.
 */
package com.belrebex.qoffice.biz.main.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.widget.rollviewpager.RollPagerView;
import com.belrebex.component.widget.rollviewpager.adapter.LoopPagerAdapter;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.advert.data.model.Customize;

import java.util.ArrayList;
import java.util.List;

/**
 * The advert carousel of the tabs (work, contacts, service): one page a stored advert of the
 * caller's slot, looping. A tap opens the advert's action; the listener, when given, hears of
 * taps and of the banner being filled.
 */
public class BannerLoopPagerAdapter extends LoopPagerAdapter {

    public interface BannerListener {
        void onBannerClick();

        void onBannerShown();
    }

    private final Context context;
    private final BannerListener listener;
    /**
     * Filled only by setData, which copies the caller's list, so later changes to that list show
     * only after another setData.
     */
    private final List<Customize> adverts = new ArrayList<>();
    private float ratio;

    public BannerLoopPagerAdapter(RollPagerView viewPager, Context context, int location, BannerListener listener) {
        super(viewPager);
        this.context = context;
        this.listener = listener;
    }

    /**
     * @param ratio width / height of a page; 0 leaves the page's own size
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setData(List<Customize> data) {
        // Clearing before adding makes each call a full replacement, and a null list counts as no
        // adverts.
        adverts.clear();
        if (data != null) {
            adverts.addAll(data);
        }
        notifyDataSetChanged();
        // onBannerShown fires on every call that leaves at least one advert, not only the first;
        // an empty or null list stays silent.
        if (listener != null && !adverts.isEmpty()) {
            listener.onBannerShown();
        }
    }

    public void setAdverts(List<Customize> data) {
        setData(data);
    }

    public void setBanners(List<Customize> data) {
        setData(data);
    }

    @Override
    public View getItemView(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.banner_item, container, false);
        SimpleDraweeView img = (SimpleDraweeView) view.findViewById(R.id.img);
        view.findViewById(R.id.close).setVisibility(View.GONE);
        // A ratio of 0 or below keeps whatever aspect the layout gives the image.
        if (ratio > 0) {
            img.setAspectRatio(ratio);
        }
        final Customize advert = adverts.get(position);
        // An advert without an image URL leaves the image view unset instead of parsing an empty
        // URI.
        if (!TextUtils.isEmpty(advert.getImgUrl())) {
            img.setImageURI(Uri.parse(advert.getImgUrl()));
        }
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBannerClick();
            }
            // The listener hears the tap even when the advert has no action to launch.
            if (!TextUtils.isEmpty(advert.getAction())) {
                CommonRedirectActivity.launch(context, advert.getAction());
            }
        });
        return view;
    }

    /**
     * The number of stored adverts, which is 0 when setData got nothing.
     */
    @Override
    public int getRealCount() {
        return adverts.size();
    }
}
