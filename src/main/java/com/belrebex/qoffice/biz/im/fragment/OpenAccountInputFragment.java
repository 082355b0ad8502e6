/*
 * Chat input panel that extends InputFragment with a row of account menu buttons. It switches the
 * bottom area between the text-input container and the menu row. The menus and title are kept as
 * plain fields set through newInstance or setMenus. refreshMenuVisibility picks the layout: with
 * no menus only the input shows, and the second switch and divider are hidden. With menus, the
 * menu row shows and buildMenuItems rebuilds it. A tap on a menu opens a sub-menu dialog or hands
 * the menu to AppHelper directly.
 */
package com.belrebex.qoffice.biz.im.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.core.error.AppHelper;
import com.belrebex.core.widget.dialog.SubMenuDialog;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.openaccount.model.AccountMenu;

import java.util.List;

public class OpenAccountInputFragment extends InputFragment {
    private LinearLayout menuContainer;
    private View bottomOpenAccountView, bottomContainer;
    private View divider, switchView2;
    private List<AccountMenu> menus;
    private String title;

    public static OpenAccountInputFragment newInstance(String title, List<AccountMenu> menus, InputListener cb) {
        OpenAccountInputFragment fragment = new OpenAccountInputFragment();
        fragment.callback = cb;
        fragment.menus = menus;
        fragment.title = title;
        return fragment;
    }

    /**
     * Calls refreshMenuVisibility at once, which uses the views found in createView. The view must
     * therefore exist before this is called.
     */
    public void setMenus(List<AccountMenu> menus) {
        this.menus = menus;
        refreshMenuVisibility();
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.chat_input_openaccount, null);
        initInputView(v);
        v.findViewById(R.id.openaccount_switch1).setOnClickListener(this);
        switchView2 = v.findViewById(R.id.openaccount_switch2);
        switchView2.setOnClickListener(this);
        divider = v.findViewById(R.id.openaccount_divide);
        bottomOpenAccountView = v.findViewById(R.id.bottom_openaccount);
        bottomContainer = v.findViewById(R.id.bottomContainer);
        menuContainer = (LinearLayout) v.findViewById(R.id.openaccount_menu);
        // Runs after the views are found, so menus passed to newInstance appear as soon as the
        // view is built.
        refreshMenuVisibility();
        return v;
    }

    private void refreshMenuVisibility() {
        // A null list and an empty list are treated the same: input only, with no way to switch to
        // the menu row.
        if (menus == null || menus.size() == 0) {
            bottomOpenAccountView.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.VISIBLE);
            switchView2.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            switchView2.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            bottomOpenAccountView.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.GONE);
            buildMenuItems();
        }
    }

    private void buildMenuItems() {
        // Clearing first keeps a rebuild from setSupplying duplicate buttons.
        menuContainer.removeAllViews();
        for (int i = 0; i < menus.size(); i++) {
            LinearLayout buttom = (LinearLayout) View.inflate(getActivity(), R.layout.buttom_textview, null);
            TextView textView = buttom.findViewById(R.id.bt_text);
            View menuIcon = buttom.findViewById(com.belrebex.base.R.id.menu_icon);
            AccountMenu accountMenu = menus.get(i);
            List<AccountMenu> subMenus = accountMenu.getSubMenuList();
            // The menu indicator icon stays visible only when the item has sub-menus.
            if (subMenus == null || subMenus.size() == 0) {
                menuIcon.setVisibility(View.GONE);
            }
            textView.setText(accountMenu.getName());
            // Width 0 with weight 1 gives every button an equal share of the row. For example, 3
            // menus each take a third.
            menuContainer.addView(buttom, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
            // The index is stored as the tag so the shared listener can find its menu. Clicks read
            // the current menus list, so the index must still be valid after setMenus.
            buttom.setTag(i);
            buttom.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {

                    int index = (int) v.getTag();
                    List<AccountMenu> clickedSubMenus = menus.get(index).getSubMenuList();
                    if (clickedSubMenus != null && clickedSubMenus.size() > 0) {
                        // The dialog also receives the menu count and the clicked index.
                        SubMenuDialog subMenuDialog = new SubMenuDialog(getActivity(), title, clickedSubMenus, menus.size(), index);
                        subMenuDialog.show();
                    } else {
                        AppHelper.handleAccountMenu(getActivity(), title, menus.get(index));
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The superclass handles its own input-view clicks first. Only the two switch ids are
        // handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.openaccount_switch1:
                bottomOpenAccountView.setVisibility(View.GONE);
                bottomContainer.setVisibility(View.VISIBLE);
                break;
            case R.id.openaccount_switch2:
                bottomOpenAccountView.setVisibility(View.VISIBLE);
                bottomContainer.setVisibility(View.GONE);
                // Only switching to the menu row notifies the callback; switching back to input
                // does not.
                callback.onSwitchToMenu();
                break;
        }
    }
}
