/*
 * Shows one page of a large-sticker picker. The static factory picks the name and icon arrays for
 * a sticker bar, and onCreate adds the matching hash arrays and the usable height. onCreateView
 * then builds a four-column RecyclerView whose adapter shows eight cells, taken from the arrays at
 * this page's offset. A tap on a cell's image looks up the name and hashes at that index and hands
 * them to the OnSmileSelectListener. Build instances through newInstance, so the arguments bundle
 * and the sticker data exist before onCreate reads them.
 */
package com.belrebex.qoffice.biz.im.adapter.EmojView;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.AppContext;
import com.belrebex.core.error.EmojiUtil;
import com.belrebex.hbcy.R;

public class EmojBigSmileFragment extends BaseEmojFragment {

    /**
     * Receives the taps forwarded by RecycleAdapter.onClick; while it is null, taps are ignored.
     */
    private OnSmileSelectListener listener;

    /**
     * Set in createRecyclerView and read by RecycleAdapter.onCreateViewHolder, so
     * createRecyclerView has to run before the adapter creates any holder.
     */
    private LayoutInflater inflater;

    private String smileNames[];

    private int smileBarType;

    int position;
    /**
     * Indexed in step with smileNames. It stays null for smile_bar_2 and smile_bar_3, because
     * onCreate loads hash arrays only for bars 4 to 8; onClick then sends empty strings.
     */
    private String[] smileMd5s;
    private String[] smileGifMd5s;

    /**
     * Height passed to newInstance, reduced by 50dp in onCreate; the cell height and the spacing
     * in createRecyclerView are derived from it.
     */
    private int contentHeight;

    /**
     * Four columns by two rows gives eight cells per page, the same 8 that getPageCount divides
     * by.
     */
    private static int columnCount = 4;
    private static int rowCount = 2;

    private int smileIcons[];

    public void setListener(OnSmileSelectListener listener) {
        this.listener = listener;
    }

    public void setSmileData(String[] smileNames, int[] smileIcons, int smileBarType) {
        this.smileNames = smileNames;
        this.smileIcons = smileIcons;
        this.smileBarType = smileBarType;
    }

    @Override
    public int getPageCount() {
        // Rounds up to whole pages: 17 icons give 17 / 8 = 2 with remainder 1, so 3 pages, and the
        // last page holds one icon.
        return smileIcons.length % 8 == 0 ? smileIcons.length / 8 : smileIcons.length / 8 + 1;
    }

    @Override
    public int getSmileBarType() {
        return smileBarType;
    }

    /**
     * The bar's drawable id selects a name array from resources and an icon array from EmojiUtil;
     * position and height go into the arguments bundle for onCreate.
     */
    public static EmojBigSmileFragment newInstance(int smileBar, int position, OnSmileSelectListener listener, int height) {
        EmojBigSmileFragment f = new EmojBigSmileFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("height", height);
        // A smileBar outside smile_bar_2 to smile_bar_8 matches no case, so no name or icon data
        // is set.
        switch (smileBar) {
            case R.drawable.smile_bar_2:
                f.setSmileData(AppContext.getContext().getResources().getStringArray(R.array.smile_1_name), EmojiUtil.smile1Icons, smileBar);
                break;
            case R.drawable.smile_bar_3:
                f.setSmileData(AppContext.getContext().getResources().getStringArray(R.array.smile_2_name), EmojiUtil.smile2Icons, smileBar);
                break;
            case R.drawable.smile_bar_4:
                f.setSmileData(AppContext.getContext().getResources().getStringArray(R.array.smile_3_name), EmojiUtil.smile3Icons, smileBar);
                break;
            case R.drawable.smile_bar_5:
                f.setSmileData(AppContext.getContext().getResources().getStringArray(R.array.smile_4_name), EmojiUtil.smile4Icons, smileBar);
                break;
            case R.drawable.smile_bar_6:
                f.setSmileData(AppContext.getContext().getResources().getStringArray(R.array.smile_5_name), EmojiUtil.smile5Icons, smileBar);
                break;
            case R.drawable.smile_bar_7:
                f.setSmileData(AppContext.getContext().getResources().getStringArray(R.array.smile_6_name), EmojiUtil.smile6Icons, smileBar);
                break;
            case R.drawable.smile_bar_8:
                f.setSmileData(AppContext.getContext().getResources().getStringArray(R.array.smile_7_name), EmojiUtil.smile7Icons, smileBar);
                break;
        }
        f.setArguments(args);
        f.setListener(listener);
        return f;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position");
        contentHeight = getArguments().getInt("height");
        // Takes 50dp off the given height before the grid sizes are derived from it.
        contentHeight = contentHeight - AppUtils.dipToPx(getActivity(), 50);
        // Only bars 4 to 8 have hash arrays; for any other bar both hash fields stay null.
        switch (smileBarType) {
            case R.drawable.smile_bar_4: {
                smileMd5s = getActivity().getResources().getStringArray(R.array.smile_1_md5);
                smileGifMd5s = getActivity().getResources().getStringArray(R.array.smile_1_md5_gif);
                break;
            }
            case R.drawable.smile_bar_5: {
                smileMd5s = getActivity().getResources().getStringArray(R.array.smile_2_md5);
                smileGifMd5s = getActivity().getResources().getStringArray(R.array.smile_2_md5_gif);
                break;
            }
            case R.drawable.smile_bar_6: {
                smileMd5s = getActivity().getResources().getStringArray(R.array.smile_5_md5);
                smileGifMd5s = getActivity().getResources().getStringArray(R.array.smile_5_md5_gif);
                break;
            }
            case R.drawable.smile_bar_7: {
                smileMd5s = getActivity().getResources().getStringArray(R.array.smile_6_md5);
                smileGifMd5s = getActivity().getResources().getStringArray(R.array.smile_6_md5_gif);
                break;
            }
            case R.drawable.smile_bar_8: {
                smileMd5s = getActivity().getResources().getStringArray(R.array.smile_7_md5);
                smileGifMd5s = getActivity().getResources().getStringArray(R.array.smile_7_md5_gif);
                break;
            }
        }

    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createRecyclerView(position, getActivity());
    }

    public RecyclerView createRecyclerView(int position, Context context) {
        inflater = LayoutInflater.from(context);
        // Spacing is one 25th of the content height. For contentHeight 500 on a 1080px-wide
        // screen: space is 20, itemWidth is (1080 - 80) / 4 = 250, and itemHeight is (500 - 20) /
        // 2 = 240.
        int space = contentHeight / 25;
        int itemWidth = (context.getResources().getDisplayMetrics().widthPixels - space * 4) / columnCount;
        int itemHeight = (contentHeight - space) / rowCount;
        RecyclerView recyclerView = new RecyclerView(context);
        RecycleAdapter smileAdapter = new RecycleAdapter(itemWidth, itemHeight);
        // The page index tells the adapter which eight-item slice of the arrays to show.
        smileAdapter.page = position;
        recyclerView.setAdapter(smileAdapter);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, columnCount);
        recyclerView.setLayoutManager(layoutManager);
        return recyclerView;
    }

    public interface OnSmileSelectListener {

        void onSmileSelected(String name, String md5, String gifMd5, int height);
    }

    protected class RecycleAdapter extends RecyclerView.Adapter implements View.OnClickListener {

        private int itemWidth;
        private int itemHeight;

        private int page;

        public RecycleAdapter(int itemWidth, int itemHeight) {
            this.itemHeight = itemHeight;
            this.itemWidth = itemWidth;
        }

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell gets the fixed size computed in createRecyclerView instead of the size
            // from the layout file.
            View view = inflater.inflate(R.layout.adapter_gridview_item, null, false);
            view.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
            return new SmileViewHolder(view);
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (smileIcons != null && holder instanceof SmileViewHolder) {
                SmileViewHolder smileViewHolder = (SmileViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = smileViewHolder.smileImage.getLayoutParams();
                // The image inside the cell is square: 52dp wide and high for smile_bar_8, and
                // 60dp for every other bar.
                if (smileBarType == R.drawable.smile_bar_8) {
                    layoutParams.width = AppUtils.dipToPx(getActivity(), 52);
                } else {
                    layoutParams.width = AppUtils.dipToPx(getActivity(), 60);
                }
                layoutParams.height = layoutParams.width;

                smileViewHolder.smileImage.setOnClickListener(this);
                // Maps the cell to an index in the whole array: on page 2, cell 3 becomes 8 * 2 +
                // 3 = 19.
                int pos = rowCount * columnCount * page + position;
                // Cells past the end of the array on the last page get no image or name.
                if (pos < smileIcons.length) {
                    smileViewHolder.smileImage.setImageResource(smileIcons[pos]);
                    smileViewHolder.smileImage.setTag(R.id.action_bar, smileIcons[pos]);
                    smileViewHolder.smileName.setText(smileNames[pos]);
                }
                // Set for every cell, including those past the end of the array, so onClick's
                // bounds check against smileNames decides whether the tap counts.
                smileViewHolder.smileImage.setTag(pos);
            }

        }

        @Override public int getItemCount() {
            // Every page reports eight cells, even the last page when the array runs out.
            return rowCount * columnCount;
        }

        @Override public void onClick(View view) {
            if (listener == null) {
                return;
            }
            // The plain tag is the array index stored by onBindViewHolder; the keyed
            // R.id.action_bar tag is not read here.
            int index = (Integer) view.getTag();
            if (index < 0 || index >= smileNames.length) {
                return;
            }
            // Empty strings are sent when the bar has no hash arrays.
            String md5 = "";
            String gif_md5 = "";
            if (smileMd5s != null) {
                md5 = smileMd5s[index];
            }

            if (smileGifMd5s != null) {
                gif_md5 = smileGifMd5s[index];
            }
            int height = 0;
            // smile_bar_8 stickers report a height of 75; all other bars report 0.
            if (smileBarType == R.drawable.smile_bar_8) {
                height = 75;
            }
            listener.onSmileSelected(smileNames[index], md5, gif_md5, height);
        }

        private class SmileViewHolder extends RecyclerView.ViewHolder {

            ImageView smileImage;
            TextView smileName;

            public SmileViewHolder(View itemView) {
                super(itemView);
                smileImage = (ImageView) itemView.findViewById(R.id.big_smile_IV);
                smileName = (TextView) itemView.findViewById(R.id.big_smile_TV);
            }
        }
    }
}
