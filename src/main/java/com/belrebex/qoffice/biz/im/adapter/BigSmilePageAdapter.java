/*
 * Pages a fixed set of large smile images through a ViewPager, eight per page, in a grid of 2 rows
 * by 4 columns. Each page is a GridView built by createPage with its own SmileGridAdapter, which
 * knows its page index and maps each cell to a global position in smileIds. Tapping a cell's icon
 * looks up the image's resource id in smileNames and passes that name to the registered
 * OnSmileSelectedListener. A listener can be set at any time, because onClick reads it on each
 * tap.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.base.R;

import java.util.Map;

public class BigSmilePageAdapter extends PagerAdapter {

    /**
     * The grid shape is held in static fields shared by every instance. rowCount times columnCount
     * gives the cells per page, which SmileGridAdapter uses.
     */
    private static int rowCount = 2;
    private static int columnCount = 4;

    private Context context;
    private int[] smileIds;
    /**
     * Maps a drawable resource id from smileIds to the name shown under the icon and passed to the
     * listener.
     */
    private Map<Integer, String> smileNames;
    private LayoutInflater inflater;

    private int gridWidth;

    public interface OnSmileSelectedListener {

        void onSmileSelected(String name);

    }

    private OnSmileSelectedListener listener;

    public BigSmilePageAdapter(Context context, int[] smileIds, Map<Integer, String> smileNames, int gridWidth) {
        this.context = context;
        this.smileIds = smileIds;
        this.smileNames = smileNames;
        this.gridWidth = gridWidth;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnSmileSelectedListener(OnSmileSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Divides the smile count by eight and rounds up. For example, 19 ids give 19 / 8 = 2 with
        // remainder 3, so there are 3 pages. An empty array gives 0 pages.
        if (smileIds.length % 8 == 0) {
            return smileIds.length / 8;
        } else {
            return smileIds.length / 8 + 1;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        if (object instanceof View) {
            return view == (View) object;
        } else {
            return false;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The "page#" tag lets the method find a page view that is still attached to the pager and
        // return it, so no second grid is added for the same position.
        final String tag = "page#" + position;
        GridView view = (GridView) container.findViewWithTag(tag);
        if (view != null) {
            return view;
        }
        view = createPage(position);
        view.setTag(tag);
        ViewPager pager = (ViewPager) container;
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        params.gravity = Gravity.CENTER;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        // The view is added at child index 0 with MATCH_PARENT in both directions, and the same
        // view is returned as the page key that isViewFromObject compares against.
        pager.addView(view, 0, params);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            View view = (View) object;
            ((ViewPager) container).removeView(view);
            // The cleanup after removal is best effort. Any Throwable thrown while clearing the
            // drawing cache or the children is caught and dropped, so destroying a page never
            // fails.
            try {
                view.destroyDrawingCache();
                if (view instanceof ViewGroup) {
                    ((ViewGroup) view).removeAllViews();
                }
            } catch (Throwable e) {
            }
        }
    }

    protected GridView createPage(int page) {
        int itemWidth;
        int itemHeight;
        int space = context.getResources().getDimensionPixelSize(R.dimen.big_smile_spacing);
        // Four spacing gaps are taken from the grid width before it is split into columns. For
        // example, gridWidth 1080 and spacing 12 give (1080 - 48) / 4 = 258 px per cell. The
        // height is the smile panel height minus one gap, split over the two rows.
        itemWidth = (gridWidth - (space * 4)) / columnCount;
        itemHeight = (context.getResources().getDimensionPixelSize(R.dimen.smile_height) - space) / rowCount;

        GridView view = new GridView(context);
        view.setGravity(Gravity.CENTER);
        view.setColumnWidth(itemWidth);
        view.setNumColumns(columnCount);
        view.setHorizontalSpacing(space);
        view.setVerticalSpacing(space);
        view.setSelected(false);
        view.setClickable(true);
        view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        view.setScrollContainer(false);
        view.setSelector(android.R.color.transparent);

        SmileGridAdapter adapter = new SmileGridAdapter(itemWidth, itemHeight);
        adapter.pageIndex = page;

        view.setAdapter(adapter);
        view.setNumColumns(columnCount);

        return view;
    }

    /**
     * Always reports eight cells per page, including on the last page, where cells past the end of
     * smileIds have no image to show.
     */
    protected class SmileGridAdapter extends BaseAdapter implements View.OnClickListener {

        private int itemWidth;
        private int itemHeight;
        private int pageIndex;

        public SmileGridAdapter(int itemWidth, int itemHeight) {
            this.itemWidth = itemWidth;
            this.itemHeight = itemHeight;
        }

        @Override
        public int getCount() {
            return rowCount * columnCount;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SmileViewHolder holder = null;
            View view = null;
            if (convertView == null) {
                holder = new SmileViewHolder();
                view = inflater.inflate(com.belrebex.hbcy.R.layout.adapter_gridview_item, null, false);
                holder.icon = (ImageView) view.findViewById(com.belrebex.hbcy.R.id.big_smile_IV);
                holder.label = (TextView) view.findViewById(com.belrebex.hbcy.R.id.big_smile_TV);
                view.setTag(holder);
            } else {
                holder = (SmileViewHolder) convertView.getTag();
                view = convertView;
            }
            holder.icon.setOnClickListener(this);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemWidth, itemHeight);
            view.setLayoutParams(params);
            // Turns a page-local cell into a global index. On page 2, cell 3 gives 2 * 4 * 2 + 3 =
            // 19, which is out of range for 19 smiles, so no image or label is set for it.
            final int index = rowCount * columnCount * pageIndex + position;
            if (index < smileIds.length) {
                holder.icon.setImageResource(smileIds[index]);
                // The resource id is stored under a keyed tag because the plain tag set below
                // holds the global index that onClick reads.
                holder.icon.setTag(R.id.action_bar, smileIds[index]);
                holder.label.setText(smileNames.get(smileIds[index]));
            }
            holder.icon.setTag(index);
            return view;
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            // Unboxes the global index that getView stored as the icon's plain tag. The index is
            // then turned into a resource id and then into a name from smileNames.
            int index = (int) v.getTag();
            // empty cells on the last page have no smile behind them
            if (index >= smileIds.length) {
                return;
            }
            int key = smileIds[index];
            listener.onSmileSelected(smileNames.get(key));
        }

        class SmileViewHolder {

            ImageView icon;
            TextView label;

        }
    }
}
