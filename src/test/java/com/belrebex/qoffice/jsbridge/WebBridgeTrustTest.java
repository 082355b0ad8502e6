package com.belrebex.qoffice.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.uban.UrlConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.Directory;
import stubs.server.OpenApiService;

/** An outside page in the app's web view gets the bridge's answers once the platform vouches for its signature. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTrustTest {

    private static final String PAGE = "https://partner.example/app/index.html";

    /**
     * Runs after every test, and the empty callback ignores the logout's result. The isLoggedIn
     * check skips tests that never logged in, such as the file-menu one.
     */
    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    @Test
    public void anOutsidePageIsAnsweredOnlyAfterItsSignatureHolds() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800000185", EncryptUtils.encrypt("secret"), "Zheng");
        long orgId = directory.addOrg("Acme", 1, me).orgId;
        // Registers app 7 for the organisation with the secret s3cret. config always sends appId
        // "7". The first config below is signed with another secret and the second with this one.
        ShadowStandInBackend.server().openApi.addApp(7, orgId, "s3cret");
        logIn(me);

        // A plain activity serves as the caller. start records its intent there, and
        // getNextStartedActivity hands that intent to a fresh CommonWebViewActivity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CommonWebViewActivity.start(caller, PAGE);
        CommonWebViewActivity screen = Robolectric.buildActivity(CommonWebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // Idling runs the work that setup posted, so the WebView and its clients exist before find
        // searches the view tree.
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = find(screen.getWindow().getDecorView());
        // This is the exact answer a trusted page gets. The Java escapes unfold to
        // javascript:onVersion("{\"version\":\"1.0.0\"}"), which passes a JSON string as the
        // callback's argument.
        String version = "javascript:onVersion(\"{\\\"version\\\":\\\"1.0.0\\\"}\")";

        navigate(page, "native://getversion?callback=onVersion");
        // No config call has been made yet, so getversion must leave some other URL as the last
        // loaded one.
        assertNotEquals(version, shadowOf(page).getLastLoadedUrl());

        // A signature made with another secret leaves the page untrusted.
        navigate(page, "native://config?callback=onConfig&data=" + config(orgId, OpenApiService.sign("guess", "n1", 1700000000L, PAGE)));
        // The condition never holds, so this runs all 50 rounds, about half a second of looper and
        // real time. That gives any background verification time to finish, so the check below
        // can't pass merely because the check had not finished.
        waitFor(() -> false, 50);
        navigate(page, "native://getversion?callback=onVersion");
        assertNotEquals(version, shadowOf(page).getLastLoadedUrl());

        // sign is given the same nonce n1, timestamp and page URL that config puts into the
        // request data, now with the registered secret.
        navigate(page, "native://config?callback=onConfig&data=" + config(orgId, OpenApiService.sign("s3cret", "n1", 1700000000L, PAGE)));
        navigate(page, "native://getversion?callback=onVersion");
        // Trust is granted asynchronously, and a single request could arrive before the grant.
        // Each round therefore asks again and checks the last loaded URL.
        waitFor(() -> {
            navigate(page, "native://getversion?callback=onVersion");
            return version.equals(shadowOf(page).getLastLoadedUrl());
        }, 500);
        assertEquals(version, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aTrustedPageGetsTheUsersOrganisations() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800003194", EncryptUtils.encrypt("secret"), "Qin");
        long orgId = directory.addOrg("Northwind", 1, me).orgId;
        logIn(me);
        DataRegistry.getInstance().getContactsRepository().setSyncEnabled(true);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened with startWithCookie and the flags true, false, the page is answered for
        // getorglist without any config call first.
        CommonWebViewActivity.startWithCookie(caller, PAGE, true, false);
        CommonWebViewActivity screen = Robolectric.buildActivity(CommonWebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = find(screen.getWindow().getDecorView());
        // %7B%7D is the URL-encoded form of {}, sent as empty request data. navigate idles the
        // looper, so any answer is already loaded on the next line.
        navigate(page, "native://getorglist?callback=onOrgs&data=%7B%7D");
        String answer = shadowOf(page).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:onOrgs("));
        // The answer must carry the organisation's id and name and the logged-in user's name.
        assertTrue(answer, answer.contains(String.valueOf(orgId)) && answer.contains("Northwind") && answer.contains("Qin"));
    }

    @Test
    public void aTrustedPagesSavefileUploadsTheFilesPickedAndIsAnswered() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800003198", EncryptUtils.encrypt("secret"), "Lu");
        directory.addOrg("Contoso", 1, me);
        logIn(me);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CommonWebViewActivity.startWithCookie(caller, PAGE, true, false);
        CommonWebViewActivity screen = Robolectric.buildActivity(CommonWebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = find(screen.getWindow().getDecorView());
        // The data names the file server's upload address for the picked files. It is URL-encoded
        // because it travels in the query string.
        String data = new JSONObject().put("url", UrlConfig.fileServerUrl + "sfs/upload/file").toString();
        navigate(page, "native://savefile?callback=onSaved&data=" + URLEncoder.encode(data, StandardCharsets.UTF_8.name()));

        // The file picker opened for the page hands back two files.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // Two files are written into the app's files directory with the contents "file a.txt" and
        // "file b.txt", so each can be matched after upload.
        String[] names = {"a.txt", "b.txt"};
        String[] paths = new String[2];
        for (int i = 0; i < 2; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), names[i]);
            Files.write(file.toPath(), ("file " + names[i]).getBytes(StandardCharsets.UTF_8));
            paths[i] = file.getPath();
        }
        // The result carries the files' paths under the "paths" extra. receiveResult delivers it
        // to the screen as if the picker had finished with RESULT_OK.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("paths", paths));
        // The upload finishes asynchronously, so the loop waits until the onSaved javascript: URL
        // is the last one loaded.
        waitFor(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:onSaved("), 500);
        String answer = shadowOf(page).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:onSaved("));
        // The page's callback gets the files' list as a JSON string.
        String literal = answer.substring("javascript:onSaved(".length(), answer.length() - 1);
        // The argument is a quoted JavaScript string. JSONTokener.nextValue reads it as a JSON
        // string literal and unescapes it, and that text is then parsed as the array of saved
        // files.
        JSONArray saved = new JSONArray((String) new JSONTokener(literal).nextValue());
        assertEquals(2, saved.length());
        for (int i = 0; i < 2; i++) {
            assertEquals(names[i], saved.getJSONObject(i).getString("fileName"));
            // Each entry's fileId is a URL. The uploaded bytes are fetched back from it and
            // compared with what was written, in the order the files were picked.
            try (InputStream in = new URL(saved.getJSONObject(i).getString("fileId")).openStream()) {
                assertEquals("file " + names[i], new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
    }

    /** A page's file input opens the picture menu; closed at its backdrop, it tells the page nothing was picked. */
    @Test
    public void aFileMenuClosedAtItsBackdropTellsThePageNothingWasPicked() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CommonWebViewActivity.start(caller, PAGE);
        CommonWebViewActivity screen = Robolectric.buildActivity(CommonWebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = find(screen.getWindow().getDecorView());
        List<Uri[]> told = new ArrayList<>();
        // The chrome client's file chooser is called directly with null params. told::add serves
        // as the ValueCallback and records every Uri[] the client hands back.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, told::add, null);
        Dialog menu = ShadowDialog.getLatestDialog();
        // dialog_bg is the menu's backdrop. isShown confirms it is really visible before it is
        // clicked.
        View backdrop = menu.findViewById(R.id.dialog_bg);
        assertTrue(backdrop.isShown());
        backdrop.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu.isShowing());
        // singletonList(null) means the callback was called exactly once, with null rather than an
        // empty array.
        assertEquals(Collections.singletonList(null), told);
    }

    /**
     * Every field is sent as a string. The timestamp and nonce here must equal those the tests
     * pass to sign separately. The whole object is URL-encoded for the data query parameter.
     */
    private static String config(long orgId, String signature) throws Exception {
        JSONObject data = new JSONObject().put("appId", "7").put("orgId", String.valueOf(orgId))
                .put("timestamp", "1700000000").put("nonce", "n1").put("signature", signature);
        return URLEncoder.encode(data.toString(), StandardCharsets.UTF_8.name());
    }

    /**
     * The URL is handed to shouldOverrideUrlLoading as if the page had navigated there. Idling the
     * main looper then runs whatever the bridge posted, so its answer is loaded before navigate
     * returns.
     */
    public static void navigate(WebView page, String url) {
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches the view tree depth-first and returns the first WebView met, or null if the tree
     * holds none.
     */
    public static WebView find(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Creates the account's database file, named by its uid, and then logs in through the real
     * login screen with the password "secret". The tests encrypt that same password when they add
     * each account.
     */
    private static void logIn(Directory.Account account) throws Exception {
        File db = RuntimeEnvironment.getApplication().getDatabasePath(account.uid + ".db");
        db.getParentFile().mkdirs();
        db.createNewFile();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.tvPhone)).setText(account.mobile);
        ((TextView) login.findViewById(R.id.tvPasswd)).setText("secret");
        login.findViewById(R.id.ib_submit).performClick();
        // Polls for up to 500 rounds, about five seconds of real time. On timeout it returns
        // without failing.
        waitFor(() -> AccountManager.getInstance().isLoggedIn(), 500);
    }

    /**
     * Stops early once done holds. Each round moves the main looper's clock 10 ms, running any
     * tasks that fall due, and sleeps 10 ms so other threads advance. A timeout is silent, so
     * callers assert afterwards.
     */
    private static void waitFor(BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
