/*
 * Card holder that adds a title and an edit menu to the shortcut grid handled by
 * BaseShortcutHolder. The app_order_switch_is_open preference decides two things: whether bindCard
 * swaps in the data source's ordered shortcut list, and which label the menu's second item shows.
 * Changing the preference from the menu posts EventUpdateTools on the default EventBus.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.eventbus.EventUpdateTools;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.persondetail.call.CallDialogs;
import com.belrebex.qoffice.biz.work.EditToolActivity;
import com.belrebex.qoffice.biz.work.data.WorkDataSourceImpl;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ShortcutViewHolder extends BaseShortcutHolder {


    @BindView(com.belrebex.base.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_edit)
    LinearLayout mLlEdit;



    public ShortcutViewHolder(View itemView, Activity activity, RecyclerView.Adapter adapter) {
        super(itemView, activity, adapter);
        mLlEdit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                showOrderMenu();
            }
        });
    }

    public void bindCard(HomeCardVo homeCardVo) {
        // When auto ordering is on, the card's own shortcut list is replaced, so the HomeCardVo
        // passed in changes for later readers too.
        if (PreferenceHelper.getInstance().getBooleanWithDefault("app_order_switch_is_open", false)) {
            ArrayList<Shortcut> orderedShortcuts = (ArrayList<Shortcut>) WorkDataSourceImpl.getInstance().getOrderedShortcuts(true);
            homeCardVo.setShortCuts(orderedShortcuts);
        }
        // The callback passed to bindShortcuts opens EditToolActivity with request code 1004.
        bindShortcuts(homeCardVo.getShortCuts(), () -> openEditTool());
        mTvTitle.setText(homeCardVo.getName());
    }

    private void openEditTool() {
        EditToolActivity.start(activity, 1004);
    }

    private void showOrderMenu() {
        // The switch state is read when the menu opens and captured in isOpen, so a tap acts on
        // the state the menu's label showed.
        final boolean isOpen = PreferenceHelper.getInstance().getBooleanWithDefault("app_order_switch_is_open", false);
        final int desc = isOpen ? R.string.tools_auto_order_close : R.string.tools_auto_order;
        // The menu items are, in order, the edit-tools entry and the on or off toggle, matching
        // positions 0 and 1 in onOrderMenuItemClick.
        CallDialogs.showItemsDialog(activity, (parent, view1, position, id) -> onOrderMenuItemClick(isOpen, parent, view1, position, id), new int[]{R.string.work_manager_all_frequence_tool_edit, desc});


    }

    private void onOrderMenuItemClick(boolean isOpen, AdapterView parent, View view1, int position, long id) {
        if (position == 0) {
            EditToolActivity.start(activity, 1004);
        } else if (position == 1) {
            // Turning auto ordering off takes effect at once. Turning it on first shows a
            // confirmation dialog, and enableAutoOrder writes the preference only when the dialog
            // is confirmed.
            if (isOpen) {
                PreferenceHelper.getInstance().putBoolean2("app_order_switch_is_open", false);
                ToastUtils.showToast(activity, R.string.work_auto_order_close);
                EventBus.getDefault().post(new EventUpdateTools());
            } else {
                // The title is the auto-order string with a question mark added.
                String title = activity.getString(R.string.work_common_tools_auto_order) + "?";
                String message = activity.getString(R.string.work_common_tools_auto_order_tips);
                DialogUtils.showTitleDescDialogWithConfirm(activity, title, message, () -> enableAutoOrder());
            }
        }
    }

    private void enableAutoOrder() {
        PreferenceHelper.getInstance().putBoolean2("app_order_switch_is_open", true);
        ToastUtils.showToast(activity, R.string.work_auto_order_open);
        EventBus.getDefault().post(new EventUpdateTools());
    }
}
