/*
 * Dialog listing choices in a ListView over a tappable background, built from a String array, a
 * raw List of Strings or DialogItem objects, or a list of DialogItem2 entries whose names become
 * the rows. The constructors only store data; onCreate inflates the layout, builds a
 * ListDialogAdapter from items with the selected id and value, and shows the title bar only when a
 * title exists. Row taps go to the caller's OnItemClickListener when one was given before show,
 * otherwise to an internal listener that may dismiss and then runs the tapped DialogItem2's
 * onClick. updateItems swaps the data later by rebuilding the adapter.
 */
package com.belrebex.base.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListDialog extends Dialog {
    private View backgroundView;
    private ListView listView;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Raw list handed to the adapter; it may mix Strings and DialogItem objects, which the adapter
     * tells apart row by row.
     */
    private List items;
    /**
     * Set only by the DialogItem2 constructor; the internal click handler indexes it by row
     * position.
     */
    private List<DialogItem2> itemObjects;
    /**
     * -1 means no row is highlighted by id.
     */
    private long selectedId = -1;
    /**
     * A row whose text equals this is highlighted; null highlights nothing by name.
     */
    private String selectedValue;
    private String title;
    private Context context;
    private TextView titleView;
    private ListDialogAdapter listDialogAdapter;

    /**
     * Told when the user closes the dialog without picking an item.
     */
    public interface OnCancelListener {
        void onCancel();
    }

    public ListDialog(Context context, String title, String[] itemArray, AdapterView.OnItemClickListener itemClickListener) {
        super(context, R.style.share_dialog);
        this.context = context;
        this.itemClickListener = itemClickListener;
        // Arrays.asList gives a fixed-size list backed by the array, so items cannot grow here.
        items = Arrays.asList(itemArray);
        this.title = title;
    }

    /**
     * Items may be DialogItem objects; the row whose id equals selectedId is highlighted.
     */
    public ListDialog(Context context, List items, long selectedId) {
        super(context, R.style.share_dialog);
        this.context = context;
        this.items = items;
        this.selectedId = selectedId;
    }

    private boolean closeOnItemClick;

    public ListDialog(Context context, List<DialogItem2> items, boolean closeOnItemClick) {
        super(context, R.style.share_dialog);
        this.context = context;
        this.itemObjects = items;
        // No external listener, so onCreate installs the internal one that uses itemObjects.
        itemClickListener = null;
        // A growable list is needed because the names are appended below.
        if (this.items == null)
            this.items = new ArrayList();
        this.closeOnItemClick = closeOnItemClick;

        // Each non-null item contributes its name as a row string.
        if (items != null && items.size() > 0)
            for (int i = 0, len = items.size(); i < len; i++) {
                if (items.get(i) != null)
                    this.items.add(items.get(i).getName());
            }
    }

    public ListDialog(Context context, String[] itemArray) {
        // Array constructor with no listener and no title.
        this(context, itemArray, null);
    }

    public ListDialog(Context context, List items) {
        // Goes to the title constructor with a null title, so no title bar is shown.
        this(context, null, items);
    }

    public ListDialog(Context context, String title, List items) {
        super(context, R.style.share_dialog);
        this.context = context;
        this.items = items;
        this.title = title;
    }

    /**
     * A menu for one thing: its name as the title, a line below it when there is one.
     */
    public ListDialog(Context context, String title, String subTitle, String[] itemArray, AdapterView.OnItemClickListener itemClickListener) {
        // Example: title "Report.pdf" and subTitle "2 MB" give the two-line title "Report.pdf\n2
        // MB"; an empty subTitle keeps only the title.
        this(context, TextUtils.isEmpty(subTitle) ? title : title + "\n" + subTitle, itemArray, itemClickListener);
    }

    public ListDialog(Context context, String[] itemArray, AdapterView.OnItemClickListener itemClickListener) {
        super(context, R.style.share_dialog);
        this.context = context;
        this.itemClickListener = itemClickListener;
        items = Arrays.asList(itemArray);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initList inflates the layout first, so titleView exists before the title is applied
        // below.
        initList(selectedValue, selectedId);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            findViewById(R.id.layout_title).setVisibility(View.VISIBLE);
        } else
            findViewById(R.id.layout_title).setVisibility(View.GONE);
    }

    private void initList(String value, long dbId) {
        setContentView(R.layout.list_dialog);
        // Outside touches cancel too, and the background view's own click also calls cancel(), so
        // a listener from setCancelListener hears both.
        setCanceledOnTouchOutside(true);
        backgroundView = findViewById(R.id.dialog_bg);
        // The debouncing listener drops rapid repeat taps, so cancel is not triggered twice by one
        // quick double tap.
        backgroundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                cancel();

            }
        });
        listView = (ListView) findViewById(R.id.dialog_list);
        titleView = (TextView) findViewById(R.id.dialog_title);
        listDialogAdapter = new ListDialogAdapter(context, items, value, dbId);
        listView.setAdapter(listDialogAdapter);
        // The listener is read once here, so setOnItemClickListener after the dialog is created
        // does not reach the ListView.
        if (itemClickListener != null)
            listView.setOnItemClickListener(itemClickListener);
        else
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Dismisses before running the item's action; the action still runs because
                    // dismiss does not end this method.
                    if (closeOnItemClick)
                        dismiss();
                    if (itemObjects != null)
                        itemObjects.get(position).onClick();
                }
            });
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // null is ignored, so a listener once set cannot be removed this way.
        if (listener != null)
            this.itemClickListener = listener;
    }

    public ListDialog setItemClickListener(AdapterView.OnItemClickListener listener) {
        setOnItemClickListener(listener);
        return this;
    }

    public void setCancelListener(OnCancelListener listener) {
        // Wraps Dialog's cancel callback, which fires for outside touches, the back key and the
        // background tap; listener must not be null, since the lambda calls it unchecked.
        setOnCancelListener(dialog -> listener.onCancel());
    }

    /**
     * Shows these items instead, at once if the dialog is up.
     */
    public void updateItems(List items) {
        this.items = items;
        // Before onCreate there is no adapter yet, so the list is only stored and picked up when
        // the dialog is created; afterwards a fresh adapter is set to refresh the rows.
        if (listDialogAdapter != null) {
            listDialogAdapter = new ListDialogAdapter(context, items, selectedValue, selectedId);
            listView.setAdapter(listDialogAdapter);
        }
    }

    public void setItems(List items) {
        updateItems(items);
    }
}
