/*
 * Shows a card row for one hot activity, fetched on every bind instead of read from the card data.
 * bindContent asks an EnterpriseServePresenter, built at construction, for the logged-in user's
 * activity and passes renderActivity as the callback. That callback either collapses the row or
 * fills the title and date and makes a tap open the activity's URL.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.cmmchotactive.HotActivityResponse;
import com.belrebex.qoffice.biz.enterpriseserve.EnterpriseServiceFragment;
import com.belrebex.qoffice.biz.enterpriseserve.presenter.EnterpriseServePresenter;
import com.belrebex.qoffice.biz.enterpriseserve.model.MyCardVO;
import com.belrebex.qoffice.biz.login.data.AccountManager;

public class ActivityViewHolder extends BaseViewHolder {

    @BindView(R.id.tv_activity_title)
    TextView tvTitle;
    @BindView(R.id.tv_activity_date)
    TextView tvDate;

    private Context context;
    private EnterpriseServePresenter loader;

    public ActivityViewHolder(EnterpriseServiceFragment fragment, View rootView) {
        super(rootView);
        context = fragment.getContext();
        ButterKnife.bind(this, rootView);
        loader = new EnterpriseServePresenter(fragment);
    }

    @Override
    public void bindContent(MyCardVO myCardVO) {
        // The card argument is ignored. Each bind sends a new request keyed only by the current
        // user id.
        loader.loadHotActivity(AccountManager.getInstance().getUserId(), this::renderActivity);
    }

    private void renderActivity(final HotActivityResponse response) {
        // A missing response, or one with a blank title, collapses the whole row through hideItem.
        if (response == null || TextUtils.isEmpty(response.getTitle())) {
            hideItem();
            return;
        }
        showItem();
        tvTitle.setText(response.getTitle());
        tvDate.setText(response.getStartTime() + " - " + response.getEndTime());
        // The listener is replaced on every render, so a recycled holder opens the URL from the
        // latest response.
        itemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                CommonRedirectActivity.launch(context, response.getUrl());
            }
        });
    }

}
