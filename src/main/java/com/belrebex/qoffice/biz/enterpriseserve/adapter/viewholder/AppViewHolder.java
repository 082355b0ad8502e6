/*
 * Shows the card's apps as a grid of tiles in a non-scrolling RecyclerView. The column count is
 * fixed at construction from the saved font-size preference. Each bind either builds a fresh
 * AppLayoutAdapter in edit mode over the card's apps, or collapses the row when there are none.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.AppLayoutAdapter;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.MyCardVO;
import com.belrebex.qoffice.biz.main.adapter.NoScrollGridLayoutManager;

import java.util.List;

public class AppViewHolder extends BaseViewHolder {

    @BindView(R.id.app_list)
    RecyclerView appList;
    private Context context;

    public AppViewHolder(Context context, View rootView) {
        super(rootView);
        this.context = context;
        ButterKnife.bind(this, rootView);
        // An absent preference reads as 1, which gives 4 columns; a stored value of 3 or higher
        // gives 3.
        int size = PreferenceHelper.getInstance().getIntWithDefault("custom_font_size", 1);
        // larger font sizes get fewer columns
        appList.setLayoutManager(new NoScrollGridLayoutManager(this.context, size >= 3 ? 3 : 4));
    }

    @Override
    public void bindContent(MyCardVO myCardVO) {
        final List<AppInfoVo> appInfoVos = myCardVO.getAppList();
        if (CollectionUtils.isEmpty(appInfoVos)) {
            hideItem();
            return;
        }

        showItem();
        // A new adapter on every bind means a recycled holder never shows the previous card's
        // apps.
        AppLayoutAdapter adapter = new AppLayoutAdapter(context, R.layout.fragment_service_appinfo_item, appInfoVos);
        adapter.setEditMode(true);
        appList.setAdapter(adapter);
    }
}
