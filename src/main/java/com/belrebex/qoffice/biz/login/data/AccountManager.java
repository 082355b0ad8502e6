/*
 * Holds the signed-in account for the whole app as one shared instance. It keeps the login and
 * HTTP tokens, the user id, the current organization and cached admin, role, setting and key data,
 * and mirrors them into preferences so they survive a restart. login() runs after a successful
 * token login and passes the result to the session, the preferences and the IM, contacts and push
 * stores; clearSessionData() undoes this on every logout path. As the connection's listener and
 * handler, check() runs a token login whenever a channel needs one, then calls login() or forces a
 * logout depending on the reply. The build and sign methods turn the stored HTTP token, the user
 * id and a timestamp into request tokens in several encodings.
 */
package com.belrebex.qoffice.biz.login.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.belrebex.base.R;
import com.belrebex.base.component.aace.AaceManager;
import com.belrebex.base.component.aace.DeviceInfoProvider;
import com.belrebex.base.component.aace.callback.AaceHandler;
import com.belrebex.base.component.aace.callback.AaceListener;
import com.belrebex.base.component.aace.listener.NumberResultListener;
import com.belrebex.base.component.aace.model.SndPkgNode;
import com.belrebex.base.core.TaskManager;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.util.UserSession;
import com.belrebex.component.AppContext;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.helpers.ClipboardUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.JsonUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.ErrorCodeHelper;
import com.belrebex.core.eventbus.EventLogout;
import com.belrebex.core.services.CoreManager;
import com.belrebex.protocol.cardcenter.CardCenterServiceClient;
import com.belrebex.protocol.contacts.OrgConfVo;
import com.belrebex.protocol.contacts.UserOrgRoleInfo;
import com.belrebex.protocol.entsrv.AdminRole;
import com.belrebex.protocol.homepage.HRequestVo;
import com.belrebex.pedometer.protocol.Result;
import com.belrebex.protocol.imlogin.IMLoginClient;
import com.belrebex.protocol.imlogin.LoginStruct;
import com.belrebex.protocol.imlogin.OrgStruct;
import com.belrebex.protocol.pushcenter.ClearDevTokenCallback;
import com.belrebex.protocol.pushcenter.IosTokenClient;
import com.belrebex.protocol.pushcenter.UploadDevTokenCallback;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.circle.data.CircleMessageNotify;
import com.belrebex.qoffice.biz.contacts.data.impl.OrgDataManager;
import com.belrebex.qoffice.biz.contacts.data.impl.PushContacts;
import com.belrebex.qoffice.biz.contacts.data.impl.VersionCache;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.OrgKeyVo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.enterpriseserve.data.EnterpriseServeRepository;
import com.belrebex.qoffice.biz.friends.data.impl.ContactsMatching;
import com.belrebex.qoffice.biz.friends.data.impl.PushFriend;
import com.belrebex.qoffice.biz.im.data.impl.ConversationDataImpl;
import com.belrebex.qoffice.biz.im.data.impl.ImSyncManager;
import com.belrebex.qoffice.biz.im.data.impl.PushGroupMessage;
import com.belrebex.qoffice.biz.im.data.impl.PushSingleMessage;
import com.belrebex.qoffice.biz.login.data.impl.PushHwLogin;
import com.belrebex.qoffice.biz.login.data.impl.PushLogin;
import com.belrebex.qoffice.biz.login.data.push.PushWebLogin;
import com.belrebex.qoffice.biz.login.model.PremissionItem;
import com.belrebex.qoffice.biz.login.model.SubMenu;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.qoffice.biz.setting.SettingCallService;
import com.belrebex.qoffice.biz.trail.TrailService;
import com.belrebex.qoffice.biz.work.cache.WorkCacheHelper;
import com.belrebex.router.service.CallbackService;
import com.belrebex.router.service.PedometerService;
import com.belrebex.router.service.PhoneService;
import com.belrebex.router.service.SimpleTaskService;
import com.belrebex.uban.UrlConfig;

import com.sankuai.waimai.router.Router;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.UnsupportedEncodingException;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>负责账号的记录， 包括登陆token</p>
 */
public class AccountManager implements AaceListener, AaceHandler {

    /**
     * Byte widths of the fields that buildBinaryToken packs, in the order flag, org id, user id,
     * timestamp, followed by the signature bytes.
     */
    private static int flagSize = 2;
    private static int orgIdSize = 8;
    private static int userIdSize = 8;
    private static int timestampSize = 8;
    /**
     * Sum of the first three widths, 2 + 8 + 8 = 18; the timestamp's 8 bytes are added separately
     * when the array is sized.
     */
    private static int fixedHeaderSize = flagSize + orgIdSize + userIdSize;

    /**
     * Created lazily by getInstance; its constructor registers it with AaceManager.
     */
    private static AccountManager instance;
    /**
     * Connection-level login flag that check() and onLoginInvalid() update; isLoggedIn() does not
     * read it and asks UserSession instead.
     */
    public boolean loggedIn;
    /**
     * In-memory copies of values kept in the cache preferences; each getter reloads its value from
     * preferences while the copy is empty, and clearSessionData sets all three to empty strings.
     */
    private String httpToken, hwToken, ecCodes;
    /**
     * 0 means not yet resolved; getCurrentOrgId and resolveCurrentOrgId then load it from
     * preferences or pick one.
     */
    private long currentOrgId;
    /**
     * 0 means not loaded, and getLoginService then reads it from preferences.
     */
    private int loginService;
    private String areaCode;
    /**
     * Push handlers are created once in initPushServices and kept for the lifetime of the
     * instance.
     */
    private PushGroupMessage pushGroupMessage;
    private PushSingleMessage pushSingleMessage;
    private PushLogin pushLogin;
    private PushHwLogin pushHwLogin;
    private PushContacts pushContacts;
    private PushFriend pushFriend;
    private ContactsMatching contactsMatching;
    private PushWebLogin pushWebLogin;
    private CircleMessageNotify circleMessageNotify;
    /**
     * Lazy caches of JSON stored in preferences; each save method replaces the cache and the
     * stored JSON together.
     */
    private TreeMap<Long, OrgConfVo> orgSettingMap;
    private Map<String, List<AdminInfo>> orgAdminMap;
    private TreeMap<Long, AdminRole> adminRoleMap;
    /**
     * Organization keys by org id, held only in memory and filled by addOrgKeys and
     * getFirstOrgKey.
     */
    private Map<Long, List<OrgKeyVo>> orgKeyMap = new HashMap<>();

    /**
     * Private, so getInstance is the only way to get an instance, and push setup runs once per
     * instance.
     */
    private AccountManager() {
        initPushServices();
    }

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }

        return instance;
    }

    /**
     * Applies a successful login in this order: session, cached preferences, org lists, IM and
     * contacts syncs, then the push token upload. check() posts this to the main handler after a
     * token login, and isKick is passed on to ImSyncManager.
     */
    public void login(String phone, LoginStruct loginStruct, boolean isKick) {
        this.loggedIn = true;
        String token = loginStruct.getLoginToken();
        String userId = loginStruct.getUserId();
        String name = loginStruct.getUserName();
        long localTimestamp = loginStruct.getTimestamp();
        ArrayList<Long> orgStructs = loginStruct.getOrgIds();
        long ver = loginStruct.getPrivateGroupVersion();
        String businessToken = loginStruct.getBusinessToken();
        int loginService = loginStruct.getMobileType();
        String areaCode = loginStruct.getAreaCode();
        // Stores the user id and name under a key derived from a digest of the phone, so the same
        // phone always maps to the same entry; any failure here is ignored and login goes on.
        try {
            String nameHead = EncryptUtils.digest(phone);
            // Example: user id 42 and name Ann give the string 42-Ann before it is Base64-encoded.
            String ret = userId + "-" + name;
            ret = new String(Base64.encode(ret.getBytes(), android.util.Base64.DEFAULT));

            PreferenceHelper.getCacheHelper().putString("file_info_new" + nameHead, ret);
        } catch (Exception e) {

        }
        UserSession.getInstance().setAccount(phone);
        // getPhone() reads the session name, so the server's user name is written only when the
        // session has no name yet.
        if (TextUtils.isEmpty(getPhone())) {
            setUserName(name);
        }
        setUserId(userId);
        this.loginService = loginService;
        this.areaCode = areaCode;
        ((ConversationDataImpl) DataRegistry.getInstance().getImRepository()).init();

        SharedPreferences.Editor editor = PreferenceHelper.getCacheHelper().edit();

        // Empty tokens are not stored, so a login reply without one leaves the previous token in
        // the session and in preferences.
        if (!TextUtils.isEmpty(token)) {
            UserSession.getInstance().setToken(token);
            editor.putString("token", token);
        }

        // The business token becomes the HTTP token that every signing method below uses.
        if (!TextUtils.isEmpty(businessToken)) {
            httpToken = businessToken;
            editor.putString("http_token_new", httpToken);
        }

        // Stores the offset between the server timestamp in the reply and elapsedRealtime, a clock
        // that wall-clock changes do not affect.
        UserSession.getInstance().setTimeDiff(localTimestamp - SystemClock.elapsedRealtime());
        // commit() writes synchronously, so the user id, encoded phone, login service and area
        // code are on disk before the syncs below start.
        editor.putString("userid", userId).putString("phone", new String(Base64.encode(phone.getBytes(), Base64.DEFAULT)))
                              .putInt("login_service", this.loginService).putString("login_areacode", areaCode).commit();

        // Org ids and their enterprise types are stored before the syncs, which may read them.
        OrgDataManager.getInstance().updateOrgIds(orgStructs, null);
        if (CollectionUtils.isNotEmpty(loginStruct.getOrgStructs())) {
            for (OrgStruct orgStruct : loginStruct.getOrgStructs()) {
                OrgTypeManager.getInstance().setEnterpriseType(orgStruct.getOrgId(), orgStruct.getEnterpriseType());
            }
        }

        // The private group version and the kick flag are set before syncConversations and
        // syncGroupMessages run.
        ImSyncManager.getInstance().setPrivateGroupVersion(ver);
        ImSyncManager.getInstance().setKick(isKick);
        ImSyncManager.getInstance().syncConversations();
        ImSyncManager.getInstance().syncGroupMessages();

        DataRegistry.getInstance().getFriendsRepository().syncFriends();
        // Frequent users are cleared and disabled on every login, so an earlier account's list is
        // not carried over.
        DataRegistry.getInstance().getContactsDeptRepository().clearFrequentUsers();
        DataRegistry.getInstance().getContactsDeptRepository().setFrequentEnabled(false);
        DataRegistry.getInstance().getImRepository().syncGroups();
        DataRegistry.getInstance().getImRepository().initialize();
        DataRegistry.getInstance().getLoginRepository().onLogin();
        if (AppUtils.isCaiyunVersion()) {
            if (Router.getService(CallbackService.class, "yunshixun") != null) {
                Router.getService(CallbackService.class, "yunshixun").refreshWithCallback(null);
            }
        }

        // Chooses a push type code and the registration id stored for the device brand; a brand
        // that matches none of the four checks keeps an empty token.
        String pushToken = "";
        int pushType = 0;
        if (ClipboardUtils.isBrand("oppo")) {
            pushType = 5;
            pushToken = PreferenceHelper.getCacheHelper().getString("oppo_push_regid");
        } else if (ClipboardUtils.isBrand("xiaomi")) {
            pushType = 2;
            pushToken = PreferenceHelper.getCacheHelper().getString("xiaomi_push_regid");
        } else if (ClipboardUtils.isBrand("huawei")) {
            pushType = 3;
            pushToken = PreferenceHelper.getCacheHelper().getString("huawei_push_regid");
        } else if (ClipboardUtils.isBrand("vivo")) {
            pushType = 6;
            pushToken = PreferenceHelper.getCacheHelper().getString("vivo_push_regid");
        }

        // The upload is skipped while no registration id is stored, and its reply code is ignored.
        // The second argument is the region code times two, cast to short.
        if (!TextUtils.isEmpty(pushToken)) {
            IosTokenClient.get().async_uploadDevToken(pushToken, (short) (UrlConfig.regionCode*2), (short) 0, (short) pushType, new UploadDevTokenCallback() {

                @Override
                protected void process(int res) {
                }
            });
        }
    }

    /**
     * Registers this object as the AACE listener and handler, then creates each push handler only
     * if its field is still null.
     */
    private void initPushServices() {
        AaceManager.getInstance().setListener((AaceListener) this);
        AaceManager.getInstance().setHandler((AaceHandler) this);

        if (pushLogin == null) {
            pushLogin = new PushLogin();
        }

        if (pushGroupMessage == null) {
            pushGroupMessage = new PushGroupMessage();
        }

        if (pushSingleMessage == null) {
            pushSingleMessage = new PushSingleMessage();
        }
        if (Router.getService(PhoneService.class, "businesscall") != null) {
            Router.getService(PhoneService.class, "businesscall").initUmeetPushMessage();
        }

        if (pushHwLogin == null) {
            pushHwLogin = new PushHwLogin();
        }

        if (pushContacts == null) {
            pushContacts = new PushContacts();
        }
        if (pushFriend == null) {
            pushFriend = new PushFriend();
        }
        if (contactsMatching == null) {
            contactsMatching = new ContactsMatching();
        }

        if (pushWebLogin == null) {
            pushWebLogin = new PushWebLogin();
        }

        if (circleMessageNotify == null) {
            circleMessageNotify = new CircleMessageNotify();
        }
        // The optional routed task runs only when a service with that name is registered.
        SimpleTaskService simpleTaskService = Router.getService(SimpleTaskService.class, "videoroom");
        if (simpleTaskService != null) {
            simpleTaskService.runTask();
        }
    }

    public String getLoginToken() {
        return UserSession.getInstance().getToken();
    }

    /**
     * Query string with userId, timeStamp and token, where token is createSignature over the same
     * server time, so the timestamp sent is the one that was signed.
     */
    public String buildUrlParams() {
        long timestamp = getServerTime();

        return "?userId=" + getInstance().getUserId() + "&timeStamp=" + timestamp + "&token=" + getInstance().createSignature(timestamp);
    }

    /**
     * Digest of HTTP token + user id + timestamp, joined in that order. The token is reloaded from
     * preferences when the in-memory copy is empty, for example after a process restart.
     */
    public String createSignature(long timeStamp) {
        if (TextUtils.isEmpty(httpToken)) {
            httpToken = PreferenceHelper.getCacheHelper().getString("http_token_new");
        }
        return EncryptUtils.digest(httpToken + getUserId() + timeStamp);
    }

    private String getHttpToken() {
        if (TextUtils.isEmpty(httpToken)) {
            httpToken = PreferenceHelper.getCacheHelper().getString("http_token_new");
        }

        return httpToken;
    }

    /**
     * Signs user id + HTTP token + url + server time, which is a different order from
     * createSignature. The result is userId|signature|timestamp encoded as URL-safe Base64 without
     * line breaks.
     */
    public String buildSignedToken(String url) {
        long timestamp = getServerTime();
        String signature = EncryptUtils.digest(getUserId() + getHttpToken() + url + timestamp);

        return android.util.Base64.encodeToString((getUserId() + "|" + signature + "|" + timestamp).getBytes(), android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP);
    }

    /**
     * Appends each value to the key in the map's sorted key order; keys are not part of the
     * string, and null values and empty strings are skipped. Example: key k with entries a=x,
     * b="", c=5 digests the string kx5.
     */
    public static String signParams(SortedMap<String, Object> params, String signkey) {
        StringBuilder orderedStr = new StringBuilder(signkey);
        //参与计算的字段,按字段名的字典序排序,跳过空值
        for (Object value : params.values()) {
            if (value != null && !"".equals(value)) {
                orderedStr.append(value);
            }
        }
        return EncryptUtils.digest(orderedStr.toString());
    }

    /**
     * Builds a signed parameter set as URL-safe Base64 JSON: first the fixed fields, with the
     * optional ones added only when positive or non-empty, then the caller's extras, then a
     * signature over all of them.
     */
    public String buildRequestParams(String appId, long siteId, long scopeId, long orgId, Map<String, String> map) {
        long now = getServerTime();
        String uid = getUserId();

        TreeMap<String, Object> params = new TreeMap<>();
        params.put("uid", uid);
        if (orgId > 0) {
            params.put("orgId", orgId);
        }
        if (!TextUtils.isEmpty(appId)) {
            params.put("appId", appId);
        }

        params.put("timestamp", now);
        // A site id that is not positive falls back to the configured region code, so siteId is
        // always present.
        if (siteId > 0) {
            params.put("siteId", siteId);
        } else {
            params.put("siteId", UrlConfig.regionCode);
        }

        if (scopeId > 0) {
            params.put("scopeId", scopeId);
        }

        //加入其他参数
        if (map != null && map.size() > 0) {
            // Extras are added after the fixed fields, so an extra with the same key, such as
            // timestamp, replaces the fixed value before signing.
            params.putAll(map);
        }

        //签名
        String signature = signParams(params, getHttpToken());
        // The signature is put in after signing, so it is not part of its own input.
        params.put("signature", signature);

        //传输
        byte[] bytes = {};
        // If JSON conversion throws, the bytes stay empty and the method returns an empty string.
        try {
            bytes = JsonUtils.toJson2((Object) params).getBytes(Charset.forName("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // URL_SAFE without NO_WRAP breaks the output into lines, so the line breaks are stripped
        // to keep one token string.
        return Base64.encodeToString(bytes, Base64.URL_SAFE).replaceAll("\r|\n", "");
    }

    /**
     * Packs flag, org id, user id, timestamp and signature into one byte array, then encodes it as
     * URL-safe Base64 without line breaks. Returns an empty string when no HTTP token is known.
     */
    public String buildBinaryToken(long flag, long orgId) {
        String httpToken = getHttpToken();
        if (TextUtils.isEmpty(httpToken)) {
            return "";
        }
        // Uses the device clock, not getServerTime as the other builders do; this same value is
        // both signed and packed.
        long timestamp = System.currentTimeMillis();
        // A user id that is not a decimal long makes Long.valueOf throw NumberFormatException.
        long user = Long.valueOf(getUserId());

        String signature = EncryptUtils.digest(httpToken + user + timestamp);

        int sigLen = utf8Length(signature);

        // Example: a 32-byte signature gives 18 + 8 + 32 = 58 bytes, with the signature starting
        // at offset 26.
        int unitSize = fixedHeaderSize + timestampSize + sigLen;

        byte[] bytes = new byte[unitSize];

        // Each field is written lowest byte first, so the flag keeps only its low 16 bits because
        // its width is 2.
        writeLongBytes(bytes, 0, flagSize, flag);
        writeLongBytes(bytes, flagSize, orgIdSize, orgId);
        writeLongBytes(bytes, flagSize + orgIdSize, userIdSize, user);
        writeLongBytes(bytes, flagSize + orgIdSize + userIdSize, timestampSize, timestamp);

        writeStringBytes(bytes, flagSize + orgIdSize + userIdSize + timestampSize, signature);

        return Base64.encodeToString(bytes, Base64.URL_SAFE).replaceAll("\r|\n", "");
    }

    // lowest byte first
    public static byte[] writeLongBytes(byte[] bytes, int pos, int size, long value) {

        // Writes size bytes of value into bytes starting at pos, shifting right by 8 after each
        // byte; bytes above size are dropped. Example: value 0x0102 with size 2 writes 0x02 and
        // then 0x01. Returns the same array it was given.
        long mask16 = 0xff;
        for (int i = pos; i < (pos + size); i++) {
            bytes[i] = new Long(value & mask16).byteValue();
            value >>= 8;
        }

        return bytes;
    }

    /**
     * Copies the UTF-8 bytes of value into bytes from pos onward, so the array must have room;
     * buildBinaryToken makes room by sizing it with utf8Length. A null value leaves bytes
     * untouched and returns a new empty array instead.
     */
    public static byte[] writeStringBytes(byte[] bytes, int pos, String value) {
        if (value == null) {
            return new byte[0];
        }
        try {
            byte[] string = value.getBytes("UTF-8");
            int size = string.length;

            int i = pos, j = 0;
            while (i < (pos + size)) {
                bytes[i] = string[j];
                i++;
                j++;
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncoding error");
        }

        return bytes;
    }

    /**
     * Byte count of the UTF-8 form, which is larger than length() for non-ASCII text; null counts
     * as 0.
     */
    public static int utf8Length(String s) {
        if (s == null) {
            return 0;
        }

        try {
            return s.getBytes("UTF-8").length;
        } catch (Exception e) {
            throw new RuntimeException("UnsupportedEncoding error");
        }
    }

    /**
     * 0 is taken to mean not loaded, so a stored 0 is read again on every call.
     */
    public int getLoginService() {
        if (loginService == 0) {
            loginService = PreferenceHelper.getCacheHelper().getInt("login_service");
        }
        return loginService;
    }

    public String getAreaCode() {
        if (TextUtils.isEmpty(areaCode)) {
            areaCode = PreferenceHelper.getCacheHelper().getString("login_areacode");
        }
        return areaCode;
    }

    /**
     * True for login service 1 with a three-character area code that sorts from 570 to 580
     * inclusive as a string. Example: 575 passes, while 581 and 5700 do not.
     */
    public boolean isSpecialArea() {
        return getLoginService() == 1 && getAreaCode() != null && getAreaCode().length() == 3 && "570".compareTo(getAreaCode()) <= 0 && "580".compareTo(getAreaCode()) >= 0;
    }

    public List<Long> getOrgIds() {
        return OrgDataManager.getInstance().getRealOrgIds();
    }

    /**
     * False when the org list is null or empty.
     */
    public boolean containsOrg(long orgId) {
        List<Long> orgids = OrgDataManager.getInstance().getRealOrgIds();
        if (orgids != null && orgids.size() > 0) {
            return orgids.contains(orgId);
        }
        return false;
    }


    public String getUserId() {
        return UserSession.getInstance().getUserId();
    }

    public String getName() {
        return UserSession.getInstance().getName();
    }

    public long getOrgId() {
        return getCurrentOrgId();
    }

    public String getOrgName() {
        return getCurrentOrgName();
    }

    public String getOrgName(long orgId) {
        return getOrgDisplayName(orgId);
    }

    /** The org's key service address, which its message encryption setting carries. */
    public String getOrgKeyUrl(long orgId) {
        return getMsgEncryptContent(orgId);
    }

    public long getTimestamp() {
        return getServerTime();
    }

    /**
     * Delegates to createSignature, so orgId does not enter the signature.
     */
    public String getToken(long orgId, long timeStamp) {
        return createSignature(timeStamp);
    }

    /**
     * Throws NumberFormatException when the user id is not a decimal long.
     */
    public long getLongUserId() {
        return Long.valueOf(getUserId());
    }

    /**
     * Returns the session account, which login sets to its phone argument.
     */
    public String getUserName() {
        return UserSession.getInstance().getAccount();
    }

    /**
     * Returns the session name, which login fills with the server's user name only when it is
     * empty.
     */
    public String getPhone() {
        return UserSession.getInstance().getName();
    }

    /**
     * Joins the session name with the last four characters of the account; an account shorter than
     * four characters is used whole. Example: name Ann and account 5551234 give Ann 1234.
     */
    public String getAccountLabel() {
        String phone = getPhone();
        String name = getUserName();
        if (name.length() >= 4) {
            name = name.substring(name.length() - 4, name.length());
        }
        return phone + " " + name;
    }

    public void setOrgName(long orgId, String newOrgName) {
        UserSession.getInstance().setOrgName(orgId, newOrgName);
    }

    public void setUserName(String name) {
        UserSession.getInstance().setName(name);
    }

    public void setUserId(String userId) {
        UserSession.getInstance().setUserId(userId);
    }

    /**
     * Clears the session and then calls callback.onDataReceived(null). On the four device brands
     * that upload a push token in login, the server-side token is cleared first and the local
     * clearing waits for that reply, posted to the main thread. In that case the clearing and the
     * callback happen only when ErrorCodeHelper.checkLoginResult accepts the reply code.
     */
    public void logout(final DataCallback callback) {
        LogUtils.logNoop("AccountManager.logout", "user has logout");
        if (ClipboardUtils.isBrand("huawei") || ClipboardUtils.isBrand("xiaomi") || ClipboardUtils.isBrand("oppo") || ClipboardUtils.isBrand("vivo")) {
            IosTokenClient.get().async_clearDevToken(false, new ClearDevTokenCallback() {

                @Override
                protected void process(int res) {
                    if (ErrorCodeHelper.checkLoginResult(res, callback)) {
                        MainThread.post(new Runnable() {

                            @Override
                            public void run() {
                                clearSessionData();
                                callback.onDataReceived(null);
                            }
                        });
                    }
                }
            });
        } else {
            clearSessionData();
            callback.onDataReceived(null);
        }
    }

    /**
     * Logs out with no one waiting for it, as when the server no longer knows the connection.
     */
    public void logout() {
        logout(data -> {
        });
    }

    /**
     * Clears local session data at once. When the flag is set, the server-side push token clear is
     * also sent, and its reply is neither awaited nor checked.
     */
    public void logoutAndClearPush(boolean isHuaWei) {
        if (isHuaWei) {
            IosTokenClient.get().async_clearDevToken(false, new ClearDevTokenCallback() {

                @Override
                protected void process(int res) {
                }
            });
        }

        clearSessionData();
    }

    /**
     * Resets in-memory account state, the session, cached preferences, repositories, tasks, the
     * connection and background services. Every logout path calls it, and so does check() when a
     * token login is refused.
     */
    private void clearSessionData() {
        if (AppUtils.isCaiyunVersion()) {
            if (Router.getService(CallbackService.class, "yunshixun") != null) {
                Router.getService(CallbackService.class, "yunshixun").refresh();
            }
        }

        AppUtils.setBadgeCount(0);
        WorkCacheHelper.refreshVersion();
        EnterpriseServeRepository.clearCachedVersion();

        Context context = AppContext.get();
        this.loggedIn = false;
        UserSession.getInstance().setAccount("");

        this.ecCodes = "";
        this.hwToken = "";
        this.httpToken = "";
        // The current org is zeroed in memory only; current_orgid lives in
        // PreferenceHelper.getInstance() and is not removed here, so getCurrentOrgId reloads it on
        // its next call.
        this.currentOrgId = 0l;

        UserSession.getInstance().clear();

        VersionCache.instance.clear();

        if (Router.getService(PhoneService.class, "businesscall") != null) {
            Router.getService(PhoneService.class, "businesscall").clearGroupPhoneStatus();
            Router.getService(PhoneService.class, "businesscall").stopFloatServiceForce(context);
        }

        // apply() changes the preference values at once and writes them to disk in the background,
        // so getters that reload from these keys already see them gone.
        PreferenceHelper.getCacheHelper().edit().remove("orgids").remove("myname").remove("phone").remove("token").remove(
                "http_token_new").remove("userid").remove("real_orgids").remove("eccodes").remove("hw_token").apply();
        // Repositories are released and running tasks cancelled before the connection is dropped.
        DataRegistry.getInstance().releaseAll();
        //清除所以活跃的任务
        TaskManager.getInstance().cancelAll();

        AaceManager.getInstance().disconnect();

        PedometerService pedometerService = Router.getService(PedometerService.class, "pedometer");
        if (pedometerService != null) {
            pedometerService.stopPedometerService(context);
        }

        // Each of these services is stopped only if it is currently running.
        if (AppUtils.isServiceRunning(context, TrailService.class.getName())) {
            context.stopService(new Intent(context, TrailService.class));
        }
        if (AppUtils.isServiceRunning(context, SettingCallService.class.getName())) {
            context.stopService(new Intent(context, SettingCallService.class));
        }
    }

    public boolean isLoggedIn() {
        return UserSession.getInstance().isLogin();
    }

    /**
     * Memory and preferences are updated together; getHwToken reloads from preferences while the
     * memory copy is empty.
     */
    public void setHwToken(String token) {
        this.hwToken = token;
        PreferenceHelper.getCacheHelper().putString("hw_token", token);
    }

    public String getHwToken() {
        if (TextUtils.isEmpty(hwToken)) {
            hwToken = PreferenceHelper.getCacheHelper().getString("hw_token");
        }
        return hwToken;
    }

    /**
     * Stores the codes as one JSON string, and getEcCodes returns that string, not a list.
     */
    public void setEcCodes(ArrayList<String> codes) {
        ecCodes = JsonUtils.toJson2(codes);
        PreferenceHelper.getCacheHelper().putString("eccodes", ecCodes);
    }

    public String getEcCodes() {
        if (TextUtils.isEmpty(ecCodes)) {
            ecCodes = PreferenceHelper.getCacheHelper().getString("eccodes");
        }
        return ecCodes;
    }

    /**
     * AaceListener callback; clearing the flag makes the next check() with checkLogin set run a
     * token login before returning a channel.
     */
    @Override
    public void onLoginInvalid() {
        this.loggedIn = false;
        sendPackageNode();
    }

    /**
     * Sends a SndPkgNode with code 4 on the main thread, but only while the session reports a
     * login.
     */
    public void sendPackageNode() {
        if (!isLoggedIn()) {
            return;
        }
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SndPkgNode snd = new SndPkgNode(4);
                AaceManager.getInstance().send(snd);
            }
        });
    }

    /**
     * AaceHandler callback that returns a ready channel or null. The channel is returned as is
     * when checkLogin is false, or when open is false and the connection is still logged in;
     * otherwise a blocking token login runs first. Example: open false, checkLogin true, a reused
     * connection and loggedIn true return the channel at once.
     */
    @Override
    public SocketChannel check(boolean open, boolean checkLogin) {
        try {
            NumberResultListener listener = new NumberResultListener();

            SocketChannel channel = DeviceInfoProvider.getInstance().getChannel(open, listener);
            if (channel == null) {
                return null;
            }
            // A fresh connection drops the login flag even if it was set, so the token login below
            // runs for it.
            if (listener.isNewConnection()) {
                this.loggedIn = false;
            }

            if (!checkLogin) {
                LogUtils.logNoop("AccountManager.check", "checkLogin == false");
                return channel;
            }

            if (!open) {
                if (this.loggedIn) {
                    LogUtils.logNoop("AccountManager.check", "isLogin and return channel");
                    return channel;
                }
            }

            // From here the channel is returned only after a successful token login. A missing
            // account or token, a failed login or any exception all give null.
            this.loggedIn = false;
            final String phone = getUserName();
            String token = getLoginToken();
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(token)) {
                final LoginStruct loginStruct = new LoginStruct();
                LogUtils.logNoop("AccountManager.check", "start newTokenLogin");
                // A synchronous call on the current thread with the stored account, login token
                // and hardware token, and a timeout argument of 10000.
                int res = IMLoginClient.get().newTokenLogin(phone, token, "1.0.0", getHwToken(), UrlConfig.regionCode, DeviceInfoProvider.getInstance().deviceInfo, loginStruct, 10000, false);

                // login() is posted to the main handler, so this method returns the channel before
                // the session and the stores are updated.
                if (res == 0) {
                    this.loggedIn = true;

                    ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            login(phone, loginStruct, false);
                        }
                    });

                    return channel;
                } else if (res == 309 || res == 310 || res == 301 || res == 329 || res == 328) {
                    // These reply codes end the session: local data is cleared, the push token
                    // clear is sent, and an EventLogout with a localized message is posted. Any
                    // other failure code leaves the session as it is and returns null.
                    LogUtils.logNoop("AccountManager.check", "token login error and retcode=" + res);
                    logoutAndClearPush(true);

                    EventLogout eventLogout = new EventLogout();
                    eventLogout.errorMsg = AppContext.get().getString(R.string.RET_loginout);
                    EventBus.getDefault().post(eventLogout);

                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Names in the order of getOrganizations; an empty list when there are none.
     */
    public List<String> getOrgNames() {
        List<String> orgNames = new ArrayList<>();
        List<OrganizationVo> organizationVoList = getOrganizations();

        if (organizationVoList != null && organizationVoList.size() > 0) {
            for (OrganizationVo o : organizationVoList) {
                orgNames.add(o.name);
            }
        }

        return orgNames;
    }

    public long getServerTime() {
        return UserSession.getInstance().getServerTime();
    }

    public String getCurrentOrgJson() {
        long orgId = getCurrentOrgId();
        return buildOrgJson(orgId);
    }

    /**
     * JSON with uid, ts, orgId and a token from createSignature over ts; the token covers ts but
     * not orgId.
     */
    public String buildOrgJson(long orgId) {
        String orgJson = "";
        try {
            long now = getServerTime();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", getUserId());
            jsonObject.put("ts", now);
            jsonObject.put("orgId", orgId);
            jsonObject.put("token", createSignature(now));
            orgJson = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orgJson;
    }

    /**
     * Same JSON as buildOrgJson, except that the caller's timestamp goes into both ts and the
     * signature.
     */
    public String buildOrgJsonWithTime(long orgId, long ts) {
        String orgJson = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", getUserId());
            jsonObject.put("ts", ts);
            jsonObject.put("orgId", orgId);
            jsonObject.put("token", createSignature(ts));
            orgJson = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orgJson;
    }

    /**
     * Returns the current org after a version check, whereas resolveCurrentOrgId returns the
     * stored id without one. When nothing is stored, the first known org id is chosen and saved,
     * and it is returned without the check.
     */
    public long getCurrentOrgId() {
        // SharedPreferences
        if (currentOrgId == 0l) {
            currentOrgId = PreferenceHelper.getInstance().getLong("current_orgid");
        }

        if (currentOrgId == 0l) {
            List<Long> orgIds = OrgDataManager.getInstance().getAllOrgIds();
            if (orgIds != null && orgIds.size() > 0) {
                currentOrgId = orgIds.get(0);
                PreferenceHelper.getInstance().putLong2("current_orgid", currentOrgId);
            }
        } else {
            // An id found in the org versions is returned. One found only in the education
            // versions returns 0, though the field keeps it, and one found in neither is returned
            // unchanged. Example: a stored 42 present only in the education versions gives 0.
            TreeMap<Long, Long> orgIds = VersionCache.getInstance().getOrgVersions();
            TreeMap<Long, Long> eduIds = VersionCache.getInstance().getEduOrgVersions();
            if (orgIds != null) {
                if (orgIds.get(currentOrgId) != null) {
                    return currentOrgId;
                }
            }
            if (eduIds != null) {
                if (eduIds.get(currentOrgId) != null) {
                    return 0;
                }
            }
        }

        return currentOrgId;
    }

    /**
     * Loads or picks the current org without the version check. With no org ids at all it takes
     * the smallest key of the education versions, which TreeMap order puts first, and saves it.
     * The result stays 0 if both sources are empty, and the lookup is tried again on the next
     * call.
     */
    public long resolveCurrentOrgId() {
        // SharedPreferences
        if (currentOrgId == 0l) {
            currentOrgId = PreferenceHelper.getInstance().getLong("current_orgid");
        }

        if (currentOrgId == 0l) {
            List<Long> orgIds = OrgDataManager.getInstance().getAllOrgIds();
            if (orgIds != null && orgIds.size() > 0) {
                currentOrgId = orgIds.get(0);
                PreferenceHelper.getInstance().putLong2("current_orgid", currentOrgId);
            } else {
                TreeMap<Long, Long> eduIds = VersionCache.getInstance().getEduOrgVersions();
                if (eduIds != null) {
                    for (long orgId : eduIds.keySet()) {
                        currentOrgId = orgId;
                        PreferenceHelper.getInstance().putLong2("current_orgid", currentOrgId);
                        break;
                    }
                }
            }
        }

        return currentOrgId;
    }

    public OrganizationVo getCurrentOrganization() {
        long orgId = resolveCurrentOrgId();
        return getOrganization(orgId);
    }

    /**
     * Looks in the contacts organizations first, then in the education service. An orgId of 0
     * returns null without a lookup, and any throwable, such as one from a null list, ends as
     * null.
     */
    public OrganizationVo getOrganization(long orgId) {

        if (orgId == 0) {
            return null;
        }
        try {
            List<OrganizationVo> list = getOrganizations();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).id == orgId) {
                    return list.get(i);
                }
            }
            return CoreManager.getInstance().getEducationService().getOrganization(orgId);
        } catch (Throwable e) {
        }

        return null;
    }

    /**
     * Empty string when no current organization resolves.
     */
    public String getCurrentOrgName() {
        OrganizationVo o = getCurrentOrganization();
        if (o == null)
            return "";
        else
            return o.name;
    }

    /**
     * Empty string when the org is unknown or has no avatar.
     */
    public String getOrgAvatar(long orgId) {

        OrganizationVo organizationVo = getOrganization(orgId);
        if (organizationVo == null || StringUtils.isEmpty(organizationVo.avatar)) {
            return "";
        } else {
            return organizationVo.avatar;

        }
    }


    /**
     * The id is not checked here; getCurrentOrgId applies the version check when it is read.
     */
    public void setCurrentOrgId(long orgId) {
        this.currentOrgId = orgId;
        PreferenceHelper.getInstance().putLong2("current_orgid", orgId);
    }

    /**
     * The admin map is keyed by the org id as a string; true for any entry with this uid, whatever
     * its roles.
     */
    public boolean isOrgAdmin(long orgId, String uid) {
        Map<String, List<AdminInfo>> mapList = getOrgAdminMap();
        if (mapList != null && !mapList.isEmpty()) {
            List<AdminInfo> adminInfoVoList = mapList.get(String.valueOf(orgId));
            if (adminInfoVoList != null && !adminInfoVoList.isEmpty()) {
                for (AdminInfo adminInfo : adminInfoVoList) {
                    if (adminInfo.getUid().equals(uid)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same lookup, but true only when the uid's entry has role code 2.
     */
    public boolean isOrgManager(long orgId, String uid) {
        Map<String, List<AdminInfo>> mapList = getOrgAdminMap();
        if (mapList != null && !mapList.isEmpty()) {
            List<AdminInfo> adminInfoVoList = mapList.get(String.valueOf(orgId));
            if (adminInfoVoList != null && !adminInfoVoList.isEmpty()) {
                for (AdminInfo adminInfo : adminInfoVoList) {
                    if (adminInfo.getUid().equals(uid) && !CollectionUtils.isEmpty((Collection) adminInfo.getRoles()) && adminInfo.getRoles().contains(2)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }


    /**
     * Same lookup with role code 3.
     */
    public boolean isDeptAdmin(long orgId, String uid) {
        Map<String, List<AdminInfo>> mapList = getOrgAdminMap();
        if (mapList != null && !mapList.isEmpty()) {
            List<AdminInfo> adminInfoVoList = mapList.get(String.valueOf(orgId));
            if (adminInfoVoList != null && !adminInfoVoList.isEmpty()) {
                for (AdminInfo adminInfo : adminInfoVoList) {
                    if (adminInfo.getUid().equals(uid) && !CollectionUtils.isEmpty((Collection) adminInfo.getRoles()) && adminInfo.getRoles().contains(3)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * True for role code 0 or 5 in any department, or for role code 3 when deptId is among the
     * entry's department ids. Example: roles [3] with dept ids [7, 9] pass for deptId 9 and fail
     * for 8.
     */
    public boolean hasDeptPermission(long orgId, long deptId, String uid) {
        Map<String, List<AdminInfo>> mapList = getOrgAdminMap();
        if (mapList != null && !mapList.isEmpty()) {
            List<AdminInfo> adminInfoVoList = mapList.get(String.valueOf(orgId));
            if (adminInfoVoList != null && !adminInfoVoList.isEmpty()) {
                for (AdminInfo adminInfo : adminInfoVoList) {
                    if (adminInfo.getUid().equals(uid) && !CollectionUtils.isEmpty((Collection) adminInfo.getRoles())) {
                        if (adminInfo.getRoles().contains(0) || adminInfo.getRoles().contains(5)) {
                            return true;
                        } else if (adminInfo.getRoles().contains(3) && !CollectionUtils.isEmpty((Collection) adminInfo.getDeptIds()) && adminInfo.getDeptIds().contains(deptId)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * True for role code 0 or 5, with no department check.
     */
    public boolean isMainAdmin(long orgId, String uid) {
        Map<String, List<AdminInfo>> mapList = getOrgAdminMap();
        if (mapList != null && !mapList.isEmpty()) {
            List<AdminInfo> adminInfoVoList = mapList.get(String.valueOf(orgId));
            if (adminInfoVoList != null && !adminInfoVoList.isEmpty()) {
                for (AdminInfo adminInfo : adminInfoVoList) {
                    if (adminInfo.getUid().equals(uid) && !CollectionUtils.isEmpty((Collection) adminInfo.getRoles())) {
                        if (adminInfo.getRoles().contains(0) || adminInfo.getRoles().contains(5)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }


    /**
     * Uses the signed-in user id and returns that user's entry when it has role code 3, or null.
     */
    public AdminInfo getDeptAdminInfo(long orgId) {
        String uid = getUserId();
        Map<String, List<AdminInfo>> mapList = getOrgAdminMap();
        if (mapList != null && !mapList.isEmpty()) {
            List<AdminInfo> adminInfoVoList = mapList.get(String.valueOf(orgId));
            if (adminInfoVoList != null && !adminInfoVoList.isEmpty()) {
                for (AdminInfo adminInfo : adminInfoVoList) {
                    if (adminInfo.getUid().equals(uid) && !CollectionUtils.isEmpty((Collection) adminInfo.getRoles()) && adminInfo.getRoles().contains(3)) {
                        return adminInfo;
                    }
                }
            }
        }

        return null;
    }

    /**
     * True for role code 5, 0 or 9.
     */
    public boolean hasAdvancedRole(long orgId, String uid) {
        List<AdminInfo> adminInfoList = new ArrayList<>();
        Map<String, List<AdminInfo>> mapList = getOrgAdminMap();
        if (mapList != null && !mapList.isEmpty()) {
            List<AdminInfo> adminInfoVoList = mapList.get(String.valueOf(orgId));
            if (adminInfoVoList != null && !adminInfoVoList.isEmpty()) {
                for (AdminInfo adminInfo : adminInfoVoList) {
                    if (adminInfo.getUid().equals(uid) && !CollectionUtils.isEmpty((Collection) adminInfo.getRoles())) {
                        if (adminInfo.getRoles().contains(5) || adminInfo.getRoles().contains(0) || adminInfo.getRoles().contains(9)) {
                            adminInfoList.add(adminInfo);
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * 获取管理员的角色类型,-1不是管理员
     */
    public int getAdminRoleType(long orgId, long deptId, String userId) {
        // Within a matching entry, role codes are checked in the order 0, 5, 3, 1, so 0 wins over
        // 5 and so on. An entry with empty roles returns -1 at once. Role 3 returns 3 only when
        // containsBranch accepts the dept; otherwise the scan moves on to later entries without
        // checking role 1. Example: roles [1] with dept ids [7] give 1 for deptId 7 and -1 for 8.
        Map<String, List<AdminInfo>> maps = getOrgAdminMap();
        if (maps != null && !maps.isEmpty()) {
            List<AdminInfo> adminInfoList = maps.get(String.valueOf(orgId));
            if (adminInfoList != null && adminInfoList.size() > 0) {
                for (int i = 0; i < adminInfoList.size(); i++) {
                    AdminInfo adminInfo = adminInfoList.get(i);
                    if (adminInfo != null && userId.equals(adminInfo.getUid())) {
                        if (CollectionUtils.isEmpty((Collection) adminInfo.getRoles())) {
                            return -1;
                        } else if (adminInfo.getRoles().contains(0)) {
                            return 0;
                        } else if (adminInfo.getRoles().contains(5)) {
                            return 5;
                        } else if (adminInfo.getRoles().contains(3)) { // 部门管理员
                            if (DataRegistry.getInstance().getContactsRepository().containsBranch(orgId, deptId, adminInfo.getDeptIds())) {
                                return 3;
                            }
                        } else if (adminInfo.getRoles().contains(1) && adminInfo.getDeptIds() != null && adminInfo.getDeptIds().size() > 0) {
                            for (Long adminDeptId : adminInfo.getDeptIds()) {
                                // adminDeptId is unboxed, so the ids are compared by value.
                                if (adminDeptId == deptId) {
                                    return 1;
                                }
                            }
                        }
                    }
                }
            }
        }

        return -1;
    }

    //权限分组， 针对二级

    public boolean hasMenuPermission(long menuId, long orgId, long deptId) {
        // The permission map's entry under -1 holds a JSON list of items, and the ids of their sub
        // menus form the permission set; only sub menu ids are collected. A menu id found in the
        // set also needs containsBranch to accept deptId against the role's dept ids. No role or
        // an empty root gives false.
        try {
            AdminRole adminRole = getInstance().getAdminRole(orgId);
            if (adminRole != null) {
                TreeMap<Long, String> permission = adminRole.getPermission();
                String root = permission.get(-1l);
                if (TextUtils.isEmpty(root)) {
                    return false;
                }
                Gson gson = new Gson();
                Set<Long> permissionSet = new HashSet<>();
                // A malformed string throws JsonSyntaxException, which the catch turns into false.
                List<PremissionItem> premissionItemList = gson.fromJson(root, new TypeToken<List<PremissionItem>>() {}.getType());
                if (CollectionUtils.isNotEmpty(premissionItemList)) {
                    for (PremissionItem item : premissionItemList) {
                        if (CollectionUtils.isNotEmpty(item.getSubMenu())) {
                            for (SubMenu subMenu : item.getSubMenu()) {
                                permissionSet.add(subMenu.getId());
                            }
                        }
                    }
                }

                if (!permissionSet.isEmpty() && permission != null && !permission.isEmpty() && permissionSet.contains(menuId)) {

                    return DataRegistry.getInstance().getContactsRepository().containsBranch(orgId, deptId, adminRole.getDeptIds());
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean hasMenuPermissionNoDept(long menuId, long orgId) {
        // Same sub menu check as hasMenuPermission, without the department step.
        try {
            AdminRole adminRole = getInstance().getAdminRole(orgId);
            if (adminRole != null) {
                TreeMap<Long, String> permission = adminRole.getPermission();
                String root = permission.get(-1l);
                if (TextUtils.isEmpty(root)) {
                    return false;
                }
                Gson gson = new Gson();
                Set<Long> permissionSet = new HashSet<>();
                List<PremissionItem> premissionItemList = gson.fromJson(root, new TypeToken<List<PremissionItem>>() {}.getType());
                if (CollectionUtils.isNotEmpty(premissionItemList)) {
                    for (PremissionItem item : premissionItemList) {
                        if (CollectionUtils.isNotEmpty(item.getSubMenu())) {
                            for (SubMenu subMenu : item.getSubMenu()) {
                                permissionSet.add(subMenu.getId());
                            }
                        }
                    }
                }
                if (!permissionSet.isEmpty() && permission != null && !permission.isEmpty() && permissionSet.contains(menuId)) {
                    return true;
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Null when the uid has no entry in the admin map.
     */
    public List<Integer> getAdminRoles(long orgId, String uid) {
        AdminInfo adminInfo = getAdminInfo(orgId, uid);
        if (adminInfo == null) {
            return null;
        }

        return adminInfo.getRoles();
    }

    /**
     * First entry whose uid matches, or null.
     */
    public AdminInfo getAdminInfo(long orgId, String uid) {
        Map<String, List<AdminInfo>> mapList = getOrgAdminMap();
        if (mapList != null && !mapList.isEmpty()) {
            List<AdminInfo> adminInfoVoList = mapList.get(String.valueOf(orgId));
            if (adminInfoVoList != null && !adminInfoVoList.isEmpty()) {
                for (AdminInfo adminInfo : adminInfoVoList) {
                    if (adminInfo.getUid().equals(uid)) {
                        return adminInfo;
                    }
                }
            }
        }

        return null;
    }

    public List<OrganizationVo> getOrganizations() {
        return DataRegistry.getInstance().getContactsRepository().getOrganizations();

    }

    /**
     * Education organizations go in first, then cloud ones replace any with the same id. A
     * LinkedHashMap keeps the first insertion position on replacement, so an id present in both
     * keeps the education position but holds the cloud object. Example: edu [A1, B2] and cloud
     * [B2', C3] give [A1, B2', C3].
     */
    public List<OrganizationVo> getAllOrganizations() {
        List<OrganizationVo> cloudOrgList = DataRegistry.getInstance().getContactsRepository().getOrganizations();
        List<OrganizationVo> eduOrgList = CoreManager.getInstance().getEducationService().getOrganizations();
        Map<Long, OrganizationVo> organizations = new LinkedHashMap<>();
        if (CollectionUtils.isNotEmpty(eduOrgList)) {
            for (OrganizationVo organizationVo : eduOrgList) {
                organizations.put(organizationVo.id, organizationVo);
            }
        }
        if (CollectionUtils.isNotEmpty(cloudOrgList)) {
            for (OrganizationVo organizationVo : cloudOrgList) {
                organizations.put(organizationVo.id, organizationVo);
            }
        }
        return new ArrayList<>(organizations.values());
    }

    /**
     * Returns the merged list sorted in place by AppHelper; an empty list is returned as is.
     */
    public List<OrganizationVo> syncOrganizations() {
        List<OrganizationVo> organizations = getAllOrganizations();

        if (organizations.size() > 0) {
            AppHelper.sortOrganizationsInPlace(organizations);
        }

        return organizations;
    }


    public String getOrgDisplayName(long orgId) {
        return OrgDataManager.getInstance().getOrgName(orgId);
    }

    /**
     * Asks the organization service, then the cache service when the first returns null.
     */
    public OrganizationVo getOrganizationDetail(long orgId) {
        OrganizationVo organizationVo = CoreManager.getInstance().getOrganizationService().getOrganization(orgId);
        if (organizationVo == null) {
            organizationVo = CoreManager.getInstance().getOrgCacheService().getOrganization(orgId);
        }
        return organizationVo;
    }


    /**
     * Parsed once from preferences; while nothing is stored it stays null, and every call reads
     * preferences again.
     */
    public Map<String, List<AdminInfo>> getOrgAdminMap() {
        if (orgAdminMap == null) {
            String adminJson = PreferenceHelper.getInstance().getString("orgadmininfo");
            if (!TextUtils.isEmpty(adminJson)) {
                Gson gson = new Gson();
                orgAdminMap = gson.fromJson(adminJson, new TypeToken<Map<String, List<AdminInfo>>>() {}.getType());
            }
        }
        return orgAdminMap;
    }

    /**
     * Read and parsed on every call, with no cache; null when nothing is stored.
     */
    public Map<Long, UserOrgRoleInfo> getUserOrgRoleMap() {
        String json = PreferenceHelper.getInstance().getString("USER_ORG_INFO");
        Map<Long, UserOrgRoleInfo> userOrgRoleInfoMap = null;

        if (!TextUtils.isEmpty(json)) {
            userOrgRoleInfoMap = (Map<Long, UserOrgRoleInfo>) JsonUtils.fromJsonExposed(json, new TypeToken<Map<Long, UserOrgRoleInfo>>() {}.getType());
        }

        return userOrgRoleInfoMap;
    }

    /**
     * Merges by org id into the stored map and writes it back; a later entry in the list wins for
     * the same id. A null or empty list changes nothing.
     */
    public void saveUserOrgRoles(List<UserOrgRoleInfo> infoList) {
        if (CollectionUtils.isNotEmpty(infoList)) {
            Map<Long, UserOrgRoleInfo> map = getUserOrgRoleMap();
            if (map == null) {
                map = new HashMap<>();
            }
            for (UserOrgRoleInfo info : infoList) {
                map.put(info.getOrgId(), info);
            }
            PreferenceHelper.getInstance().putString2("USER_ORG_INFO", JsonUtils.toJson2(map));
        }
    }

    /**
     * The admin roles of the account, by organization.
     */
    public TreeMap<Long, AdminRole> getAdminRoles() {
        // loadAdminRoles also fills adminRoleMap, so only the first call reads preferences.
        return adminRoleMap == null ? loadAdminRoles() : adminRoleMap;
    }

    /**
     * Null when the org has no admin role or nothing was stored.
     */
    public AdminRole getAdminRole(long orgId) {
        if (adminRoleMap == null) {
            adminRoleMap = loadAdminRoles();
        }

        if (adminRoleMap != null && !adminRoleMap.isEmpty()) {
            return adminRoleMap.get(orgId);
        }

        return null;
    }

    /**
     * Always rereads preferences and replaces the cache. It gives an empty TreeMap when nothing is
     * stored, so callers that test for null do not reload.
     */
    public TreeMap<Long, AdminRole> loadAdminRoles() {

        String adminJson = PreferenceHelper.getInstance().getString("my_admininfo");
        if (!TextUtils.isEmpty(adminJson)) {
            Gson gson = new Gson();
            adminRoleMap = gson.fromJson(adminJson, new TypeToken<TreeMap<Long, AdminRole>>() {}.getType());
        } else {
            adminRoleMap = new TreeMap<>();
        }

        return adminRoleMap;
    }

    /**
     * Null when no versions were stored.
     */
    public TreeMap<Long, Integer> getAdminRoleVersions() {
        String v = PreferenceHelper.getInstance().getString("my_admininfo_version");
        TreeMap<Long, Integer> versionMap = null;
        if (!TextUtils.isEmpty(v)) {
            Gson gson = new Gson();
            versionMap = gson.fromJson(v, new TypeToken<TreeMap<Long, Integer>>() {}.getType());
        }
        return versionMap;
    }

    public void saveAdminRoleVersions(TreeMap<Long, Integer> versionMap) {
        PreferenceHelper.getInstance().putString2("my_admininfo_version", JsonUtils.toJson2((Object) versionMap));
    }

    //保存管理员信息

    public void saveOrgAdminMap(Map<String, List<AdminInfo>> orgAdminMap) {
        // Updates the cache and the stored JSON together, so getOrgAdminMap returns this map
        // afterwards without parsing.
        this.orgAdminMap = orgAdminMap;
        String adminJson = JsonUtils.toJson2((Object) orgAdminMap);
        PreferenceHelper.getInstance().putString2("orgadmininfo", adminJson);
    }

    //管理员权限role

    public void saveAdminRoles(TreeMap<Long, AdminRole> adminRoleMap) {
        // The same pattern for admin roles; getAdminRole then reads this map directly.
        this.adminRoleMap = adminRoleMap;
        String adminJson = JsonUtils.toJson2((Object) adminRoleMap);
        PreferenceHelper.getInstance().putString2("my_admininfo", adminJson);
    }


    /**
     * Replaces all settings, persists them as JSON and hands the same map to the contact
     * repository.
     */
    public void saveOrgSettings(TreeMap<Long, OrgConfVo> map) {
        this.orgSettingMap = map;
        String json = JsonUtils.toJson2((Object) orgSettingMap);
        PreferenceHelper.getInstance().putString2("org_setting_map", json);
        DataRegistry.getInstance().getContactRepository().saveOrgConfs(orgSettingMap);
    }

    /**
     * Adds or replaces one org's setting, then persists the whole map and hands it over, as
     * saveOrgSettings does.
     */
    public void putOrgSetting(long orgId, OrgConfVo setting) {
        if (orgSettingMap == null) {
            orgSettingMap = new TreeMap<>();
        }

        orgSettingMap.put(orgId, setting);
        String json = JsonUtils.toJson2((Object) orgSettingMap);
        PreferenceHelper.getInstance().putString2("org_setting_map", json);
        DataRegistry.getInstance().getContactRepository().saveOrgConfs(orgSettingMap);
    }

    /**
     * When a non-empty list already exists, keys it lacks (compared with equals) are appended to
     * it. Otherwise the caller's list object itself is stored, so later additions change that
     * list.
     */
    public void addOrgKeys(long orgId, List<OrgKeyVo> orgKeys) {
        List<OrgKeyVo> orgKeyVoList = orgKeyMap.get(orgId);
        if (orgKeyVoList != null && orgKeyVoList.size() > 0) {
            for (OrgKeyVo key : orgKeys) {
                if (!orgKeyVoList.contains(key)) {
                    orgKeyVoList.add(key);
                }
            }
        } else {
            orgKeyMap.put(orgId, orgKeys);
        }

    }

    /**
     * Looks in memory first, then in the org key service, whose result is not cached here. Returns
     * the URL-safe Base64 decoding of the key whose id matches, or null when none matches or its
     * key is empty.
     */
    public byte[] getOrgKey(long orgId, int id) {
        List<OrgKeyVo> orgKeyVoList = orgKeyMap.get(orgId);
        if (orgKeyVoList == null) {
            orgKeyVoList = CoreManager.getInstance().getOrgKeyService().getOrgKeys(orgId);
        }
        if (orgKeyVoList != null && orgKeyVoList.size() > 0) {
            for (OrgKeyVo orgKey : orgKeyVoList) {
                if (orgKey.getId() == id) {
                    if (!TextUtils.isEmpty(orgKey.getKey())) {
                        return Base64.decode(orgKey.getKey(), Base64.URL_SAFE);
                    }

                }
            }
        }

        return null;
    }

    /**
     * Falls back to the org key service and caches a non-empty result; returns the first key, or
     * null.
     */
    public OrgKeyVo getFirstOrgKey(long orgId) {
        List<OrgKeyVo> orgKeyVoList = orgKeyMap.get(orgId);
        if (orgKeyVoList == null) {
            orgKeyVoList = CoreManager.getInstance().getOrgKeyService().getOrgKeys(orgId);
        }
        if (orgKeyVoList != null && orgKeyVoList.size() > 0) {
            orgKeyMap.put(orgId, orgKeyVoList);
            return orgKeyVoList.get(0);
        }

        return null;
    }

    /**
     * Loads the settings once; the map stays null when nothing is stored or parsing yields null,
     * and callers then use their defaults.
     */
    private void loadOrgSettings() {
        if (orgSettingMap == null) {
            String mapJson = PreferenceHelper.getInstance().getString("org_setting_map");
            if (!TextUtils.isEmpty(mapJson)) {
                TreeMap<Long, OrgConfVo> map = (TreeMap<Long, OrgConfVo>) JsonUtils.fromJsonType(mapJson, new TypeToken<TreeMap<Long, OrgConfVo>>() {}.getType());
                if (map != null) {
                    orgSettingMap = map;
                }
            }
        }
    }

    /**
     * Empty string for org id 0, when there are no settings, or when the org has no entry.
     */
    public String getMsgEncryptContent(long orgId) {
        loadOrgSettings();
        if (orgSettingMap != null && orgId != 0) {
            OrgConfVo vo = null;
            try {
                vo = orgSettingMap.get(orgId);
            } catch (Exception e) {
                // 读取失败时按无配置处理
            }
            if (vo != null) {
                return vo.getMsgEncryptContent();
            }
        }

        return "";
    }

    /**
     * Visible unless the org's contacts mask is non-zero; true when there are no settings or no
     * entry.
     */
    public boolean isContactsVisible(long orgId) {
        loadOrgSettings();
        if (orgSettingMap != null) {
            OrgConfVo vo = null;
            try {
                vo = orgSettingMap.get(orgId);
            } catch (Exception e) {
                // 读取失败时按无配置处理
            }
            if (vo != null) {
                return vo.getContactsMask() == 0;
            }
        }

        return true;
    }

    /**
     * True when the contact repository does not accept the org configuration for this mobile.
     * Otherwise returns AppUtils.isSameDay for the time stored under CHECK_PHONE_ plus the mobile,
     * or for 0 when none is stored.
     */
    public boolean isPhoneVerificationRequired(long orgId, String mobile) {
        if (!DataRegistry.getInstance().getContactRepository().isOrgConfValid(orgId, mobile)) {
            return true;
        }
        long time = PreferenceHelper.getInstance().getLongWithDefault("CHECK_PHONE_" + mobile, 0L);
        return AppUtils.isSameDay(time);
    }

    /**
     * False without settings or without an entry for the org.
     */
    public boolean isMsgEncryptOpen(long orgId) {
        loadOrgSettings();
        if (orgSettingMap != null) {
            OrgConfVo vo = null;
            try {
                vo = orgSettingMap.get(orgId);
            } catch (Exception e) {
                // 读取失败时按无配置处理
            }
            if (vo != null) {
                return vo.getMsgEncryptOpen();
            }
        }

        return false;
    }

    /**
     * Read once from preferences; stays null while nothing is stored.
     */
    public TreeMap<Long, String> getOrgLogos() {
        if (orgLogos == null) {
            orgLogos = (TreeMap<Long, String>) PreferenceHelper.getInstance().getObject("org_logo_map", new TypeToken<TreeMap<Long, String>>() {}.getType());
        }
        return orgLogos;
    }

    public void saveOrgLogos(TreeMap<Long, String> orgLogos) {
        this.orgLogos = orgLogos;
        PreferenceHelper.getInstance().putObject("org_logo_map", (Object) orgLogos);
    }

    TreeMap<Long, String> orgLogos;

    /**
     * Cold Observable: each subscription calls fetchRoles, which makes a blocking client call on
     * the subscribing thread.
     */
    public Observable<TreeMap<String, ArrayList<Long>>> loadCardCenterRoles() {
        return Observable.create(AccountManager::fetchRoles);
    }

    /**
     * Emits the roles on success, or an empty map when the code is non-zero or the result reports
     * failure, then completes. An exception thrown here reaches subscribers through onError.
     */
    private static void fetchRoles(final ObservableEmitter emitter) throws Exception {
        HRequestVo req = WorkCacheHelper.buildRequest();
        req.setHpVer(0L);
        Result result = new Result();
        TreeMap<String, ArrayList<Long>> roles = new TreeMap<>();
        int code = CardCenterServiceClient.get().getRoles(req, result, roles);
        if (code == 0 && result.getSuccess()) {
            emitter.onNext(roles);
        } else {
            emitter.onNext(new TreeMap());
        }
        emitter.onComplete();
    }

    /**
     * False for org id 0, without settings, or without an entry for the org.
     */
    public boolean isShowIdPhoto(long orgId) {
        loadOrgSettings();
        if (orgSettingMap != null&&orgId!=0) {
            OrgConfVo vo = null;
            try {
                vo = orgSettingMap.get(orgId);
            } catch (Exception e) {
                // 读取失败时按无配置处理
            }
            if (vo != null) {
                return vo.getShowIDPhoto();
            }
        }

        return false;
    }



}
