/*
 * Manages which smileys are offered. EmojiUtil.loadAllSmiles supplies every smiley, and each one
 * is split by its isDelete flag into an added list and an unadded list. refreshLayouts rebuilds
 * both sections from those lists, hiding a section and its heading when that section is empty.
 * Tapping a smiley's status button flips its flag, moves it to the end of the other list and saves
 * the combined order (added first, then unadded) through EmojiUtil. A separate button opens
 * CustomSmileActivity.
 */
package com.belrebex.qoffice.biz.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.BaseFragment;
import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.core.error.EmojiUtil;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.CustomSmileActivity;
import com.belrebex.qoffice.biz.im.model.SmileManagerVo;

import java.util.ArrayList;
import java.util.List;

public class SmileManagerFragment extends BaseFragment {
    @BindView(R.id.added_layout)
    LinearLayout addedLayout;
    @BindView(R.id.unadded_layout)
    LinearLayout unaddedLayout;
    @BindView(R.id.added_text)
    TextView addedText;
    @BindView(R.id.unadded_text)
    TextView unaddedText;

    private List<SmileManagerVo> addedSmiles = new ArrayList<>();
    private List<SmileManagerVo> unaddedSmiles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.smile_mamager, null);
        ButterKnife.bind(this, v);
        loadSmiles();
        return v;
    }

    @OnClick(R.id.smile_custom)
    public void onViewClicked() {
        CustomSmileActivity.start(getActivity());
    }

    private void loadSmiles() {
        // Clearing makes a reload replace both lists rather than append to them.
        addedSmiles.clear();
        unaddedSmiles.clear();
        List<SmileManagerVo> list = EmojiUtil.loadAllSmiles();
        for (SmileManagerVo vo : list) {
            if (vo.isDelete) {
                unaddedSmiles.add(vo);
            } else {
                addedSmiles.add(vo);
            }
        }
        refreshLayouts();
    }

    private void refreshLayouts() {
        // Both sections are rebuilt from scratch on every change, so item views never go stale.
        addedLayout.removeAllViews();
        unaddedLayout.removeAllViews();
        if (unaddedSmiles.size() == 0) {
            unaddedLayout.setVisibility(View.GONE);
            unaddedText.setVisibility(View.GONE);
        } else {
            unaddedLayout.setVisibility(View.VISIBLE);
            unaddedText.setVisibility(View.VISIBLE);
            for (SmileManagerVo vo : unaddedSmiles) {
                addSmileItem(unaddedLayout, vo);
            }
        }

        if (addedSmiles.size() == 0) {
            addedLayout.setVisibility(View.GONE);
            addedText.setVisibility(View.GONE);
        } else {
            addedLayout.setVisibility(View.VISIBLE);
            addedText.setVisibility(View.VISIBLE);
            for (SmileManagerVo vo : addedSmiles) {
                addSmileItem(addedLayout, vo);
            }
        }
    }

    private void addSmileItem(final ViewGroup parentView, final SmileManagerVo smile) {
        View smileView = View.inflate(getActivity(), R.layout.smile_mamager_item, null);
        ImageView image = smileView.findViewById(com.belrebex.didi.R.id.image);
        // The icon resource comes from EmojiUtil by smiley id.
        image.setImageResource(EmojiUtil.getSmileResId(smile.id, true));

        TextView textView = smileView.findViewById(com.belrebex.base.R.id.tv_title);
        textView.setText(smile.name);

        CustomizedButton status = smileView.findViewById(R.id.status);

        status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The moved item is appended, so it lands last in its new section. Example: added
                // [A, B] and unadded [C]; tapping C gives added [A, B, C], saved as A, B, C.
                if (smile.isDelete) {
                    smile.isDelete = false;
                    addedSmiles.add(smile);
                    unaddedSmiles.remove(smile);
                } else {
                    smile.isDelete = true;
                    unaddedSmiles.add(smile);
                    addedSmiles.remove(smile);
                }

                // The saved list always puts added smileys before unadded ones, so removed smileys
                // sort after the active ones.
                List<SmileManagerVo> list = new ArrayList<>();
                list.addAll(addedSmiles);
                list.addAll(unaddedSmiles);
                // The order is saved before the views are rebuilt, from the same lists the rebuild
                // uses.
                EmojiUtil.saveSmileOrder(list);
                refreshLayouts();
            }
        });
        // Unadded items show "add" with button type 0, and added items show "remove" with type 2.
        // updateStyle is called after the type is set.
        if (smile.isDelete) {
            status.setText(com.belrebex.base.R.string.add);
            status.setBtnType(0);
            status.updateStyle();
        } else {
            status.setText(com.belrebex.base.R.string.remove);
            status.setBtnType(2);
            status.updateStyle();
        }
        parentView.addView(smileView);
    }
}
