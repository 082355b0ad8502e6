package com.belrebex.qoffice.biz.workbench.meetremind;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.base.qoffice.biz.orderroom.model.MeetInviteMemberVo;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.widget.magicimage.MagicImageView;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.ShowImageActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;
import com.belrebex.router.service.MailService;
import com.belrebex.uban.UrlConfig;
import com.sankuai.waimai.router.Router;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers of the meeting screens: sign-in QR contents and the codes they carry, the local alarm
 * before a meeting begins, leave approvals, push mails and attachment views.
 *
 * A sign-in QR content is https://{UrlConfig.domain}/?cmd=meetsign&id={id}&code={c}, where c is
 * the URL-safe Base64 of "{id}:{sign code}"; getSignCode turns c back into the sign code.
 */
public class MeetRemindUtils {

    public static final String ACTION_MEET_REMIND = "com.belrebex.qoffice.action.MEET_REMIND";

    private static final String APPROVE_URL = "https://api.office.example/approve/1/index.html#/";

    private static String qrContent(String cmd, long id, String signCode) {
        String code = Base64.encodeToString((id + ":" + signCode).getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        return "https://" + UrlConfig.domain + "/?cmd=" + cmd + "&id=" + id + "&code=" + code;
    }

    public static String buildMeetSignQrContent(long meetingId, String signCode) {
        return qrContent("meetsign", meetingId, signCode);
    }

    public static String buildActivityQrContent(long activityId, String signCode) {
        return qrContent("activitysign", activityId, signCode);
    }

    public static String buildQrCodeContent(long activityId, String signCode) {
        return buildActivityQrContent(activityId, signCode);
    }

    /** The sign code that a QR content's code stands for; a code of another id is kept as is. */
    public static String getSignCode(String id, String code) {
        if (TextUtils.isEmpty(code)) {
            return code;
        }
        try {
            String decoded = new String(Base64.decode(code, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
            if (decoded.startsWith(id + ":")) {
                return decoded.substring(id.length() + 1);
            }
        } catch (IllegalArgumentException e) {
            // not one of ours
        }
        return code;
    }

    public static String encodeSignCode(String meetingId, String code) {
        return getSignCode(meetingId, code);
    }

    public static String buildSignCode(String activityId, String code) {
        return getSignCode(activityId, code);
    }

    /** result 0 is a new sign-in at time; any other result means the user had signed in already. */
    public static void showSignResult(Integer result, Long time) {
        Context context = AppContext.getInstance();
        ToastUtils.show(context, result == 0 ? R.string.meet_sign_success : R.string.meet_sign_already);
    }

    public static void hideBigSign(TextView bigSignTv, TextView smallSignTv, LinearLayout signDialogRootLayout) {
        signDialogRootLayout.setVisibility(View.GONE);
        smallSignTv.setVisibility(View.VISIBLE);
    }

    public static void updateSignDialog(TextView bigSignTv, TextView smallSignTv, LinearLayout signDialogRootLayout) {
        hideBigSign(bigSignTv, smallSignTv, signDialogRootLayout);
    }

    public static void openLeaveApprove(Activity activity, String approveId, long orgId) {
        CommonWebViewActivity.startWithOrgId(activity, APPROVE_URL + "detail/" + approveId, orgId);
    }

    public static void startLeaveApprove(Activity activity, long meetingId, long orgId, String reason, int requestCode) {
        CommonWebViewActivity.startForResultWithOrgId(activity, APPROVE_URL + "meetleave/" + meetingId + "?reason=" + Uri.encode(reason), orgId, requestCode);
    }

    /** Opens the approval of a meeting whose room booking waits for approval. */
    public static void start(Activity activity, long meetingId, long orgId) {
        CommonWebViewActivity.startWithOrgId(activity, APPROVE_URL + "meet/" + meetingId, orgId);
    }

    /** A meeting that has begun can no longer be reminded of. */
    public static void checkRemindable(MeetInviteVo meetInvite) {
        if (meetInvite.getBeginTime() <= AccountManager.getInstance().getServerTime()) {
            throw new IllegalStateException(AppContext.getInstance().getString(R.string.begin_time_overdue));
        }
    }

    private static PendingIntent remindIntent(Context context, long meetingId) {
        Intent intent = new Intent(ACTION_MEET_REMIND);
        intent.setPackage(context.getPackageName());
        intent.putExtra("meetingId", meetingId);
        return PendingIntent.getBroadcast(context, (int) meetingId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Sets the alarm at the meeting's begin time, or at its remind-again time when one is set. */
    public static void addRemind(Context context, MeetInviteVo meetInvite, MeetInviteVo oldMeet) {
        long time = meetInvite.getRemindAgainTime() > 0 ? meetInvite.getRemindAgainTime() : meetInvite.getBeginTime();
        if (time <= System.currentTimeMillis()) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, remindIntent(context, meetInvite.getMeetingId()));
    }

    public static void removeRemind(MeetInviteVo meetInvite) {
        Context context = AppContext.getInstance();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(remindIntent(context, meetInvite.getMeetingId()));
    }

    public static void scheduleRemind(MeetInviteVo meetInvite) {
        if (meetInvite.isPersonRemind() && !meetInvite.isCancel()) {
            addRemind(AppContext.getInstance(), meetInvite, null);
        } else {
            removeRemind(meetInvite);
        }
    }

    public static void sendRemind(Context context, MeetInviteVo oldMeet, MeetInviteVo newMeet) {
        if (oldMeet != null) {
            removeRemind(oldMeet);
        }
        addRemind(context, newMeet, oldMeet);
    }

    /** The people a contacts picker answered with ("userList"), the user left out: the members. */
    public static List<UserVo> pickedOthers(Intent data) {
        List<UserVo> users = IntentWrapper.getExtra(data, "userList");
        List<UserVo> others = new ArrayList<>();
        if (users != null) {
            for (UserVo user : users) {
                if (!String.valueOf(user.uid).equals(AccountManager.getInstance().getUserId())) {
                    others.add(user);
                }
            }
        }
        return others;
    }

    /** The first members in the form's avatar slots; the slots past them are left out. */
    public static void showAvatars(List<? extends MeetInviteMemberVo> members, AvatarImageView... avatars) {
        for (int i = 0; i < avatars.length; i++) {
            boolean shown = members != null && i < members.size();
            avatars[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            if (shown) {
                avatars[i].setUserAvatar(members.get(i).getName(), members.get(i).getUid());
            }
        }
    }

    /** The contacts picker by tag (member_tag_tv), opened with these members picked. */
    public static void pickByTag(Activity activity, List<? extends MeetInviteMemberVo> members, int requestCode) {
        SelectPersonActivity.startForResultWithDefault(activity, 1, 1, 2000, 1, 256, users(members), 1, requestCode);
    }

    /**
     * The members picker (members_layout): with members held, the receiver list opens with them
     * ticked, as the 日程 editor's does; otherwise a fresh picker.
     */
    public static void pickMembers(Activity activity, List<? extends MeetInviteMemberVo> members, int requestCode) {
        if (members == null || members.isEmpty()) {
            SelectPersonActivity.startForResult(activity, 1, 2000, 1, 433, requestCode);
        } else {
            SelectReceiverActivity.startForResult(activity, 1, 2000, 1, 433, users(members), requestCode);
        }
    }

    private static ArrayList<UserVo> users(List<? extends MeetInviteMemberVo> members) {
        ArrayList<UserVo> picked = new ArrayList<>();
        for (int i = 0; members != null && i < members.size(); i++) {
            picked.add(new UserVo(Long.parseLong(members.get(i).getUid()), members.get(i).getName()));
        }
        return picked;
    }

    /**
     * A remind way (短信, 电话) as NotifyWayItemView paints it: filled when it is on. In a remind
     * type, 1 is the message, 2 the phone and 3 both (TeamRemindHelper.getRemindTypes).
     */
    public static void showRemindWay(TextView view, int remindType, int way) {
        boolean on = (remindType & way) != 0;
        view.setTextColor(view.getResources().getColor(on ? com.belrebex.didi.R.color.c_white : com.belrebex.didi.R.color.c_black));
        view.setBackgroundResource(on ? R.drawable.brand_color_round_bg_3 : R.drawable.brand_color_round_bg_4);
    }

    /** Members by uid; a uid seen twice keeps its first entry. */
    public static Map<String, MeetInviteMemberVo> buildMemberMap(List<MeetInviteMemberVo> members) {
        Map<String, MeetInviteMemberVo> map = new LinkedHashMap<>();
        for (MeetInviteMemberVo member : members) {
            if (member.getUid() != null && !map.containsKey(member.getUid())) {
                map.put(member.getUid(), member);
            }
        }
        return map;
    }

    /** Mails the meeting to those members whose address is known, through the "mail" service. */
    public static void sendPushMail(Context context, MeetInviteVo meetInvite, ArrayList<MeetInviteMemberVo> members) {
        List<Long> uids = new ArrayList<>();
        for (MeetInviteMemberVo member : members) {
            uids.add(Long.parseLong(member.getUid()));
        }
        Map<Long, Pair<String, String>> mails = CoreManager.getInstance().getContactsService().getUserInfos(uids);
        MailService mailService = Router.getService(MailService.class, "mail");
        if (CollectionUtils.isEmpty(mails) || mailService == null) {
            return;
        }
        String content = meetInvite.getContent() == null ? "" : meetInvite.getContent();
        mailService.sendMessage(context, new ArrayList<>(mails.values()), context.getString(R.string.meet_mail_out),
                context.getString(R.string.meet_mail_out_content, content));
    }

    /** Pictures that the meeting's own uploads hold. */
    public static boolean isMeetRemindFile(AttachmentVO attachment) {
        String type = attachment.getFileType();
        return type != null && (type.equalsIgnoreCase("jpg") || type.equalsIgnoreCase("jpeg")
                || type.equalsIgnoreCase("png") || type.equalsIgnoreCase("gif"));
    }

    public static boolean isInlineAttachment(AttachmentVO attachment) {
        return isMeetRemindFile(attachment);
    }

    /**
     * A picture attachment: an 80dp square over a plain placeholder that shows the picture, from
     * its local file, else as downloaded from its url; a tap opens the pictures at this one.
     */
    public static View createInlineAttachmentView(Activity activity, LinearLayout parent, AttachmentVO attachment, int index, List<AttachmentVO> attachments) {
        MagicImageView view = new MagicImageView(activity);
        int size = AppUtils.dipToPx(activity, 80f);
        view.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setContentDescription(attachment.getName());
        Drawable placeholder = activity.getResources().getDrawable(R.drawable.chat_picture_holder);
        view.setImageDrawable(placeholder);
        if (!TextUtils.isEmpty(attachment.getLocalPath())) {
            view.loadImage(attachment.getLocalPath(), size, placeholder, placeholder);
        } else if (!TextUtils.isEmpty(attachment.getOriginalUrl())) {
            DataRegistry.getInstance().getFileRepository().download(attachment.getOriginalUrl(), FileUtils.getCacheDirectory(activity),
                    new DataCallback2<String>(activity) {
                        @Override
                        protected void onDataSuccess(String path) {
                            view.loadImage(path, size, placeholder, placeholder);
                        }
                    });
        }
        view.setOnClickListener(v -> openPictures(activity, attachment, attachments));
        return view;
    }

    /** The viewer over the attachments' pictures, at the tapped one. */
    private static void openPictures(Activity activity, AttachmentVO tapped, List<AttachmentVO> attachments) {
        ArrayList<AttachmentVO> pictures = new ArrayList<>();
        for (AttachmentVO attachment : attachments) {
            if (attachment.getSource() == 1 && isInlineAttachment(attachment)) {
                pictures.add(attachment);
            }
        }
        ShowImageActivity.startWithAttachments(activity, pictures, pictures.indexOf(tapped), 1);
    }

    public static View createAttachmentView(Activity activity, LinearLayout parent, AttachmentVO attachment, int index, List<AttachmentVO> attachments) {
        TextView view = new TextView(activity);
        view.setText(attachment.getName());
        view.setOnClickListener(v -> openAttachment(activity, attachment));
        return view;
    }

    private static void openAttachment(Activity activity, AttachmentVO attachment) {
        if (!TextUtils.isEmpty(attachment.getOriginalUrl())) {
            CommonWebViewActivity.start(activity, attachment.getOriginalUrl());
        }
    }

    /** Fills layout with one view per attachment, pictures inline; none hides it. */
    public static void showAttachments(Activity activity, List<AttachmentVO> attachments, LinearLayout layout) {
        layout.removeAllViews();
        if (CollectionUtils.isEmpty(attachments)) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        for (int i = 0; i < attachments.size(); i++) {
            AttachmentVO attachment = attachments.get(i);
            layout.addView(attachment.getSource() == 1 && isInlineAttachment(attachment)
                    ? createInlineAttachmentView(activity, layout, attachment, i, attachments)
                    : createAttachmentView(activity, layout, attachment, i, attachments));
        }
    }
}
