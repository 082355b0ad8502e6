package com.belrebex.base.core;

/**
 * A fragment that inflates its own view; see BaseFragment. Its title is its host's title.
 */
public class MBaseFragment extends BaseFragment {

    public void setTitleText(String title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }
}
