/*
 * Card holder that shows one work-data block above two shortcut slots. bindCard first fills the
 * shared card data, then the first WorkData entry, if any, through bindWork, then shortcuts 0 and
 * 1 through bindShortcut. The view fields are filled by the generated binding class.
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
import com.belrebex.qoffice.biz.work.CardActionListener;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.model.WorkData;

import java.util.ArrayList;
import java.util.List;

public class ThreeViewHolder extends BaseSceneHolder {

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
     * Unlike the other fields, this id comes from the base module's R class, and the generated
     * binding resolves it the same way.
     */
    @BindView(com.belrebex.base.R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.ll_data_container)
    LinearLayout mLlDataContainer;

    /**
     * Passed on to bindWork so the work-data block can report card actions.
     */
    private CardActionListener listener;

    public ThreeViewHolder(View itemView, Activity activity, CardActionListener listener) {
        super(itemView);
        // The activity field is inherited; it is set here right after the base constructor runs.
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void bindCard(HomeCardVo homeCardVo) {
        bindData(homeCardVo);
        List<WorkData> datas = homeCardVo.getDatas();
        // Only the first WorkData entry is shown. With a null or empty list the data views are not
        // touched at all.
        if (!CollectionUtils.isEmpty(datas)) {
            bindWork(datas.get(0), mTvName, mTvNumber, mTvDesc, mLlDataContainer, homeCardVo, listener);
        }

        ArrayList<Shortcut> shortCuts = homeCardVo.getShortCuts();
        // With no shortcuts, the method returns before either shortcut slot is bound.
        if (CollectionUtils.isEmpty(shortCuts)) {
            return;
        }
        // List index 0 feeds slot 1 and index 1 feeds slot 2. Both slots also receive the card's
        // name.
        bindShortcut(getShortcut(shortCuts, 0), mSdvBg1, mSdvIcon1, mTvName1, mLlShortcutContainer1, homeCardVo.getName());

        bindShortcut(getShortcut(shortCuts, 1), mSdvBg2, mSdvIcon2, mTvName2, mLlShortcutContainer2, homeCardVo.getName());
    }

}
