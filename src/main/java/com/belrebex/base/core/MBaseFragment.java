package com.belrebex.base.core;

/**
 * A fragment that inflates its own view; see BaseFragment.
 */
public class MBaseFragment extends BaseFragment {
}
