/*
 * Shows one page of the emoji string array as 20 emoji cells and a delete cell, 7 across and 44dp
 * high. newInstance keeps the page both in a field and in the fragment arguments. onCreateView
 * reads the page back from the arguments and reloads the array if it is missing, so a page rebuilt
 * from its arguments still finds its emoji. The grid adapter tags each cell with its emoji, null
 * for delete and an empty string for padding, and onClick routes taps to SmileListener by that
 * tag.
 */
package com.belrebex.qoffice.biz.im.adapter.EmojView;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.AppContext;
import com.belrebex.hbcy.R;

/**
 * One page of the emoji set of the smile bar: 20 emoji and a delete key in 3 rows of 7. A tapped
 * emoji is put into the input as its code.
 */
public class EmojSmileFragment extends BaseEmojFragment {

    private static int columnCount = 7;
    private static int pageSize = 20;

    private static final String ARG_PAGE = "page";

    private SmileListener listener;

    private String[] emojis;

    private int page;

    public static EmojSmileFragment newInstance(int page, SmileListener listener) {
        EmojSmileFragment f = new EmojSmileFragment();
        f.page = page;
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        f.setArguments(args);
        f.listener = listener;
        // Loaded here as well so getPageCount works before the fragment has a view, as when the
        // pager counts its pages.
        f.emojis = AppContext.getContext().getResources().getStringArray(R.array.chat_emoji);
        return f;
    }

    @Override
    public int getPageCount() {
        // Ceiling division: 45 emoji would give 2 full pages and a third with 5, so 3; an empty
        // array gives 0.
        return emojis.length % pageSize == 0 ? emojis.length / pageSize : emojis.length / pageSize + 1;
    }

    @Override
    public int getSmileBarType() {
        return R.drawable.smile_bar_1;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            page = args.getInt(ARG_PAGE, page);
        }
        if (emojis == null) {
            emojis = AppContext.getContext().getResources().getStringArray(R.array.chat_emoji);
        }
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
        recyclerView.setAdapter(new EmojiGridAdapter(AppUtils.dipToPx(context, 44)));
        return recyclerView;
    }

    public interface SmileListener {

        void onSmileClick(String smile);

        void onDelete();
    }

    private class EmojiGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        private int itemHeight;

        EmojiGridAdapter(int itemHeight) {
            this.itemHeight = itemHeight;
        }

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextSize(22);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            view.setOnClickListener(this);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView view = (TextView) holder.itemView;
            // Example: on page 2, cell 3 shows emoji 2 * 20 + 3 = 43.
            int index = page * pageSize + position;
            // The last cell of every page is the delete key.
            if (position == pageSize) {
                view.setText("⌫");
                view.setTag(null);
            } else if (index < emojis.length) {
                view.setText(emojis[index]);
                view.setTag(emojis[index]);
            } else {
                // Cells past the end of the array on the last page stay blank, and their empty tag
                // makes taps do nothing.
                view.setText("");
                view.setTag("");
            }
        }

        @Override public int getItemCount() {
            // One more than pageSize so that cell 20 can hold the delete key.
            return pageSize + 1;
        }

        @Override public void onClick(View v) {
            // With no listener set, taps are ignored.
            if (listener == null) {
                return;
            }
            Object smile = v.getTag();
            if (smile == null) {
                listener.onDelete();
            } else if (!"".equals(smile)) {
                listener.onSmileClick((String) smile);
            }
        }
    }
}
