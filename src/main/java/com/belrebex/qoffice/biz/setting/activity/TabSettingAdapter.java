/*
 * Binds each tab row's icon, name and button, and manages the default-tab choice.
 * defaultTabPosition is read from preferences when the adapter is built. A click on a row's button
 * writes that row's position back and rebinds every row, so exactly one row shows the disabled
 * "default" state afterwards.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.adapter.CommonAdapter;
import com.belrebex.base.core.widget.adapter.ViewHolder;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.hbcy.R;

import java.util.List;

public class TabSettingAdapter extends CommonAdapter<TabSettingAdapter.TabItem> {
    private Context context;
    /**
     * Read only once, at construction. The fallback -1 matches no position, so with nothing saved
     * every row shows an enabled "set default" button.
     */
    private int defaultTabPosition = PreferenceHelper.getInstance().getIntWithDefault("def_tab_position", -1);

    public TabSettingAdapter(Context context, List<TabItem> datas) {
        super(context, R.layout.tab_setting_item, datas);
        this.context = context;
    }

    /**
     * Left empty; all binding is done in the position-aware convert overload.
     */
    @Override
    protected void bindItem(ViewHolder holder, TabItem item) {

    }

    @Override
    public void convert(ViewHolder holder, TabItem item, int position) {
        FontIcon iconView = holder.getView(R.id.icon_view);
        iconView.setText(item.iconResId);

        TextView nameTv = holder.getView(R.id.name_tv);
        nameTv.setText(item.nameResId);

        CustomizedButton button = holder.getView(R.id.button);

        // Only the row whose index equals the saved position gets the disabled button. Its
        // listener is cleared because views are recycled and may still hold one from another row.
        if (position == defaultTabPosition) {
            button.setText(R.string.def_tab);
            button.setBtnType(2);
            button.setEnabled(false);
            button.setOnClickListener(null);
        } else {
            button.setText(R.string.set_def_tab);
            button.setEnabled(true);
            button.setBtnType(1);
            button.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Example: the default is 1 and row 3 is tapped. The field and the preference
                    // become 3, and notifyDataSetChanged rebinds all rows, so row 3 turns disabled
                    // and row 1 gets its enabled button back.
                    defaultTabPosition = position;
                    PreferenceHelper.getInstance().putInt2("def_tab_position",
                            defaultTabPosition);
                    notifyDataSetChanged();
                    ToastUtils.showRes(context, R.string.setting_success);
                }
            });
        }
        // Called after the text, type and enabled state are set, so the button redraws with all of
        // them.
        button.refresh();
    }

    /**
     * Holds two resource ids: a font-icon string for the icon and a string for the tab name.
     */
    static class TabItem {
        public TabItem(int iconResId, int nameResId) {
            this.iconResId = iconResId;
            this.nameResId = nameResId;
        }

        public int iconResId;
        public int nameResId;
    }
}
