/*
 * Shows place search results as plain TextViews built in code, one row per place, with the name on
 * the first line and the address on the second. setKeyword stores the search text and redraws
 * every row so that the first match in each name is coloured. The one click listener given at
 * construction serves all rows; it finds out which place was tapped from the row's tag, which is
 * set again on each bind.
 */
package com.belrebex.qoffice.biz.workbench.newcalendar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * The places that an address search found: name and address, the searched words marked in the
 * name. A row carries its place as its tag for the click listener.
 */
public class PoiAdapter extends RecyclerView.Adapter<PoiAdapter.PoiHolder> {

    private static final int KEYWORD_COLOR = 0xFF1A8CFF;

    private final Context context;
    /**
     * The list is kept by reference, so the caller's later changes to it show only after a notify
     * call.
     */
    private final List<PoiItem> items;
    private final View.OnClickListener listener;
    private String keyword;

    public PoiAdapter(Context context, List<PoiItem> items, View.OnClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // Rebinds all visible rows, because any name may gain or lose its highlight when the
        // keyword changes.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PoiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // Converts 12dp to pixels; for example, a density of 2 gives 24px on every side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener is set once per view because rows are reused; which place a click means
        // comes only from the tag set in onBindViewHolder.
        view.setOnClickListener(listener);
        return new PoiHolder(view);
    }

    @Override
    public void onBindViewHolder(PoiHolder holder, int position) {
        PoiItem item = items.get(position);
        // A null name becomes "" so that indexOf below works, and a null address likewise becomes
        // "" instead of the text "null".
        String title = item.getTitle() == null ? "" : item.getTitle();
        SpannableString text = new SpannableString(title + "\n" + (item.getSnippet() == null ? "" : item.getSnippet()));
        if (!TextUtils.isEmpty(keyword)) {
            // Only the first, case-sensitive match in the name is coloured. For example, name
            // "Central Park" and keyword "Park" give start 8, so the span covers 8 to 12. The
            // address after the newline is never searched.
            int start = title.indexOf(keyword);
            if (start >= 0) {
                text.setSpan(new ForegroundColorSpan(KEYWORD_COLOR), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.textView.setText(text);
        // The tag is replaced on every bind, so a recycled row never reports the place it showed
        // before.
        holder.textView.setTag(item);
    }

    static class PoiHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        PoiHolder(TextView view) {
            super(view);
            textView = view;
        }
    }
}
