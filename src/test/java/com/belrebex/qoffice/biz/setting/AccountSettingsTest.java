package com.belrebex.qoffice.biz.setting;

import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.logIn;
import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.core.widget.ItemMenuView;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.feedback.FeedbackVo;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.login.CheckPasswordActivity;
import com.belrebex.qoffice.biz.login.InputCodeActivity;
import com.belrebex.qoffice.biz.login.InputPhoneActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.selector.AlbumPicks;
import com.belrebex.qoffice.biz.setting.activity.FeedbackActivity;
import com.belrebex.qoffice.biz.setting.activity.GuardDevicesActivity;
import com.belrebex.qoffice.biz.setting.activity.NewMsgSettingActivity;
import com.belrebex.qoffice.biz.setting.activity.PrivacyActivity;
import com.belrebex.qoffice.biz.setting.activity.SecurityActivity;
import com.belrebex.qoffice.biz.setting.activity.SettingActivity;
import com.belrebex.qoffice.biz.setting.activity.SettingPswActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import stubs.server.Directory;

/**
 * Settings that the server keeps: feedback, the message-detail push switch, the privacy screen's
 * organisation-info switch, and the own account's number and deletion behind the password check.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    /**
     * Kept so tests can read starts and system services from the application as a whole rather
     * than from one activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Tests that delete or move the account already end logged out, so logout runs only when a
     * session is left; nothing waits on its callback, which is empty.
     */
    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    // Two pictures picked through the picker's grid; the photo-sized one is removed by its 删除
    // and a third added; 提交 sends the text with the two remaining pictures' uploads.
    @Test
    public void feedbackReachesTheServerAndTheScreenCloses() throws Exception {
        // The password check and the upload need a logged-in account; each test uses its own
        // number because logIn adds a new account for it.
        logIn("13800001221");
        // Writes photo0.jpg (40x30), photo1.jpg (640x480) and photo2.jpg (50x50), listed in that
        // order by the image store the pickers query.
        File[] photos = AlbumPicks.album(new int[]{40, 30}, new int[]{640, 480}, new int[]{50, 50});
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RecyclerView grid = feedback.findViewById(R.id.suggest_recycleview);
        // With nothing picked yet, the grid's first tile holds the add button; tapping it starts
        // the picker for a result, which AlbumPicks.open then finds.
        UserTaps.tap(grid.getChildAt(0).findViewById(R.id.pic_add_view));
        // Picks places 0 and 1, the 40x30 and 640x480 pictures, and hands the picker's answer back
        // to the feedback screen.
        AlbumPicks.done(feedback, AlbumPicks.open(feedback, 0, 1));
        // Three tiles are two pictures plus the add tile; the height check waits until the second
        // tile's picture has been loaded before its delete is tapped.
        waitFor(() -> grid.getChildCount() == 3 && ((ImageView) grid.getChildAt(1).findViewById(R.id.pic_view)).getDrawable().getIntrinsicHeight() > 24);
        // The second tile is the 640x480 picture, so after this the grid holds the 40x30 picture
        // and the add tile.
        UserTaps.tap(grid.getChildAt(1).findViewById(R.id.pic_delete));
        waitFor(() -> grid.getChildCount() == 2);
        // With one picture left, the add button is now on the second tile.
        UserTaps.tap(grid.getChildAt(1).findViewById(R.id.pic_add_view));
        // Picks place 2, the 50x50 picture, so the pictures to send are photo0 and photo2.
        AlbumPicks.done(feedback, AlbumPicks.open(feedback, 2));
        ((TextView) feedback.findViewById(R.id.etFeedbackOpinion)).setText("The list scrolls slowly");
        // Submitting uploads the pictures and then sends the text, so the screen only closes once
        // both have reached the server.
        UserTaps.tap(feedback.findViewById(R.id.submit));
        // waitFor gives up silently after its rounds, so the assertion after it is what fails a
        // screen that never closes.
        waitFor(feedback::isFinishing);
        assertTrue(feedback.isFinishing());
        FeedbackVo received = ShadowStandInBackend.server().feedback.received.get(0);
        assertEquals("The list scrolls slowly", received.getContent());
        assertEquals(AccountManager.getInstance().getUserId(), received.getUid());
        // Bytes are compared as Arrays.toString strings because a set of byte arrays would compare
        // them by identity; a set also ignores upload order.
        Set<String> sent = new HashSet<>();
        for (String url : received.getExtra().getImgs()) {
            try (InputStream in = new URL(url).openStream()) {
                sent.add(Arrays.toString(in.readAllBytes()));
            }
        }
        // The uploads must carry the picked files' bytes unchanged, and the deleted 640x480
        // picture must be absent.
        assertEquals(new HashSet<>(Arrays.asList(Arrays.toString(Files.readAllBytes(photos[0].toPath())),
                Arrays.toString(Files.readAllBytes(photos[2].toPath())))), sent);
    }

    @Test
    public void theMessageDetailSwitchSetsThePushType() throws Exception {
        logIn("13800001222");
        String uid = AccountManager.getInstance().getUserId();
        // The login uploads the device's push token with its push type first.
        waitFor(() -> ShadowStandInBackend.server().pushTypes.pushTypes.containsKey(uid));
        NewMsgSettingActivity settings = Robolectric.buildActivity(NewMsgSettingActivity.class).setup().get();
        CompoundButton detail = settings.findViewById(R.id.switch_btn_new_msg_detail);
        // Flipping whatever state the switch starts in lets the test work whether the screen opens
        // it on or off.
        boolean on = !detail.isChecked();
        detail.setChecked(on);
        // Detail on is sent as push type 0 and off as 1; for example a switch that opens off is
        // turned on, and the server must then hold 0.
        waitFor(() -> Integer.valueOf(on ? 0 : 1).equals(ShadowStandInBackend.server().pushTypes.pushTypes.get(uid)));
        assertEquals(on ? 0 : 1, (int) ShadowStandInBackend.server().pushTypes.pushTypes.get(uid));
        // The switch must stay where it was set once the server has answered.
        assertEquals(on, detail.isChecked());
    }

    // 对外显示组织信息, switched on in the privacy screen, is on when the screen is opened again.
    @Test
    public void theOrganisationInfoSwitchIsKeptAfterReopening() throws Exception {
        // The privacy screen is opened from the settings screen, so its intent comes from that
        // screen's started activities.
        logIn("13800001228");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        UserTaps.tap(setting, R.id.privacy_setting_layout);
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        // The switch sits inside the ItemMenuView row, so it is reached through getSwitchBtn
        // rather than by an id.
        UserTaps.tap(((ItemMenuView) privacy.findViewById(R.id.org_info_btn)).getSwitchBtn());
        // The change goes to the server behind a dialog; once the latest dialog has closed, the
        // answer has arrived.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Finishing the first screen ensures the second one reads the setting afresh rather than
        // reusing the first screen's state.
        privacy.finish();
        UserTaps.tap(setting, R.id.privacy_setting_layout);
        PrivacyActivity again = Robolectric.buildActivity(PrivacyActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        CompoundButton orgInfo = ((ItemMenuView) again.findViewById(R.id.org_info_btn)).getSwitchBtn();
        // The reopened screen loads the switch state in the background, so it is waited for before
        // the assertion.
        waitFor(orgInfo::isChecked);
        assertTrue(orgInfo.isChecked());
    }

    @Test
    public void thePasswordIsChangedWithTheOldOne() throws Exception {
        logIn("13800001226");
        Directory.Account account = ShadowStandInBackend.server().directory.accounts.get("13800001226");
        // The directory stores passwords as EncryptUtils output, so the old password is stored
        // encrypted and compared the same way at the end.
        account.password = EncryptUtils.encrypt("oldpass11");
        SecurityActivity security = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        UserTaps.tap(security, R.id.setting_security_reset);
        SettingPswActivity change = Robolectric.buildActivity(SettingPswActivity.class, shadowOf(security).getNextStartedActivity()).setup().get();
        ((TextView) change.findViewById(R.id.etOldPsw)).setText("oldpass11");
        ((TextView) change.findViewById(R.id.etPsw)).setText("newpass22");
        ((TextView) change.findViewById(R.id.etPswConfirm)).setText("newpass22");
        // Checked before the tap, so a button that stays disabled fails here and not as a screen
        // that never finishes.
        assertTrue(change.findViewById(R.id.finish).isEnabled());
        UserTaps.tap(change, R.id.finish);
        waitFor(change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The server must now hold the new password in its encrypted form, so the old one no
        // longer matches.
        assertEquals(EncryptUtils.encrypt("newpass22"), account.password);
    }

    @Test
    public void aTrustedDeviceIsDeletedFromItsRow() throws Exception {
        logIn("13800001227");
        Directory.Account account = ShadowStandInBackend.server().directory.accounts.get("13800001227");
        // The device is keyed "tablet-y" and listed by its name "Tablet Y", which is what the row
        // search below looks for.
        account.devices.put("tablet-y", new String[]{"Tablet Y", "1700000000"});
        SecurityActivity security = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        UserTaps.tap(security, R.id.setting_commonly_device);
        GuardDevicesActivity devices = Robolectric.buildActivity(GuardDevicesActivity.class, shadowOf(security).getNextStartedActivity()).setup().get();
        ListView list = devices.findViewById(R.id.device_list_view);
        // A one-element array lets the waiting lambda hand the found row out.
        View[] row = new View[1];
        // childShowing looks only at laid-out rows, so this waits until the list has loaded and
        // laid out the device's row.
        waitFor(() -> (row[0] = MeTabSettingTest.childShowing(list, "Tablet Y")) != null);
        UserTaps.tap(row[0].findViewById(R.id.delete_device));
        // Deleting asks for confirmation first; only the dialog's confirm sends the deletion.
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_confirm));
        waitFor(() -> MeTabSettingTest.childShowing(list, "Tablet Y") == null);
        // The deletion must reach the server's account, not just remove the row from the screen.
        assertFalse(account.devices.containsKey("tablet-y"));
        assertNull(MeTabSettingTest.childShowing(list, "Tablet Y"));
    }

    // Offline, the trusted-devices screen asks the server nothing and leaves no progress showing.
    @Test
    public void theTrustedDevicesOpenedOfflineLeaveNoProgressShowing() throws Exception {
        logIn("13800001229");
        // The security screen is built while still online; only the devices screen opened next
        // sees no network.
        SecurityActivity security = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        // A null active network makes the connectivity manager report no connection.
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        UserTaps.tap(security, R.id.setting_commonly_device);
        // setup runs the screen's create, start and resume, where it would otherwise ask the
        // server for the devices.
        Robolectric.buildActivity(GuardDevicesActivity.class, shadowOf(security).getNextStartedActivity()).setup();
        // Passes when no dialog was ever created or when the latest one is already closed.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theAccountIsDeletedWithItsPasswordAndACode() throws Exception {
        // The account starts with the password "secret", which is what the second attempt below
        // types.
        logIn("13800001223");
        Directory directory = ShadowStandInBackend.server().directory;
        SecurityActivity security = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        // The deletion row opens the password check first.
        UserTaps.tap(security, R.id.account_logout);
        CheckPasswordActivity check = Robolectric.buildActivity(CheckPasswordActivity.class, shadowOf(security).getNextStartedActivity()).setup().get();
        ((TextView) check.findViewById(R.id.tvPasswd)).setText("wrong");
        // A wrong password must be refused with a toast and must not move on to the code screen.
        UserTaps.tap(check.findViewById(com.belrebex.base.R.id.next_step));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误 请重试", ShadowToast.getTextOfLatestToast());

        ((TextView) check.findViewById(R.id.tvPasswd)).setText("secret");
        UserTaps.tap(check.findViewById(com.belrebex.base.R.id.next_step));
        Intent[] next = new Intent[1];
        // The code screen is read from the application's started activities, and waited for
        // because the password is checked in the background.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(InputCodeActivity.class.getName(), next[0].getComponent().getClassName());

        InputCodeActivity code = Robolectric.buildActivity(InputCodeActivity.class, next[0]).setup().get();
        UserTaps.type(code.findViewById(R.id.register_checkcode), directory.checkCodes.get("13800001223"));
        UserTaps.tap(code.findViewById(com.belrebex.base.R.id.next_step));
        // The deletion asks for a final confirmation before it is sent.
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_confirm));
        // Both conditions are awaited: the server dropping the account and the code screen
        // closing.
        waitFor(() -> directory.accounts.get("13800001223") == null && code.isFinishing());
        assertNull(directory.accounts.get("13800001223"));
        // Deleting the account also ends the session on the device.
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void theNumberIsChangedWithACodeSentToTheNewOne() throws Exception {
        // Keeping the account object lets the end of the test check that this same account now
        // sits under the new number.
        logIn("13800001224");
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account account = directory.accounts.get("13800001224");
        SecurityActivity security = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        UserTaps.tap(security, R.id.change_phone);
        CheckPasswordActivity check = Robolectric.buildActivity(CheckPasswordActivity.class, shadowOf(security).getNextStartedActivity()).setup().get();
        ((TextView) check.findViewById(R.id.tvPasswd)).setText("secret");
        UserTaps.tap(check.findViewById(com.belrebex.base.R.id.next_step));
        Intent[] next = new Intent[1];
        // After the password check the next screen asks for the new number.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        InputPhoneActivity phone = Robolectric.buildActivity(InputPhoneActivity.class, next[0]).setup().get();
        UserTaps.type(phone.findViewById(R.id.register_phone), "13800001225");
        UserTaps.tap(phone.findViewById(R.id.next_step));
        next[0] = null;
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(InputCodeActivity.class.getName(), next[0].getComponent().getClassName());

        InputCodeActivity code = Robolectric.buildActivity(InputCodeActivity.class, next[0]).setup().get();
        // A wrong code is refused with the server's reason.
        String right = directory.checkCodes.get("13800001225");
        // Types a code sure to differ from the right one: "111111" if the right code is "000000",
        // otherwise "000000".
        UserTaps.type(code.findViewById(R.id.register_checkcode), right.equals("000000") ? "111111" : "000000");
        UserTaps.tap(code.findViewById(com.belrebex.base.R.id.next_step));
        // The refusal text comes from the server's answer, so it is waited for.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        UserTaps.type(code.findViewById(R.id.register_checkcode), right);
        UserTaps.tap(code.findViewById(com.belrebex.base.R.id.next_step));
        waitFor(code::isFinishing);
        assertEquals("更换手机号成功", ShadowToast.getTextOfLatestToast());
        // The same Account is now keyed by the new number and the old key is gone, so the account
        // has moved rather than been copied.
        assertEquals(account, directory.accounts.get("13800001225"));
        assertNull(directory.accounts.get("13800001224"));
    }

    // The web page's 修改手机号 (revisephonenumber) for the user's own number opens the move's page,
    // whose 确定 moves the account to the number the page already checked and logs the user out.
    @Test
    public void theWebPagesChangeOfNumberMovesTheAccountToTheNewOne() throws Exception {
        logIn("13800001226");
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account account = directory.accounts.get("13800001226");
        // A plain activity serves as the page's host, which the bridge uses to start the move's
        // screen.
        android.app.Activity web = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Calls the bridge's handler with the JSON a page would pass: the old number, the new
        // number and the tip text that the move's screen shows.
        new com.belrebex.core.common.jsbridge.SchemaController(web, null).revisephonenumber("revisephonenumber",
                "{\"oldmobile\":\"13800001226\",\"newmobile\":\"13800001227\",\"messageTips\":\"13800001227\"}");
        // The move's screen is built from the intent the bridge started from its host.
        android.app.Activity move = Robolectric.buildActivity(com.belrebex.qoffice.biz.login.DataTranslateActivity.class, shadowOf(web).getNextStartedActivity()).setup().get();
        // The screen shows the messageTips value, here the new number.
        assertEquals("13800001227", ((TextView) move.findViewById(R.id.content)).getText().toString());
        UserTaps.tap(move, R.id.save_btn);
        // The move runs in the background, and its success toast is awaited.
        waitFor(() -> "数据迁移成功，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("数据迁移成功，请重新登录", ShadowToast.getTextOfLatestToast());
        // As with the in-app change, the same account object must now be keyed by the new number.
        assertEquals(account, directory.accounts.get("13800001227"));
        assertNull(directory.accounts.get("13800001226"));
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }
}
