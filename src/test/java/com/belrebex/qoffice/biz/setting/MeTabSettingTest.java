package com.belrebex.qoffice.biz.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.widget.rollviewpager.adapter.LoopPagerAdapter;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.customize.CustomizeCo;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.guide.GuideActivity;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.setting.activity.AboutActivity;
import com.belrebex.qoffice.biz.setting.activity.BaseSettingActivity;
import com.belrebex.qoffice.biz.setting.activity.ClearCacheActivity;
import com.belrebex.qoffice.biz.setting.activity.FontSizeActivity;
import com.belrebex.qoffice.biz.setting.activity.IPSettingActivity;
import com.belrebex.qoffice.biz.setting.activity.MsgSignSettingActivity;
import com.belrebex.qoffice.biz.setting.activity.NewMsgSettingActivity;
import com.belrebex.qoffice.biz.setting.activity.PrivacyActivity;
import com.belrebex.qoffice.biz.setting.activity.SecurityActivity;
import com.belrebex.qoffice.biz.main.SelectOrgActivity;
import com.belrebex.qoffice.biz.selector.AlbumPicks;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.qoffice.biz.selector.support.MultiItem;
import com.belrebex.qoffice.biz.setting.activity.SettingActivity;
import com.belrebex.qoffice.biz.setting.activity.SettingCallActivity;
import com.belrebex.qoffice.biz.setting.activity.ShareActivity;
import com.belrebex.qoffice.biz.setting.activity.TabSettingActivity;
import com.belrebex.qoffice.biz.setting.activity.UpgradeActivity;
import com.belrebex.qoffice.biz.setting.handlock.LockActivity;
import com.belrebex.qoffice.biz.workbench.WorkbenchSettingActivity;
import com.belrebex.qoffice.upgrade.UpgradeHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubs.server.Directory;
import stubs.server.StubServer;

/**
 * The settings reached from the main screen's "me" tab, and the tab's advert banner, for an account
 * logged in against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabSettingTest {

    /**
     * Only a remaining session is ended; the logout test already ends logged out, and nothing
     * waits on the empty callback.
     */
    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    @Test
    public void theMeTabsLogoutGoesBackToTheLoginScreen() throws Exception {
        // The main screen is built from the start that the login asked for.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("13800000101")).setup().get();
        UserTaps.tap(main.findViewById(R.id.tab_service));
        // Lets the tab switch finish on the main thread before the tab's settings button is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        UserTaps.tap(main, R.id.setting_btn);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), opened.getComponent().getClassName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, opened).setup().get();
        UserTaps.tap(setting, R.id.logout_layout);
        // Logging out asks for confirmation; the confirm button of the latest dialog sends it.
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_confirm));
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(AccountManager.getInstance().isLoggedIn());
        // The logout event reaches the screens on the main thread, and the settings close.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(setting.isFinishing());
    }

    // A new account's first avatar, set from the me tab's header through the picker's grid and
    // the cropper, is what the header's address serves; a second pick replaces it.
    @Test
    public void theMeTabsAvatarIsSetFromAPickedPictureAndChangedAgain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("13800000108")).setup().get();
        UserTaps.tap(main.findViewById(R.id.tab_service));
        // Two pictures, 40x30 and 24x36, so the two passes below pick different files and the
        // second visibly replaces the first.
        AlbumPicks.album(new int[]{40, 30}, new int[]{24, 36});
        AvatarImageView header = main.findViewById(R.id.image_avatar);
        // Place 0 sets the first avatar; place 1 then changes it.
        for (int place : new int[]{0, 1}) {
            // Tapping the header starts the picker for a result, which AlbumPicks.open finds.
            UserTaps.tap(header);
            MultiPictureSelectorActivity picker = AlbumPicks.open(main, place);
            // The picker item's name is read as the picked file's path, so the cropper's input can
            // be checked against it.
            File tapped = new File(((MultiItem) ((GridView) picker.findViewById(R.id.picture_grid)).getAdapter().getItem(place)).getName());
            AlbumPicks.done(main, picker);
            // The system's cropper, played here: it is handed the picked picture and copies it, whole, to the output the app names.
            ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
            // The cropper must be handed the picked file itself, matched here by its last path
            // segment.
            assertEquals(tapped.getName(), crop.intent.getData().getLastPathSegment());
            Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            byte[] picked = Files.readAllBytes(tapped.toPath());
            // The file is written under the name the app gave as the output, in its photo folder,
            // as a cropper that changes nothing would.
            Files.write(new File(FileUtils.getPhotoDir(main), output.getLastPathSegment()).toPath(), picked);
            // Only the result code is returned; the app reads the cropped picture from the output
            // file it named.
            shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, null);
            // The avatar is uploaded in the background, so this waits until the header's address
            // serves exactly the picked bytes.
            waitFor(() -> Arrays.equals(picked, served(header.getmUrl())));
            assertArrayEquals(picked, served(header.getmUrl()));
        }
    }

    /** The bytes served at url, or none. */
    private static byte[] served(String url) {
        // A failed fetch returns an empty array rather than throwing, so an address that is not
        // served yet just compares unequal while waitFor keeps trying.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            return new byte[0];
        }
    }

    @Test
    public void theSettingsRowsOpenTheirScreens() throws Exception {
        logIn("13800000102");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The basic settings screen is built directly, since its own rows are checked too.
        BaseSettingActivity base = Robolectric.buildActivity(BaseSettingActivity.class).setup().get();
        // Each row holds the screen to tap on, the row's view id and the screen it must open.
        Object[][] rows = {
                {setting, R.id.base_setting_layout, BaseSettingActivity.class},
                {setting, R.id.safe_setting_layout, SecurityActivity.class},
                {setting, R.id.privacy_setting_layout, PrivacyActivity.class},
                {setting, R.id.new_msg_setting_layout, NewMsgSettingActivity.class},
                {setting, R.id.setting_call_layout, SettingCallActivity.class},
                {setting, R.id.workbench_setting_layout, WorkbenchSettingActivity.class},
                {setting, R.id.scan_share, ShareActivity.class},
                {setting, R.id.about_setting_layout, AboutActivity.class},
                {base, R.id.msg_sign_layout, MsgSignSettingActivity.class},
                {base, R.id.clear_layout, ClearCacheActivity.class},
                {base, R.id.font_size_layout, FontSizeActivity.class},
                {base, R.id.ip_call_container, IPSettingActivity.class},
                {base, R.id.def_tab_layout, TabSettingActivity.class}};
        for (Object[] row : rows) {
            UserTaps.tap((Activity) row[0], (int) row[1]);
            // getNextStartedActivity takes the start off the queue, so each check sees only the
            // start made by its own tap.
            assertEquals(((Class<?>) row[2]).getName(), shadowOf((Activity) row[0]).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aboutSaysTheAppIsUpToDateUntilANewVersionIsOutAndThenOpensIt() throws Exception {
        // The login's start for the main screen is kept, so a main screen can be built later to
        // look for a new version.
        Intent afterLogin = logIn("13800000103");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        UserTaps.tap(about, R.id.upgrade);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(about).getNextStartedActivity());
        // Its other rows open the guide (whose enter button closes it again) and the agreements.
        UserTaps.tap(about, R.id.new_feature_layout);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        UserTaps.tap(guide, R.id.ag_enter);
        assertTrue(guide.isFinishing());
        UserTaps.tap(about, R.id.service_agreement);
        // The agreement opens a screen whose "url" extra names the service contract.
        assertTrue(shadowOf(about).getNextStartedActivity().getStringExtra("url").contains("service-contract"));

        // The main screen finds the new version on the stand-in; About then shows its dot and opens it.
        ShadowStandInBackend.server().login.latestUrl = "http://127.0.0.1/qoffice-9.3.0.apk";
        ShadowStandInBackend.server().login.latestVersion = "9.3.0";
        Robolectric.buildActivity(MainActivity.class, afterLogin).setup();
        // The check runs in the background; the flag it sets is what the About screen's dot and
        // upgrade tap read.
        waitFor(UpgradeHelper::hasNewVersion);
        AboutActivity again = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(again.findViewById(R.id.app_red_dot).isShown());
        // Discards the starts queued so far, such as those from the main screen built above, so
        // the next start read is the one the upgrade tap makes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        UserTaps.tap(again, R.id.upgrade);
        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        assertEquals("9.3.0", ((TextView) upgrade.findViewById(R.id.tvNewVersion)).getText().toString());
    }

    @Test
    public void clearingTheCacheDeletesItsFilesAndShowsNone() throws Exception {
        logIn("13800000104");
        // A 4096-byte file in the app's photo folder gives the cache a known size.
        File photo = new File(FileUtils.getPhotoDir(RuntimeEnvironment.getApplication()), "shot.jpg");
        // The photo folder may not exist yet for a fresh account.
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[4096]);
        }
        BaseSettingActivity base = Robolectric.buildActivity(BaseSettingActivity.class).setup().get();
        UserTaps.tap(base, R.id.clear_layout);
        ClearCacheActivity clear = Robolectric.buildActivity(ClearCacheActivity.class, shadowOf(base).getNextStartedActivity()).setup().get();
        TextView size = clear.findViewById(R.id.tvClearUCache);
        // The size is computed in the background; it is awaited by its first digit before the
        // exact text is compared.
        waitFor(() -> size.getText().toString().startsWith("4"));
        // 4096 bytes is shown as 4096 / 1024 = 4, with two decimals.
        assertEquals("4.00KB", size.getText().toString());
        UserTaps.tap(clear, R.id.setting_clear_uCache);
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_confirm));
        // After clearing, the file is gone and the size reads "0KB", with no decimals.
        waitFor(() -> !photo.exists() && "0KB".contentEquals(size.getText()));
        assertFalse(photo.exists());
        assertEquals("0KB", size.getText().toString());
    }

    @Test
    public void anIpPrefixTypedOnItsScreenIsKeptAndShownAgain() throws Exception {
        logIn("13800000109");
        BaseSettingActivity base = Robolectric.buildActivity(BaseSettingActivity.class).setup().get();
        UserTaps.tap(base, R.id.ip_call_container);
        Intent opened = shadowOf(base).getNextStartedActivity();
        ActivityController<IPSettingActivity> ip = Robolectric.buildActivity(IPSettingActivity.class, opened).setup();
        // Switched on, the row that 添加IP拨号前缀 adds takes a prefix, kept when the screen is left and shown when it opens again.
        UserTaps.fingerTap(ip.get().findViewById(R.id.switch_btn_ip));
        UserTaps.tap(ip.get(), R.id.add_ip_call_option);
        UserTaps.type(ip.get().findViewById(R.id.etCustomIp_one), "17951");
        // Leaving runs the screen's pause, stop and destroy, which is where the typed prefix has
        // to be kept.
        ip.pause().stop().destroy();
        // Reopened with the same intent, the screen must show the kept prefix in the same field.
        IPSettingActivity again = Robolectric.buildActivity(IPSettingActivity.class, opened).setup().get();
        TextView prefix = again.findViewById(R.id.etCustomIp_one);
        assertTrue(prefix.isShown());
        assertEquals("17951", prefix.getText().toString());
    }

    @Test
    public void aGestureChangeIsCancelledFromTheLockScreenAndThePatternStays() throws Exception {
        logIn("13800000105");
        // A stored pattern and the HasGesture flag make the security screen treat the user as
        // having a gesture, so its reset row offers a change.
        PreferenceHelper.getInstance().putString2("lock_key", "0125");
        PreferenceHelper.getInstance().putBoolean2("HasGesture", true);
        SecurityActivity security = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        UserTaps.tap(security, R.id.setting_security_gesture_reset);
        Intent change = shadowOf(security).getNextStartedActivity();
        // The "change" flag makes the lock screen ask for the old pattern first, as the title
        // checked next shows.
        assertEquals("change", change.getStringExtra("fromWhere"));
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, change).setup().get();
        assertEquals("请输入原手势密码", ((TextView) lock.findViewById(R.id.handlock_title)).getText().toString());
        UserTaps.tap(lock, R.id.cancel);
        assertTrue(lock.isFinishing());
        // Cancelling must leave the stored pattern as it was.
        assertEquals("0125", PreferenceHelper.getInstance().getString("lock_key"));
    }

    // After the user switches to an organisation with an advert for the me tab (location 11), the
    // advert, fetched on the switch, fills the tab's banner, which shows.
    @Test
    public void anOrganisationsAdvertShowsOnTheMeTabsBanner() throws Exception {
        Intent start = logIn("13800000106");
        StubServer server = ShadowStandInBackend.server();
        Directory.Account me = server.directory.accounts.get("13800000106");
        // Both organisations have the account as a member, so the user can switch between them.
        Directory.Org[] both = {server.directory.addOrg("Plain Co", 0, me), server.directory.addOrg("Banner Co", 0, me)};
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        // The account learns its organisations in the background; both must be known before the
        // current one is read.
        waitFor(() -> AccountManager.getInstance().getOrgIds().size() == 2);
        // The advert goes to the organisation that is not current, so picking it is a real switch.
        Directory.Org ads = both[0].orgId == AccountManager.getInstance().getCurrentOrgId() ? both[1] : both[0];
        CustomizeCo advert = new CustomizeCo();
        advert.setType(1);
        advert.setImgUrl(server.files.url(server.files.store(new byte[]{1})));
        advert.setExtra("{\"location\":11,\"uuid\":\"me\"}");
        server.customize.add(ads.orgId, advert);

        // The organisation switch, as the work tab's title opens it.
        UserTaps.tap(main.findViewById(R.id.tab_work));
        shadowOf(Looper.getMainLooper()).idle();
        // The work tab's title starts the organisation picker for a result.
        UserTaps.tap(main.findViewById(R.id.fl_title));
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        SelectOrgActivity orgs = Robolectric.buildActivity(SelectOrgActivity.class, pick.intent).setup().get();
        ListView rows = orgs.findViewById(R.id.select_list);
        // Clicks the row whose organisation id is the advert's organisation; the other rows are
        // left alone.
        for (int i = 0; i < rows.getCount(); i++) {
            if (ads.orgId == ((OrganizationVo) rows.getItemAtPosition(i)).id) rows.performItemClick(null, i, 0);
        }
        // Only the picker's result code is passed back, with no data.
        shadowOf(main).receiveResult(pick.intent, shadowOf(orgs).getResultCode(), null);
        UserTaps.tap(main.findViewById(R.id.tab_service));
        shadowOf(Looper.getMainLooper()).idle();
        // The me tab is the fragment tagged "service", the one the tab_service button shows.
        View tab = main.getSupportFragmentManager().findFragmentByTag("service").getView();
        // The advert is fetched on the switch in the background, so the banner's count is awaited.
        waitFor(() -> adverts(tab.findViewById(R.id.banner_view)) == 1);
        View banner = tab.findViewById(R.id.banner_view);
        assertEquals(1, adverts(banner));
        // The banner must be shown and laid out with some height, not just hold the advert.
        assertTrue(banner.isShown() && banner.getHeight() > 0);
    }

    /** The adverts the banner holds. */
    private static int adverts(View banner) {
        // The banner's first child is taken as its ViewPager, and the adapter's getRealCount is
        // read as the number of adverts.
        return ((LoopPagerAdapter) ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getAdapter()).getRealCount();
    }

    /**
     * Logs a new stand-in account in through the login screen, as a user does; returns the main
     * screen's start that it asks for. SQLCipher does not load on the JVM: the account gets the plain
     * database an older install leaves.
     */
    public static Intent logIn(String phone) throws Exception {
        Directory.Account account = ShadowStandInBackend.server().directory.addAccount(phone, EncryptUtils.encrypt("secret"), "Me");
        // The database file is named by the new account's uid.
        File db = RuntimeEnvironment.getApplication().getDatabasePath(account.uid + ".db");
        // The database folder may not exist yet in a fresh application.
        db.getParentFile().mkdirs();
        db.createNewFile();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.tvPhone)).setText(phone);
        ((TextView) login.findViewById(R.id.tvPasswd)).setText("secret");
        // Logging in runs in the background and ends by starting the main screen.
        UserTaps.tap(login.findViewById(R.id.ib_submit));
        Application app = RuntimeEnvironment.getApplication();
        Intent[] main = new Intent[1];
        // Any start made through the application counts; the one-element array hands it out of the
        // lambda.
        waitFor(() -> (main[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The logged-in user must be the account just added, not one left over from another test.
        assertEquals(account.uid, AccountManager.getInstance().getUserId());
        return main[0];
    }

    /** The list's laid-out row that shows the text, or null. */
    public static View childShowing(ViewGroup list, String text) {
        // Only the list's current child views are searched, so rows that are not laid out are
        // never found.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Returns the first child that shows the text anywhere inside it.
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        // A text view matches only when its whole text equals the given text, not when it merely
        // contains it.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Views that are not groups skip the loop; groups are searched depth-first through their
        // children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until done holds, at most 30 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks done before each round; each round advances the main looper's clock by 10 ms,
        // running what falls due, and sleeps 10 ms so background threads can progress. After 1500
        // rounds (15 s of looper time and at least 15 s of sleep) it returns without failing, so
        // callers assert the condition themselves.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
