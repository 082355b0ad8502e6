/*
 * Shows several groups of meeting members, one tab per group, with each page a
 * MeetSignStatusFragment. Callers pass a title, a list of tab titles and a parallel list of member
 * groups to start, which packs them into intent extras. onCreate reads the same keys back, checks
 * that both lists are non-empty and the same size, and builds one fragment per group. The pager
 * adapter pairs fragment, title and group by index and gives each fragment its members and the
 * creator uid when the pager requests it.
 */
package com.belrebex.qoffice.biz.orderphonemeeting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.widget.designtablayout.TabLayout;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.biz.orderroom.MeetSignStatusFragment;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.didi.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.router.model.MemberAble;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的会议成员签到页面，支持多个成员变量的签到
 */

public class CommonMembersStatusActivity extends SwipeBackActivity {
    @BindView(R.id.back)
    FontIcon backFi;
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(com.belrebex.base.R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(com.belrebex.base.R.id.view_pager)
    ViewPager viewPager;

    /**
     * Tab titles, parallel to memberGroups: index i names group i.
     */
    private List<String> titles;
    private List<List<MemberAble>> memberGroups;
    private String creatorUid;

    /**
     * Holds one fragment per member group, filled in onCreate before the adapter is set.
     */
    private List<MeetSignStatusFragment> fragments = new ArrayList<>();

    /**
     * 启动入口
     */
    public static void start(final Context context, String creatorUid,
                             String title,
                             List<String> titles,
                             List<List<MemberAble>> memberGroups,
                             int currentItem
    ) {
        // The extra keys written here must match those read in onCreate. The two lists go through
        // IntentWrapper rather than plain extras.
        Intent intent = new Intent(context, CommonMembersStatusActivity.class);
        intent.putExtra("creatorUid", creatorUid);
        intent.putExtra("title", title);
        IntentWrapper.putExtra(intent, "titles", titles);
        IntentWrapper.putExtra(intent, "members", memberGroups);
        intent.putExtra("currentItem", currentItem);


        context.startActivity(intent);
    }

    public static void startWithoutTitle(final Context context,
                                         List<String> titles,
                                         List<List<MemberAble>> memberGroups,
                                         int currentItem
    ) {
        // Passes an empty creator uid and title; the empty title makes onCreate fall back to the
        // order_phone_member string.
        start(context, "", "", titles, memberGroups, currentItem);
    }

    public static void start(Context context, List<String> titles, List<List<MemberAble>> memberGroups, int currentItem) {
        startWithoutTitle(context, titles, memberGroups, currentItem);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.base.R.layout.activity_orderphone_member_status);
        ButterKnife.bind(this);
        creatorUid = getIntent().getStringExtra("creatorUid");
        memberGroups = (List<List<MemberAble>>) IntentWrapper.getExtra(getIntent(), "members");
        titles = (List<String>) IntentWrapper.getExtra(getIntent(), "titles");
        String title = getIntent().getStringExtra("title");
        int currentItem = getIntent().getIntExtra("currentItem", 0);

        // Closes the screen at once when either list is null or empty, or when their sizes differ,
        // since the adapter indexes both lists by the same position.
        if(CollectionUtils.isEmpty(memberGroups) || CollectionUtils.isEmpty(titles) || memberGroups.size() != titles.size()){
            finish();
            return;
        }

        if(!TextUtils.isEmpty(title)){
            titleTv.setText(title);
        } else {
            titleTv.setText(com.belrebex.base.R.string.order_phone_member);
        }

        // 初始化Fragments
        for(int i=0; i < memberGroups.size(); i++){
            fragments.add(MeetSignStatusFragment.newInstance());
        }

        MemberStatusPagerAdapter adapter = new MemberStatusPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
        // Set after the adapter is attached so that the requested tab is selected. It defaults to
        // 0 when the extra is absent.
        viewPager.setCurrentItem(currentItem);
    }

    @OnClick(R.id.back)
    public void onClick() {
        beforeFinish();
        finish();
    }

    private class MemberStatusPagerAdapter extends FragmentPagerAdapter {

        MemberStatusPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built in onCreate for this position and sets its members and
            // creator uid each time the pager asks for it.
            MeetSignStatusFragment fragment = fragments.get(position);
            fragment.setMembers(memberGroups.get(position));
            fragment.setCreatorUid(creatorUid);
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count follows the fragment list, which equals the number of member groups
            // after the size check in onCreate.
            return fragments.size();
        }
    }
}
