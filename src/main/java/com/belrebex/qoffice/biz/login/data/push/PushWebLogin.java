/*
 * Receives web login status through the WebStatusInterface callbacks. It stores the login and
 * notify flags in preferences and broadcasts the login state as an EventWebLogin on the default
 * EventBus.
 */
package com.belrebex.qoffice.biz.login.data.push;

import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.core.eventbus.EventWebLogin;
import com.belrebex.protocol.webstatus.WebStatusInterface;

import de.greenrobot.event.EventBus;

public class PushWebLogin extends WebStatusInterface {

    @Override
    protected void confirmWebLogin(String ip, boolean login) {
    }

    @Override
    protected void notifyWebStatus(boolean loginWeb, boolean notify) {

        // Both flags are written before the event is posted, so a subscriber that reads these
        // preference keys while handling the event sees the new values.
        PreferenceHelper.getInstance().putBoolean2("webstatus_isnotify", notify);
        PreferenceHelper.getInstance().putBoolean2("webstatus_islogin", loginWeb);

        EventWebLogin eventWebLogin = new EventWebLogin();
        eventWebLogin.isLogin = loginWeb;
        EventBus.getDefault().post(eventWebLogin);
    }
}
