/*
 * Holds a single image row whose height is set from the screen width when asked.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.hbcy.R;

public class Placeholder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_placeholder)
    ImageView mIvPlaceholder;

    private Activity activity;

    public Placeholder(View itemView, Activity activity) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        this.activity = activity;
    }

    /**
     * Sets the image height to 1.86 times the screen width; for example, 1080 px gives 2008 once
     * the cast truncates. requestLayout is needed because editing the layout params in place does
     * not start a new layout pass.
     */
    public void updateHeight() {
        int h = (int) (AppUtils.getScreenWidth(activity) * 1.86);
        mIvPlaceholder.getLayoutParams().height = h;
        mIvPlaceholder.requestLayout();
    }
}
