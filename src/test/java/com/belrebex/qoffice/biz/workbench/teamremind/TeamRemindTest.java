/*
 * Exercises team reminds and the add menu's personal reminds across several accounts under
 * Robolectric. The server data lives in the directory and openApi stores of ShadowStandInBackend's
 * server. Each test adds accounts to that directory, logs one in, builds every screen from the
 * intent recorded on its starter's shadow, and passes results back by hand with receiveResult. To
 * switch accounts mid-test, the test calls logOut and then logs in again; each detail is then
 * reopened by remind id through open, so it loads under whoever is logged in. Private helpers read
 * titles, the unread block and private fields straight from views and reflection.
 */
package com.belrebex.qoffice.biz.workbench.teamremind;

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
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.setting.MeTabSettingTest;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.workbench.WorkbenchScreens;
import com.belrebex.qoffice.biz.workbench.main.NoticeListFragment;
import com.belrebex.qoffice.biz.workbench.main.RemindListFragment;
import com.belrebex.qoffice.biz.workbench.main.WorkbenchFragment;
import com.belrebex.qoffice.biz.workbench.model.main.ScheduleListVo;
import com.belrebex.qoffice.biz.workbench.model.main.WorkBenchDayVO;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.belrebex.qoffice.biz.workbench.newremind.CreateOrEditNewRemindActivity;
import com.belrebex.qoffice.biz.workbench.newremind.NewRemindDetailActivity;
import com.belrebex.qoffice.jsbridge.WebBridgeTrustTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.server.Directory;
import stubs.server.OpenApiService;

/**
 * Team reminds: written from the schedule tab's add menu to members picked from the contacts,
 * kept by the stand-in, edited and recalled by its writer from its detail's 更多, and opened by a
 * member with its text, writer and state; others cannot open it; its writer deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamRemindTest {

    @After
    public void logOut() {
        // Also called directly in the middle of a test to switch accounts; the isLoggedIn check
        // makes the @After call that follows harmless when nobody is logged in.
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    @Test
    public void aTeamRemindReachesItsMembers() throws Exception {
        // Two of the three added accounts become members below; the third is left out so the
        // access check later has an account the remind was not sent to.
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account zheng = directory.addAccount("13800000192", EncryptUtils.encrypt("secret"), "Zheng");
        Directory.Account feng = directory.addAccount("13800000193", EncryptUtils.encrypt("secret"), "Feng");
        Directory.Account chen = directory.addAccount("13800000194", EncryptUtils.encrypt("secret"), "Chen");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MeTabSettingTest.logIn("13800000191")).setup().get();
        // The writer's directory entry is read after logIn; its uid and mobile are used for the
        // re-login near the end.
        Directory.Account me = directory.accounts.get("13800000191");
        UserTaps.tap(main, R.id.tab_agenda);
        idle();
        // Calls the fragment's add-menu handler with the team-remind string id instead of opening
        // the menu. The started IntentForResult is kept because its intent carries the initial
        // remindVo and is reused to deliver the result.
        find(main, WorkbenchFragment.class).onAddMenuSelected(R.string.add_team_remind);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        CreateOrEditTeamRemindActivity write = Robolectric.buildActivity(CreateOrEditTeamRemindActivity.class, started.intent).setup().get();

        // An empty remind is refused, and nothing crashes.
        UserTaps.tap(write, R.id.right_tv);
        idle();
        assertFalse(write.isFinishing());
        // Besides staying open, the screen shows the content prompt as its latest toast.
        assertEquals("请输入提醒内容", ShadowToast.getTextOfLatestToast());

        ((TextView) write.findViewById(R.id.content_et)).setText("交周报");
        pick(write, write.findViewById(R.id.members_layout), zheng, feng);
        // A second visit opens the picker with both ticked; its 确定 keeps them.
        UserTaps.tap(reveal(write.findViewById(R.id.members_layout)));
        Intent repick = shadowOf(write).getNextStartedActivityForResult().intent;
        // The picker class is taken from the started intent and built by reflection, then cast to
        // SelectPersonActivity, so the test fails with a ClassCastException if the members row
        // starts some other screen.
        SelectPersonActivity picker = (SelectPersonActivity) Robolectric.buildActivity(
                Class.forName(repick.getComponent().getClassName()).asSubclass(Activity.class), repick).setup().get();
        // The picker's recycler view holds two children, matching the two members picked before.
        assertEquals(2, ((ViewGroup) picker.findViewById(com.belrebex.base.R.id.recycler_view)).getChildCount());
        UserTaps.tap(picker.findViewById(R.id.btn_confirm));
        // The picker's own result code and intent are relayed to the write screen unchanged.
        shadowOf(write).receiveResult(repick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        // A count of 2 after confirming the same two members again shows that the selection is not
        // doubled.
        assertEquals("2", ((TextView) write.findViewById(R.id.members_count_tv)).getText().toString());
        // The two picked members' avatars show, and the third slot is left out.
        assertEquals(View.VISIBLE, write.findViewById(R.id.member2_avatar_view).getVisibility());
        assertEquals(View.GONE, write.findViewById(R.id.member3_avatar_view).getVisibility());
        // It reminds by phone rather than by message, and goes out a day after the picked hour.
        UserTaps.tap(write, R.id.team_msg_remind_tv);
        UserTaps.tap(write, R.id.team_phone_remind_tv);
        UserTaps.tap(write, R.id.team_app_remind_tv);
        assertEquals("会议将通过应用提醒", ShadowToast.getTextOfLatestToast());
        UserTaps.tap(reveal(write.findViewById(R.id.timing_send_sbtn)));
        UserTaps.tap(reveal(write.findViewById(R.id.send_time_layout)));
        // The send time is the initial remindVo's send time plus 24 × 3600 × 1000 ms, one day; an
        // initial 1,000,000 ms becomes 87,400,000 ms. Every expected time string below is
        // DateUtils.formatDateTime of this value.
        long sendAt = ((TeamRemindVo) started.intent.getSerializableExtra("remindVo")).getSendTime() + 24 * 3600 * 1000L;
        pickTime(sendAt);
        String sendTime = DateUtils.formatDateTime(sendAt);
        assertEquals(sendTime, ((TextView) write.findViewById(R.id.send_time_tv)).getText().toString());
        UserTaps.tap(write, R.id.right_tv);
        MeTabSettingTest.waitFor(write::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
        // remindVo is private, so it is read by reflection; after the save, its remindId is the
        // key for every later open.
        Field field = CreateOrEditTeamRemindActivity.class.getDeclaredField("remindVo");
        field.setAccessible(true);
        long remindId = ((TeamRemindVo) field.get(write)).getRemindId();

        // Its writer opens it from the tab, edits it from its 更多, and recalls it.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(write).getResultIntent());
        ListView list = find(main, WorkbenchFragment.class).getView().findViewById(R.id.lv_workbench);
        MeTabSettingTest.waitFor(() -> titles(list).contains("交周报"));
        // The row is looked up by title, so other entries of the day do not matter. The item click
        // starts the detail for a result.
        int row = titles(list).indexOf("交周报");
        list.performItemClick(list, row, list.getAdapter().getItemId(row));
        TeamRemindDetailActivity own = Robolectric.buildActivity(TeamRemindDetailActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        MeTabSettingTest.waitFor(() -> "交周报".contentEquals(((TextView) own.findViewById(R.id.content_tv)).getText()));
        // Both the publish time and the remind time show the picked send time.
        assertEquals(sendTime, ((TextView) own.findViewById(R.id.publish_time_tv)).getText().toString());
        assertEquals(sendTime, ((TextView) own.findViewById(R.id.remind_time_tv)).getText().toString());
        // The unread block's title, followed by both members in the order they were picked,
        // because neither member has opened the remind yet.
        assertEquals(List.of("未读(2)", "Zheng", "Feng"), unread(own));
        // Its members' states open from the members row.
        UserTaps.tap(reveal(own.findViewById(R.id.member_status_layout)));
        // Only the started activity's class is checked; the members-status screen is not built.
        assertEquals(TeamMembersStatusActivity.class.getName(), shadowOf(own).getNextStartedActivity().getComponent().getClassName());
        UserTaps.tap(own, R.id.more_fi);
        // moreMenu names the detail's private PopupWindow field, the same field read directly a
        // few steps below.
        tapSheet(own, "moreMenu", "编辑");
        ShadowActivity.IntentForResult editing = shadowOf(own).getNextStartedActivityForResult();
        CreateOrEditTeamRemindActivity edit = Robolectric.buildActivity(CreateOrEditTeamRemindActivity.class, editing.intent).setup().get();
        // The edit screen fills the existing content after it is built, so the test waits for the
        // old text before overwriting it.
        MeTabSettingTest.waitFor(() -> "交周报".contentEquals(((TextView) edit.findViewById(R.id.content_et)).getText()));
        ((TextView) edit.findViewById(R.id.content_et)).setText("周五前交周报");
        UserTaps.tap(edit, R.id.right_tv);
        MeTabSettingTest.waitFor(edit::isFinishing);
        // Relaying the edit result must make the detail show the new text; the wait below fails
        // otherwise.
        shadowOf(own).receiveResult(editing.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        MeTabSettingTest.waitFor(() -> "周五前交周报".contentEquals(((TextView) own.findViewById(R.id.content_tv)).getText()));
        UserTaps.tap(own, R.id.more_fi);
        tapSheet(own, "moreMenu", "撤回");
        TextView state = own.findViewById(R.id.remind_time_tv);
        // After the recall, the remind-time row shows the recalled state instead of a time.
        MeTabSettingTest.waitFor(() -> "已撤回".contentEquals(state.getText()));
        assertEquals("已撤回", state.getText().toString());
        // Its 更多 now offers what is left: 编辑 and 删除.
        UserTaps.tap(own, R.id.more_fi);
        // The rows are read from the popup's content view after a fresh open: there must be two,
        // with the delete label second.
        ViewGroup rows = (ViewGroup) ((PopupWindow) field(own, "moreMenu")).getContentView();
        assertEquals(2, rows.getChildCount());
        assertEquals("删除", ((TextView) rows.getChildAt(1)).getText().toString());
        ((PopupWindow) field(own, "moreMenu")).dismiss();

        // A member opens it, changed and recalled,
        logOut();
        WorkbenchScreens.logIn(feng);
        // The detail is loaded by id under the member's login, not handed over from the writer's
        // screen.
        TeamRemindDetailActivity detail = open(remindId);
        TextView content = detail.findViewById(R.id.content_tv);
        MeTabSettingTest.waitFor(() -> "周五前交周报".contentEquals(content.getText()));
        // (the stored copy shows first; the stand-in's answer, which he has read, follows)
        MeTabSettingTest.waitFor(() -> ((TeamRemindVo) field(detail, "remindVo")).getMembers().stream()
                .anyMatch(member -> feng.uid.equals(member.getUid()) && member.getStatus() == 1));
        assertEquals("Me", ((TextView) detail.findViewById(R.id.owner_name_tv)).getText().toString());
        assertEquals("已撤回", ((TextView) detail.findViewById(R.id.remind_time_tv)).getText().toString());
        // remindVo is read again after the wait, so these checks see the fetched copy rather than
        // the stored one.
        TeamRemindVo fetched = (TeamRemindVo) field(detail, "remindVo");
        // The timing flag and the send time survive the edit and the recall.
        assertTrue(fetched.getIsTimingSend());
        assertEquals(sendTime, ((TextView) detail.findViewById(R.id.publish_time_tv)).getText().toString());
        assertEquals(2, fetched.getRemindType());
        // It says its way, the phone, and has no source rows.
        assertTrue(detail.findViewById(R.id.phone_remind_tv).isShown());
        assertFalse(detail.findViewById(R.id.msg_remind_tv).isShown());
        // Neither source row is shown because this remind did not come from a page; in the
        // web-page test, both rows are filled.
        assertFalse(detail.findViewById(R.id.source_layout).isShown() || detail.findViewById(R.id.from_layout).isShown());

        // one it was not sent to cannot.
        logOut();
        WorkbenchScreens.logIn(chen);
        // The toast count is taken before opening. Exactly one more toast must follow, and the
        // content must stay empty, so a non-member gets a refusal and no text.
        int toasts = ShadowToast.shownToastCount();
        TeamRemindDetailActivity other = open(remindId);
        MeTabSettingTest.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("", ((TextView) other.findViewById(R.id.content_tv)).getText().toString());

        // Its writer logs in again (the login screen fills in his password) and deletes it from
        // the 更多 of the detail that recalled it: the detail closes and the stand-in drops it.
        logOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.tvPhone)).setText(me.mobile);
        UserTaps.tap(login, R.id.ib_submit);
        // The wait ends once AccountManager's user id equals the writer's directory uid.
        MeTabSettingTest.waitFor(() -> me.uid.equals(AccountManager.getInstance().getUserId()));
        // Feng opened it: its writer's detail no longer lists him unread.
        TeamRemindDetailActivity again = open(remindId);
        MeTabSettingTest.waitFor(() -> List.of("未读(1)", "Zheng").equals(unread(again)));
        // With the second member's read recorded, only the first member stays unread and the
        // title's count drops to 1.
        assertEquals(List.of("未读(1)", "Zheng"), unread(again));
        UserTaps.tap(own, R.id.more_fi);
        tapSheet(own, "moreMenu", "删除");
        confirm();
        // The detail finishing is the sign that the delete went through.
        MeTabSettingTest.waitFor(own::isFinishing);
        assertTrue(own.isFinishing());
        // Reopening the deleted id must raise a new toast with the missing-resource message, which
        // shows the server dropped the remind and not just the screen.
        int before = ShadowToast.shownToastCount();
        open(remindId);
        MeTabSettingTest.waitFor(() -> ShadowToast.shownToastCount() > before);
        assertEquals("资源不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photosOfATeamRemindShowInItsMembersDetail() throws Exception {
        Directory.Account wei = ShadowStandInBackend.server().directory.addAccount("13800000196", EncryptUtils.encrypt("secret"), "Wei");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MeTabSettingTest.logIn("13800000195")).setup().get();
        UserTaps.tap(main, R.id.tab_agenda);
        idle();
        find(main, WorkbenchFragment.class).onAddMenuSelected(R.string.add_team_remind);
        CreateOrEditTeamRemindActivity write = Robolectric.buildActivity(CreateOrEditTeamRemindActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        ((TextView) write.findViewById(R.id.content_et)).setText("看白板");
        pick(write, write.findViewById(R.id.members_layout), wei);
        // Two photos with different names and sizes are attached; in the expected list below, they
        // appear in reverse of their attach order.
        WorkbenchScreens.attachPhotos(write, WorkbenchScreens.photo(write, "board.jpg", 60, 40), WorkbenchScreens.photo(write, "plan.png", 30, 50));
        UserTaps.tap(write, R.id.right_tv);
        MeTabSettingTest.waitFor(write::isFinishing);
        // Read through the field helper instead of the reflection used in the first test; the id
        // keys the member's open below.
        long remindId = ((TeamRemindVo) field(write, "remindVo")).getRemindId();

        // Its member opens it: both pictures show, downloaded from where they went up, and a tap
        // opens the picture viewer at the tapped one.
        logOut();
        WorkbenchScreens.logIn(wei);
        TeamRemindDetailActivity detail = open(remindId);
        ViewGroup attached = detail.findViewById(R.id.content_attach_layout);
        // Each entry describes one shown picture as its name followed by width x height; plan.png
        // comes first even though it was attached second.
        List<String> pictures = List.of("plan.png 30x50", "board.jpg 60x40");
        Intent viewer = WorkbenchScreens.tapSecondPicture(detail, attached, pictures);
        // The viewer's urls extra must hold board.jpg at index 1, the same place it has in the
        // shown order. The cast is unchecked.
        assertEquals("board.jpg", ((List<AttachmentVO>) viewer.getSerializableExtra("urls")).get(1).getName());
    }

    /**
     * A trusted page in the app's web view writes a team remind through the bridge (createremind,
     * with its extra object): its member's detail shows the page it came from, and a tap opens it.
     */
    @Test
    public void aTeamRemindFromAWebPageShowsItsSourceAndOpensItsLink() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800000196", EncryptUtils.encrypt("secret"), "Han");
        Directory.Account yang = directory.addAccount("13800000197", EncryptUtils.encrypt("secret"), "Yang");
        // The writer's org and an open-API app are registered; the page's config below must name
        // that app id and org id and be signed with the same key.
        long orgId = directory.addOrg("Pages Co", 1, me).orgId;
        ShadowStandInBackend.server().openApi.addApp(8, orgId, "k3y");
        WorkbenchScreens.logIn(me);
        String pageUrl = "https://partner.example/expense/index.html";
        String link = "https://partner.example/expense/7";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CommonWebViewActivity.start(caller, pageUrl);
        CommonWebViewActivity screen = Robolectric.buildActivity(CommonWebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        idle();
        WebView page = WebBridgeTrustTest.find(screen.getWindow().getDecorView());
        JSONObject config = new JSONObject().put("appId", "8").put("orgId", String.valueOf(orgId)).put("timestamp", "1700000000")
                .put("nonce", "n1").put("signature", OpenApiService.sign("k3y", "n1", 1700000000L, pageUrl));
        WebBridgeTrustTest.navigate(page, "native://config?callback=onConfig&data=" + URLEncoder.encode(config.toString(), StandardCharsets.UTF_8));
        JSONObject remind = new JSONObject().put("content", "填报销单").put("extra", new JSONObject().put("url", link))
                .put("users", new JSONArray().put(new JSONObject().put("uid", yang.uid).put("name", "Yang")));
        // The page is answered once the platform vouches for it.
        MeTabSettingTest.waitFor(() -> {
            // The createremind call is sent again on each check until a start of the write screen
            // is pending, because earlier calls may come before the config has been vouched for.
            WebBridgeTrustTest.navigate(page, "native://createremind?callback=onRemind&data=" + URLEncoder.encode(remind.toString(), StandardCharsets.UTF_8));
            // peek leaves the pending intent in place for the get that follows the wait.
            ShadowActivity.IntentForResult next = shadowOf(screen).peekNextStartedActivityForResult();
            return next != null && CreateOrEditTeamRemindActivity.class.getName().equals(next.intent.getComponent().getClassName());
        });
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        CreateOrEditTeamRemindActivity write = Robolectric.buildActivity(CreateOrEditTeamRemindActivity.class, started.intent).setup().get();
        // The write screen is prefilled with the content from the page's JSON.
        assertEquals("填报销单", ((TextView) write.findViewById(R.id.content_et)).getText().toString());
        UserTaps.tap(write, R.id.right_tv);
        MeTabSettingTest.waitFor(write::isFinishing);
        long remindId = ((TeamRemindVo) field(write, "remindVo")).getRemindId();
        // The page is told it was written.
        shadowOf(screen).receiveResult(started.intent, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        idle();
        // The page's last loaded URL must be a javascript: call of the onRemind callback; on
        // failure, the assertion message shows the URL that was actually loaded.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith("javascript:onRemind("));

        logOut();
        WorkbenchScreens.logIn(yang);
        TeamRemindDetailActivity detail = open(remindId);
        MeTabSettingTest.waitFor(() -> link.contentEquals(((TextView) detail.findViewById(R.id.source_tv)).getText()));
        assertEquals(link, ((TextView) detail.findViewById(R.id.source_tv)).getText().toString());
        // The source row shows the extra's url, and the from row shows only that url's host.
        assertEquals("partner.example", ((TextView) detail.findViewById(R.id.from_content_tv)).getText().toString());
        // It reminds by message, the way a page's remind starts with.
        assertTrue(detail.findViewById(R.id.msg_remind_tv).isShown());
        assertFalse(detail.findViewById(R.id.phone_remind_tv).isShown());
        UserTaps.tap(reveal(detail.findViewById(R.id.source_layout)));
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), opened.getComponent().getClassName());
        // Tapping the source row opens the app's web view on the link, passed in its url extra.
        assertEquals(link, opened.getStringExtra("url"));
    }

    /** The add menu's 备忘 is the writer's own remind (type 5) at the picked time; it opens from the tab and is edited from its detail. */
    @Test
    public void aMemoFromTheAddMenuIsKeptAndOpensWithItsText() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MeTabSettingTest.logIn("13800000195")).setup().get();
        UserTaps.tap(main, R.id.tab_agenda);
        idle();
        WorkbenchFragment tab = find(main, WorkbenchFragment.class);
        ListView list = tab.getView().findViewById(R.id.lv_workbench);
        tab.onAddMenuSelected(R.string.add_memo);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Pins the request code the add menu uses for this entry; the same intent is used below to
        // deliver the result to the tab.
        assertEquals(10003, started.requestCode);
        CreateOrEditNewRemindActivity write = Robolectric.buildActivity(CreateOrEditNewRemindActivity.class, started.intent).setup().get();
        ((TextView) write.findViewById(R.id.content_et)).setText("续签合同");
        UserTaps.tap(write, R.id.right_tv);
        MeTabSettingTest.waitFor(write::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
        Field field = CreateOrEditNewRemindActivity.class.getDeclaredField("remindVo");
        field.setAccessible(true);
        assertEquals(5, ((TeamRemindVo) field.get(write)).getType());
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(write).getResultIntent());
        MeTabSettingTest.waitFor(() -> titles(list).contains("续签合同"));

        int row = titles(list).indexOf("续签合同");
        list.performItemClick(list, row, list.getAdapter().getItemId(row));
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        NewRemindDetailActivity detail = Robolectric.buildActivity(NewRemindDetailActivity.class, opened.intent).setup().get();
        MeTabSettingTest.waitFor(() -> "续签合同".contentEquals(((TextView) detail.findViewById(R.id.content_tv)).getText()));
        assertEquals("续签合同", ((TextView) detail.findViewById(R.id.content_tv)).getText().toString());

        // Its writer edits it: the detail, then the tab, show the new text.
        idle();
        UserTaps.tap(detail, R.id.more_fi);
        tapSheet(detail, "popupMenu", "编辑");
        ShadowActivity.IntentForResult editing = shadowOf(detail).getNextStartedActivityForResult();
        CreateOrEditNewRemindActivity edit = Robolectric.buildActivity(CreateOrEditNewRemindActivity.class, editing.intent).setup().get();
        ((TextView) edit.findViewById(R.id.content_et)).setText("周五前续签合同");
        UserTaps.tap(edit, R.id.right_tv);
        MeTabSettingTest.waitFor(edit::isFinishing);
        shadowOf(detail).receiveResult(editing.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        MeTabSettingTest.waitFor(() -> "周五前续签合同".contentEquals(((TextView) detail.findViewById(R.id.content_tv)).getText()));
        assertEquals("周五前续签合同", ((TextView) detail.findViewById(R.id.content_tv)).getText().toString());
        // Its menu turns its remind over.
        TeamRemindVo shown = (TeamRemindVo) field(detail, "remindVo");
        // The current flag decides which label is tapped, so the test works whichever state the
        // remind starts in.
        boolean reminded = shown.isPersonRemind();
        idle();
        UserTaps.tap(detail, R.id.more_fi);
        tapSheet(detail, "popupMenu", reminded ? "不再提醒" : "提醒我");
        // The wait reads the flag on the object taken from the field before the tap, so it passes
        // only if the detail changes that object in place.
        MeTabSettingTest.waitFor(() -> shown.isPersonRemind() != reminded);
        assertEquals(!reminded, shown.isPersonRemind());
        // Delivers OK to the tab with an empty intent; the list must then hold only the edited
        // title, so the tab reloads and the old text is gone.
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, new Intent());
        MeTabSettingTest.waitFor(() -> titles(list).equals(List.of("周五前续签合同")));
        assertEquals(List.of("周五前续签合同"), titles(list));
    }

    /** The writer's own remind (type 5) and a team remind (type 2) show on their day of the tab and are deleted from it. */
    @Test
    public void remindsShowOnTheScheduleTabAndAreDeletedFromIt() throws Exception {
        Directory.Account wu = ShadowStandInBackend.server().directory.addAccount("13800000298", EncryptUtils.encrypt("secret"), "Wu");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MeTabSettingTest.logIn("13800000297")).setup().get();
        UserTaps.tap(main, R.id.tab_agenda);
        idle();
        WorkbenchFragment tab = find(main, WorkbenchFragment.class);
        ListView list = tab.getView().findViewById(R.id.lv_workbench);

        tab.onAddMenuSelected(R.string.add_memo);
        ShadowActivity.IntentForResult memo = shadowOf(main).getNextStartedActivityForResult();
        CreateOrEditNewRemindActivity own = Robolectric.buildActivity(CreateOrEditNewRemindActivity.class, memo.intent).setup().get();
        ((TextView) own.findViewById(R.id.content_et)).setText("续签合同");
        UserTaps.tap(own, R.id.right_tv);
        MeTabSettingTest.waitFor(own::isFinishing);
        shadowOf(main).receiveResult(memo.intent, Activity.RESULT_OK, shadowOf(own).getResultIntent());
        MeTabSettingTest.waitFor(() -> titles(list).contains("续签合同"));
        // The remind page lists it too.
        RemindListFragment remindPage = find(main, RemindListFragment.class);
        // The remind page is another fragment found in MainActivity; its titles come from its
        // private days, through pageTitles.
        MeTabSettingTest.waitFor(() -> pageTitles(remindPage).contains("续签合同"));
        assertTrue(pageTitles(remindPage).contains("续签合同"));
        delete(list, "续签合同");

        tab.onAddMenuSelected(R.string.add_team_remind);
        ShadowActivity.IntentForResult team = shadowOf(main).getNextStartedActivityForResult();
        CreateOrEditTeamRemindActivity write = Robolectric.buildActivity(CreateOrEditTeamRemindActivity.class, team.intent).setup().get();
        ((TextView) write.findViewById(R.id.content_et)).setText("交月报");
        pick(write, write.findViewById(R.id.members_layout), wu);
        UserTaps.tap(write, R.id.right_tv);
        MeTabSettingTest.waitFor(write::isFinishing);
        shadowOf(main).receiveResult(team.intent, Activity.RESULT_OK, shadowOf(write).getResultIntent());
        MeTabSettingTest.waitFor(() -> titles(list).contains("交月报"));
        // The notice page lists it too.
        NoticeListFragment noticePage = find(main, NoticeListFragment.class);
        // The notice page's titles come from its adapter's private items, through pageTitles.
        MeTabSettingTest.waitFor(() -> pageTitles(noticePage).contains("交月报"));
        assertTrue(pageTitles(noticePage).contains("交月报"));
        // Sent at once, it reminds when it went out.
        TeamRemindDetailActivity sent = open(((TeamRemindVo) field(write, "remindVo")).getRemindId());
        TextView remindTime = sent.findViewById(R.id.remind_time_tv);
        MeTabSettingTest.waitFor(() -> remindTime.getText().length() > 0);
        // Sent at once, the remind time equals the publish time and does not start with 1970,
        // which rules out a time left at zero.
        assertEquals(((TextView) sent.findViewById(R.id.publish_time_tv)).getText().toString(), remindTime.getText().toString());
        assertFalse(remindTime.getText().toString().startsWith("1970"));
        delete(list, "交月报");
    }

    /** Deletes the entry from the tab's list (long press, 删除, confirm); it leaves once its owner has deleted it. */
    private static void delete(ListView list, String title) throws Exception {
        // If the title is missing, indexOf gives -1, and that position reaches the listener
        // unchanged.
        int position = titles(list).indexOf(title);
        // The listener is called directly with a null view and the adapter's id for the row.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, list.getAdapter().getItemId(position));
        idle();
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        // Row 0 of the first dialog's list is the delete entry; the second dialog's confirm button
        // completes the delete.
        items.performItemClick(items, 0, 0);
        idle();
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        // Removal shows in the list only after the delete round trip completes, so the helper
        // waits for the title to disappear.
        MeTabSettingTest.waitFor(() -> !titles(list).contains(title));
        assertFalse(titles(list).contains(title));
    }

    /** The titles on the remind page (its days' entries) or the notice page (its entry rows). */
    @SuppressWarnings("unchecked")
    private static List<String> pageTitles(Object page) {
        List<String> titles = new ArrayList<>();
        // A RemindListFragment is read from its private mDays, day by day. Any other page is read
        // from its adapter's private items, keeping only rows whose data is a WorkbenchDetailVo.
        if (page instanceof RemindListFragment) {
            for (WorkBenchDayVO day : (List<WorkBenchDayVO>) field(page, "mDays")) {
                // A day with null details contributes nothing instead of throwing.
                for (WorkbenchDetailVo detail : day.getDetails() == null ? new ArrayList<WorkbenchDetailVo>() : day.getDetails()) {
                    titles.add(detail.getTitle());
                }
            }
        } else {
            for (ScheduleListVo row : (List<ScheduleListVo>) field(field(page, "mAdapter"), "items")) {
                if (row.getData() instanceof WorkbenchDetailVo) {
                    titles.add(((WorkbenchDetailVo) row.getData()).getTitle());
                }
            }
        }
        return titles;
    }

    /** The detail's 未读 block: its title, then the names its slots show. */
    private static List<String> unread(Activity detail) {
        ViewGroup block = detail.findViewById(R.id.unread_status_layout);
        // The list starts with the block's title text. Each of the three name slots that isShown
        // is then added in slot order; isShown is false when the slot or any parent is not
        // visible.
        List<String> shown = new ArrayList<>(List.of(((TextView) block.findViewById(R.id.status_type_title_tv)).getText().toString()));
        for (int name : new int[] {R.id.member1_name_tv, R.id.member2_name_tv, R.id.member3_name_tv}) {
            // With one unread member, the result is the title plus that member's name, which is
            // what the re-login check expects.
            if (block.findViewById(name).isShown()) shown.add(((TextView) block.findViewById(name)).getText().toString());
        }
        return shown;
    }

    private static TeamRemindDetailActivity open(long remindId) {
        // Builds a throwaway host and starts the detail with request code 10002, then builds the
        // detail from the host's recorded intent. The detail loads under whichever account is
        // logged in at the time of the call.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TeamRemindDetailActivity.startForResult(host, remindId, 10002);
        return Robolectric.buildActivity(TeamRemindDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }
}
