/*
 * Card holder with two shortcut slots and no data block. bindCard fills the shared card data, then
 * binds shortcuts 0 and 1 to slots 1 and 2, each labelled with the card's name.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;

import java.util.ArrayList;

public class TwoViewHolder extends BaseSceneHolder {

    @BindView(R.id.sdv_bg1)
    SimpleDraweeView mSdvBg1;
    @BindView(R.id.sdv_icon1)
    SimpleDraweeView mSdvIcon1;
    @BindView(R.id.tv_name1)
    TextView mTvName1;
    @BindView(R.id.ll_shortcut_container1)
    LinearLayout mLlShortcutContainer1;
    @BindView(R.id.sdv_bg2)
    SimpleDraweeView mSdvBg2;
    @BindView(R.id.sdv_icon2)
    SimpleDraweeView mSdvIcon2;
    @BindView(R.id.tv_name2)
    TextView mTvName2;
    @BindView(R.id.ll_shortcut_container2)
    LinearLayout mLlShortcutContainer2;


    /**
     * Unlike the three-slot holder, this one takes no action listener. It only sets the inherited
     * activity field.
     */
    public TwoViewHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
    }

    @Override
    public void bindCard(HomeCardVo homeCardVo) {
        bindData(homeCardVo);
        ArrayList<Shortcut> shortCuts = homeCardVo.getShortCuts();
        // A null or empty shortcut list ends binding after the shared card data, leaving both
        // slots untouched.
        if (CollectionUtils.isEmpty(shortCuts)) {
            return;
        }
        // Shortcut index 0 goes to slot 1 and index 1 to slot 2. getShortcut decides what each
        // index yields.
        bindShortcut(getShortcut(shortCuts, 0), mSdvBg1, mSdvIcon1, mTvName1, mLlShortcutContainer1, homeCardVo.getName());

        bindShortcut(getShortcut(shortCuts, 1), mSdvBg2, mSdvIcon2, mTvName2, mLlShortcutContainer2, homeCardVo.getName());
    }

}
