package com.belrebex.core.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.core.error.AppHelper;
import com.belrebex.qoffice.biz.openaccount.model.AccountMenu;

import java.util.List;

/**
 * The submenu of an official account's menu entry, shown above the entry: one line per submenu,
 * each handled as an account menu action of the account.
 */
public class SubMenuDialog extends Dialog {

    public SubMenuDialog(Activity activity, String accountId, List<AccountMenu> subMenus, int menuCount, int index) {
        super(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (AccountMenu menu : subMenus) {
            TextView item = new TextView(activity);
            item.setText(menu.getName());
            item.setGravity(Gravity.CENTER);
            int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> {
                dismiss();
                AppHelper.handleAccountMenu(activity, accountId, menu);
            });
            list.addView(item);
        }
        setContentView(list);
        if (getWindow() != null) {
            // Above the entry's column: menuCount columns share the bottom bar.
            getWindow().setGravity(Gravity.BOTTOM | Gravity.START);
            getWindow().getAttributes().x = activity.getResources().getDisplayMetrics().widthPixels * index / Math.max(menuCount, 1);
        }
    }
}
