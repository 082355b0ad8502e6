package com.belrebex.core.common.jsbridge;

import android.app.Application;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page calls the app by name; the controller's annotated method answers at once or later, and
 * the answer reaches the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsBridgeTest {

    public static class Controller extends BaseController {
        @ActionAnnotation(isAsyn = false)
        public String echo(String callback, String data) {
            return callback + ":" + data;
        }

        @ActionAnnotation(isAsyn = true)
        public CallbackHandler<String> later(String callback, String data) {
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
        assertEquals("cb:{}", controller.onSchemaCall("cb", "echo", "{}"));
        assertTrue(controller.isAsync("later"));
        assertTrue(controller.onSchemaCall("cb", "later", "") instanceof CallbackHandler);
        assertFalse(controller.contains("hidden"));
        assertNull(controller.onSchemaCall("cb", "hidden", ""));
    }

    @Test
    public void answerIsQuotedUnlessRawIsAskedForOnce() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        ProxyWebview page = new ProxyWebview(webView);
        ResponeUtil.callJsNew(page, "cb", "it's \"x\"");
        assertEquals("javascript:cb(\"it's \\\"x\\\"\")", shadowOf(webView).getLastLoadedUrl());
        ResponeUtil.shouldEscapes = false;
        ResponeUtil.callJsNew(page, "cb", "{\"a\":1}");
        assertEquals("javascript:cb({\"a\":1})", shadowOf(webView).getLastLoadedUrl());
        ResponeUtil.callJsNew(page, "cb", "{}");
        assertEquals("javascript:cb(\"{}\")", shadowOf(webView).getLastLoadedUrl());
    }
}
