/*
 * Binds a scene card made only of four shortcut slots, each with a background image, an icon, a
 * name and a container. bindCard lets the base class bind the card, then hands entry 0 of the
 * shortcut list to slot 1, entry 1 to slot 2, and so on through slot 4, with the card's name each
 * time. Unlike FiveViewHolder, it has no work summary and no listener.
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

public class FourViewHolder extends BaseSceneHolder {
    @BindView(R.id.sdv_bg1)
    SimpleDraweeView mSdvBg1;
    @BindView(R.id.sdv_icon1)
    SimpleDraweeView mSdvIcon1;
    @BindView(R.id.tv_name1)
    TextView mTvName1;
    @BindView(R.id.ll_shortcut_container1)
    LinearLayout mLlShortcutContainer1;
    @BindView(R.id.sdv_bg3)
    SimpleDraweeView mSdvBg3;
    @BindView(R.id.sdv_icon3)
    SimpleDraweeView mSdvIcon3;
    @BindView(R.id.tv_name3)
    TextView mTvName3;
    @BindView(R.id.ll_shortcut_container3)
    LinearLayout mLlShortcutContainer3;
    @BindView(R.id.sdv_bg2)
    SimpleDraweeView mSdvBg2;
    @BindView(R.id.sdv_icon2)
    SimpleDraweeView mSdvIcon2;
    @BindView(R.id.tv_name2)
    TextView mTvName2;
    @BindView(R.id.ll_shortcut_container2)
    LinearLayout mLlShortcutContainer2;
    @BindView(R.id.sdv_bg4)
    SimpleDraweeView mSdvBg4;
    @BindView(R.id.sdv_icon4)
    SimpleDraweeView mSdvIcon4;
    @BindView(R.id.tv_name4)
    TextView mTvName4;
    @BindView(R.id.ll_shortcut_container4)
    LinearLayout mLlShortcutContainer4;

    public FourViewHolder(View itemView, Activity activity) {
        super(itemView);
        // activity is a BaseSceneHolder field; the base constructor takes only the item view, so
        // it is set here.
        this.activity = activity;
    }

    public void bindCard(HomeCardVo cardVo) {
        bindData(cardVo);
        ArrayList<Shortcut> shortcuts = cardVo.getShortCuts();
        // With an empty shortcut list, no slot is bound.
        if (CollectionUtils.isEmpty(shortcuts)) {
            return;
        }

        // Slots are filled by index, so a list of two shortcuts still reaches getShortcut with
        // indexes 2 and 3; what those calls return is up to getShortcut.
        bindShortcut(getShortcut(shortcuts, 0), mSdvBg1, mSdvIcon1, mTvName1, mLlShortcutContainer1, cardVo.getName());
        bindShortcut(getShortcut(shortcuts, 1), mSdvBg2, mSdvIcon2, mTvName2, mLlShortcutContainer2, cardVo.getName());
        bindShortcut(getShortcut(shortcuts, 2), mSdvBg3, mSdvIcon3, mTvName3, mLlShortcutContainer3, cardVo.getName());
        bindShortcut(getShortcut(shortcuts, 3), mSdvBg4, mSdvIcon4, mTvName4, mLlShortcutContainer4, cardVo.getName());
    }
}
