package com.belrebex.qoffice.biz.im.adapter.EmojView;

import android.support.v4.app.Fragment;

/**
 * A page set of the smile panel: how many pages it fills and the smile bar icon that selects it.
 */
public abstract class BaseEmojFragment extends Fragment {

    public abstract int getPageCount();

    public abstract int getSmileBarType();
}
