/*
 * Renders one card as a dashboard of up to four named figures, followed by a grid of app
 * shortcuts. The card is hidden entirely when AppUtils.isCaiyunVersion() is false. bindContent
 * fills the four fixed slots from the card's data list, then asks the presenter for the numbers of
 * every data id. It hands the returned map to fillWorkNums, which writes one number per visible
 * slot. The app grid gets a fresh AppLayoutAdapter on each bind, in a grid whose column count is
 * fixed once at construction.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.GeekTextView;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.homepage.DataVo;
import com.belrebex.protocol.worknum.WorkNumText;
import com.belrebex.qoffice.biz.enterpriseserve.EnterpriseServiceFragment;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.AppLayoutAdapter;
import com.belrebex.qoffice.biz.enterpriseserve.presenter.EnterpriseServePresenter;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.MyCardVO;
import com.belrebex.qoffice.biz.main.adapter.NoScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ManagerViewHolder extends BaseViewHolder {

    /**
     * The four slot groups (data text, name text, container) are always handled together by index
     * 0 to 3. Adding a fifth slot needs new fields here, new lookups in the view binding and wider
     * arrays in bindContent.
     */
    @BindView(R.id.app_list)
    RecyclerView appList;
    @BindView(R.id.tv_data0)
    GeekTextView tvData0;
    @BindView(R.id.tv_name0)
    TextView tvName0;
    @BindView(R.id.linear_data0)
    LinearLayout linearData0;
    @BindView(R.id.tv_data1)
    GeekTextView tvData1;
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.linear_data1)
    LinearLayout linearData1;
    @BindView(R.id.tv_data2)
    GeekTextView tvData2;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.linear_data2)
    LinearLayout linearData2;
    @BindView(R.id.tv_data3)
    GeekTextView tvData3;
    @BindView(R.id.tv_name3)
    TextView tvName3;
    @BindView(R.id.linear_data3)
    LinearLayout linearData3;

    /**
     * Taken from the fragment once in the constructor and used for the layout manager, the adapter
     * and click redirects.
     */
    private Context context;
    @BindView(R.id.linear_data)
    LinearLayout linearData;
    /**
     * Presenter built from the same fragment; it fetches the work numbers that fillWorkNums shows.
     */
    private EnterpriseServePresenter loader;

    public ManagerViewHolder(EnterpriseServiceFragment fragment, View itemView) {
        super(itemView);
        context = fragment.getContext();
        // Must run before appList is touched below, since the bound fields are null until this
        // call.
        ButterKnife.bind(this, itemView);

        // Column count depends on the stored font-size setting, read only here: the default 1
        // gives 4 columns, and a value of 3 or more gives 3. A changed setting only affects
        // holders created afterwards.
        int fontSize = PreferenceHelper.getInstance().getIntWithDefault("custom_font_size", 1);
        appList.setLayoutManager(new NoScrollGridLayoutManager(context, fontSize < 3 ? 4 : 3));

        loader = new EnterpriseServePresenter(fragment);
    }


    @Override
    public void bindContent(MyCardVO myCardVO) {
        // Outside this version the card goes through hideItem and nothing below is bound.
        if (AppUtils.isCaiyunVersion()) {
            showItem();
            //管理者看板
            ArrayList<DataVo> datas = myCardVO.getDatas();
            if (CollectionUtils.isNotEmpty(datas)) {
                linearData.setVisibility(View.VISIBLE);

                // Parallel arrays, so slot m's container, number and name are all reached by the
                // same index.
                final LinearLayout[] linearDatas = {linearData0, linearData1, linearData2, linearData3};
                final TextView[] tvDatas = {tvData0, tvData1, tvData2, tvData3};
                TextView[] tvNames = {tvName0, tvName1, tvName2, tvName3};
                // Slots map to data entries by position: with 2 entries, slots 0 and 1 are shown
                // and slots 2 and 3 are set GONE. Entries past the fourth get no slot.
                for (int m = 0; m < linearDatas.length; m++) {
                    if (m < datas.size()) {
                        // Copied into a final local per slot so each click listener opens its own
                        // target.
                        final String target = datas.get(m).getTarget();
                        linearDatas[m].setVisibility(View.VISIBLE);
                        linearDatas[m].setOnClickListener(new DebouncingOnClickListener() {
                            @Override
                            public void doClick(View v) {
                                // A slot with an empty target stays clickable but does nothing.
                                if (!TextUtils.isEmpty(target)) {
                                    CommonRedirectActivity.launch(context, target);
                                }

                            }
                        });
                        // Only the name is set here; the number text is filled later by
                        // fillWorkNums once the presenter answers.
                        tvNames[m].setText(datas.get(m).getName());
                    } else {
                        linearDatas[m].setVisibility(View.GONE);
                    }
                }

                //获取工作看板的数字
                ArrayList<Integer> listWorkNum = new ArrayList<>();
                // Ids are collected for all entries, including any beyond the fourth that have no
                // slot.
                for (DataVo data : datas) {
                    listWorkNum.add(data.getDataId());
                }

                // The callback reuses this bind's datas and tvDatas, so the map must be keyed by
                // the same data ids sent here.
                loader.loadDataNums(listWorkNum, map -> fillWorkNums(datas, tvDatas, map));
            } else {
                // With no data the whole dashboard row is hidden and no number request is made.
                linearData.setVisibility(View.GONE);
            }

            //app入口
            List<AppInfoVo> appInfos = myCardVO.getAppList();
            // The app grid is checked independently of the dashboard, so either part can show
            // without the other.
            if (CollectionUtils.isEmpty(appInfos)) {
                appList.setVisibility(View.GONE);
            } else {
                appList.setVisibility(View.VISIBLE);
                // A new adapter is created on every bind rather than updating the previous one.
                AppLayoutAdapter appLayoutAdapter = new AppLayoutAdapter(context,
                        R.layout.fragment_service_appinfo_item, appInfos);
                appLayoutAdapter.setEditMode(false);
                appList.setAdapter(appLayoutAdapter);
            }
        } else {
            hideItem();
        }

    }

    /**
     * 给工作看板填充数字
     *
     * @param datas   data list
     * @param tvDatas tv list
     */
    private static void fillWorkNums(ArrayList<DataVo> datas, TextView[] tvDatas,
                                     TreeMap<Integer, WorkNumText> map) {
        // With an empty result every filled slot shows "0".
        if (CollectionUtils.isEmpty(map)) {
            // The loop is bounded by both sizes, so a list longer than four never indexes past
            // tvDatas, and a shorter one leaves the hidden slots untouched.
            for (int i = 0; i < datas.size() && i < tvDatas.length; i++) {
                tvDatas[i].setText("0");
            }
        } else {
            for (int i = 0; i < datas.size() && i < tvDatas.length; i++) {
                // Lookup is by data id, not by position. If datas holds ids 7 and 9 and the map
                // has only 9, slot 0 shows "0" and slot 1 shows the number for 9.
                if (map.containsKey(datas.get(i).getDataId())) {
                    WorkNumText workNumText = map.get(datas.get(i).getDataId());
                    // The value from getNum goes straight into setText.
                    tvDatas[i].setText(workNumText.getNum());
                } else {
                    tvDatas[i].setText("0");
                }
            }
        }
    }

}
