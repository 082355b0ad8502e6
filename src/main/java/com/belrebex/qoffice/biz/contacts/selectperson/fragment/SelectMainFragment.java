/*
 * Entry page of person selection: a header of shortcut rows sits above a tab bar whose ViewPager
 * holds three SelectCommonFragment pages. onCreateView builds those pages once, wires the pager,
 * tabs and row clicks, and keeps the header scroll following whichever page is selected. Shortcut
 * rows hand a new descriptor back through onSelectCallback as a next request. refresh fans out to
 * the child pages.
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
import android.widget.LinearLayout;

import butterknife.BindView;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.designtablayout.TabLayout;
import com.belrebex.component.widget.viewpagerheader.ScrollableLayout;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectCallbackVo;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectFragmentVO;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectRuleVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 选人列表入口Fragment
 */
public class SelectMainFragment extends SelectBaseFragment {
    @BindView(com.belrebex.hbcy.R.id.head_layout)
    LinearLayout headLayout;
    @BindView(com.belrebex.hbcy.R.id.subordinate_layout)
    LinearLayout subordinateLayout;
    @BindView(R.id.common_contact_layout)
    LinearLayout commonContactLayout;
    @BindView(com.belrebex.hbcy.R.id.my_group_layout)
    LinearLayout myGroupLayout;
    @BindView(com.belrebex.hbcy.R.id.common_group_layout)
    LinearLayout commonGroupLayout;

    @BindView(R.id.view_divider)
    View viewDivider;

    @BindView(R.id.tab_layout)
    TabLayout     tabLayout;
    @BindView(R.id.view_pager)
    ViewPager     viewPager;
    @BindView(com.belrebex.hbcy.R.id.scrollableLayout)
    ScrollableLayout        scrollableLayout;

    private SelectCommonFragment         branchFragment;          //同级组织
    private SelectCommonFragment         companyFragment;         //所在的公司
    private SelectCommonFragment         subCompanyFragment;      // 下级公司
    /**
     * fragments and titles are index-aligned: entry i of titles is the tab label for entry i of
     * fragments.
     */
    private List<SelectCommonFragment> fragments = new ArrayList<>(3);
    private List<String>               titles    = new ArrayList<>(3);

    /**
     * onCreateView can run again for the same instance when its view is recreated; this flag keeps
     * initFragments from adding a second set of pages and titles.
     */
    private boolean initialized = false;

    public static SelectMainFragment newInstance(SelectFragmentVO fragmentVo, SelectRuleVO ruleVo, SelectCallback callback) {
        SelectMainFragment selectBaseFragment = new SelectMainFragment();
        selectBaseFragment.init(fragmentVo, ruleVo, callback);
        return selectBaseFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initFragments();
        initViews();
        updateHeader();
        return view;
    }

    protected void initFragments() {
        if (!initialized) {

            titles.add(getString(R.string.company));
            titles.add(getString(R.string.branch_org));
            titles.add(getString(R.string.sub_company));
            // Child pages get their own descriptors, of types 13, 14 and 15, but share this
            // fragment's rules and callback, so their selections reach the same receiver.
            companyFragment = SelectCommonFragment.newInstance(new SelectFragmentVO(13),
                    ruleVo, callback);
           branchFragment = SelectCommonFragment.newInstance(new SelectFragmentVO(14),
            ruleVo, callback);
           subCompanyFragment = SelectCommonFragment.newInstance(new SelectFragmentVO(15),
                    ruleVo, callback);
            // The add order here must match the title order above, because the pager pairs them by
            // position.
            fragments.add(companyFragment);
            fragments.add(branchFragment);
            fragments.add(subCompanyFragment);

            initialized = true;
        }
    }

    private void initViews() {
        // The child fragment manager ties the pages to this fragment. FragmentPagerAdapter calls
        // getItem only for pages it cannot find already attached.
        viewPager.setAdapter(new MainPagerAdapter(getChildFragmentManager()));
        // Page 0 is shown first, so its list is registered with the scrollable header before any
        // tab event arrives.
        scrollableLayout.getHelper().setScrollableChild(fragments.get(0));

        // Tabs are created from the adapter's titles, so each tab position is also an index into
        // fragments.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Switching the scrollable child keeps header scrolling in step with the list that
                // is now visible.
                scrollableLayout.getHelper().setScrollableChild(fragments.get(position));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        setClickListener(subordinateLayout, v->{
               onSubordinateClick(v);
        });
        setClickListener(commonContactLayout,v->{
                onContactClick(v);
        });
        setClickListener(myGroupLayout,v->{
                onGroupClick(v);
        });
        setClickListener(commonGroupLayout,v->{
                onCommonGroupClick(v);
        });
    }

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.fragment_select_main_new;
    }

    private static void onSubordinateClick(View v) {
    }

    private void onContactClick(View v) {
        // Each shortcut asks the host to open a new page described by a fresh SelectFragmentVO
        // with its own type and title: 2, 3 or 7.
        onSelectCallback(SelectCallbackVo.nextRequest(new SelectFragmentVO(2,
                getString(R.string.frequent_contacts))));
    }

    private void onGroupClick(View v) {
        onSelectCallback(SelectCallbackVo.nextRequest(new SelectFragmentVO(3,
                getString(R.string.contacts_tab_my_group))));
    }

    private void onCommonGroupClick(View v) {
        onSelectCallback(SelectCallbackVo.nextRequest(new SelectFragmentVO(7,
                getString(R.string.common_group))));
    }

    private void updateHeader() {
    }

    @Override
    public void refresh() {
        updateHeader();
        // Null checks cover a refresh that comes before onCreateView has created the child pages;
        // each child redraws only if its own adapter exists.
        if (companyFragment != null) {
            companyFragment.refresh();
        }
        if (subCompanyFragment != null) {
            subCompanyFragment.refresh();
        }
        if (branchFragment != null) {
            branchFragment.refresh();
        }
    }

    private class MainPagerAdapter extends FragmentPagerAdapter {
        MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance created once in initFragments, so the pager always gets the
            // same page objects.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Stays 3 once initFragments has run.
            return fragments.size();
        }
    }
}
