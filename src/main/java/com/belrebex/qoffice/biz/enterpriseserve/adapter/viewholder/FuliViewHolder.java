/*
 * Shows a titled two-column grid of customized entries taken from the presenter. bindContent gets
 * the presenter's list, trims it to at most four entries and to an even count so every grid row is
 * full. It then either installs a new FuliViewAdapter with the item layout or hides the card.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.enterpriseserve.EnterpriseServiceFragment;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.FuliViewAdapter;
import com.belrebex.qoffice.biz.enterpriseserve.presenter.EnterpriseServePresenter;
import com.belrebex.qoffice.biz.enterpriseserve.model.MyCardVO;

import java.util.List;

public class FuliViewHolder extends BaseViewHolder {

    @BindView(com.belrebex.didi.R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.fuli_list)
    RecyclerView fuliList;
    private Context context;
    private EnterpriseServePresenter dataLoader;

    private FuliViewAdapter adapter;

    public FuliViewHolder(EnterpriseServiceFragment fragment, View itemView) {
        super(itemView);
        context = fragment.getContext();
        ButterKnife.bind(this, itemView);
        dataLoader = new EnterpriseServePresenter(fragment);
        //init recyclerview
        fuliList.setLayoutManager(new GridLayoutManager(context, 2));
        // The grid does not scroll on its own inside the outer scrolling list.
        fuliList.setNestedScrollingEnabled(false);
    }

    @Override
    public void bindContent(MyCardVO data) {
        String name = data.getName();
        List list = dataLoader.getCustomizes(10);
        // An empty name leaves the title as the layout or a previous bind set it.
        if (!TextUtils.isEmpty(name)) {
            titleTv.setText(name);
        }
        if (!CollectionUtils.isEmpty(list)) {
            // For example, 5 entries become 4, 3 become 2, and a single entry becomes none, which
            // hides the card.
            if (list.size() > 4) {
                list = list.subList(0, 4);
            }
            if (list.size() % 2 == 1) {
                // remove(Object) drops the first element equal to the last one.
                list.remove(list.get(list.size()-1));
            }
        }
        // Checked again because trimming can empty a one-entry list.
        if (!CollectionUtils.isEmpty(list)) {
            showItem();
            adapter = new FuliViewAdapter(context,R.layout.fragment_service_fuli_item, list);
            fuliList.setAdapter(adapter);
        } else {
            hideItem();
        }
    }
}
