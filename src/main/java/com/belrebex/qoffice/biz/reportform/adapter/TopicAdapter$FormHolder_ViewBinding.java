/*
 * Connects a TopicAdapter.FormHolder to the six views of a topic row: the clickable root layout,
 * the title, department and description texts, the image view and the timestamp text. All ids come
 * from the hbcy module's R. unbind nulls all six fields and throws IllegalStateException if it
 * runs a second time.
 */
package com.belrebex.qoffice.biz.reportform.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.hbcy.R;

public class TopicAdapter$FormHolder_ViewBinding implements Unbinder {
  private TopicAdapter.FormHolder target;

  public TopicAdapter$FormHolder_ViewBinding(TopicAdapter.FormHolder target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.topic_layout, "field 'root'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.department = Utils.findRequiredViewAsType(source, R.id.department, "field 'department'", TextView.class);
    // The holder's desc field is looked up by the content id.
    target.desc = Utils.findRequiredViewAsType(source, R.id.content, "field 'desc'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicAdapter.FormHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.title = null;
    target.department = null;
    target.desc = null;
    target.image = null;
    target.time = null;
  }
}
