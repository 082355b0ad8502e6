/*
 * Shows a two-tab picker for the user's groups: a public-group tab and a private-group tab, each a
 * SelectCommonFragment built with the same rule object and callback as this fragment. onCreateView
 * lets the base class create the view, builds the child fragments once, then hands them to the
 * ViewPager through a FragmentPagerAdapter on the child fragment manager and links the TabLayout
 * to the pager. The adapter reads titles and fragments by the same index, so entry i of one must
 * match entry i of the other. refresh forwards to both children.
 */
package com.belrebex.qoffice.biz.contacts.selectperson.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.designtablayout.TabLayout;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectFragmentVO;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectRuleVO;

import java.util.ArrayList;
import java.util.List;

public class SelectMyGroupFragment extends SelectBaseFragment {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.view_divider)
    View viewDivider;

    /**
     * Parallel lists, public first, so index 0 gives both the title and the page of the first tab.
     */
    private List<SelectCommonFragment> fragments = new ArrayList<>(2);
    private List<String> titles = new ArrayList<>(2);
    private SelectCommonFragment publicGroupFragment;
    private SelectCommonFragment privateGroupFragment;
    /**
     * Set once the children exist, so a later onCreateView on the same instance does not append a
     * second pair of tabs.
     */
    private boolean initialized = false;

    public static SelectMyGroupFragment newInstance(SelectFragmentVO fragmentVO, SelectRuleVO ruleVO, SelectCallback callback) {
        SelectMyGroupFragment fragment = new SelectMyGroupFragment();
        fragment.init(fragmentVO, ruleVO, callback);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The tabLayout and viewPager bindings are used from here on, so these steps must follow
        // super.onCreateView.
        initFragments();
        setupViewPager();
        updateState();
        return view;
    }

    protected void initFragments() {
        if (!initialized) {
            titles.add(getString(R.string.public_group));
            titles.add(getString(R.string.private_group));
            publicGroupFragment = SelectCommonFragment.newInstance(new SelectFragmentVO(SelectFragmentVO.FRAGMENT_MY_GROUP_PUBLIC),
                    ruleVo, callback);
            privateGroupFragment = SelectCommonFragment.newInstance(new SelectFragmentVO(SelectFragmentVO.FRAGMENT_MY_GROUP_PRIVATE),
                    ruleVo, callback);
            fragments.add(publicGroupFragment);
            fragments.add(privateGroupFragment);
            initialized = true;
        }
    }

    private void setupViewPager() {
        // The pages are nested inside this fragment, which is why the child fragment manager is
        // used.
        viewPager.setAdapter(new MyGroupPagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.fragment_select_my_group;
    }

    @Override
    public void refresh() {
        updateState();
        // The children exist only after the first onCreateView, so an earlier refresh skips them.
        if (publicGroupFragment != null) {
            publicGroupFragment.refresh();
        }
        if (privateGroupFragment != null) {
            privateGroupFragment.refresh();
        }
    }

    private void updateState() {

    }

    private class MyGroupPagerAdapter extends FragmentPagerAdapter {
        MyGroupPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(final int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
