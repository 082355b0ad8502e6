/*
 * Lets the user choose how to call the people passed in through the "members" intent extra. The
 * current user always sits at index 0 of the shared members list. onCreate builds that list and
 * then starts three asynchronous lookups: contact details for each other member, the user's own
 * virtual code, and a repository check that flags each member. Each result updates the list or the
 * virtualCode field and then calls refreshCallOptions, which greys out all four call buttons and
 * re-enables them from the member count, the member flags and the virtual code. Members are added
 * through a selector whose result returns to onActivityResult, or removed from the grid. Each call
 * button hands off to the dialer or to another call screen and then finishes this one.
 */
package com.belrebex.qoffice.biz.umeet;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sankuai.waimai.router.Router;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.Pair2;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.util.UserSession;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.businesscall.R;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.phone.ErrorHandler;
import com.belrebex.qoffice.biz.orderphonemeeting.OrderMemberHelper;
import com.belrebex.qoffice.biz.umeet.adapter.PhoneSelectAdapter;
import com.belrebex.qoffice.biz.umeet.data.impl.PhoneMeetingRepository;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.router.model.IUserVo;
import com.belrebex.router.navigation.UmeetRouter;
import com.belrebex.router.service.ContactService;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.observers.DisposableObserver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhoneSelectActivity extends SwipeBackActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and released by unbinder.unbind in
     * onDestroy, so they are usable only between those two calls.
     */
    @BindView(R.id.quit_tv)
    TextView quitTv;
    @BindView(R.id.choice_desc_tv)
    TextView choiceDescTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.phone_call_icon)
    FontIcon phoneCallIcon;
    @BindView(R.id.phone_call_tv)
    TextView phoneCallTv;
    @BindView(R.id.phone_call_layout)
    LinearLayout phoneCallLayout;
    @BindView(R.id.group_call_icon)
    FontIcon groupCallIcon;
    @BindView(R.id.group_call_tv)
    TextView groupCallTv;
    @BindView(R.id.group_call_layout)
    LinearLayout groupCallLayout;
    @BindView(R.id.business_call_icon)
    FontIcon businessCallIcon;
    @BindView(R.id.business_call_tv)
    TextView businessCallTv;
    @BindView(R.id.business_call_layout)
    LinearLayout businessCallLayout;
    @BindView(R.id.short_call_icon)
    FontIcon shortCallIcon;
    @BindView(R.id.short_call_tv)
    TextView shortCallTv;
    @BindView(R.id.short_call_layout)
    LinearLayout shortCallLayout;

    private PhoneSelectAdapter adapter;

    /**
     * Shared by the adapter and every callback: index 0 is the current user, and indices from 1 up
     * are the people to call. Every change to it is followed by notifyDataSetChanged and
     * refreshCallOptions.
     */
    private List<PhoneMemberVo> members = new ArrayList<>();

    /**
     * Stays empty until emitVirtualCode's result arrives; isVirtualCodeMatch compares each
     * member's code against it.
     */
    private String virtualCode = "";

    private Unbinder unbinder;

    public static void startWithUsers(Context context, List<IUserVo> users) {
        // Converts with the same false flag that onActivityResult uses, then goes through
        // startWithMemberList.
        startWithMemberList(context, PhoneMeetingUtils.convertToPhoneMembers(users, false));
    }

    public static void startWithMember(Context context, PhoneMemberVo member) {
        Intent intent = new Intent(context, PhoneSelectActivity.class);
        // Wraps the single member in an ArrayList, which is Serializable, so it can travel as an
        // intent extra.
        ArrayList<PhoneMemberVo> memberVos = new ArrayList<>(1);
        memberVos.add(member);
        intent.putExtra("members", memberVos);
        context.startActivity(intent);
    }

    public static void startWithMembers(Context context, ArrayList<PhoneMemberVo> members) {
        startWithMemberList(context, members);
    }

    public static void startWithMemberList(Context context, List<PhoneMemberVo> members) {
        Intent intent = new Intent(context, PhoneSelectActivity.class);
        // The cast throws ClassCastException at runtime if the caller's list class does not
        // implement Serializable.
        intent.putExtra("members", (Serializable) members);
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_select);
        unbinder = ButterKnife.bind(this);
        // buildMemberList copies this into this.members with the current user first;
        // loadMemberDetails below relies on that order.
        List<PhoneMemberVo> members = (List<PhoneMemberVo>) getIntent().getSerializableExtra("members");
        this.members.addAll(buildMemberList(members));
        loadMemberDetails();
        subscribeVirtualCode();
        checkMemberStatus();
        // The adapter is created after the async lookups have started, which is why their
        // callbacks null-check adapter.
        this.adapter = new PhoneSelectAdapter(this, this.members,
                new PhoneSelectAdapter.MemberActionListener() {
            @Override
            public void onAddClick(View view) {
                List<IUserVo> list = PhoneMeetingUtils.toUserVos(PhoneSelectActivity.this.members);
                // Passes the current members as users to the selector. The last argument, 80, is
                // the request code that onActivityResult handles.
                UmeetRouter.selectMembers(PhoneSelectActivity.this, 1, 128,
                        20, 1, AppUtils.getOpenPlatformType(), list, 0,
                        80);
            }

            @Override
            public void onDeleteClick(View view) {
                // Toggles the adapter between modes 1 and 2; the touch listener below treats mode
                // 1 as the state outside delete mode.
                if (PhoneSelectActivity.this.adapter.getMode() == 1) {
                    PhoneSelectActivity.this.adapter.setMode(2);
                    return;
                }
                PhoneSelectActivity.this.adapter.setMode(1);
            }

            @Override
            public void onRemoveClick(View view) {
                // The tapped view carries its member as its tag; List.remove drops the first
                // element equal to it.
                PhoneMemberVo member = (PhoneMemberVo) view.getTag();
                PhoneSelectActivity.this.members.remove(member);
                PhoneSelectActivity.this.adapter.notifyDataSetChanged();
                PhoneSelectActivity.this.refreshCallOptions();
            }
        });
        adapter.notifyDataSetChanged();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // A touch on an item returns false, so the item receives it. A touch on empty
                // space is claimed here, which sends the rest of that gesture to the empty
                // onTouchEvent, so it does nothing beyond resetting the mode.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    return false;
                } else {
                    // touching empty space leaves the delete mode
                    adapter.setMode(1);
                    return true;
                }
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {}

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
        });
        // Posted so the scroll runs after the adapter has been attached and laid out, which brings
        // the last item into view.
        recyclerView.post(this::scrollToBottom);
        refreshCallOptions();
    }

    private void scrollToBottom() {
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.c_dark);
    }

    private void subscribeVirtualCode() {
        disposables.add(Observable.create(PhoneSelectActivity::emitVirtualCode)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::setVirtualCode));
    }

    /**
     * Keeps overwriting s with each user's virtual code until s is non-empty, then stops. Example:
     * for codes null, "x", "y", s becomes null, then "x", and the loop breaks before the third, so
     * "x" is emitted. An empty user list emits "".
     */
    private static void emitVirtualCode(ObservableEmitter<String> e) throws Exception {
        String uid = UserSession.getInstance().getUserId();
        List<IUserVo> userVoList = Router.getService(ContactService.class, "").queryUsersByUid(Long.valueOf(uid));
        String s = "";
        if (!CollectionUtils.isEmpty(userVoList)) {
            for (IUserVo userVo : userVoList) {
                if (!TextUtils.isEmpty(s)) {
                    break;
                }
                s = userVo.getVirtualCode();
            }
        }
        e.onNext(s);
        e.onComplete();
    }

    /**
     * Stores the code before refreshCallOptions reads it in isVirtualCodeMatch; the adapter also
     * gets it if it already exists.
     */
    private void setVirtualCode(String virtualCode) throws Exception {
        this.virtualCode = virtualCode;
        if (adapter != null) {
            adapter.setVirtualCode(virtualCode);
        }
        refreshCallOptions();
    }

    private void loadMemberDetails() {
        // index 0 is the current user
        for (int i = 1; i < members.size(); i++) {
            loadPersonDetail(members.get(i));
        }
    }

    private void loadPersonDetail(PhoneMemberVo phoneMemberVo) {
        // Prefers the stored phone and falls back to the virtual cell phone, so a member known
        // only by a virtual number can still be looked up.
        String mobile = !TextUtils.isEmpty(phoneMemberVo.getPhone()) ? phoneMemberVo.getPhone() : phoneMemberVo.getVirtualCellPhone();
        disposables.add(Router.getService(ContactService.class, "").getPersonDetail(phoneMemberVo.getUserId(), mobile)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(iUserVoList -> applyPersonDetails(phoneMemberVo, iUserVoList)));
    }

    /**
     * Each result overwrites the name, phone and user id in turn, so with several results the last
     * one wins for those fields. Virtual code and virtual cell phone are filled only while still
     * empty, which keeps the first non-empty value. A non-positive user id becomes "" and marks
     * the member as not a colleague, the same as an empty result.
     */
    private void applyPersonDetails(PhoneMemberVo phoneMemberVo, List<IUserVo> iUserVoList) throws Exception {
        if (!CollectionUtils.isEmpty(iUserVoList)) {
            for (IUserVo iUserVo : iUserVoList) {
                phoneMemberVo.setName(iUserVo.getName());
                phoneMemberVo.setPhone(iUserVo.getMobile());
                phoneMemberVo.setUserId(iUserVo.getUserId() > 0L ? String.valueOf(iUserVo.getUserId()) : "");
                phoneMemberVo.setIsColleague(iUserVo.getUserId() > 0L);
                if (TextUtils.isEmpty(phoneMemberVo.getVirtualCode())) {
                    phoneMemberVo.setVirtualCode(iUserVo.getVirtualCode());
                }
                if (TextUtils.isEmpty(phoneMemberVo.getVirtualCellPhone())) {
                    phoneMemberVo.setVirtualCellPhone(iUserVo.getVirtualCellPhone());
                }
            }
        } else {
            phoneMemberVo.setUserId("");
            phoneMemberVo.setIsColleague(false);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        refreshCallOptions();
    }

    private void checkMemberStatus() {
        // Sends the whole list, current user included, along with the current org id. It runs
        // again from onActivityResult after members are added.
        disposables.add(PhoneMeetingRepository.getInstance().prepareCreateMeeting(OrderMemberHelper.getCurrentOrgId2(), members)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new DisposableObserver<Pair2<List<PhoneMemberVo>, List<PhoneMemberVo>>>() {
                    @Override
                    public void onNext(Pair2<List<PhoneMemberVo>, List<PhoneMemberVo>> listListPair2) {
                        applyResult(listListPair2);
                    }

                    public void applyResult(Pair2<List<PhoneMemberVo>, List<PhoneMemberVo>> listListPair2) {
                        // Membership is tested with List.contains, that is, PhoneMemberVo.equals.
                        // Both this callback and applyPersonDetails write isColleague, so
                        // refreshCallOptions sees whichever response arrived last.
                        List<PhoneMemberVo> zjList = listListPair2.first();
                        List<PhoneMemberVo> userVoList = listListPair2.second();
                        for (PhoneMemberVo member : members) {
                            if (zjList.contains(member)) {
                                member.setIsZjMobile(false);
                            } else {
                                member.setIsZjMobile(true);
                            }
                            if (userVoList.contains(member)) {
                                member.setIsColleague(false);
                            } else {
                                member.setIsColleague(true);
                            }
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        refreshCallOptions();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // showError is the callback handed to ErrorHandler; it ignores the id and
                        // shows only the text.
                        ErrorHandler.handleResourceError(e, this::showError);
                    }

                    private void showError(Integer errorId, String errorText) {
                        PhoneSelectActivity.this.showMessage(errorText);
                    }

                    @Override
                    public void onComplete() {}
                }));
    }

    private List<PhoneMemberVo> buildMemberList(List<PhoneMemberVo> members) {
        // Builds a new list, so removing and inserting below leaves the caller's list as it was.
        List<PhoneMemberVo> memberList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(members)) {
            memberList.addAll(members);
        }
        // the current user always takes the first slot
        PhoneMemberVo selfMember = new PhoneMemberVo();
        selfMember.setUserId(UserSession.getInstance().getUserId());
        selfMember.setPhone(UserSession.getInstance().getPhone());
        selfMember.setName(UserSession.getInstance().getName());
        // Drops the first entry equal to the freshly built self member, so a caller who already
        // included the current user does not get them twice. The UserSession-based object then
        // takes index 0.
        memberList.remove(selfMember);
        memberList.add(0, selfMember);
        return memberList;
    }

    /**
     * Each disable/enable pair differs only in colours and clickability; a disabled option greys
     * both icon and label and stops taking clicks.
     */
    private void disableShortCall() {
        shortCallIcon.setTextColor(getResources().getColor(R.color.c_gray5));
        shortCallTv.setTextColor(getResources().getColor(R.color.c_gray5));
        shortCallLayout.setClickable(false);
    }

    private void enableShortCall() {
        shortCallIcon.setTextColor(getResources().getColor(R.color.c_a_green));
        shortCallTv.setTextColor(getResources().getColor(R.color.c_gray4));
        shortCallLayout.setClickable(true);
    }

    private void disablePhoneCall() {
        phoneCallIcon.setTextColor(getResources().getColor(R.color.c_gray5));
        phoneCallTv.setTextColor(getResources().getColor(R.color.c_gray5));
        phoneCallLayout.setClickable(false);
    }

    private void enablePhoneCall() {
        phoneCallIcon.setTextColor(getResources().getColor(R.color.c_a_green));
        phoneCallTv.setTextColor(getResources().getColor(R.color.c_gray4));
        phoneCallLayout.setClickable(true);
    }

    private void disableBusinessCall() {
        businessCallIcon.setTextColor(getResources().getColor(R.color.c_gray5));
        businessCallTv.setTextColor(getResources().getColor(R.color.c_gray5));
        businessCallLayout.setClickable(false);
    }

    private void enableBusinessCall() {
        businessCallIcon.setTextColor(getResources().getColor(R.color.c_a_green));
        businessCallTv.setTextColor(getResources().getColor(R.color.c_gray4));
        businessCallLayout.setClickable(true);
    }

    private void disableGroupCall() {
        groupCallIcon.setTextColor(getResources().getColor(R.color.c_gray5));
        groupCallTv.setTextColor(getResources().getColor(R.color.c_gray5));
        groupCallLayout.setClickable(false);
    }

    private void enableGroupCall() {
        groupCallIcon.setTextColor(getResources().getColor(R.color.c_a_green));
        groupCallTv.setTextColor(getResources().getColor(R.color.c_gray4));
        groupCallLayout.setClickable(true);
    }

    /**
     * Resets all four options to disabled first, so each call enables only what the current state
     * allows. With only the current user present, the hint is shown and nothing is enabled.
     * Example: members self, A, B, with only A having both flags set, gives a count of 1. That
     * enables group call, and since 1 < 2 it shows phone_select_group_2 with 3.
     */
    private void refreshCallOptions() {
        disableShortCall();
        disablePhoneCall();
        disableBusinessCall();
        disableGroupCall();
        if (members.size() < 2) {
            choiceDescTv.setText(R.string.phone_select_hint);
        } else if (members.size() > 2) {
            int colleagueCount = countSelectedColleagues();
            if (colleagueCount > 0) {
                enableGroupCall();
            }
            if (colleagueCount < members.size() - 1) {
                choiceDescTv.setText(getString(R.string.phone_select_group_2, members.size()));
            } else {
                choiceDescTv.setText(getString(R.string.phone_select_group, members.size()));
            }
        } else {
            choiceDescTv.setText(R.string.phone_select_hint);
            // With exactly one other person, each option checks its own condition on that member.
            PhoneMemberVo member = this.members.get(1);
            if (isVirtualCodeMatch(member)) {
                enableShortCall();
            }
            if (!TextUtils.isEmpty(member.getPhone())) {
                enablePhoneCall();
            }
            if (countSelectedColleagues() > 0) {
                enableBusinessCall();
                enableGroupCall();
            }
        }
    }

    /**
     * Counts members after index 0 that have both flags set, the same test that groupCall applies.
     */
    private int countSelectedColleagues() {
        int count = 0;
        for (int i = 1; i < members.size(); i++) {
            PhoneMemberVo member = members.get(i);
            if (member.getIsZjMobile() && member.getIsColleague()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Short call needs the member's non-empty virtual code to equal the current user's, plus a
     * virtual cell phone to dial.
     */
    private boolean isVirtualCodeMatch(PhoneMemberVo member) {
        return !TextUtils.isEmpty(member.getVirtualCode())
                && member.getVirtualCode().equals(this.virtualCode) && !TextUtils.isEmpty(member.getVirtualCellPhone());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the selector request started with 80; super still runs for every request.
        if (requestCode == 80 && data != null) {
            List<IUserVo> userVoList = (List<IUserVo>) IntentWrapper.getExtra(data, "");
            List<PhoneMemberVo> newMembers = PhoneMeetingUtils.convertToPhoneMembers(userVoList, false);
            if (CollectionUtils.isEmpty(newMembers)) {
                return;
            }
            // removeAll drops picks already in the list by equals, so re-selecting does not
            // duplicate anyone. New members are appended after the existing entries.
            newMembers.removeAll(members);
            members.addAll(newMembers);
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            refreshCallOptions();
            checkMemberStatus();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.quit_tv)
    public void quit() {
        hideKeyboard(); finish();
    }

    @OnClick(R.id.short_call_layout)
    public void shortCall() {
        // Relies on refreshCallOptions making this layout clickable only when there are exactly
        // two members, so index 1 is the other person.
        requestCallPermission(members.get(1).getVirtualCellPhone(), members.get(1).getName(), members.get(1).getUserId());
    }

    @OnClick(R.id.phone_call_layout)
    public void phoneCall() {
        PhoneMemberVo selectedMember = members.get(1);
        if (selectedMember == null) {
            return;
        }
        // ContactService.isShowPhone decides whether this member's number may be dialed; if not,
        // only a toast is shown.
        if (Router.getService(ContactService.class, "").isShowPhone(selectedMember.getUserId())) {
            requestCallPermission(selectedMember.getPhone(), selectedMember.getName(), selectedMember.getUserId());
        } else {
            showToast(R.string.phone_call_hide_phone);
        }
    }

    private void requestCallPermission(String phone, String name, String userId) {
        // The progress indicator stays up until the permission result arrives. RxPermissions emits
        // true only when both requested permissions are granted.
        showProgress(true);
        disposables.add(new RxPermissions(this)
                .request(Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_PHONE_STATE)
                .subscribe(aBoolean -> handleCallPermission(phone, name, userId, aBoolean)));
    }

    /**
     * On grant, dials through ContactService and closes this screen; on refusal, hides the
     * progress indicator, shows a fixed toast and stays open.
     */
    private void handleCallPermission(String phone, String name, String userId, Boolean aBoolean) throws Exception {
        showProgress(false);
        if (aBoolean) {
            Router.getService(ContactService.class, "").doAPhoneCall(PhoneSelectActivity.this, phone, name, userId);
            finish();
        } else {
            ToastUtils.show(PhoneSelectActivity.this, "请到系统设置中打开拨打电话的权限");
        }
    }

    @OnClick(R.id.business_call_layout)
    public void businessCall() {
        // Like the other single-person options, assumes index 1 exists because this layout is
        // clickable only with two members.
        PhoneMemberVo selectedMember = members.get(1);
        SinglePhoneCallActivity.start(this, selectedMember.getUserId(),
                selectedMember.getName(), selectedMember.getPhone());
        finish();
    }

    @OnClick(R.id.group_call_layout)
    public void groupCall() {
        // Filters the whole list, index 0 included, by the same two flags that
        // countSelectedColleagues checks.
        List<PhoneMemberVo> selectedMembers = new ArrayList<>();
        for (PhoneMemberVo member : members) {
            if (member.getIsZjMobile() && member.getIsColleague()) {
                selectedMembers.add(member);
            }
        }
        GroupPhoneCallActivity.startWithMembers(this, selectedMembers); finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate, after the superclass teardown.
        unbinder.unbind();
    }
}
