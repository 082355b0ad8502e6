/*
 * Helpers shared by the phone-meeting screens. They convert between PhoneMemberVo and the router's
 * IUserVo and strip duplicate users and the current user. They compute a clock base from the
 * stored start time, run the join-progress animation, and choose between an admin dialog and a
 * plain message for restricted error codes. Entry points open member selection or start a meeting
 * through UmeetRouter, refusing with a toast while FloatService is running. Several helpers change
 * the caller's lists in place rather than returning copies.
 */
package com.belrebex.qoffice.biz.umeet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sankuai.waimai.router.Router;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.UserSession;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.businesscall.R;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.widget.progress.RingProgressView;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.qoffice.biz.umeet.floating.FloatService;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.router.navigation.UmeetRouter;
import com.belrebex.router.model.AdminInfoInterface;
import com.belrebex.router.model.IUserVo;
import com.belrebex.router.service.ContactService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PhoneMeetingUtils {

    // 9 members per row; row 0, position 0 holds no member
    public static PhoneMemberVo getMemberByPosition(List<PhoneMemberVo> members, int row, int position) {
        if (row == 0 && position == 0) {
            return null;
        }
        // For example, row 1 and position 2 give index 1 * 9 + 2 - 1 = 10. The index must be
        // inside the list, otherwise get throws.
        return members.get(row * 9 + position - 1);
    }

    public static ArrayList<IUserVo> toUserVos(List<PhoneMemberVo> members) {
        if (CollectionUtils.isEmpty(members)) {
            return new ArrayList<>();
        }
        ArrayList<IUserVo> userVos = new ArrayList<>(members.size());
        for (PhoneMemberVo vo : members) {
            // Each member gets a fresh IUserVo created by ContactService, which is resolved
            // through Router on every iteration.
            IUserVo u = Router.getService(ContactService.class, "").newUserVo();
            try {
                // A user id that is null or not numeric makes Long.valueOf throw, and the catch
                // stores uid 0 instead.
                u.setUid(Long.valueOf(vo.getUserId()));
            } catch (Exception e) {
                u.setUid(0L);
            }
            u.setName(vo.getName());
            u.setMobile(vo.getPhone());
            userVos.add(u);
        }
        return userVos;
    }

    public static List<PhoneMemberVo> toPhoneMembers(List<IUserVo> iUserVos) {
        // Duplicate removal is on here, so the caller's list is modified as well.
        return convertToPhoneMembers(iUserVos, true);
    }

    public static List<PhoneMemberVo> convertToPhoneMembers(List<IUserVo> iUserVos, boolean removeDup) {
        if (CollectionUtils.isEmpty(iUserVos)) {
            return new ArrayList<>();
        }
        List<PhoneMemberVo> members = new ArrayList<>(iUserVos.size());
        if (removeDup) {
            // Works in place: iUserVos itself loses duplicates, empty entries and the user's own
            // number before the conversion loop runs.
            removeDuplicateUsers(iUserVos);
        }
        for (IUserVo iUserVo : iUserVos) {
            PhoneMemberVo phoneMemberVo;
            int memberType;
            // A user without a uid becomes member type 3, and one with a uid becomes type 1. Card
            // search results ignore both and take type 2, id "0" and the card remark.
            if (TextUtils.isEmpty(iUserVo.getUid())) {
                memberType = 3;
            } else {
                memberType = 1;
            }
            if (iUserVo.getSearchType() == IUserVo.SearchType.CARD) {
                phoneMemberVo = new PhoneMemberVo(String.valueOf(0), iUserVo.getName(), iUserVo.getPhone(), 0, false,
                        2, iUserVo.getRemark(), 3);
            } else {
                phoneMemberVo = new PhoneMemberVo(iUserVo.getUid(), iUserVo.getName(),
                        iUserVo.getPhone(), 0,
                        false, memberType, 3);
            }

            // The virtual number and code are copied in both branches, including for card entries.
            phoneMemberVo.setVirtualCellPhone(iUserVo.getVirtualCellPhone());
            phoneMemberVo.setVirtualCode(iUserVo.getVirtualCode());
            members.add(phoneMemberVo);
        }
        return members;
    }

    public static List<IUserVo> removeDuplicateUsers(List<IUserVo> iUserVos) {
        // Lists of zero or one entry are returned untouched, without any filtering.
        if (iUserVos == null || iUserVos.size() <= 1) {
            return iUserVos;
        }
        // The list is copied, cleared and refilled, so the caller's own reference ends up holding
        // the filtered result, which is also returned.
        List<IUserVo> temp = new ArrayList<>(iUserVos);
        iUserVos.clear();
        for (IUserVo o : temp) {
            // Drops entries that have neither a mobile number nor a uid, and entries whose mobile
            // matches the signed-in user's phone, ignoring spaces.
            if ((TextUtils.isEmpty(o.getMobile()) && TextUtils.isEmpty(o.getUid()))
                    || isSamePhone(UserSession.getInstance().getPhone(), o.getMobile())) {
                continue;
            }
            // Duplicates are judged by IUserVo.equals, and the first occurrence keeps its
            // position.
            if (!iUserVos.contains(o)) {
                iUserVos.add(o);
            }
        }
        return iUserVos;
    }

    /**
     * Returns a base on the SystemClock.elapsedRealtime timeline that sits as far back as the
     * meeting has run, so the running time can be measured from it.
     */
    public static long getMeetingElapsedTime() {
        String meetStartTime = PhoneMeetingPrefs.getStartTime();
        long minute = 0;
        long seconds = 0;
        if (meetStartTime != null) {
            long currentTime = System.currentTimeMillis();
            minute = (currentTime - Long.parseLong(meetStartTime)) / 1000 / 60;
            seconds = (currentTime - Long.parseLong(meetStartTime)) / 1000 % 60;
        }
        // For a start 125,300 ms ago, minute is 2 and seconds is 5, so the base is elapsedRealtime
        // minus 125,000. Sub-second remainders are dropped, and with no stored start the base is
        // simply now.
        return SystemClock.elapsedRealtime() - minute * 60 * 1000 - seconds * 1000;
    }

    public static void animateProgressFadeOut(RingProgressView progress, TextView text) {
        progress.setVisibility(View.VISIBLE);
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progress, "progress", 0, 100);
        ObjectAnimator alphaOutAnimator = ObjectAnimator.ofInt(text, "alpha", 1, 0);
        AnimatorSet set = new AnimatorSet();
        // Both animators share the 500 ms duration set below, so the ring fills while the text
        // fades.
        set.play(progressAnimator).with(alphaOutAnimator);
        set.setDuration(500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the animation finishes, the text is removed from layout and the ring is
                // left slightly translucent.
                text.setVisibility(View.GONE);
                progress.setAlpha(0.8f);
            }
        });
        set.start();
    }

    public static List<PhoneMemberVo> resetMemberStates(List<PhoneMemberVo> phoneMemberVoList) {
        // A null list yields an immutable empty list. Otherwise the given members are changed in
        // place and the same list is returned.
        if (phoneMemberVoList == null) {
            return Collections.emptyList();
        }
        String myPhone = UserSession.getInstance().getPhone();
        for (PhoneMemberVo phoneMemberVo : phoneMemberVoList) {
            phoneMemberVo.setisForbidden(false);
            phoneMemberVo.setState(3);
            // Uses an exact match against the signed-in phone, unlike isSamePhone, so the member
            // whose phone matches exactly gets role 1 and every other member gets role 0.
            if (!myPhone.equals(phoneMemberVo.getPhone())) {
                phoneMemberVo.setRole(0);
            } else {
                phoneMemberVo.setRole(1);
            }
        }
        return phoneMemberVoList;
    }

    public static boolean isSamePhone(String phone1, String phone2) {
        if (phone1 == null && phone2 == null) {
            return true;
        } else if (phone1 == null || phone2 == null) {
            return false;
        } else {
            // Only spaces are stripped, so "12 34" matches "1234" but punctuation such as dashes
            // still counts as a difference.
            return phone1.replace(" ", "").equals(phone2.replace(" ", ""));
        }
    }

    public static boolean hasOtherMembers(List<PhoneMemberVo> memberVos) {
        String myPhone = UserSession.getInstance().getPhone();
        // False for null or empty lists, and for a single-entry list whose only member is the
        // signed-in user's phone.
        return !(memberVos == null || memberVos.isEmpty())
                && !(memberVos.size() == 1 && myPhone.equals(memberVos.get(0).getPhone()));
    }

    public static boolean isRestrictedErrorCode(int errorCode) {
        return errorCode == 909
                || errorCode == 905
                || errorCode == 908
                || errorCode == 912
                || errorCode == 910 && OrgTypeManager.getInstance().isOrgType();
    }

    public static boolean isOrgAdmin(long orgId) {
        // Admins are looked up by the org id as a string. The org is administered by this check if
        // any entry for it carries role 5 or 8.
        Map<String, List<AdminInfoInterface>> adminMap = Router.getService(ContactService.class, "").getAdminMap();
        if (CollectionUtils.isEmpty(adminMap) || CollectionUtils.isEmpty(adminMap.get(String.valueOf(orgId)))) {
            return false;
        }
        for (AdminInfoInterface adminInfoVo : adminMap.get(String.valueOf(orgId))) {
            if (!CollectionUtils.isEmpty(adminInfoVo.getRoles()) && (adminInfoVo.getRoles().contains(5) || adminInfoVo.getRoles().contains(8))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 管理员：提示+联系管理员；非管理员：纯提示
     *
     * @param activity        页面
     * @param orgId           organization id
     * @param errorCode       error code
     * @param tips            content
     * @param confirmCallBack 点击确定
     * @param cancelCallBack  点击取消
     */
    public static void checkAndShowAdminDialog(final SwipeBackActivity activity, long orgId, int errorCode, String tips,
                                               final Runnable confirmCallBack, final Runnable cancelCallBack) {
        // Both the admin check and the restricted code are required for the dialog. Otherwise the
        // tip is shown as a message and cancelCallBack runs at once, so cancelCallBack must be
        // non-null on either path.
        boolean show = isOrgAdmin(orgId) && isRestrictedErrorCode(errorCode);
        if (show) {
            TextView textView = (TextView) View.inflate(activity, R.layout.dialog_text_view, null);
            textView.setText(tips);
            // Confirming first runs confirmCallBack and then opens the contact-admin screen for
            // this org.
            CommonDialog dialog = new CommonDialog(activity, () -> runAndContactAdmin(confirmCallBack, activity, orgId));
            dialog.setCancelListener(cancelCallBack::run);
            dialog.setCustomView(textView);
            dialog.setConfirmText(activity.getString(R.string.connectmanager));
            dialog.show();
        } else {
            activity.showMessage(tips);
            cancelCallBack.run();
        }
    }

    private static void runAndContactAdmin(Runnable r, SwipeBackActivity activity, long orgId) {
        r.run();
        Router.getService(ContactService.class, "")
                .startContactAdminActivity(activity, orgId, null, 3);
    }

    public static void openPhoneSelect(final Context activity, final ArrayList<IUserVo> callEdUser) {
        // No duplicate removal is applied here, so the selection screen receives every supplied
        // user, including the current user.
        PhoneSelectActivity.startWithMemberList(activity, convertToPhoneMembers(callEdUser, false));
    }

    public static void openPhoneSelectByIds(final Context activity, List<Long> contactIds) {
        ArrayList<IUserVo> friendList = Router.getService(ContactService.class, "").getContactsAndFriend(contactIds);
        openPhoneSelect(activity, friendList);
    }

    public static void startMeetingFromHome(final Context activity) {
        // A running floating meeting service means a meeting is already active, so a second one is
        // refused with a toast.
        if (FloatService.isRunning(activity)) {
            ToastUtils.showToast(activity, activity.getString(R.string.in_meeting_tips));
            return;
        }
        UmeetRouter.openPhoneMeeting(activity, 5, 128, 20, 2, AppUtils.getOpenPlatformType());
    }

    public static void startMeetingByIds(final Context activity, List<Long> contactIds) {
        ArrayList<IUserVo> friendList = Router.getService(ContactService.class, "").getContactsAndFriend(contactIds);
        startMeetingWithUsers(activity, friendList);
    }

    public static void startMeetingWithUsers(final Context activity, ArrayList<IUserVo> users) {
        if (FloatService.isRunning(activity)) {
            ToastUtils.showToast(activity, activity.getString(R.string.in_meeting_tips));
            return;
        }
        // removeDuplicateUsers changes the passed list in place before it is handed to the router.
        UmeetRouter.openPhoneMeeting(activity, 5, 128, 20, 2, AppUtils.getOpenPlatformType(), removeDuplicateUsers(users), 1);
    }
}
