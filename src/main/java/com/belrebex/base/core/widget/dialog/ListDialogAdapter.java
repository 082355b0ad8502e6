/*
 * List adapter for ListDialog rows, where each element is either a String used as its own label or
 * a DialogItem supplying a name and an id. getView reuses or inflates one row layout, fills the
 * label and colors it: the main text color by default, the brand color when the row's id equals
 * the selected id or its name equals the selected value.
 */
package com.belrebex.base.core.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.component.widget.adapter.BaseListAdapter;
import com.belrebex.component.widget.adapter.ViewHolderUtils;

import java.util.List;

public class ListDialogAdapter extends BaseListAdapter<Object> {


    private LayoutInflater inflater;
    private Context context;
    /**
     * -1 turns off highlighting by id.
     */
    private long selectedId = -1;
    private String selectedValue;

    public ListDialogAdapter(Context context, List items, String value, long dbId) {
        super(context, items);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.selectedId = dbId;
        this.selectedValue =value;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for a missing or empty list instead of indexing into it.
        if (list == null || list.size() == 0) {
            return null;
        }
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0; getView reads ids from DialogItem instead.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types for String and DialogItem rows, though both inflate the same row layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-String element is type 1 and getView casts it to DialogItem, so lists may hold
        // only those two kinds.
        if (list.get(position) instanceof String)
            return 0;
        return 1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int type = getItemViewType(i);
        if (view == null) {
            // Recycled rows are reused as they are; ViewHolderUtils looks up the label inside
            // them.
            view = inflater.inflate(R.layout.item_dialog_list2, null);
        }
        TextView textView = (TextView) ViewHolderUtils.get(view, R.id.dialog_list_item_tv);
        String name = "";
        // String rows keep id -1, and with selectedId -1 no row matches by id.
        long id = -1;
        switch (type) {
            case 0:
                name = (String) list.get(i);
                break;
            case 1:
                DialogItem dialogItem = (DialogItem) list.get(i);
                name = dialogItem.getName();
                id = dialogItem.getId();
                break;

            default:

                break;
        }
        // The color is reset to the main color on every bind because a recycled row may still
        // carry the brand color from an earlier position.
        textView.setText(name);

        //设置不同的颜色
        textView.setTextColor(context.getResources().getColor(R.color.s_text_main_color));

        //id类型
        if (selectedId != -1 && selectedId == id) {
            // Example: selectedId 7 and DialogItem(7, "Bob") give that row the brand color; the
            // name check below can color it as well.
            textView.setTextColor(context.getResources().getColor(R.color.c_brand));
        }
        //text类型
        if (!TextUtils.isEmpty(name) && name.equals(selectedValue)) {
            // A row whose label equals selectedValue is highlighted regardless of id; empty labels
            // never match.
            textView.setTextColor(context.getResources().getColor(R.color.c_brand));
        }
        return view;
    }
}
