/*
 * Finds each view of ContactsAdminHeaderMenu by id inside the inflated source view, casts it where
 * a type is given, and stores it in the matching field; unbind sets those fields back to null and
 * forgets the target.
 */
package com.belrebex.qoffice.biz.contacts.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.TipBar;
import com.belrebex.component.widget.rollviewpager.RollPagerView;
import com.belrebex.qoffice.biz.main.view.ContactsAdminMenu;

public class ContactsAdminHeaderMenu_ViewBinding implements Unbinder {
  private ContactsAdminHeaderMenu target;

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is not in the layout, so a
   * missing view fails here rather than as a null field later.
   */
  public ContactsAdminHeaderMenu_ViewBinding(ContactsAdminHeaderMenu target, View source) {
    this.target = target;

    target.noAdminLayout = Utils.findRequiredViewAsType(source, R.id.no_admin_layout, "field 'noAdminLayout'", TipBar.class);
    target.adminName = Utils.findRequiredViewAsType(source, R.id.admin_name, "field 'adminName'", TextView.class);
    target.haveAdminLayout = Utils.findRequiredView(source, R.id.have_admin_layout, "field 'haveAdminLayout'");
    target.adminMeunLayout = Utils.findRequiredViewAsType(source, R.id.admin_meun_layout, "field 'adminMeunLayout'", ContactsAdminMenu.class);
    target.inviteDivide = Utils.findRequiredView(source, R.id.invite_divide, "field 'inviteDivide'");
    target.adminType = Utils.findRequiredViewAsType(source, R.id.admin_type, "field 'adminType'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", RollPagerView.class);
  }

  @Override
  public void unbind() {
    ContactsAdminHeaderMenu target = this.target;
    // target is cleared on the first unbind, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.noAdminLayout = null;
    target.adminName = null;
    target.haveAdminLayout = null;
    target.adminMeunLayout = null;
    target.inviteDivide = null;
    target.adminType = null;
    target.bannerView = null;
  }
}
