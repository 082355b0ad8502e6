package com.belrebex.qoffice.biz.workbench.meetremind;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.confirm;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.field;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.find;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.idle;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.pick;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.pickTime;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.reveal;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.tapSheet;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.titles;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.common.jsbridge.SchemaController;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.comment.activity.AddCommentActivity;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.qrcode.QrcodeResultHandler;
import com.belrebex.qoffice.biz.setting.MeTabSettingTest;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.workbench.WorkbenchScreens;
import com.belrebex.qoffice.biz.workbench.dao.MeetInviteService;
import com.belrebex.qoffice.biz.workbench.main.MeetingListFragment;
import com.belrebex.qoffice.biz.workbench.main.WorkbenchFragment;
import com.belrebex.qoffice.biz.workbench.model.main.WorkBenchDayVO;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.Directory;

/**
 * Meetings: called from the schedule tab's add menu with invitees picked from the contacts, kept
 * by the stand-in, listed on an invitee's meeting page, signed in to with the caller's code (by
 * scan and by link), commented, refused by an invitee, reminded at once and cancelled by the
 * caller.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingInviteTest {

    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen, where the day view's list has room for two rows
    public void aMeetingIsSignedInCommentedRefusedAndCancelled() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account zhou = directory.addAccount("13800000182", EncryptUtils.encrypt("secret"), "Zhou");
        Directory.Account wu = directory.addAccount("13800000183", EncryptUtils.encrypt("secret"), "Wu");
        Directory.Account xu = directory.addAccount("13800000184", EncryptUtils.encrypt("secret"), "Xu");
        Directory.Account me = directory.addAccount("13800000181", EncryptUtils.encrypt("secret"), "Me");
        MainActivity main = agendaTab(me);
        ShadowActivity.IntentForResult started = newMeeting(main);
        CreateOrEditMeetActivity create = Robolectric.buildActivity(CreateOrEditMeetActivity.class, started.intent).setup().get();

        // Without a subject nothing is sent.
        UserTaps.tap(create, R.id.right_tv);
        idle();
        assertFalse(create.isFinishing());

        UserTaps.tap(create, R.id.input_layout);
        assertTrue(create.findViewById(R.id.content_et).hasFocus());
        ((TextView) create.findViewById(R.id.content_et)).setText("季度评审");
        pick(create, create.findViewById(R.id.members_layout), zhou, wu, xu);
        assertEquals("3", ((TextView) create.findViewById(R.id.members_count_tv)).getText().toString());
        UserTaps.tap(reveal(create.findViewById(R.id.member_tag_tv)));
        assertEquals(SelectPersonActivity.class.getName(), shadowOf(create).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // It reminds a quarter of an hour before it begins, by message and phone too, and has two
        // photos attached, which show as pictures and open in the picture viewer.
        long begin = started.intent.getLongExtra("createTime", 0);
        UserTaps.tap(reveal(create.findViewById(R.id.remind_time_layout)));
        pickTime(begin - 15 * 60 * 1000L);
        assertEquals(DateUtils.formatDateTime(begin - 15 * 60 * 1000L), ((TextView) create.findViewById(R.id.remind_time_tv)).getText().toString());
        UserTaps.tap(reveal(create.findViewById(R.id.app_remind_tv)));
        assertEquals("会议将通过应用提醒", ShadowToast.getTextOfLatestToast());
        UserTaps.tap(create, R.id.msg_remind_tv);
        UserTaps.tap(create, R.id.phone_remind_tv);
        File photo = WorkbenchScreens.photo(create, "whiteboard.jpg", 60, 40);
        WorkbenchScreens.attachPhotos(create, photo, WorkbenchScreens.photo(create, "agenda.png", 30, 50));
        LinearLayout attached = create.findViewById(R.id.attach_layout);
        List<String> pictures = List.of("agenda.png 30x50", "whiteboard.jpg 60x40");
        Intent viewer = WorkbenchScreens.tapSecondPicture(create, attached, pictures);
        assertEquals(photo.getPath(), ((List<AttachmentVO>) viewer.getSerializableExtra("urls")).get(1).getLocalPath());
        UserTaps.tap(create, R.id.right_tv);
        MeTabSettingTest.waitFor(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        // The photos went up to the stand-in's file server.
        AttachmentVO uploaded = ((MeetInviteVo) field(create, "meetInvite")).getAttachments().get(1);
        try (InputStream in = new URL(uploaded.getOriginalUrl()).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
        // Back on the tab, which shows the meeting on its day.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(create).getResultIntent());
        ListView list = find(main, WorkbenchFragment.class).getView().findViewById(R.id.lv_workbench);
        MeTabSettingTest.waitFor(() -> titles(list).equals(List.of("季度评审")));
        assertEquals(List.of("季度评审"), titles(list));
        Field sent = CreateOrEditMeetActivity.class.getDeclaredField("meetInvite");
        sent.setAccessible(true);
        long meetingId = ((MeetInviteVo) sent.get(create)).getMeetingId();

        // A second meeting is cancelled by its caller from its detail, after which the tab
        // deletes it.
        ShadowActivity.IntentForResult again = newMeeting(main);
        CreateOrEditMeetActivity retro = Robolectric.buildActivity(CreateOrEditMeetActivity.class, again.intent).setup().get();
        ((TextView) retro.findViewById(R.id.content_et)).setText("复盘");
        pick(retro, retro.findViewById(R.id.members_layout), xu, zhou);
        UserTaps.tap(retro, R.id.right_tv);
        MeTabSettingTest.waitFor(retro::isFinishing);
        shadowOf(main).receiveResult(again.intent, Activity.RESULT_OK, shadowOf(retro).getResultIntent());
        MeTabSettingTest.waitFor(() -> titles(list).contains("复盘"));
        MeetRemindDetailActivity cancelling = detail(main, ((MeetInviteVo) sent.get(retro)).getMeetingId());
        MeTabSettingTest.waitFor(() -> "复盘".equals(shown(cancelling).getContent()));
        // Its caller first reminds its invitees at once: 选择人员's search, where Zhou is found
        // by part of his name, ticks both, and the screen shows their two avatars beside it.
        UserTaps.tap(cancelling, R.id.force_remind_tv);
        ShadowActivity.IntentForResult reminding = shadowOf(cancelling).getNextStartedActivityForResult();
        ForceRemindActivity remind = Robolectric.buildActivity(ForceRemindActivity.class, reminding.intent).setup().get();
        ((TextView) remind.findViewById(R.id.content_et)).setText("十点开始");
        UserTaps.tap(remind, R.id.select_member_view);
        ShadowActivity.IntentForResult chosen = shadowOf(remind).getNextStartedActivityForResult();
        CommonSearchActivity search = Robolectric.buildActivity(CommonSearchActivity.class, chosen.intent).setup().get();
        ListView people = search.findViewById(R.id.listview);
        UserTaps.tap(search, R.id.search);
        ((TextView) search.findViewById(R.id.et_search)).setText("Zh");
        idle();
        UserTaps.tapRow(people, MeTabSettingTest.childShowing(people, "Zhou"));
        UserTaps.tap(search, R.id.img_delete);
        UserTaps.tapRow(people, MeTabSettingTest.childShowing(people, "Xu"));
        UserTaps.tap(search, R.id.btn_confirm);
        shadowOf(remind).receiveResult(chosen.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idle();
        View picks = remind.findViewById(R.id.members_layout);
        for (int avatar : new int[] {R.id.member1_avatar_view, R.id.member2_avatar_view}) {
            View shown = remind.findViewById(avatar);
            assertTrue(shown.isShown() && shown.getParent() == picks && shown.getWidth() >= 20 && shown.getHeight() >= 20);
        }
        UserTaps.tap(remind, R.id.right_tv);
        MeTabSettingTest.waitFor(remind::isFinishing);
        assertEquals("已发送提醒", ShadowToast.getTextOfLatestToast());
        UserTaps.tap(cancelling, R.id.cancel_tv);
        answer("会议室冲突");
        MeTabSettingTest.waitFor(() -> shown(cancelling).getStatus() == 2);
        assertEquals(2, shown(cancelling).getStatus());
        // No remind of it is left to go off.
        long retroId = ((MeetInviteVo) sent.get(retro)).getMeetingId();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        BooleanSupplier reminded = () -> alarms.getScheduledAlarms().stream()
                .anyMatch(alarm -> alarm.operation != null && shadowOf(alarm.operation).getSavedIntent().getLongExtra("meetingId", 0) == retroId);
        MeTabSettingTest.waitFor(() -> !reminded.getAsBoolean());
        assertFalse(reminded.getAsBoolean());
        find(main, WorkbenchFragment.class).onRefresh();
        MeTabSettingTest.waitFor(() -> titles(list).contains("复盘")
                && ((WorkbenchDetailVo) list.getAdapter().getItem(titles(list).indexOf("复盘"))).getCancelStatus() == 1);
        int cancelled = titles(list).indexOf("复盘");
        // Reopened from the tab, it shows as cancelled and can no longer be cancelled.
        list.performItemClick(list, cancelled, list.getAdapter().getItemId(cancelled));
        MeetRemindDetailActivity reopenedCancelled = Robolectric.buildActivity(MeetRemindDetailActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        MeTabSettingTest.waitFor(() -> rows(reopenedCancelled).stream().anyMatch(row -> row.endsWith("会议已取消")));
        assertTrue(rows(reopenedCancelled).get(0).endsWith("会议已取消"));
        assertFalse(reopenedCancelled.findViewById(R.id.cancel_tv).isClickable());
        list.getOnItemLongClickListener().onItemLongClick(list, null, cancelled, list.getAdapter().getItemId(cancelled));
        pick(0);
        confirm();
        MeTabSettingTest.waitFor(() -> titles(list).equals(List.of("季度评审")));
        assertEquals(List.of("季度评审"), titles(list));

        // The caller opens sign-in by code from the meeting's detail, as its sign link opens it;
        // the meeting now carries the code, which the caller's QR code shows.
        MeetRemindDetailActivity.startWithSign(main, meetingId, 1);
        MeetRemindDetailActivity own = Robolectric.buildActivity(MeetRemindDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        MeTabSettingTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list) != null);
        pick(1);
        MeetInviteService meetings = DataRegistry.getInstance().getWorkbenchRepository();
        MeTabSettingTest.waitFor(() -> shown(own).getSignModel() == 1);
        MeetRemindDetailActivity reopened = detail(main, meetingId);
        MeTabSettingTest.waitFor(() -> !TextUtils.isEmpty(shown(reopened).getSignCode()));
        MeetInviteVo opened = shown(reopened);
        assertEquals("季度评审", opened.getContent());
        assertEquals(15, opened.getRemindMin());
        assertEquals(3, opened.getRemindType());
        assertEquals("whiteboard.jpg", opened.getAttachments().get(1).getName());
        assertEquals(uploaded.getOriginalUrl(), opened.getAttachments().get(1).getOriginalUrl());
        assertEquals(4, opened.getSignCode().length());
        String qr = MeetRemindUtils.buildMeetSignQrContent(meetingId, opened.getSignCode());

        // An invitee logs in: the meeting page lists it on its day.
        logOut();
        WorkbenchScreens.logIn(wu);
        MainActivity theirs = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserTaps.tap(theirs, R.id.tab_agenda);
        idle();
        MeetingListFragment page = find(theirs, MeetingListFragment.class);
        MeTabSettingTest.waitFor(() -> !meetings(page).isEmpty());
        List<WorkbenchDetailVo> listed = meetings(page);
        assertEquals(1, listed.size());
        assertEquals("季度评审", listed.get(0).getTitle());
        assertEquals(begin, listed.get(0).getStartTime());

        // and signs in by scanning the caller's code (not with another): the meeting counts one
        // signed.
        new QrcodeResultHandler(theirs).handleResult(MeetRemindUtils.buildMeetSignQrContent(meetingId, "0000".equals(opened.getSignCode()) ? "1111" : "0000"), false);
        MeTabSettingTest.waitFor(() -> "签到二维码已失效".equals(ShadowToast.getTextOfLatestToast()));
        new QrcodeResultHandler(theirs).handleResult(qr, false);
        MeTabSettingTest.waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(1), meetings.getSignCount(meetingId, 0).blockingFirst());

        // The other invitee signs in by the sign link, and comments from the meeting's detail.
        logOut();
        WorkbenchScreens.logIn(zhou);
        ShadowToast.reset();
        MeetRemindDetailActivity.startWithSignCode(theirs, meetingId, opened.getSignCode(), true);
        MeetRemindDetailActivity signing = Robolectric.buildActivity(MeetRemindDetailActivity.class, shadowOf(theirs).getNextStartedActivity()).setup().get();
        MeTabSettingTest.waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(2), meetings.getSignCount(meetingId, 0).blockingFirst());
        comment(signing, "会上见");
        // The detail's menu turns the invitee's remind of it off, and it stays off when the
        // detail is opened again.
        MeTabSettingTest.waitFor(() -> shown(signing).isPersonRemind());
        UserTaps.tap(signing, R.id.more_fi);
        tapSheet(signing, "moreMenu", "不再提醒");
        MeTabSettingTest.waitFor(() -> !shown(signing).isPersonRemind());
        MeetRemindDetailActivity reopenedByZhou = detail(theirs, meetingId);
        MeTabSettingTest.waitFor(() -> "季度评审".equals(shown(reopenedByZhou).getContent()));
        UserTaps.tap(reopenedByZhou, R.id.more_fi);
        tapSheet(reopenedByZhou, "moreMenu", "提醒我");
        MeTabSettingTest.waitFor(() -> shown(reopenedByZhou).isPersonRemind());
        assertTrue(shown(reopenedByZhou).isPersonRemind());

        // The third comments, then cannot come and gives no reason: reopened, the detail shows
        // the refusal and both comments with their writers and times.
        logOut();
        WorkbenchScreens.logIn(xu);
        MeetRemindDetailActivity refusing = detail(theirs, meetingId);
        TextView refuse = refusing.findViewById(R.id.refuse_tv);
        MeTabSettingTest.waitFor(() -> "不能参加".contentEquals(refuse.getText()));
        comment(refusing, "晚点到");
        UserTaps.tap(refuse);
        answer("");
        MeTabSettingTest.waitFor(() -> "已拒绝".contentEquals(refuse.getText()));
        assertEquals("已拒绝", refuse.getText().toString());
        MeetRemindDetailActivity refused = detail(theirs, meetingId);
        MeTabSettingTest.waitFor(() -> rows(refused).size() == 3);
        assertEquals("已拒绝", ((TextView) refused.findViewById(R.id.refuse_tv)).getText().toString());
        List<String> rows = rows(refused);
        assertTrue(rows.get(1), rows.get(1).matches("会上见\\nZhou  .*\\d.*"));
        assertTrue(rows.get(2), rows.get(2).matches("晚点到\\nXu  .*\\d.*"));
    }

    // Its caller opens sign-in by code on the meeting's detail, a finger on 口令签到, and is told
    // so there (签到已开启, toasted and on the meeting's row with its code), also when he opens
    // it again; the invitee's detail, which shows none of that, then offers 签到, whose code
    // dialog refuses another code and signs him in with the one the caller read. The caller's
    // 已签到1人 shows who signed and who not, and 结束签到 there ends it. Of a meeting signed in
    // by 二维码签到, its caller opens 签到二维码 and 更新s it: the new QR signs the invitee in,
    // the old one is refused, and the meeting stays.
    @Test
    public void anInviteeSignsInByTheCodeItsCallerOpened() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account wu = directory.addAccount("13865000002", EncryptUtils.encrypt("secret"), "Wu");
        Directory.Account xu = directory.addAccount("13873000001", EncryptUtils.encrypt("secret"), "Xu");
        Directory.Account host = directory.addAccount("13865000001", EncryptUtils.encrypt("secret"), "Host");
        MainActivity main = agendaTab(host);
        MeetRemindDetailActivity own = openSign(main, "Review", "口令签到", wu, xu);
        long meetingId = shown(own).getMeetingId();
        String head = rows(own).get(0);
        assertTrue(head, head.matches("Review\\n[^\\n]*\\n签到已开启\\n签到码：\\d{4}\\n已签到0人"));
        String code = head.substring(head.indexOf("签到码：") + 4, head.indexOf("签到码：") + 8);
        MeetRemindDetailActivity reopened = detail(main, meetingId);
        MeTabSettingTest.waitFor(() -> rows(reopened).contains(head));
        assertEquals(head, rows(reopened).get(0));
        MeetRemindDetailActivity scanned = openSign(main, "Standup", "二维码签到", wu);
        assertTrue(rows(scanned).get(0), rows(scanned).get(0).endsWith("\n签到已开启\n已签到0人\n签到二维码"));
        UserTaps.fingerTap(MeTabSettingTest.childShowing(head(scanned), "签到二维码"));
        MeetSignQrCodeActivity qrCode = Robolectric.buildActivity(MeetSignQrCodeActivity.class, shadowOf(scanned).getNextStartedActivity()).setup().get();
        assertEquals("签到二维码", ((TextView) qrCode.findViewById(R.id.title)).getText().toString());
        String oldQr = qr(qrCode);
        // A finger on 更新, then on 确定 under 确定更新二维码？, gives the meeting a new code, which
        // the QR then holds; the meeting stays on the host's 日程.
        UserTaps.fingerTap(qrCode.findViewById(R.id.right_tv));
        idle();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(texts(update.getWindow().getDecorView()).containsAll(List.of("确定更新二维码？", "更新后原二维码将失效")));
        UserTaps.fingerTap(update.findViewById(R.id.dialog_confirm));
        MeTabSettingTest.waitFor(() -> "二维码已更新".equals(ShadowToast.getTextOfLatestToast()));
        String qr = qr(qrCode);
        assertTrue(qr, !qr.equals(oldQr) && qr.equals(MeetRemindUtils.buildMeetSignQrContent(shown(scanned).getMeetingId(), shown(scanned).getSignCode())));
        MainActivity hostsMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserTaps.tap(hostsMain, R.id.tab_agenda);
        ListView hostsDay = find(hostsMain, WorkbenchFragment.class).getView().findViewById(R.id.lv_workbench);
        MeTabSettingTest.waitFor(() -> titles(hostsDay).contains("Review"));
        UserTaps.scrollToEnd(hostsDay);
        assertTrue(titles(hostsDay).toString(), titles(hostsDay).contains("Standup"));

        logOut();
        WorkbenchScreens.logIn(wu);
        MainActivity theirs = Robolectric.buildActivity(MainActivity.class).setup().get();
        MeetRemindDetailActivity invited = detail(theirs, meetingId);
        View sign = invited.findViewById(R.id.big_sign_tv);
        MeTabSettingTest.waitFor(sign::isShown);
        UserTaps.tap(sign);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup form = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        editText(form).setText("0000".equals(code) ? "1111" : "0000");
        UserTaps.tap(MeTabSettingTest.childShowing(form, "确定签到？"));
        MeTabSettingTest.waitFor(() -> MeTabSettingTest.childShowing(form, "签到码错误，请重新输入") != null);
        assertTrue(dialog.isShowing() && MeTabSettingTest.childShowing(form, "签到码错误，请重新输入") != null);
        editText(form).setText(code);
        UserTaps.tap(MeTabSettingTest.childShowing(form, "确定签到？"));
        MeTabSettingTest.waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        MeetInviteService meetings = DataRegistry.getInstance().getWorkbenchRepository();
        assertEquals(Integer.valueOf(1), meetings.getSignCount(meetingId, 0).blockingFirst());
        // Signed, he is offered 签到 no more, there and when he opens the meeting again.
        assertFalse(sign.isShown() || invited.findViewById(R.id.small_sign_tv).isShown());
        MeetRemindDetailActivity again = detail(Robolectric.buildActivity(MainActivity.class).setup().get(), meetingId);
        MeTabSettingTest.waitFor(() -> shown(again).isSign());
        assertFalse(again.findViewById(R.id.big_sign_tv).isShown() || again.findViewById(R.id.small_sign_tv).isShown());
        assertFalse(rows(again).get(0), rows(again).get(0).contains("签到"));
        // Standup's QR before 更新 is refused, the new one signs him in; it stays on his 日程.
        new QrcodeResultHandler(theirs).handleResult(oldQr, false);
        MeTabSettingTest.waitFor(() -> "签到二维码已失效".equals(ShadowToast.getTextOfLatestToast()));
        new QrcodeResultHandler(theirs).handleResult(qr, false);
        MeTabSettingTest.waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        MainActivity wusDay = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserTaps.tap(wusDay, R.id.tab_agenda);
        MeetingListFragment page = find(wusDay, MeetingListFragment.class);
        MeTabSettingTest.waitFor(() -> meetings(page).stream().anyMatch(listed -> "Standup".equals(listed.getTitle())));
        assertTrue(meetings(page).stream().anyMatch(listed -> "Standup".equals(listed.getTitle())));

        logOut();
        // The host logs in again, his saved password filled in for his number.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.tvPhone)).setText(host.mobile);
        UserTaps.tap(login, R.id.ib_submit);
        MeTabSettingTest.waitFor(() -> host.uid.equals(AccountManager.getInstance().getUserId()));
        MeetRemindDetailActivity hosting = detail(Robolectric.buildActivity(MainActivity.class).setup().get(), meetingId);
        MeTabSettingTest.waitFor(() -> rows(hosting).contains(head.replace("已签到0人", "已签到1人")));
        UserTaps.fingerTap(MeTabSettingTest.childShowing(head(hosting), "已签到1人"));
        // The screen gets the intent as a device hands it on, through a parcel.
        Parcel parcel = Parcel.obtain();
        shadowOf(hosting).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        MeetSignStatusActivity status = Robolectric.buildActivity(MeetSignStatusActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        List<Fragment> pages = (List<Fragment>) field(status, "fragments");
        MeTabSettingTest.waitFor(() -> texts(pages.get(0).getView()).equals(List.of("Wu")));
        assertEquals(List.of("Wu"), texts(pages.get(0).getView()));
        assertEquals(List.of("Xu"), texts(pages.get(1).getView()));
        assertTrue(texts(status.findViewById(com.belrebex.base.R.id.tab_layout)).containsAll(List.of("已签到(1)", "未签到(1)")));
        UserTaps.tap(status, R.id.right_tv);
        confirm();
        MeTabSettingTest.waitFor(() -> "签到已结束".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("签到已结束", ((TextView) status.findViewById(R.id.right_tv)).getText().toString());
        assertFalse(rows(hosting).get(0), rows(hosting).get(0).contains("签到已开启"));
    }

    @Test
    public void aMeetingEditedFromItsDetailReachesItsMembers() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account he = directory.addAccount("13800000186", EncryptUtils.encrypt("secret"), "He");
        Directory.Account me = directory.addAccount("13800000185", EncryptUtils.encrypt("secret"), "Me");
        MainActivity main = agendaTab(me);
        // With no meeting yet, the meeting list that a web page opens, titled 会议, says it has none.
        RecyclerView none = meetingList(main, 1);
        assertEquals(List.of("无"), texts(none));
        assertEquals(List.of("会议"), texts(((Activity) none.getContext()).findViewById(R.id.title_name)));
        ShadowActivity.IntentForResult started = newMeeting(main);
        CreateOrEditMeetActivity create = Robolectric.buildActivity(CreateOrEditMeetActivity.class, started.intent).setup().get();
        // The empty subject field says what goes in.
        assertEquals("请输入提醒内容", ((TextView) create.findViewById(R.id.content_et)).getHint().toString());
        ((TextView) create.findViewById(R.id.content_et)).setText("预算评审");
        pick(create, create.findViewById(R.id.members_layout), he);
        UserTaps.tap(create, R.id.msg_remind_tv);
        UserTaps.tap(create, R.id.right_tv);
        MeTabSettingTest.waitFor(create::isFinishing);
        long meetingId = ((MeetInviteVo) field(create, "meetInvite")).getMeetingId();
        long begin = started.intent.getLongExtra("createTime", 0);

        // Its caller edits it from its detail: a new subject, half an hour's notice, by phone
        // instead of by message.
        MeetRemindDetailActivity own = detail(main, meetingId);
        MeTabSettingTest.waitFor(() -> "预算评审".equals(shown(own).getContent()));
        UserTaps.tap(own, R.id.edit_tv);
        ShadowActivity.IntentForResult editing = shadowOf(own).getNextStartedActivityForResult();
        CreateOrEditMeetActivity edit = Robolectric.buildActivity(CreateOrEditMeetActivity.class, editing.intent).setup().get();
        TextView subject = edit.findViewById(R.id.content_et);
        assertEquals("预算评审", subject.getText().toString());
        subject.setText("预算评审改期");
        // The members row reopens the picker with He ticked; its 确定 keeps him.
        UserTaps.tap(reveal(edit.findViewById(R.id.members_layout)));
        Intent repick = shadowOf(edit).getNextStartedActivityForResult().intent;
        SelectPersonActivity picker = (SelectPersonActivity) Robolectric.buildActivity(
                Class.forName(repick.getComponent().getClassName()).asSubclass(Activity.class), repick).setup().get();
        assertEquals(1, ((ViewGroup) picker.findViewById(com.belrebex.base.R.id.recycler_view)).getChildCount());
        UserTaps.tap(picker.findViewById(R.id.btn_confirm));
        shadowOf(edit).receiveResult(repick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        UserTaps.tap(reveal(edit.findViewById(R.id.remind_time_layout)));
        pickTime(begin - 30 * 60 * 1000L);
        UserTaps.tap(edit, R.id.msg_remind_tv);
        UserTaps.tap(edit, R.id.phone_remind_tv);
        UserTaps.tap(edit, R.id.right_tv);
        MeTabSettingTest.waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        shadowOf(own).receiveResult(editing.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        MeTabSettingTest.waitFor(() -> "预算评审改期".equals(shown(own).getContent()));
        assertEquals("预算评审改期", shown(own).getContent());

        // The meeting list that a web page opens lists it, on its day, under the caller's own
        // meetings (1) and not under the others' (2).
        List<String> listed = List.of(DateUtils.formatDate(shown(own).getBeginTime()), new java.text.SimpleDateFormat("HH:mm").format(shown(own).getBeginTime()) + "  预算评审改期");
        // Its empty row (无) shows until the list's load is back.
        RecyclerView mine = meetingList(main, 1);
        MeTabSettingTest.waitFor(() -> listed.equals(texts(mine)));
        assertEquals(listed, texts(mine));
        assertEquals(List.of(), texts(meetingList(main, 2)));

        // Its member finds it under the others' meetings, and a finger on it opens it as changed.
        logOut();
        WorkbenchScreens.logIn(he);
        MainActivity hisMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(List.of(), texts(meetingList(hisMain, 1)));
        RecyclerView others = meetingList(hisMain, 2);
        assertEquals(listed, texts(others));
        UserTaps.tap(MeTabSettingTest.childShowing((ViewGroup) MeTabSettingTest.childShowing(others, listed.get(1)), listed.get(1)));
        Intent opened = shadowOf(hisMain).getNextStartedActivityForResult().intent;
        assertEquals(MeetRemindDetailActivity.class.getName(), opened.getComponent().getClassName());
        MeetRemindDetailActivity theirs = Robolectric.buildActivity(MeetRemindDetailActivity.class, opened).setup().get();
        MeTabSettingTest.waitFor(() -> "预算评审改期".equals(shown(theirs).getContent()));
        MeetInviteVo changed = shown(theirs);
        assertEquals("预算评审改期", changed.getContent());
        assertEquals(30, changed.getRemindMin());
        assertEquals(2, changed.getRemindType());
        assertEquals("He", changed.getMembers().get(0).getName());
        // A finger on the list's title bar '<' closes it.
        Activity listScreen = (Activity) others.getContext();
        UserTaps.fingerTap(listScreen.findViewById(R.id.title_bar).findViewById(R.id.back));
        assertTrue(listScreen.isFinishing());
    }

    /**
     * A meeting that the account calls with these invitees, its detail opened by its sign link,
     * where a finger on the sign type opens sign-in (签到已开启 toasted).
     */
    private static MeetRemindDetailActivity openSign(MainActivity main, String subject, String type, Directory.Account... members) throws Exception {
        ShadowToast.reset();
        CreateOrEditMeetActivity create = Robolectric.buildActivity(CreateOrEditMeetActivity.class, newMeeting(main).intent).setup().get();
        ((TextView) create.findViewById(R.id.content_et)).setText(subject);
        pick(create, create.findViewById(R.id.members_layout), members);
        UserTaps.tap(create, R.id.right_tv);
        MeTabSettingTest.waitFor(create::isFinishing);
        MeetRemindDetailActivity.startWithSign(main, ((MeetInviteVo) field(create, "meetInvite")).getMeetingId(), 1);
        MeetRemindDetailActivity own = Robolectric.buildActivity(MeetRemindDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        MeTabSettingTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list) != null);
        ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        UserTaps.tapRow(types, MeTabSettingTest.childShowing(types, type));
        MeTabSettingTest.waitFor(() -> "签到已开启".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("签到已开启", ShadowToast.getTextOfLatestToast());
        return own;
    }

    /** What the QR on the screen holds, read from its picture as the pure code it is drawn as. */
    private static String qr(MeetSignQrCodeActivity screen) throws Exception {
        Bitmap shownQr = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.qr_code_iv)).getDrawable()).getBitmap();
        int[] pixels = new int[shownQr.getWidth() * shownQr.getHeight()];
        shownQr.getPixels(pixels, 0, shownQr.getWidth(), 0, 0, shownQr.getWidth(), shownQr.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(shownQr.getWidth(), shownQr.getHeight(), pixels))),
                Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    /** The detail's meeting row. */
    private static ViewGroup head(MeetRemindDetailActivity detail) {
        idle();
        return (ViewGroup) ((RecyclerView) detail.findViewById(R.id.rv_comments)).getChildAt(0);
    }

    /** The main screen of the account, logged in, on its schedule tab. */
    private static MainActivity agendaTab(Directory.Account me) throws Exception {
        WorkbenchScreens.logIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserTaps.tap(main, R.id.tab_agenda);
        idle();
        return main;
    }

    /** The meeting editor that the tab's add menu starts for its result. */
    public static ShadowActivity.IntentForResult newMeeting(MainActivity main) {
        find(main, WorkbenchFragment.class).onAddMenuSelected(R.string.add_meeting);
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** Writes a comment from the detail's comment button, as its editor hands it back. */
    private static void comment(MeetRemindDetailActivity detail, String text) throws Exception {
        UserTaps.tap(detail, R.id.comment_tv);
        ShadowActivity.IntentForResult editor = shadowOf(detail).getNextStartedActivityForResult();
        AddCommentActivity add = Robolectric.buildActivity(AddCommentActivity.class, editor.intent).setup().get();
        ((TextView) add.findViewById(R.id.set_content)).setText(text);
        UserTaps.tap(add, R.id.tv_send);
        MeTabSettingTest.waitFor(add::isFinishing);
        shadowOf(detail).receiveResult(editor.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        MeTabSettingTest.waitFor(() -> rows(detail).stream().anyMatch(row -> row.startsWith(text + "\n")));
    }

    /** The meeting that the detail shows. */
    private static MeetInviteVo shown(MeetRemindDetailActivity detail) {
        return (MeetInviteVo) field(detail, "meetInvite");
    }

    private static MeetRemindDetailActivity detail(MainActivity main, long meetingId) {
        MeetRemindDetailActivity.start(main, meetingId);
        return Robolectric.buildActivity(MeetRemindDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The meeting list that a web page's link opens for these meetings (1 the user's own, 2 the others'), once loaded. */
    private static RecyclerView meetingList(Activity from, int type) throws Exception {
        new SchemaController(from, null).openschedulemeetinglist("openschedulemeetinglist", "{\"creatBytype\":" + type + "}");
        MeetingListActivity screen = Robolectric.buildActivity(MeetingListActivity.class, shadowOf(from).getNextStartedActivity()).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        MeTabSettingTest.waitFor(() -> list.getAdapter().getItemCount() > 0);
        idle();
        return list;
    }

    /** The texts that the view shows, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** Types the answer into the input dialog on top and confirms it. */
    private static void answer(String text) {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText(text);
        confirm();
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the detail's rows as the screen shows them: the meeting, then its comments. */
    private static List<String> rows(MeetRemindDetailActivity detail) {
        idle();
        RecyclerView list = detail.findViewById(R.id.rv_comments);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join("\n", texts(list.getChildAt(i))));
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private static List<WorkbenchDetailVo> meetings(MeetingListFragment page) {
        List<WorkbenchDetailVo> meetings = new ArrayList<>();
        try {
            Field days = MeetingListFragment.class.getDeclaredField("mDays");
            days.setAccessible(true);
            for (WorkBenchDayVO day : (List<WorkBenchDayVO>) days.get(page)) {
                if (day.getDetails() != null) {
                    meetings.addAll(day.getDetails());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return meetings;
    }
}
