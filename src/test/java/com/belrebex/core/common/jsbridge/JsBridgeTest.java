/*
 * Checks the bridge a web page uses to call the app. Only methods marked with ActionAnnotation can
 * be reached by name; sync ones return their answer and async ones return a CallbackHandler.
 * Answers are written back as a javascript: URL that calls the page's callback, quoted by default.
 * SchemaController opens the cascade, multi picker and multi select choosers from the page's JSON.
 * Views are driven through Robolectric shadows, and the main looper is idled before rows are read.
 */
package com.belrebex.core.common.jsbridge;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.widget.dialog.MultiSelectDialog;
import com.belrebex.core.widget.dialog.SelectDialog;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.widget.CascadeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

/**
 * A page calls the app by name; the controller's annotated method answers at once or later, and
 * the answer reaches the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsBridgeTest {

    /**
     * Controller with one method of each kind: echo answers at once, later answers through a
     * handler, and hidden has no annotation.
     */
    public static class Controller extends BaseController {
        @ActionAnnotation(isAsyn = false)
        public String echo(String callback, String data) {
            return callback + ":" + data;
        }

        @ActionAnnotation(isAsyn = true)
        public CallbackHandler<String> later(String callback, String data) {
            // Handler that drops its result; the test checks only its type.
            return result -> { };
        }

        public String hidden(String callback, String data) {
            return "no";
        }
    }

    @Test
    public void callsReachOnlyAnnotatedMethodsByName() {
        Controller controller = new Controller();
        assertTrue(controller.contains("echo"));
        assertFalse(controller.isAsync("echo"));
        // A sync call returns the method's string as is, so callback cb and data {} give cb:{}.
        assertEquals("cb:{}", controller.onSchemaCall("cb", "echo", "{}"));
        assertTrue(controller.isAsync("later"));
        assertTrue(controller.onSchemaCall("cb", "later", "") instanceof CallbackHandler);
        assertFalse(controller.contains("hidden"));
        // The method exists but is not annotated, so the call finds nothing and returns null.
        assertNull(controller.onSchemaCall("cb", "hidden", ""));
    }

    @Test
    public void answerIsQuotedUnlessRawIsAskedForOnce() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        ProxyWebview page = new ProxyWebview(webView);
        // The answer is wrapped in double quotes, and the double quotes inside it are escaped with
        // a backslash. The single quote is left as is, so the URL becomes javascript:cb("it's
        // \"x\"").
        ResponeUtil.callJsNew(page, "cb", "it's \"x\"");
        assertEquals("javascript:cb(\"it's \\\"x\\\"\")", shadowOf(webView).getLastLoadedUrl());
        // shouldEscapes is a static switch. Setting it to false sends the next answer raw, so the
        // JSON reaches the page as an object.
        ResponeUtil.shouldEscapes = false;
        ResponeUtil.callJsNew(page, "cb", "{\"a\":1}");
        assertEquals("javascript:cb({\"a\":1})", shadowOf(webView).getLastLoadedUrl());
        // This call is quoted again, so false applied to one answer only.
        ResponeUtil.callJsNew(page, "cb", "{}");
        assertEquals("javascript:cb(\"{}\")", shadowOf(webView).getLastLoadedUrl());
    }

    // A page's cascade picker (cascadedataselect) opens on the page's options with its current
    // choice checked; a finger on an option with options under it shows them, none checked.
    @Test
    public void cascadePickerShowsThePagesChoiceChecked() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The second constructor argument is null. In the options tree, Asia has two children and
        // Europe has none, and selected names Europe.
        new SchemaController(page, null).onSchemaCall("picked", "cascadedataselect", "{\"data\":[{\"text\":\"Asia\","
                + "\"children\":[{\"text\":\"China\"},{\"text\":\"Japan\"}]},{\"text\":\"Europe\"}],\"selected\":[\"Europe\"]}");
        // The picker is started for a result. The test builds it from the intent the page sent and
        // makes it visible so the list lays out its rows.
        CascadeActivity picker = Robolectric.buildActivity(CascadeActivity.class, shadowOf(page).getNextStartedActivityForResult().intent).setup().visible().get();
        // The list is the first child of the content frame.
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("[Asia false, Europe true]", rows(list).toString());
        // Asia has children, so tapping it replaces the rows with China and Japan. Neither is
        // checked, because the selection names only Europe.
        UserTaps.tapRow(list, list.getChildAt(0));
        assertEquals("[China false, Japan false]", rows(list).toString());
    }

    // A page's multi picker and multi select open on the page's options when it gives no choice
    // yet (no defaultValue, no selected).
    @Test
    public void multiPickersOpenWhenThePageGivesNoChoice() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        SchemaController controller = new SchemaController(page, null);
        // The JSON has no defaultValue, yet the picker must still open.
        controller.onSchemaCall("picked", "multipicker", "{\"title\":\"Fruit\",\"list\":[{\"text\":\"Apple\",\"value\":\"1\"}]}");
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof SelectDialog && picker.isShowing());
        // Dismissed so that the latest dialog after the next call is the one the multiselect call
        // opens.
        picker.dismiss();
        // The JSON has no selected key here.
        controller.onSchemaCall("picked", "multiselect", "{\"data\":[\"Apple\",\"Pear\"]}");
        assertTrue(ShadowDialog.getLatestDialog() instanceof MultiSelectDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** Each row's text and whether it shows checked. */
    private static List<String> rows(ListView list) {
        // Idles first so that adapter changes posted to the main looper are laid out before the
        // rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText() + " " + ((Checkable) list.getChildAt(i)).isChecked());
        }
        return rows;
    }
}
