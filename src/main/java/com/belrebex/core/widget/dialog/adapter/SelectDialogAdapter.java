/*
 * Holds the item list and the selected list by reference, without copying them. The dialog can
 * therefore change selectedItems and get new marks when rows are next bound. Each row view is
 * built in code and gets the shared click listener once, at creation. Binding only refreshes the
 * text, the selected state and the tag.
 */
package com.belrebex.core.widget.dialog.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of SelectDialog: one text per item, ticked when selected. A row carries its item as its
 * tag, so the dialog's click listener knows which was tapped; the multiple mode (1) shows a box
 * on every row.
 */
public class SelectDialogAdapter extends RecyclerView.Adapter<SelectDialogAdapter.ItemHolder> {

    private final Context context;
    private final List<String> items;
    private final List<String> selectedItems;
    private final int selectionMode;
    private final View.OnClickListener listener;

    public SelectDialogAdapter(Context context, List<String> items, List<String> selectedItems, int selectionMode, View.OnClickListener listener) {
        this.context = context;
        this.items = items;
        this.selectedItems = selectedItems;
        this.selectionMode = selectionMode;
        this.listener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // 16 dp is converted to pixels, so on a screen of density 2 each side gets 32 px of
        // padding.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener is set at creation, not at bind, because recycled views keep it. The tapped
        // item is read from the tag that onBindViewHolder sets.
        view.setOnClickListener(listener);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        String item = items.get(position);
        // Selection matches by string equality, so two items with the same text are ticked or
        // unticked together.
        boolean selected = selectedItems.contains(item);
        // Mode 1 gives every row a box, ticked or empty. Any other mode marks only selected rows
        // with a check, so with B selected it shows "✓ B" and a bare "A".
        String mark = selectionMode == 1 ? (selected ? "☑ " : "☐ ") : (selected ? "✓ " : "");
        holder.textView.setText(mark + item);
        // The selected state also lets state-based drawables and colours of the row reflect the
        // choice.
        holder.textView.setSelected(selected);
        holder.textView.setTag(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ItemHolder(TextView view) {
            super(view);
            textView = view;
        }
    }
}
