/*
 * Abstract ViewPager adapter base that keeps the item list, the hosting activity and an inflater
 * from it. It tracks page views by position in itemViews, so destroyItem can take the right view
 * out of the pager and forget it.
 */
package com.belrebex.qoffice.biz.camera;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseVPAdapter extends PagerAdapter{

    protected LayoutInflater inflater;
    protected Map<Integer, View> itemViews = new HashMap<>();

    protected List items;
    protected Activity activity;

    protected BaseVPAdapter(List items, Activity activity){
        this(items, activity, 0);
    }

    protected BaseVPAdapter(List items, Activity activity, int resourceId){
        this.activity = activity;
        this.items = items;

        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison means a subclass's instantiateItem must return the page view itself
        // as the key object.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(itemViews.get(position));
        itemViews.remove(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged destroy and recreate all current pages
        // rather than keep them.
        return POSITION_NONE;
    }
}
