/*
 * Connects ExampleActivity's image and title bar fields to their views by id. unbind clears both
 * fields and may be called only once.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.hbcy.R;

public class ExampleActivity_ViewBinding implements Unbinder {
  private ExampleActivity target;

  public ExampleActivity_ViewBinding(ExampleActivity target, View source) {
    this.target = target;

    // Both lookups fail with an error naming the field when the view is missing or of the wrong
    // type.
    target.exampleImg = Utils.findRequiredViewAsType(source, R.id.example_img, "field 'exampleImg'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleTopBar.class);
  }

  @Override
  public void unbind() {
    ExampleActivity target = this.target;
    // Calling unbind a second time throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exampleImg = null;
    target.titleBar = null;
  }
}
