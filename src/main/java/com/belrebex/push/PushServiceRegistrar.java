/*
 * Router-registered startup hook that picks one vendor push SDK each time it runs: OPPO when
 * supported, otherwise Xiaomi or Huawei according to brand checks.
 */
package com.belrebex.push;

import android.app.Application;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.sankuai.waimai.router.annotation.RouterService;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.component.helpers.ClipboardUtils;
import com.belrebex.router.service.ApplicationRegistrar;
import com.xiaomi.mipush.sdk.MiPushClient;

@RouterService
public class PushServiceRegistrar implements ApplicationRegistrar {

    @Override
    public void register(Application application) {
        // The else-if chain stops at the first match, so at most one SDK is registered; when no
        // branch matches, none is.
        if (OppoPushHelper.isOppoSupported(application)) {
            OppoPushHelper.registerOppoPush(application);
        } else if (ClipboardUtils.checkBrand("")) {
            MiPushClient.registerPush(application, "", "");
        } else if (ClipboardUtils.checkBrand("")) {
            HMSAgent.init(application);
            // The handler only logs the return code and does not save any token.
            HMSAgent.Push.getToken(new GetTokenHandler() {
                @Override
                public void onResult(int rtnCode) {
                    LogUtils.logVerbose("HuaweiPushRevicer", "getToken:" + rtnCode);
                }
            });
        }
    }
}
