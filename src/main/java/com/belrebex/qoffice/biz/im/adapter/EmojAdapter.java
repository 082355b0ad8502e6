package com.belrebex.qoffice.biz.im.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belrebex.base.core.db.entity.CustomSmileEntity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.adapter.EmojView.EmojBigSmileFragment;
import com.belrebex.qoffice.biz.im.adapter.EmojView.EmojCustomFragment;
import com.belrebex.qoffice.biz.im.adapter.EmojView.EmojSmileFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the smile panel, group after group in the order of the smile bar's icons: the
 * emoji (smile_bar_1), the user's own smiles (smile_bar_custom) and the big smile sets. Each group
 * fills at least one page.
 */
public class EmojAdapter extends FragmentStatePagerAdapter {

    private List<Integer> barIcons;
    private EmojSmileFragment.SmileListener smileListener;
    private EmojBigSmileFragment.OnSmileSelectListener bigSmileListener;
    private EmojCustomFragment.CustomSmileListener customSmileListener;
    private int height;
    private List<CustomSmileEntity> customSmiles;

    /**
     * The first page of each group, by bar index.
     */
    private List<Integer> startPages = new ArrayList<>();
    private int count;

    public EmojAdapter(FragmentManager fm, List<Integer> barIcons, EmojSmileFragment.SmileListener smileListener,
                       EmojBigSmileFragment.OnSmileSelectListener bigSmileListener,
                       EmojCustomFragment.CustomSmileListener customSmileListener, int height,
                       List<CustomSmileEntity> customSmiles) {
        super(fm);
        this.barIcons = barIcons;
        this.smileListener = smileListener;
        this.bigSmileListener = bigSmileListener;
        this.customSmileListener = customSmileListener;
        this.height = height;
        this.customSmiles = customSmiles;
        reload();
    }

    /**
     * Counts the pages again after the bar icons or the user's smiles changed.
     */
    public void reload() {
        startPages.clear();
        count = 0;
        for (int icon : barIcons) {
            startPages.add(count);
            count += getPageCount(icon);
        }
    }

    public int getPageCount(int barIcon) {
        int pages;
        if (barIcon == R.drawable.smile_bar_1) {
            pages = EmojSmileFragment.newInstance(0, smileListener).getPageCount();
        } else if (barIcon == R.drawable.smile_bar_custom) {
            pages = EmojCustomFragment.newInstance(0, customSmiles, customSmileListener).getPageCount();
        } else {
            pages = EmojBigSmileFragment.newInstance(barIcon, 0, bigSmileListener, height).getPageCount();
        }
        return Math.max(pages, 1);
    }

    @Override
    public Fragment getItem(int position) {
        int group = getGroupIndex(position);
        int icon = barIcons.get(group);
        int page = position - startPages.get(group);
        if (icon == R.drawable.smile_bar_1) {
            return EmojSmileFragment.newInstance(page, smileListener);
        } else if (icon == R.drawable.smile_bar_custom) {
            return EmojCustomFragment.newInstance(page, customSmiles, customSmileListener);
        }
        return EmojBigSmileFragment.newInstance(icon, page, bigSmileListener, height);
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * Every page is made again on a refresh, since a reload may move the pages of a group.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * The bar index of the group the page belongs to.
     */
    public int getGroupIndex(int position) {
        int group = 0;
        for (int i = 0; i < startPages.size(); i++) {
            if (startPages.get(i) <= position) {
                group = i;
            }
        }
        return group;
    }

    public int getGroupStartPage(int position) {
        return startPages.get(getGroupIndex(position));
    }

    public int getGroupPageCount(int position) {
        return getPageIndexOfTab(getGroupIndex(position) + 1) - getGroupStartPage(position);
    }

    /**
     * The first page of the group at this bar index; past the last group, the page count.
     */
    public int getPageIndexOfTab(int tab) {
        return tab < startPages.size() ? startPages.get(tab) : count;
    }

    public int getStartPage(int barIcon) {
        return getPageIndexOfTab(barIcons.indexOf(barIcon));
    }

    public int getPageOfIcon(int barIcon) {
        return getStartPage(barIcon);
    }
}
