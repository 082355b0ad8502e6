/*
 * Binds the tab bar views of MainActivity's layout into the activity's fields using ButterKnife,
 * and clears them again on unbind. The constructor looks up every view from the given source view
 * and assigns it to the matching field. unbind() drops the activity reference and nulls the same
 * set of fields, so the activity does not keep views after its layout is gone. Each binder
 * instance can be unbound once.
 */
package com.belrebex.qoffice.biz.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;
import com.belrebex.base.core.widget.FragmentTabHost;
import com.belrebex.qoffice.biz.workbench.main.view.FloatActionLayout;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); null afterwards, which is how a second unbind() is
   * detected.
   */
  private MainActivity target;

  /**
   * The source must already contain every id below: Utils.findRequiredView and
   * findRequiredViewAsType throw IllegalStateException, naming the quoted field, when a view is
   * missing or cannot be cast to the requested class.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Ids come from com.belrebex.base.R, the R class imported above, not from the app module's own
    // R.
    target.tabMessageIcon = Utils.findRequiredViewAsType(source, R.id.tab_message_icon, "field 'tabMessageIcon'", ImageView.class);
    target.tabAgendaIcon = Utils.findRequiredViewAsType(source, R.id.tab_agenda_icon, "field 'tabAgendaIcon'", ImageView.class);
    target.tabAgendaTv = Utils.findRequiredViewAsType(source, R.id.tab_agenda_tv, "field 'tabAgendaTv'", TextView.class);
    target.tabAgendaNum = Utils.findRequiredViewAsType(source, R.id.tab_agenda_num, "field 'tabAgendaNum'", TextView.class);
    target.tabWorkIcon = Utils.findRequiredViewAsType(source, R.id.tab_work_icon, "field 'tabWorkIcon'", SimpleDraweeView.class);
    target.tabContactsIcon = Utils.findRequiredViewAsType(source, R.id.tab_contacts_icon, "field 'tabContactsIcon'", ImageView.class);
    target.tabServiceIcon = Utils.findRequiredViewAsType(source, R.id.tab_service_icon, "field 'tabServiceIcon'", ImageView.class);
    // The tab host uses the framework id android.R.id.tabhost, so the layout must declare it with
    // @android:id/tabhost.
    target.mTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", FragmentTabHost.class);
    // These tab containers are bound as plain View, with no cast, because only View behaviour is
    // required of them.
    target.mMessageView = Utils.findRequiredView(source, R.id.tab_message, "field 'mMessageView'");
    target.mAgendaView = Utils.findRequiredView(source, R.id.tab_agenda, "field 'mAgendaView'");
    target.mWorkView = Utils.findRequiredView(source, R.id.tab_work, "field 'mWorkView'");
    target.mContactsView = Utils.findRequiredView(source, R.id.tab_contacts, "field 'mContactsView'");
    target.mServiceView = Utils.findRequiredView(source, R.id.tab_service, "field 'mServiceView'");
    target.mMessageDotView = Utils.findRequiredViewAsType(source, R.id.tab_message_dot, "field 'mMessageDotView'", TextView.class);
    target.mServiceDotView = Utils.findRequiredViewAsType(source, R.id.tab_service_dot, "field 'mServiceDotView'", TextView.class);
    target.tabContactsDot = Utils.findRequiredViewAsType(source, R.id.tab_contacts_dot, "field 'tabContactsDot'", TextView.class);
    target.tabWorkText = Utils.findRequiredView(source, R.id.tab_work_text, "field 'tabWorkText'");
    target.floatActionLayout = Utils.findRequiredViewAsType(source, R.id.float_action_layout, "field 'floatActionLayout'", FloatActionLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The null check makes a repeated unbind() fail loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here; a field added there must also be
    // cleared here, or the activity keeps the view.
    target.tabMessageIcon = null;
    target.tabAgendaIcon = null;
    target.tabAgendaTv = null;
    target.tabAgendaNum = null;
    target.tabWorkIcon = null;
    target.tabContactsIcon = null;
    target.tabServiceIcon = null;
    target.mTabHost = null;
    target.mMessageView = null;
    target.mAgendaView = null;
    target.mWorkView = null;
    target.mContactsView = null;
    target.mServiceView = null;
    target.mMessageDotView = null;
    target.mServiceDotView = null;
    target.tabContactsDot = null;
    target.tabWorkText = null;
    target.floatActionLayout = null;
  }
}
