/*
 * Shows a drop-down list whose rows are built afresh on each showAt from the current menus and
 * collection id; a tap dismisses the popup and passes the row's value to the listener. Changes
 * made through the setters show only at the next showAt.
 */
package com.belrebex.core.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belrebex.core.common.jsbridge.model.WebMenu;
import com.belrebex.hbcy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu of a web page's title bar: the page's own items (a tap hands on their action), then
 * send, share, collect (delete once collected), open in the browser, copy the link and refresh
 * (a tap hands on the item's text).
 */
public class MenuPopup extends PopupWindow {

    public interface OnMenuItemListener {
        void onItemSelected(String what);
    }

    private final Context context;
    private final OnMenuItemListener listener;
    private final List<String> texts = new ArrayList<>();
    /**
     * Kept index for index with texts, which the adapter displays; whats holds what a tap on that
     * row passes on.
     */
    private final List<String> whats = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private List<WebMenu> menus;
    private String collectionId;

    public MenuPopup(Context context, List<WebMenu> menus, String collectionId, OnMenuItemListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.menus = menus;
        this.collectionId = collectionId;
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, texts);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            listener.onItemSelected(whats.get(position));
        });
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // Focusable, with outside touches allowed, so a tap outside the popup dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setMenus(List<WebMenu> menus) {
        this.menus = menus;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public void showAt(View anchor) {
        texts.clear();
        whats.clear();
        if (menus != null) {
            for (WebMenu menu : menus) {
                // Page items without a name or an action are left out of both lists.
                if (!TextUtils.isEmpty(menu.getName()) && !TextUtils.isEmpty(menu.getAction())) {
                    texts.add(menu.getName());
                    whats.add(menu.getAction());
                }
            }
        }
        int[] items = {R.string.webview_send, R.string.webview_pengyouquan, R.string.webview_weixin,
                TextUtils.isEmpty(collectionId) ? R.string.webview_collect : R.string.delete,
                R.string.webview_open, R.string.webview_copy, R.string.refresh};
        for (int item : items) {
            texts.add(context.getString(item));
            // For these rows the listener receives the displayed string in the device's language,
            // so a listener must compare it against the same resources.
            whats.add(context.getString(item));
        }
        // The adapter wraps texts itself, so this refreshes the list with the rows just built.
        adapter.notifyDataSetChanged();
        showAsDropDown(anchor);
    }
}
