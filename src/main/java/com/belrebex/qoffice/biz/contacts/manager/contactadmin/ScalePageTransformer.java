/*
 * Scales each ViewPager page by its distance from the centre, so the current admin card looks
 * larger than its neighbours.
 */
package com.belrebex.qoffice.biz.contacts.manager.contactadmin;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    /***
     * 按页面偏移缩放，居中页为 1.2，相邻页为 0.6
     *
     * @param view
     * @param position
     */
    @Override
    public void transformPage(View view, float position) {
        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }

        // Example: position -0.5 gives 0.5, so the scale is 0.6 + 0.5 × 0.6 = 0.9.
        float tempScale = position < 0 ? 1 + position : 1 - position;

        float slope = 0.6f;
        float scaleValue = 0.6f + tempScale * slope;

        view.setScaleX(scaleValue);
        view.setScaleY(scaleValue);

        if (Build.VERSION.SDK_INT < 19) {
            view.getParent().requestLayout();
        }
    }

}
