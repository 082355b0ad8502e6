/*
 * Connects FeedbackActivity's annotated fields to the views of an inflated layout and clears them
 * again. The constructor looks up each id in the source view and assigns the field, and
 * ButterKnife's required-view lookups throw if an id is missing or has the wrong type. unbind
 * nulls the fields and may be called only once.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'btnSubmit'", TextView.class);
    target.etOpinion = Utils.findRequiredViewAsType(source, R.id.etFeedbackOpinion, "field 'etOpinion'", EditText.class);
    // The back view is looked up through the didi resource class, unlike the others, and kept as a
    // plain View.
    target.btnBack = Utils.findRequiredView(source, com.belrebex.didi.R.id.back, "field 'btnBack'");
    target.suggestContainer = Utils.findRequiredViewAsType(source, R.id.suggest_container, "field 'suggestContainer'", RelativeLayout.class);
    target.mPicRecycleView = Utils.findRequiredViewAsType(source, R.id.suggest_recycleview, "field 'mPicRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubmit = null;
    target.etOpinion = null;
    target.btnBack = null;
    target.suggestContainer = null;
    target.mPicRecycleView = null;
  }
}
