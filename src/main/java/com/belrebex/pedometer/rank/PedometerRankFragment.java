/*
 * Hosts a two-tab leaderboard pager, with the department tab first and the company tab second;
 * each tab is a RankFragment. The type and date from newInstance decide whether the tabs are daily
 * (type 1) or month-flagged (any other type) and which title shows. The fragment registers on
 * EventBus as a sticky subscriber. A RankRefreshEvent only sets a flag that makes the next
 * selected daily tab reload, and a RankJumpEvent switches tab and may ask the company tab to
 * scroll to a user. Tab selections are reported to Analytics, with separate events for the month
 * screen.
 */
package com.belrebex.pedometer.rank;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belrebex.base.core.BaseFragment;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.fragment.TitleListViewPagerAdapter;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.pedometer.R;
import com.belrebex.pedometer.event.RankJumpEvent;
import com.belrebex.pedometer.event.RankRefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PedometerRankFragment extends BaseFragment {

    @BindView(R.id.back)
    FontIcon back;
    @BindView(R.id.month)
    TextView month;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.title)
    TextView title;

    private Context             activity;
    private TitleListViewPagerAdapter pagerAdapter;

    private Unbinder unbinder;
    //判断是否需要刷新
    private boolean needRefresh;

    /**
     * Tab fragments in pager order: index 0 is type 2 and index 1 is type 1. selectPage and
     * onPageSelected index into this list by tab position.
     */
    private ArrayList<RankFragment> rankFragments = new ArrayList<>();

    /**
     * 1 builds daily tabs and any other value builds month tabs. onCreate replaces the default
     * with the argument.
     */
    private int     rankType = 1;
    //如果rankDate=-1默认取最新的
    private long    rankDate = -1;

    /**
     * Stores type and date in the arguments bundle, so onCreate reads them back even after the
     * fragment is re-created.
     */
    public static PedometerRankFragment newInstance(int type, long rankDate) {
        PedometerRankFragment fragment = new PedometerRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("date", rankDate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            rankType = getArguments().getInt("type");
            rankDate = getArguments().getLong("date");
        }
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pedometer_rank, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Daily tabs pass rankDate through so a fixed day can be shown. Month tabs always pass -1.
        if (rankType == 1) {
            RankFragment fragment2 = RankFragment.newInstance(2, false, rankDate);
            RankFragment fragment1 = RankFragment.newInstance(1, false, rankDate);
            rankFragments.add(fragment2);
            rankFragments.add(fragment1);

            pagerAdapter = new TitleListViewPagerAdapter(getFragmentManager(), activity, rankFragments, new int[]{R.string.pedometer_rank_title_department, R.string.pedometer_rank_title_company});
        } else {
            month.setVisibility(View.GONE);
            title.setText(R.string.month_rank);

            rankFragments.add(RankFragment.newInstance(2, true, -1));
            rankFragments.add(RankFragment.newInstance(1, true, -1));
            pagerAdapter = new TitleListViewPagerAdapter(getFragmentManager(), activity, rankFragments, new int[]{R.string.pedometer_rank_title_department, R.string.pedometer_rank_title_company});
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The month screen is recognised by its title text, which the month branch of
                // onCreateView set to month_rank.
                if(title.getText().equals(getString(R.string.month_rank))){
                    if(position == 0){
                        Analytics.onEvent(AnalyticsEvents.MONTH_RANK_DEPARTMENT_TAB);
                    }else{
                        Analytics.onEvent(AnalyticsEvents.MONTH_RANK_COMPANY_TAB);
                    }
                }else{
                    if(position == 0){
                        Analytics.onEvent(AnalyticsEvents.RANK_DEPARTMENT_TAB);
                    }else{
                        Analytics.onEvent(AnalyticsEvents.RANK_COMPANY_TAB);
                    }

                    // Only daily tabs honour needRefresh. The flag is cleared before reload, so
                    // one RankRefreshEvent causes exactly one reload, on whichever tab is selected
                    // next.
                    final RankFragment rankFragment = rankFragments.get(position);
                    if (rankFragment != null) {
                        if (needRefresh) {
                            needRefresh = false;
                            rankFragment.reload();
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        // A fixed date means a single past day is shown, so the month entry is hidden. Because
        // this runs after the branch above, its title wins over month_rank.
        if (rankDate != -1) {
            month.setVisibility(View.GONE);
            title.setText(R.string.step_rank);
        }
        // Sticky registration delivers a RankJumpEvent that was posted before this view existed,
        // such as the one SingleRankActivity posts. onDestroy unregisters.
        EventBus.getDefault().registerSticky(this);
        return view;
    }

    /**
     * Expects an index such as "1.1". The part after the dot picks the tab, and only 1 (the
     * company tab) passes the range check, so "1.0" or "1.2" do nothing. With "1.1" the pager
     * moves to tab 1; on the daily screen with a non-empty uid, that tab is also asked to scroll
     * to the user.
     */
    public void selectPage(String pageIndex, String fromUid) {
        if (!TextUtils.isEmpty(pageIndex)) {
            String[] tmp = pageIndex.split("\\.");
            if (tmp.length == 2) {
                int page = Integer.parseInt(tmp[1]);
                if (page > 0 && page < 2) {
                    viewPager.setCurrentItem(page);
                    if (!TextUtils.isEmpty(fromUid) && page == 1 && rankType == 1) {
                        rankFragments.get(1).jumpToUser(fromUid);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @OnClick({R.id.back, R.id.month})
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            getActivity().finish();
        } else if (view.getId() == R.id.month) {
            MonthRankActivity.start(getActivity());
            Analytics.onEvent(AnalyticsEvents.MONTH_RANK_ENTRY);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // unbinder is null if onCreateView never ran; unbind clears the bound views and click
        // listeners.
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Only marks the flag; the actual reload waits for the next tab selection.
     */
    public void onEventMainThread(RankRefreshEvent event) {
        needRefresh = true;
    }

    /**
     * The sticky event is removed once handled, so a later sticky registration does not replay it.
     */
    public void onEventMainThread(RankJumpEvent event) {
        selectPage(event.getPageIndex(), event.getFromUid());
        EventBus.getDefault().removeStickyEvent(event);
    }
}
