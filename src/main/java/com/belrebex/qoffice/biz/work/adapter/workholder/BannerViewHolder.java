/*
 * Shows a banner carousel row. Each bind gives the RollPagerView a new BannerLoopPagerAdapter
 * filled with banner list 1 from the advert repository, then sets the view's vertical margins. The
 * view's tag caches the org id the margins were last applied for. So the adapter and data are
 * replaced on every bind, but the margin step runs only when the org changes.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.R;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.widget.rollviewpager.RollPagerView;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.adapter.BannerLoopPagerAdapter;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;

public class BannerViewHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.banner_view)
    RollPagerView bannerView;

    private Activity activity;
    /**
     * Computed once per holder by converting 10 to pixels through the app context; it is used for
     * both the top and bottom margins.
     */
    private int verticalMargin = AppUtils.toPxWithAppContext(10);

    public BannerViewHolder(View itemView, Activity act) {
        super(itemView);
        activity = act;
        ButterKnife.bind(this, itemView);
    }

    public void bindData(HomeCardVo vo) {
        BannerLoopPagerAdapter bannerAdapter = new BannerLoopPagerAdapter(bannerView, activity, 1, null);
        bannerView.setAdapter(bannerAdapter);
        bannerAdapter.setData(DataRegistry.getInstance().getAdvertRepository().getBannerList(1));
        // layout margins only need to be set once per org
        if (bannerView.getTag() != null && (long) bannerView.getTag() == AccountManager.getInstance().resolveCurrentOrgId()) return;
        bannerView.setTag(AccountManager.getInstance().resolveCurrentOrgId());
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        // When isShow is 1 the banner gets margins above and below; otherwise it gets only the
        // bottom margin and no top gap.
        if(vo.getIsShow() == 1) {
            params.setMargins(0, verticalMargin, 0, verticalMargin);
        } else {
            params.setMargins(0, 0, 0, verticalMargin);
        }
    }
}
