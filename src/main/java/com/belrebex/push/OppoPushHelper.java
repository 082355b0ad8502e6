/*
 * Static helpers for OPPO push. isOppoSupported combines a brand check with an SDK check, and
 * PushServiceRegistrar calls it before registering. registerOppoPush passes an anonymous callback
 * to the SDK, and only that callback's (int, String) method has a body: it saves the id under
 * "oppo_push_regid". Every other callback method is empty.
 */
package com.belrebex.push;

import android.content.Context;
import android.text.TextUtils;

import com.coloros.mcssdk.e.e;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.component.helpers.ClipboardUtils;

import java.util.List;

public class OppoPushHelper {

    public static boolean isOppoSupported(Context context) {
        // The short-circuit && means the SDK check runs only when the brand check passes.
        return ClipboardUtils.checkBrand("oppo") && com.coloros.mcssdk.a_2.a(context);
    }

    public static void registerOppoPush(Context context) {
        // Any exception from the SDK call is swallowed, so a failed registration leaves no stored
        // id and no log line.
        try {
            com.coloros.mcssdk.a_2.c().a(context, "", "", new com.coloros.mcssdk.d.b_2() {

                @Override
                public void a(int code, String regId) {
                    // Success needs both code 0 and a non-empty id; for example, code 0 with "" is
                    // logged as a failure showing the code and the id.
                    if (code == 0 && !TextUtils.isEmpty(regId)) {
                        PreferenceHelper.getCacheHelper().putString2("oppo_push_regid", regId);
                        LogUtils.logVerbose("--------", "register push oppo success---" + regId);
                    } else {
                        LogUtils.logVerbose("--------", "register push oppo fail----" + code + "----" + regId);
                    }
                }

                @Override
                public void a(int code) {

                }

                @Override
                public void a(int code, int value) {

                }

                @Override
                public void b(int code, int value) {

                }

                @Override
                public void b(int code, String value) {
                }

                @Override
                public void a(int code, List<e> list) {
                }

                @Override
                public void b(int code, List<e> list) {
                }

                @Override
                public void c(int code, List<e> list) {
                }

                @Override
                public void d(int code, List<e> list) {
                }

                @Override
                public void e(int code, List<e> list) {
                }

                @Override
                public void f(int code, List<e> list) {
                }

                @Override
                public void g(int code, List<e> list) {
                }

                @Override
                public void h(int code, List<e> list) {
                }

                @Override
                public void i(int code, List<e> list) {
                }
            });
        } catch (Exception e) {

        }
    }
}
