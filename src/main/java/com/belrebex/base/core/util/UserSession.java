package com.belrebex.base.core.util;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user of this run: account (the phone number signed in with), user id, name and
 * token, and the offset that turns the time since boot into the server's time.
 */
public class UserSession {

    private static final UserSession INSTANCE = new UserSession();

    private String account;
    private String userId;
    private String name;
    private String token;
    private long timeDiff;
    private final Map<Long, String> orgNames = new HashMap<>();

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public static UserSession instance() {
        return INSTANCE;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPhone() {
        return account;
    }

    public String getMobile() {
        return account;
    }

    public String getUserId() {
        return userId;
    }

    public String getUid() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public String getUserName() {
        return name;
    }

    public String getUsername() {
        return name;
    }

    /**
     * No org keeps a name of its own for the user here, so it is the user's name.
     */
    public String getNameInOrg(long orgId) {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgName(long orgId, String orgName) {
        orgNames.put(orgId, orgName);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The server's time at boot: server time less the time since boot, as taken at login.
     */
    public void setTimeDiff(long timeDiff) {
        this.timeDiff = timeDiff;
    }

    /**
     * The server's time now; the device's clock until a login has given the offset.
     */
    public long getServerTime() {
        return timeDiff != 0 ? timeDiff + SystemClock.elapsedRealtime() : System.currentTimeMillis();
    }

    public long getCurrentTime() {
        return getServerTime();
    }

    public long getCreateTime() {
        return getServerTime();
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(userId);
    }

    public void clear() {
        account = null;
        userId = null;
        name = null;
        token = null;
        timeDiff = 0;
        orgNames.clear();
    }
}
