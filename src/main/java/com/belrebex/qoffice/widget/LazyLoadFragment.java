package com.belrebex.qoffice.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A page of a pager that loads its content once, the first time it is both made and shown.
 */
public abstract class LazyLoadFragment extends Fragment {

    private boolean viewCreated;
    private boolean loaded;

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
        loadIfShown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        loaded = false;
    }

    private void loadIfShown() {
        if (viewCreated && getUserVisibleHint() && !loaded) {
            loaded = true;
            lazyLoad();
        }
    }
}
