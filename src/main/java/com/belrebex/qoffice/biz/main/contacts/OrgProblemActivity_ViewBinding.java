/*
 * Binds OrgProblemActivity's title, connectAdmin and connectService fields and sends clicks on
 * connect_admin and connect_service to onViewClicked through debounced listeners. unbind nulls the
 * fields and detaches those listeners, and it throws if it runs a second time. Each lookup is
 * required, so a layout missing any of the three ids fails while binding.
 */
package com.belrebex.qoffice.biz.main.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.didi.R;

public class OrgProblemActivity_ViewBinding implements Unbinder {
  private OrgProblemActivity target;

  private View viewConnectAdmin;

  private View viewConnectService;

  @UiThread
  public OrgProblemActivity_ViewBinding(final OrgProblemActivity target, View source) {
    this.target = target;

    View view;
    // title is only a field and gets no click handler.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Each button is looked up once, cast for its field and kept so unbind can remove its listener
    // later.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.connect_admin, "field 'connectAdmin' and method 'onViewClicked'");
    target.connectAdmin = Utils.castView(view, com.belrebex.hbcy.R.id.connect_admin, "field 'connectAdmin'", TextView.class);
    viewConnectAdmin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.connect_service, "field 'connectService' and method 'onViewClicked'");
    target.connectService = Utils.castView(view, com.belrebex.hbcy.R.id.connect_service, "field 'connectService'", TextView.class);
    viewConnectService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgProblemActivity target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.connectAdmin = null;
    target.connectService = null;

    // Removing the listeners lets the views drop their link to the activity.
    viewConnectAdmin.setOnClickListener(null);
    viewConnectAdmin = null;
    viewConnectService.setOnClickListener(null);
    viewConnectService = null;
  }
}
