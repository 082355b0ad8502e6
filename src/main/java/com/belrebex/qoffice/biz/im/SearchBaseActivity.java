package com.belrebex.qoffice.biz.im;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;

/**
 * Base of the selection screens that can search their list: the title bar swaps for a search box,
 * and back or ending the search restores the title. The subclasses bind their own views on top
 * of the ones SearchBaseActivity_ViewBinding binds here.
 */
public abstract class SearchBaseActivity extends SwipeBackActivity {
    protected TextView mTitleView;
    protected View mSearchView;
    protected View mSearchLayout;
    protected EditText mSearchTextView;
    protected ImageView mSearchCloseView;
    protected View noResultView;
    protected RecyclerView mSelectRecyclerView;
    protected View mBottomView;
    protected TextView mCompleteView;
    protected String searchText;

    protected void initView() {
    }

    protected void clickSearch() {
        onSearchStarted();
        AppUtils.showKeyboard(this, mSearchTextView);
    }

    void onBack() {
        if (mSearchLayout.getVisibility() == View.VISIBLE) {
            onSearchEnded();
        } else {
            finish();
        }
    }

    void clearSearchText() {
        mSearchTextView.setText("");
    }

    protected void onSearchStarted() {
        mTitleView.setVisibility(View.GONE);
        mSearchView.setVisibility(View.GONE);
        mSearchLayout.setVisibility(View.VISIBLE);
    }

    protected void onSearchEnded() {
        mSearchTextView.setText("");
        mSearchLayout.setVisibility(View.GONE);
        mTitleView.setVisibility(View.VISIBLE);
        mSearchView.setVisibility(View.VISIBLE);
        noResultView.setVisibility(View.GONE);
        hideKeyboard();
    }

    /**
     * Called when the search text becomes empty.
     */
    protected void onSearchCleared() {
    }

    /**
     * Shows how many are picked out of the most that may be picked on the confirm button.
     */
    protected void updateSelectedCount(int count, int max) {
        mCompleteView.setText(getString(com.belrebex.base.R.string.selected, count, max));
    }

    /**
     * Shows the results for the current search text; each searchable screen fills in its own.
     */
    public void showSearchResults() {
    }

    /**
     * A search that finds nothing says so with the searched words, as the group member search does.
     */
    protected void showNoResultView(boolean show) {
        if (show && noResultView instanceof TextView) {
            ((TextView) noResultView).setText(getString(com.belrebex.base.R.string.no_result_hint, mSearchTextView.getText()));
        }
        noResultView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
