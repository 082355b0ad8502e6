package com.belrebex.qoffice.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.belrebex.base.core.BaseFragment;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A page of a pager that loads its content once, the first time it is both made and shown by the
 * pager; a page shown alone, which no pager tells that it is shown, loads by itself.
 */
public abstract class LazyLoadFragment extends BaseFragment {

    private boolean viewCreated;
    private boolean loaded;
    /** Whether the pager shows this page now. */
    protected boolean isUserVisible;
    /** The page's subscriptions, ended with the page. */
    protected CompositeDisposable compositeDisposable = disposables;

    public abstract void lazyLoad();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        loadIfShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        loadIfShown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        loaded = false;
    }

    private void loadIfShown() {
        if (viewCreated && isUserVisible && !loaded) {
            loaded = true;
            lazyLoad();
        }
    }
}
