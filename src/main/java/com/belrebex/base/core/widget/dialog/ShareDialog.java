/*
 * Shows a grid of share targets in a themed dialog and reports the choice through a ShareListener.
 * Callers build it with the listener, may call setHint and setItems, then show(). show() fills six
 * default entries when the list is empty, and onCreate inflates the layout and binds the grid to
 * an adapter that reads the same items list. Tapping an entry dismisses the dialog and then calls
 * onItemClick with that entry; tapping the background calls onItemCancel and then dismisses. The
 * hint is read only once, when the views are built, so later setHint calls do not change a title
 * already on screen.
 */
package com.belrebex.base.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.component.widget.adapter.ViewHolderUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog {
    private View backgroundView;
    private TextView titleView;
    private GridView gridView;
    private Context context;
    /**
     * The dialog owns this list and ShareAdapter reads it directly; setItems copies into it rather
     * than keeping the caller's list.
     */
    private List<ShareItem> items = new ArrayList<ShareDialog.ShareItem>();
    private ShareAdapter adapter;
    private ShareListener listener;
    private String hint = null;

    private ShareDialog(Context context, int theme) {
        super(context, theme);

        // The default title comes from resources. setHint can replace it, but only before the
        // first show, because initViews reads it once.
        hint = getContext().getResources().getString(R.string.setting_share_hint);
    }

    public ShareDialog(Context context, ShareListener listener) {
        // The share_dialog style is fixed here; the themed constructor is private, so every
        // instance goes through this one.
        this(context, R.style.share_dialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_share);
        initViews();
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setItems(List<ShareItem> items) {
        // Clearing first makes repeated calls replace the entries rather than append to them; a
        // null list would throw from addAll.
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public void show() {
        // Defaults are added only when no items were set. Because they go into the same list,
        // later show calls find it non-empty and reuse them.
        if (items.size() == 0) {
            items.add(new ShareItem(R.drawable.sz_ic_xx, R.string.contacts_tab));
            items.add(new ShareItem(R.drawable.sz_ic_wx, R.string.share_wechat));
            items.add(new ShareItem(R.drawable.sz_ic_pyq, R.string.share_moment));
            items.add(new ShareItem(R.drawable.sz_ic_qq, R.string.setting_share_QQ));
            items.add(new ShareItem(R.drawable.share_ic_copy, R.string.share_copy));
            items.add(new ShareItem(R.drawable.share_ic_browser, R.string.share_browser));
        }

        super.show();
    }

    private void initViews() {
        backgroundView = this.findViewById(R.id.dialog_bg);
        gridView = (GridView) findViewById(R.id.dialog_content);

        adapter = new ShareAdapter();
        gridView.setAdapter(adapter);

        // A tap on the background counts as a cancel: the listener hears onItemCancel before the
        // dialog is dismissed.
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemCancel();

                dismiss();
            }
        });

        titleView = (TextView) findViewById(R.id.title);
        if (TextUtils.isEmpty(hint)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(hint);
        }
    }

    /***************************************
     * inner classes
     ****************************************/

    public static class ShareItem {
        public int textResId;
        public int iconResId;

        public ShareItem(int iconResId, int textResId) {
            this.textResId = textResId;
            this.iconResId = iconResId;
        }
    }

    public interface ShareListener {
        public void onItemClick(ShareItem item);

        public void onItemCancel();
    }

    /**
     * As an inner class it reads the dialog's items, context, listener and dismiss directly; item
     * ids are simply the positions.
     */
    class ShareAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row is reused when one is passed in; otherwise the item layout is
                // inflated with the dialog's context.
                convertView = View.inflate(context, R.layout.view_share_item, null);
            }


            final ShareItem item = items.get(position);
            final ImageView imageView = ViewHolderUtils.findView(convertView, R.id.share_image);
            final TextView textView = ViewHolderUtils.findView(convertView, R.id.share_text);

            imageView.setImageResource(item.iconResId);
            textView.setText(item.textResId);

            // The listener is reattached on every bind, so a recycled row reports the entry now at
            // this position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();

                    if (listener != null) listener.onItemClick(item);
                }
            });

            return convertView;
        }

    }
}
