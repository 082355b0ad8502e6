/*
 * Binds a Customize item as a half-screen-width image tile. All the work happens in the
 * three-argument convert. Clicking the tile follows the item's action only when OrgTypeManager
 * reports org type with no orgs. In every other case it shows the create-team dialog.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.adapter.CommonAdapter;
import com.belrebex.base.core.widget.adapter.ViewHolder;
import com.belrebex.component.AppContext;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.qoffice.biz.enterpriseserve.util.EnterpriseServeNavigator;
import com.belrebex.qoffice.biz.open.OrgTypeManager;

import java.util.List;

public class FuliViewAdapter extends CommonAdapter<Customize> {
    public FuliViewAdapter(Context context, int resId, List<Customize> datas) {
        super(context, resId, datas);
    }


    @Override
    public void convert(ViewHolder holder, final Customize customize, int position) {
        SimpleDraweeView fuliImg = holder.getView(R.id.fuli_img);
        ViewGroup.LayoutParams params = fuliImg.getLayoutParams();
        // Width is half the screen width minus 15 converted to pixels. With widthPixels 1080 and
        // toPxWithAppContext(15) returning 45, the tile is 540 - 45 = 495 px wide. Height is
        // always the converted 90.
        params.width = AppContext.getContext().getResources().getDisplayMetrics().widthPixels / 2 - AppUtils.toPxWithAppContext(15);
        params.height = AppUtils.toPxWithAppContext(90);
        fuliImg.setLayoutParams(params);
        // A null or empty URL leaves the image view as it is.
        if (!TextUtils.isEmpty(customize.getImgUrl())) {
            fuliImg.setImageURI(customize.getImgUrl());
        }
        fuliImg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (OrgTypeManager.getInstance().isOrgType() && !OrgTypeManager.getInstance().hasOrgs()) {
                    // An empty action makes the click do nothing rather than launch a redirect.
                    if (!TextUtils.isEmpty(customize.getAction())) {
                        CommonRedirectActivity.launch(mContext, customize.getAction());
                    }
                } else {
                    EnterpriseServeNavigator.showCreateTeamDialog(mContext);
                }
            }
        });
    }

    @Override
    protected void convert(ViewHolder holder, Customize item) {

    }
}
