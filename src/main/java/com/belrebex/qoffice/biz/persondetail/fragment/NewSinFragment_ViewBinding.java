/*
 * Butter Knife binding for NewSinFragment. The constructor finds root_view and water in the source
 * view and sets them on the target, throwing if either is missing or of the wrong type. unbind
 * nulls both fields, and a second unbind throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.ChatBgView;
import com.belrebex.hbcy.R;

public class NewSinFragment_ViewBinding implements Unbinder {
  private NewSinFragment target;

  public NewSinFragment_ViewBinding(NewSinFragment target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.water = Utils.findRequiredViewAsType(source, R.id.water, "field 'water'", ChatBgView.class);
  }

  @Override
  public void unbind() {
    NewSinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.water = null;
  }
}
