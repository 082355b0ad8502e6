package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.hbcy.R;

/**
 * The chat backgrounds to pick from; the one in use is framed.
 */
public class BackgroundAdapter extends BaseAdapter {
    private static final int[] BACKGROUNDS = {R.drawable.hhbj_1, R.drawable.hhbj_2, R.drawable.hhbj_3,
            R.drawable.hhbj_4, R.drawable.hhbj_6, R.drawable.hhbj_7};

    private final Context context;
    private int selectedPosition = -1;

    public BackgroundAdapter(Context context) {
        this.context = context;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return BACKGROUNDS.length;
    }

    @Override
    public Object getItem(int position) {
        return BACKGROUNDS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) convertView;
        if (view == null) {
            view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    AppUtils.dipToPx(context, 160)));
            int padding = AppUtils.dipToPx(context, 3);
            view.setPadding(padding, padding, padding, padding);
        }
        view.setImageResource(BACKGROUNDS[position]);
        view.setBackgroundColor(position == selectedPosition
                ? context.getResources().getColor(R.color.c_a_blue) : 0);
        return view;
    }
}
