/*
 * Shows the same three balance figures as MobileViewHolder, under the same version and
 * isSpecialArea condition, but lists the apps in a grid instead of pages. bindContent requests the
 * balance through the presenter, whose callback refreshBalance passes it to showBalance. It also
 * builds a new AppLayoutAdapter for the grid each time. The grid's column count is fixed from the
 * font-size setting when the holder is built.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.GeekTextView;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.enterpriseserve.EnterpriseServiceFragment;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.AppLayoutAdapter;
import com.belrebex.qoffice.biz.enterpriseserve.presenter.EnterpriseServePresenter;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.CtResourceVO;
import com.belrebex.qoffice.biz.enterpriseserve.model.MyCardVO;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.adapter.NoScrollGridLayoutManager;

import java.util.List;

public class MobileZoneViewHolder extends BaseViewHolder {

    @BindView(R.id.call_tv)
    GeekTextView callTv;
    @BindView(R.id.flow_tv)
    GeekTextView flowTv;
    @BindView(R.id.bill_tv)
    GeekTextView billTv;
    /**
     * Values equal to this literal, or null or empty, display as "--".
     */
    private final String emptyValue = "string";

    @BindView(R.id.app_list)
    RecyclerView appList;
    private Context context;
    private EnterpriseServePresenter loader;

    public MobileZoneViewHolder(EnterpriseServiceFragment fragment, View itemView) {
        super(itemView);
        context = fragment.getContext();
        ButterKnife.bind(this, itemView);

        int fontSize = PreferenceHelper.getInstance().getIntWithDefault("custom_font_size", 1);
        // The default setting 1 gives 4 columns; 3 or more gives 3.
        appList.setLayoutManager(new NoScrollGridLayoutManager(context, fontSize < 3 ? 4 : 3));

        loader = new EnterpriseServePresenter(fragment);
    }

    /**
     * Each figure falls back to "--" on its own when it is empty, the sentinel or unparsable.
     */
    public void showBalance(CtResourceVO ctResourceVO) {
        if (isEmptyValue(ctResourceVO.getRemainMoney())) {
            billTv.setText("--");
        } else {
            try {
                // "250" shows 2.5: the value is divided by 100 and printed with the float's
                // toString.
                float remainMoney = Float.parseFloat(ctResourceVO.getRemainMoney()) / 100f;
                billTv.setText(remainMoney + "");
            } catch (Exception e) {
                billTv.setText("--");
            }
        }
        if (isEmptyValue(ctResourceVO.getRemainFlow())) {
            flowTv.setText("--");
        } else {
            try {
                // Two divisions by 1024 and two decimals, so "1048576" shows 1.00.
                float remainFlow = Float.parseFloat(ctResourceVO.getRemainFlow()) / 1024 / 1024;
                flowTv.setText(String.format("%.2f", remainFlow) + "");
            } catch (Exception e) {
                flowTv.setText("--");
            }
        }
        if (isEmptyValue(ctResourceVO.getRemainTel())) {
            callTv.setText("--");
        } else {
            try {
                // Integer only; any decimal point sends the figure to "--".
                int remainTel = Integer.parseInt(ctResourceVO.getRemainTel());
                callTv.setText(remainTel + "");
            } catch (Exception e) {
                callTv.setText("--");
            }
        }
    }

    private boolean isEmptyValue(String value) {
        return emptyValue.equals(value) || TextUtils.isEmpty(value);
    }

    @Override
    public void bindContent(MyCardVO myCardVO) {
        if (AppUtils.isCaiyunVersion() && AccountManager.getInstance().isSpecialArea()) {
            showItem();
            // Fires a new balance request on every bind; the result arrives through
            // refreshBalance.
            loader.loadCtResource(this::refreshBalance);

            //app入口
            List<AppInfoVo> appInfos = myCardVO.getAppList();
            // An empty app list hides the grid while the balance figures stay visible.
            if (CollectionUtils.isEmpty(appInfos)) {
                appList.setVisibility(View.GONE);
            } else {
                appList.setVisibility(View.VISIBLE);
                AppLayoutAdapter appLayoutAdapter = new AppLayoutAdapter(context,
                        R.layout.fragment_service_appinfo_item, appInfos);
                appLayoutAdapter.setEditMode(false);
                appList.setAdapter(appLayoutAdapter);
            }
        } else {
            hideItem();
        }

    }

    private void refreshBalance(CtResourceVO ctResource) {
        showBalance(ctResource);
    }

}
