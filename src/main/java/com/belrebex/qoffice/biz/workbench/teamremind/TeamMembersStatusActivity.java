/*
 * Shows who received a team remind, split into an unread tab and a read tab, each backed by its
 * own MeetSignStatusFragment in a ViewPager. start passes the member list through IntentWrapper,
 * and onCreate reads it back. onCreate then builds both fragments and placeholder tab titles,
 * wires the pager, sorts members by status and writes the real counts into the titles. The
 * fragments and titles lists are shared with the inner pager adapter, which reads them by
 * position.
 */
package com.belrebex.qoffice.biz.workbench.teamremind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belrebex.base.core.widget.designtablayout.TabLayout;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.biz.orderroom.MeetSignStatusFragment;
import com.belrebex.base.qoffice.biz.orderroom.model.TeamRemindMemberVo;
import com.belrebex.didi.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.router.model.MemberAble;

import java.util.ArrayList;
import java.util.List;

public class TeamMembersStatusActivity extends SwipeBackActivity {

    @BindView(R.id.back)
    FontIcon backFi;
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(com.belrebex.base.R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(com.belrebex.base.R.id.view_pager)
    ViewPager viewPager;

    private Unbinder unbinder;

    private MembersPagerAdapter pagerAdapter;

    /**
     * Index 0 is the unread page and index 1 the read page. Both splitMembersByStatus and the
     * adapter depend on this order.
     */
    private List<MeetSignStatusFragment> fragments = new ArrayList<>(2);
    private List<String> titles = new ArrayList<>();
    private List<MemberAble> members;


    /**
     * Each element is expected to be a TeamRemindMemberVo, since splitMembersByStatus casts every
     * member to that type.
     */
    public static void start(Context context, ArrayList<TeamRemindMemberVo> members) {
        Intent intent = new Intent(context, TeamMembersStatusActivity.class);
        IntentWrapper.putExtra(intent, "members", members);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.hbcy.R.layout.activity_meetremind_member_status);
        // Bound before the null check, so unbinder is set even when the activity finishes at once,
        // because onDestroy unbinds it without checking.
        unbinder = ButterKnife.bind(this);
        // Unchecked cast. Element types are only checked later, when each member is cast.
        members = (List<MemberAble>) IntentWrapper.getExtra(getIntent(), "members");
        if(members == null){
            finish();
            return;
        }

        // Placeholders with a count of 0, so the adapter has two titles when initViews uses it.
        // splitMembersByStatus overwrites them.
        titles.add(getString(com.belrebex.base.R.string.unread_member_num, 0));
        titles.add(getString(com.belrebex.base.R.string.read_member_num, 0));

        MeetSignStatusFragment fg1 = MeetSignStatusFragment.newInstance();
        fragments.add(fg1);

        MeetSignStatusFragment fg2 = MeetSignStatusFragment.newInstance();
        fragments.add(fg2);

        // The fragments must already be in the list, since the adapter's count and items come from
        // it.
        initViews();
        loadMembers();
    }

    private void initViews() {
        titleTv.setText(getString(com.belrebex.base.R.string.receive_members));
        tabLayout.setTabMode(1);
        pagerAdapter = new MembersPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        // Keeps one page on either side alive, which with only two pages keeps both fragments.
        viewPager.setOffscreenPageLimit(1);
    }

    private void loadMembers() {
        setupTabs(members);
    }

    private void setupTabs(List<MemberAble> members) {
        splitMembersByStatus(members);

        // Runs after the split, so the adapter's titles already hold the real counts when the tabs
        // are linked to the pager.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void splitMembersByStatus(List<MemberAble> members) {
        // With a null or empty list, the fragments never receive a list and both titles keep their
        // 0 counts.
        if (members == null || members.size() == 0) return;

        List<MemberAble> readList = new ArrayList<>();
        List<MemberAble> unreadList = new ArrayList<>();

        for (MemberAble m : members) {
            // Throws ClassCastException if an element is not a TeamRemindMemberVo. Any status
            // other than 0 counts as read. For statuses 0, 2, 0 the unread list gets two members
            // and the read list one, so the titles show 2 and 1.
            TeamRemindMemberVo memberVo = (TeamRemindMemberVo) m;
            // status 0: the member has not read the remind yet
            if (memberVo.getStatus() == 0) {
                unreadList.add(m);
            } else {
                readList.add(m);
            }
        }

        fragments.get(0).setMembers(unreadList);
        fragments.get(1).setMembers(readList);
        titles.set(0, getString(com.belrebex.base.R.string.unread_member_num, unreadList.size()));
        titles.set(1, getString(com.belrebex.base.R.string.read_member_num, readList.size()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick(R.id.back)
    public void onClick() {
        prepareFinish();
        finish();
    }

    /**
     * A non-static inner class, so it reads the activity's fragments and titles lists directly.
     * Its count is the two fragments added in onCreate.
     */
    private class MembersPagerAdapter extends FragmentPagerAdapter {
        public MembersPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }
}
