/*
 * Connects a PhoneSelectActivity to its inflated layout. The constructor finds each required view
 * by id and stores it in the activity's fields. It attaches click listeners to the quit text and
 * the four call-type layouts, and each listener forwards to the matching activity method. The
 * binding keeps its own reference to those five clickable views so that unbind can detach their
 * listeners later. unbind nulls every field it set on the activity and every stored view, and a
 * second call fails because the activity reference is already gone.
 */
package com.belrebex.qoffice.biz.umeet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.businesscall.R;

public class PhoneSelectActivity_ViewBinding implements Unbinder {

  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private PhoneSelectActivity activity;
  private View quitView;
  private View shortCallView;
  private View phoneCallView;
  private View businessCallView;
  private View groupCallView;

  /**
   * Each findRequiredView call throws if the id is missing from view, and castView throws if the
   * view is not the requested type. The string argument names the field and method for that error
   * message.
   */
  public PhoneSelectActivity_ViewBinding(final PhoneSelectActivity activity, View view) {
    this.activity = activity;
    View view1 = Utils.findRequiredView(view, R.id.quit_tv, "field 'quitTv' and method 'quit'");
    this.activity.quitTv = Utils.castView(view1, R.id.quit_tv, "field 'quitTv'", TextView.class);
    this.quitView = view1;
    // DebouncingOnClickListener drops a click that follows another too closely, so a fast double
    // tap calls quit only once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.quit();
      }
    });
    this.activity.choiceDescTv = Utils.findRequiredViewAsType(view, R.id.choice_desc_tv, "field 'choiceDescTv'", TextView.class);
    this.activity.shortCallIcon = Utils.findRequiredViewAsType(view, R.id.short_call_icon, "field 'shortCallIcon'", FontIcon.class);
    this.activity.shortCallTv = Utils.findRequiredViewAsType(view, R.id.short_call_tv, "field 'shortCallTv'", TextView.class);
    // view1 is reused for each clickable view, and its value is copied into the matching field
    // before the next assignment overwrites it.
    view1 = Utils.findRequiredView(view, R.id.short_call_layout, "field 'shortCallLayout' and method 'shortCall'");
    this.activity.shortCallLayout = Utils.castView(view1, R.id.short_call_layout, "field 'shortCallLayout'", LinearLayout.class);
    this.shortCallView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.shortCall();
      }
    });
    this.activity.phoneCallIcon = Utils.findRequiredViewAsType(view, R.id.phone_call_icon, "field 'phoneCallIcon'", FontIcon.class);
    this.activity.phoneCallTv = Utils.findRequiredViewAsType(view, R.id.phone_call_tv, "field 'phoneCallTv'", TextView.class);
    view1 = Utils.findRequiredView(view, R.id.phone_call_layout, "field 'phoneCallLayout' and method 'phoneCall'");
    this.activity.phoneCallLayout = Utils.castView(view1, R.id.phone_call_layout, "field 'phoneCallLayout'", LinearLayout.class);
    this.phoneCallView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.phoneCall();
      }
    });
    this.activity.businessCallIcon = Utils.findRequiredViewAsType(view, R.id.business_call_icon, "field 'businessCallIcon'", FontIcon.class);
    this.activity.businessCallTv = Utils.findRequiredViewAsType(view, R.id.business_call_tv, "field 'businessCallTv'", TextView.class);
    view1 = Utils.findRequiredView(view, R.id.business_call_layout, "field 'businessCallLayout' and method 'businessCall'");
    this.activity.businessCallLayout = Utils.castView(view1, R.id.business_call_layout, "field 'businessCallLayout'", LinearLayout.class);
    this.businessCallView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.businessCall();
      }
    });
    this.activity.groupCallIcon = Utils.findRequiredViewAsType(view, R.id.group_call_icon, "field 'groupCallIcon'", FontIcon.class);
    this.activity.groupCallTv = Utils.findRequiredViewAsType(view, R.id.group_call_tv, "field 'groupCallTv'", TextView.class);
    view1 = Utils.findRequiredView(view, R.id.group_call_layout, "field 'groupCallLayout' and method 'groupCall'");
    this.activity.groupCallLayout = Utils.castView(view1, R.id.group_call_layout, "field 'groupCallLayout'", LinearLayout.class);
    this.groupCallView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.groupCall();
      }
    });
    // The recycler view only needs a field, so the binding keeps no listener and no stored
    // reference for it.
    this.activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", android.support.v7.widget.RecyclerView.class);
  }

  @Override
  public void unbind() {
    PhoneSelectActivity activity = this.activity;
    // A second unbind finds the activity already null and throws instead of touching views that
    // were already released.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // The reference is dropped first, so any later unbind sees the cleared state.
      this.activity = null;
      activity.quitTv = null;
      activity.choiceDescTv = null;
      activity.shortCallIcon = null;
      activity.shortCallTv = null;
      activity.shortCallLayout = null;
      activity.phoneCallIcon = null;
      activity.phoneCallTv = null;
      activity.phoneCallLayout = null;
      activity.businessCallIcon = null;
      activity.businessCallTv = null;
      activity.businessCallLayout = null;
      activity.groupCallIcon = null;
      activity.groupCallTv = null;
      activity.groupCallLayout = null;
      activity.recyclerView = null;
      // Each listener is removed before its view reference is dropped, so the views no longer hold
      // listeners that point back at the activity.
      this.quitView.setOnClickListener(null);
      this.quitView = null;
      this.shortCallView.setOnClickListener(null);
      this.shortCallView = null;
      this.phoneCallView.setOnClickListener(null);
      this.phoneCallView = null;
      this.businessCallView.setOnClickListener(null);
      this.businessCallView = null;
      this.groupCallView.setOnClickListener(null);
      this.groupCallView = null;
      return;
    }
  }
}
