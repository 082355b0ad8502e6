/*
 * Binds a FilterWordsAdminActivity to its layout. The constructor looks up the word list and
 * word-count views under the given source view and stores them in the activity's fields. It also
 * attaches debounced click listeners to the add and back views, which call addWord and clickBack.
 * unbind undoes all of this once.
 */
package com.belrebex.qoffice.biz.circle.ui.admin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class FilterWordsAdminActivity_ViewBinding implements Unbinder {
  private FilterWordsAdminActivity target;

  /**
   * Both click views are kept here so that unbind can detach their listeners after the activity
   * fields have been cleared.
   */
  private View addLayoutView;

  private View backView;

  public FilterWordsAdminActivity_ViewBinding(final FilterWordsAdminActivity target, View source) {
    this.target = target;

    View view;
    target.mWordList = Utils.findRequiredViewAsType(source, R.id.word_list, "field 'mWordList'", RecyclerView.class);
    target.mTvWordCount = Utils.findRequiredViewAsType(source, R.id.tv_word_count, "field 'mTvWordCount'", TextView.class);
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.add_layout, "method 'addWord'");
    addLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addWord();
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.didi.R.id.back, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    FilterWordsAdminActivity target = this.target;
    // Clearing target first makes a second unbind call fail fast, because target is already null,
    // instead of touching views that were released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWordList = null;
    target.mTvWordCount = null;

    addLayoutView.setOnClickListener(null);
    addLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
