package com.belrebex.qoffice.biz.im.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.qoffice.biz.im.entity.ChatMessageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the chat's "more" panel, eight entries to a page in two rows of four that share the
 * page's height (the panel's, which stays within its bounds while the keyboard's height may not).
 * Each entry carries its icon's drawable id as tag for the click listener.
 */
public class ChatAddAdapter extends FragmentStatePagerAdapter {
    private static final int PAGE_SIZE = 8;

    private final View.OnClickListener listener;
    private final List<ChatMessageItem> items;

    public ChatAddAdapter(FragmentManager fm, View.OnClickListener listener, List<ChatMessageItem> items, int height) {
        super(fm);
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getCount() {
        return (items.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public Fragment getItem(int position) {
        PageFragment fragment = new PageFragment();
        int end = Math.min(items.size(), (position + 1) * PAGE_SIZE);
        fragment.items = new ArrayList<>(items.subList(position * PAGE_SIZE, end));
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PageFragment fragment = (PageFragment) super.instantiateItem(container, position);
        // A page the framework recreated from saved state comes without its entries and listener.
        if (fragment.items.isEmpty()) {
            int end = Math.min(items.size(), (position + 1) * PAGE_SIZE);
            fragment.items = new ArrayList<>(items.subList(position * PAGE_SIZE, end));
            fragment.listener = listener;
            if (fragment.getView() != null) {
                fragment.fill((GridLayout) fragment.getView());
            }
        }
        return fragment;
    }

    public static class PageFragment extends Fragment {
        List<ChatMessageItem> items = new ArrayList<>();
        View.OnClickListener listener;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            GridLayout grid = new GridLayout(getActivity());
            grid.setColumnCount(PAGE_SIZE / 2);
            fill(grid);
            return grid;
        }

        private void fill(GridLayout grid) {
            for (ChatMessageItem item : items) {
                LinearLayout cell = new LinearLayout(getActivity());
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER);
                ImageView icon = new ImageView(getActivity());
                icon.setImageResource(item.icon);
                icon.setBackgroundColor(getResources().getColor(item.color));
                // A vertical LinearLayout stretches its children across by default: the icon and the name keep their own size, centred.
                int side = (int) (40 * getResources().getDisplayMetrics().density);
                cell.addView(icon, new LinearLayout.LayoutParams(side, side));
                TextView name = new TextView(getActivity());
                name.setText(item.name);
                cell.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                cell.setTag(item.icon);
                cell.setOnClickListener(listener);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                        GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
                params.width = 0;
                grid.addView(cell, params);
            }
        }
    }
}
