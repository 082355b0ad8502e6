/*
 * Connects CreateOrRenameActivity's annotated fields to views in its layout and routes clicks on
 * the confirm button and the clear icon to onViewClicked. The constructor looks up each required
 * view by id, casting where a concrete type is needed. It keeps the two clickable views so that
 * unbind can detach their listeners. unbind works once: it nulls the target first, so a second
 * call throws IllegalStateException, and then it clears every bound field and listener.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.component.widget.textview.NoneEmojiEditText;
import com.belrebex.hbcy.R;

public class CreateOrRenameActivity_ViewBinding implements Unbinder {
  private CreateOrRenameActivity target;

  private View btnRightView;
  private View iconDelView;

  public CreateOrRenameActivity_ViewBinding(final CreateOrRenameActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'topBar'", TitleTopBar.class);
    // btnRight is looked up with the base library's resource id, while the other views use this
    // app's R.
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.btnRight, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, com.belrebex.base.R.id.btnRight, "field 'btnRight'", TextView.class);
    btnRightView = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap does not submit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", NoneEmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.icon_del, "field 'iconDel' and method 'onViewClicked'");
    target.iconDel = Utils.castView(view, R.id.icon_del, "field 'iconDel'", ImageView.class);
    iconDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CreateOrRenameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.btnRight = null;
    target.etName = null;
    target.iconDel = null;

    // Detaching the listeners keeps the views from calling back into the released activity.
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    iconDelView.setOnClickListener(null);
    iconDelView = null;
  }
}
