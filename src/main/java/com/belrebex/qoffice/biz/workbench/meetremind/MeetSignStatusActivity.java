/*
 * Shows who has and has not signed in for a meeting invitation or an activity, on two
 * MeetSignStatusFragment tabs, and lets the user close sign-in. onCreate reads whichever object
 * was passed, builds placeholder titles and fragments, wires the pager, sets the right-hand button
 * from the current closed state and asks MemberSelectPresenter to load members. The presenter
 * calls back through the MemberSelectView methods: showMembers refreshes counts and lists,
 * onSuccess marks sign-in closed, and the loading and error callbacks map to progress dialogs and
 * toasts. The titles and fragments lists are shared with the inner pager adapter, which reads them
 * by position.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.widget.designtablayout.TabLayout;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.biz.orderroom.MeetSignStatusFragment;
import com.belrebex.base.qoffice.biz.orderroom.model.SignMemberVo;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.didi.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.activity.model.ActivityVO;
import com.belrebex.qoffice.biz.workbench.meetremind.reminder.MemberSelectContract;
import com.belrebex.qoffice.biz.workbench.meetremind.reminder.MemberSelectPresenter;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;
import com.belrebex.router.model.MemberAble;

import java.util.ArrayList;
import java.util.List;

public class MeetSignStatusActivity extends SwipeBackActivity implements MemberSelectContract.MemberSelectView {

    @BindView(R.id.back)
    FontIcon backFi;
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(com.belrebex.hbcy.R.id.right_tv)
    TextView rightTv;
    @BindView(com.belrebex.base.R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(com.belrebex.base.R.id.view_pager)
    ViewPager viewPager;

    /**
     * Index 0 is the signed page and index 1 the unsigned page; updateMembers and the adapter both
     * rely on the two entries existing.
     */
    private List<MeetSignStatusFragment> fragments = new ArrayList<>(2);
    /**
     * Tab labels kept parallel to fragments and read by getPageTitle; each holds a formatted
     * count, 0 until members arrive.
     */
    private List<String> titles = new ArrayList<>(2);

    /**
     * One of meetInvite and activity is expected to be set; every branch below checks meetInvite
     * first and otherwise uses activity.
     */
    private MeetInviteVo meetInvite;
    private ActivityVO activity; // 活动
    private MemberSelectPresenter presenter;
    private Unbinder unbinder;

    /**
     * The invitation travels as a Serializable extra under "meetInviteVo", which onCreate reads
     * back.
     */
    public static void startByMeetInvite(Context context, MeetInviteVo meetInviteVo) {
        Intent intent = new Intent(context, MeetSignStatusActivity.class);
        intent.putExtra("meetInviteVo", meetInviteVo);
        context.startActivity(intent);
    }

    /**
     * The activity is stored through IntentWrapper under "activityVO", so onCreate must read it
     * with IntentWrapper.getExtra.
     */
    public static void startByActivity(Context context, ActivityVO activity) {
        Intent intent = new Intent(context, MeetSignStatusActivity.class);
        IntentWrapper.putExtra(intent, "activityVO", activity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.hbcy.R.layout.activity_meetremind_sign_status);
        unbinder = ButterKnife.bind(this);

        presenter = new MemberSelectPresenter(this);

        meetInvite = (MeetInviteVo) getIntent().getSerializableExtra("meetInviteVo");
        activity = (ActivityVO) IntentWrapper.getExtra(getIntent(), "activityVO");

        // Later code dereferences activity whenever meetInvite is null, so with neither extra the
        // screen closes before anything else runs.
        if (meetInvite == null && activity == null) {
            finish();
            return;
        }

        // Both titles must be added before updateMembers, which replaces them by index with set
        // and would throw on an empty list.
        titles.add(getString(com.belrebex.hbcy.R.string.sign_num, 0));
        titles.add(getString(com.belrebex.hbcy.R.string.unsign_num, 0));

        MeetSignStatusFragment signedFragment = MeetSignStatusFragment.newInstance();
        fragments.add(signedFragment);
        MeetSignStatusFragment unsignedFragment = MeetSignStatusFragment.newInstance();
        fragments.add(unsignedFragment);

        initViewPager();

        // When sign-in is already closed the button is disabled, gray and has no listener;
        // otherwise a debounced click opens the confirmation dialog, whose confirm callback runs
        // closeSign.
        if (isSignClosed()) {
            rightTv.setText(com.belrebex.hbcy.R.string.meet_sign_be_closed_1);
            rightTv.setEnabled(false);
            rightTv.setTextColor(getResources().getColor(R.color.c_gray3));
        } else {
            rightTv.setText(com.belrebex.hbcy.R.string.meet_close_sign_detail);
            rightTv.setTextColor(getResources().getColor(com.belrebex.base.R.color.title_text_color_select));
            rightTv.setEnabled(true);
            rightTv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    showCloseSignDialog();
                }
            });
        }

        // Called with nulls so both tabs show 0 and the tab layout is attached before the
        // presenter answers; invitations load through loadMembers, activities through
        // loadActivityMembers.
        updateMembers(null, null);
        if (meetInvite != null) {
            presenter.loadMembers(meetInvite);
        } else {
            presenter.loadActivityMembers(activity);
        }
    }

    /**
     * An invitation uses only its own flag; an activity also counts as closed when cancelled or
     * invalid, so such an activity cannot be closed from this screen.
     */
    private boolean isSignClosed() {
        boolean isSignClosed;
        if (meetInvite != null) {
            isSignClosed = meetInvite.isSignClosed();
        } else {
            isSignClosed = activity.isSignClosed() || activity.isCancelOrInvalid();
        }
        return isSignClosed;
    }

    private void showCloseSignDialog() {
        CommonDialog dialog = new CommonDialog(this, () -> closeSign());
        dialog.setTitleAndDesc(getString(com.belrebex.hbcy.R.string.meet_sign_close_title),
                getString(com.belrebex.hbcy.R.string.meet_sign_close_hint));
        dialog.show();
    }

    /**
     * Chooses finishMeet or finishActivity by which object the screen was opened with.
     */
    private void closeSign() {
        if (meetInvite != null) {
            presenter.finishMeet(meetInvite);
        } else {
            presenter.finishActivity(activity);
        }
    }

    private void initViewPager() {
        titleTv.setText(com.belrebex.hbcy.R.string.meet_sign_status);
        tabLayout.setTabMode(1);
        MeetSignPagerAdapter pagerAdapter = new MeetSignPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     * Null or empty lists count as 0; for example 3 signed and 5 unsigned members give titles
     * sign_num with 3 and unsign_num with 5. Only the signed page gets the organizer uid, which is
     * the invitation creator or the activity sponsor. setupWithViewPager runs on every update so
     * the tabs pick up the new titles from getPageTitle.
     */
    private void updateMembers(List<MemberAble> signedMembers, List<MemberAble> unSignedMembers) {
        int signNum = CollectionUtils.isEmpty(signedMembers) ? 0 : signedMembers.size();
        titles.set(0, getString(com.belrebex.hbcy.R.string.sign_num, signNum));
        int unSignNum = CollectionUtils.isEmpty(unSignedMembers) ? 0 : unSignedMembers.size();
        titles.set(1, getString(com.belrebex.hbcy.R.string.unsign_num, unSignNum));
        moveCreatorToTop();
        fragments.get(0).setOrganizerUid(getOrganizerUid());
        fragments.get(0).setMembers(signedMembers);
        fragments.get(1).setMembers(unSignedMembers);
        tabLayout.setupWithViewPager(viewPager);
    }

    private String getOrganizerUid() {
        if (meetInvite != null) {
            return meetInvite.getCreatorUid();
        }
        return activity.getSponsorUid();
    }

    /**
     * Removes the entry whose uid equals the creator uid and reinserts it at index 0 of the list
     * held by meetInvite; nothing moves for activities, an empty list or an empty creator uid. The
     * lists given to the fragments come from the presenter.
     */
    private void moveCreatorToTop() {
        if (meetInvite == null) return;
        List<SignMemberVo> signMemberVos = meetInvite.getSignMemberList();
        if (CollectionUtils.isEmpty(signMemberVos)) return;

        for(int i = 0; i < signMemberVos.size(); i++) {
            if (!TextUtils.isEmpty(meetInvite.getCreatorUid()) && meetInvite.getCreatorUid().equals(signMemberVos.get(i).getUid())) { // 是创建者
                SignMemberVo signMemberVo = signMemberVos.remove(i);
                signMemberVos.add(0, signMemberVo);
            }
        }
    }

    @OnClick(R.id.back)
    public void onClick() {
        hideKeyboard();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        presenter.detachView();
    }

    @Override
    public void showMembers(List<MemberAble> signedMembers, List<MemberAble> unSignedMembers) {
        updateMembers(signedMembers, unSignedMembers);
    }

    /**
     * Gives the button the same disabled gray look that onCreate uses for an already closed
     * sign-in, and shows the closed text as a toast.
     */
    @Override
    public void onSuccess() {
        showToast(getString(com.belrebex.hbcy.R.string.meet_sign_be_closed_1));
        rightTv.setText(com.belrebex.hbcy.R.string.meet_sign_be_closed_1);
        rightTv.setEnabled(false);
        rightTv.setTextColor(getResources().getColor(R.color.c_gray3));
    }

    @Override
    public void showError(String toast) {
        showToast(toast);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    /**
     * Serves the shared lists by position; getCount is fragments.size(), which is 2 after
     * onCreate.
     */
    private class MeetSignPagerAdapter extends FragmentPagerAdapter {

        public MeetSignPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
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
