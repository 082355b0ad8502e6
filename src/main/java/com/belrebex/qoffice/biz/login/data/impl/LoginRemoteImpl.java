/*
 * Implements the login-related API against several remote services and reports each outcome back
 * to the caller. Some methods take callbacks: IMLoginClient, WebStatusClient and AccountLeftClient
 * calls answer through protocol callbacks, and two blocking OkHttp requests run on
 * BackgroundExecutor; the results are handed to DataCallback on the main thread through the main
 * handler or MainThread.post. The other methods return Rx Observable or Completable values that
 * wrap blocking EntSrvClient, UserStorageCenterClient, GrooveDotClient and WebStatusClient calls,
 * each gated by isThereInternetConnection. State is shared through the AccountManager singleton
 * (user id, user name, server time, signature, current org), DataRegistry (released on login), the
 * PreferenceHelper keys webstatus_islogin and webstatus_isnotify, and EventWebLogin events on the
 * default EventBus.
 */
package com.belrebex.qoffice.biz.login.data.impl;

import android.os.Build;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.belrebex.base.R;
import com.belrebex.base.component.aace.DeviceInfoProvider;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.component.AppContext;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.ErrorCodeHelper;
import com.belrebex.core.eventbus.EventWebLogin;
import com.belrebex.protocol.accountleft.AccountLeftClient;
import com.belrebex.protocol.accountleft.GetUserLeftCountCallback;
import com.belrebex.protocol.entsrv.EntAdminResult;
import com.belrebex.protocol.entsrv.EntSrvClient;
import com.belrebex.protocol.groovedot.GrooveDotClient;
import com.belrebex.protocol.imlogin.CheckcodeLoginCallback;
import com.belrebex.protocol.imlogin.DelGuardDeviceCallback;
import com.belrebex.protocol.imlogin.GetCheckCodeCallback;
import com.belrebex.protocol.imlogin.GetGuardDeviceCallback;
import com.belrebex.protocol.imlogin.GetUidOrgInfoCallback;
import com.belrebex.protocol.imlogin.GuardDevice;
import com.belrebex.protocol.imlogin.IMLoginClient;
import com.belrebex.protocol.imlogin.LoginStruct;
import com.belrebex.protocol.imlogin.ModifyPasswdCallback;
import com.belrebex.protocol.imlogin.NewPasswdLoginCallback;
import com.belrebex.protocol.imlogin.RegistUserCallback;
import com.belrebex.protocol.imlogin.ScanTwoDimensionCodeCallback;
import com.belrebex.protocol.imlogin.TwoDimensionCodeConfirmCallback;
import com.belrebex.protocol.imlogin.UidOrgInfo;
import com.belrebex.protocol.imlogin.VerifyCheckCodeCallback;
import com.belrebex.protocol.imlogin.VerifyLoginCheckCodeCallback;
import com.belrebex.protocol.userstoragecenter.UserStorageCenterClient;
import com.belrebex.protocol.webstatus.GetNotifyCallback;
import com.belrebex.protocol.webstatus.KickOutCallback;
import com.belrebex.protocol.webstatus.SetNotifyCallback;
import com.belrebex.protocol.webstatus.WebStatusClient;
import com.belrebex.qoffice.YbApplication;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.login.data.LoginApi;
import com.belrebex.qoffice.biz.rolodex.data.remote.RolodexRepository;
import com.belrebex.uban.UrlConfig;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Holds no fields of its own; every method reads what it needs from singletons at call time, so
 * the result depends on the AccountManager and UrlConfig state when the call is made.
 */
public class LoginRemoteImpl extends BaseService implements LoginApi {


    @Override
    public void login(String mobile, String password, GuardDevice guardDevice, boolean isForceLogin, DataCallback<Boolean> callback) {
        // The password goes to async_newPasswdLogin as passed in, while setPassword,
        // changePassword and register run theirs through EncryptUtils.encrypt first. The region
        // code and device id are read from their singletons at the moment of the call.
        IMLoginClient.get().async_newPasswdLogin(mobile, password, "1.0.0", guardDevice, isForceLogin, UrlConfig.regionCode, DeviceInfoProvider.getInstance().deviceId, new NewPasswdLoginCallback() {
            @Override
            protected void process(final int result, final LoginStruct loginStruct) {
                // The result is checked only after the hop to the main handler, so
                // checkLoginResult, the DataRegistry release and AccountManager.login all run on
                // the main thread.
                ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (ErrorCodeHelper.checkLoginResult(result, callback)) {
                            // releaseAll runs before AccountManager.login, so the release always
                            // comes before the new account is recorded.
                            DataRegistry.getInstance().releaseAll();
                            AccountManager.getInstance().login(mobile, loginStruct, true);
                            if (callback != null) {
                                // The Boolean handed to the caller is the server's first-login
                                // flag from LoginStruct, not a plain success marker.
                                callback.onDataReceived(loginStruct.getIsFirstLogin());
                            }
                        }
                    }
                });
            }
        }, 10000, false);
    }

    @Override
    public void loginWithCode(String ticket, String checkCode, GuardDevice guardDevice, DataCallback<Boolean> callback) {
        // Unlike login, this passes no force-login flag. The ticket takes the place of the mobile
        // number both in the request and in the later AccountManager.login call.
        IMLoginClient.get().async_checkcodeLogin(ticket, checkCode, "1.0.0", guardDevice, UrlConfig.regionCode, DeviceInfoProvider.getInstance().deviceId, new CheckcodeLoginCallback() {
            @Override
            protected void process(final int result, final LoginStruct loginStruct) {
                // Here checkLoginResult runs on the protocol callback's thread and only the state
                // changes are posted to the main thread, the reverse of the order used in login.
                if (ErrorCodeHelper.checkLoginResult(result, callback)) {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            DataRegistry.getInstance().releaseAll();
                            AccountManager.getInstance().login(ticket, loginStruct, true);
                            if (callback != null) {
                                callback.onDataReceived(loginStruct.getIsFirstLogin());
                            }
                        }
                    });
                }
            }
        }, 10000, false);
    }

    @Override
    public void getVerifyCode(String ticket, int codeType, DataCallback<String> callback) {
        // Asks the login service for a check code of the given codeType. The code the server
        // returns is handed to the callback unchanged.
        IMLoginClient.get().async_getCheckCode(ticket, codeType, UrlConfig.regionCode, "1.0.0", new GetCheckCodeCallback() {
            @Override
            protected void process(final int result, final String checkCode) {
                ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (ErrorCodeHelper.checkLoginResult(result, callback)) {
                            if (callback != null) {
                                callback.onDataReceived(checkCode);
                            }
                        }
                    }
                });
            }
        }, 10000, false);
    }

    @Override
    public void setPassword(String ticket, String checkCode, String mobile, String password, GuardDevice guardDevice, DataCallback<Void> callback) {
        // One call checks the code and sets the new, encrypted password together with the mobile
        // number and guard device. The callback gets null on success, since there is no payload.
        IMLoginClient.get().async_verifyCheckCode(ticket, checkCode, EncryptUtils.encrypt(password), mobile, guardDevice, UrlConfig.regionCode, new VerifyCheckCodeCallback() {
            @Override
            protected void process(final int result) {
                ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (ErrorCodeHelper.checkLoginResult(result, callback)) {
                            if (callback != null) {
                                callback.onDataReceived(null);
                            }
                        }
                    }
                });
            }
        }, 10000, false);
    }

    @Override
    public void changePassword(String ticket, String oldPassword, String newPassword, DataCallback<Void> callback) {
        // Both the old and the new password are encrypted before sending, and the ticket
        // identifies the session.
        IMLoginClient.get().async_modifyPasswd(EncryptUtils.encrypt(oldPassword), EncryptUtils.encrypt(newPassword), ticket, new ModifyPasswdCallback() {
            @Override
            protected void process(final int result) {
                ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // 308 and 311 mean the original password was rejected
                        if (result == 308 || result == 311) {
                            // Codes 308 and 311 are caught before checkLoginResult sees them, so
                            // the callback gets the localized LOGIN_ORIGIN_PWD_ERROR text in place
                            // of whatever checkLoginResult would do with those codes.
                            String errorMessage = AppContext.getInstance().getResources().getString(R.string.LOGIN_ORIGIN_PWD_ERROR);
                            callback.onException(result, errorMessage);
                        } else if (ErrorCodeHelper.checkLoginResult(result, callback)) {
                            if (callback != null) {
                                callback.onDataReceived(null);
                            }
                        }
                    }
                });
            }
        }, 10000, false);
    }

    @Override
    public void checkQrLogin(String ticket, String code, DataCallback<String> callback) {
        // Sends the scanned code with the session ticket. On an accepted result the server's
        // confirmTicket string is passed to the callback; confirmTwoDimensionCode and
        // confirmScanLogin take a parameter of that name.
        IMLoginClient.get().async_scanTwoDimensionCode(ticket, code, new ScanTwoDimensionCodeCallback() {
            @Override
            protected void process(final int result, final String confirmTicket) {
                if (ErrorCodeHelper.checkLoginResult(result, callback)) {
                    ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDataReceived(confirmTicket);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void checkTicketLogin(String ticket, DataCallback<String> callback) {
        // The HTTP call uses the blocking execute(), so the whole request runs on
        // BackgroundExecutor. Both success and failure are reported by posting to the main thread.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Holds the error message text rather than a number; it stays empty unless the
                // server supplies a msg.
                String code = "";
                Request.Builder builder = new Request.Builder();
                builder.addHeader("ticket", ticket);
                // The uid header is read from AccountManager when the request is built, so it
                // reflects whichever account is current at that moment.
                builder.addHeader("uid", AccountManager.getInstance().getUserId());
                builder.addHeader("siteId", String.valueOf(UrlConfig.regionCode));
                // The POST carries an empty body typed with the JSON media type; all inputs travel
                // in the headers.
                RequestBody json = RequestBody.create(RolodexRepository.JSON_MEDIA_TYPE, "");
                Response response = null;
                try {
                    String url = UrlConfig.openPlatformUrl + "developer/login/scan/check";

                    Request request = builder.url(url).post(json).build();
                    OkHttpClient httpClient = new OkHttpClient();
                    response = httpClient.newCall(request).execute();
                    // Success needs all three of: HTTP 2xx, a JSON code of 200 and a non-null data
                    // object. Any other combination falls through to the error reporting below.
                    if (response.isSuccessful()) {
                        String result = response.body().string();
                        JSONObject jsonObject = new JSONObject(result);
                        int c = jsonObject.optInt("code");
                        if (c == 200) {
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            if (dataObject != null) {
                                // optString yields an empty string, not null, when confirmTicket
                                // is absent, so a 200 reply with an empty data object still counts
                                // as success with "".
                                final String confirmTicket = dataObject.optString("confirmTicket");
                                MainThread.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onDataReceived(confirmTicket);
                                        }
                                    }
                                });
                                // The return skips the error post below, but the finally block
                                // still runs and closes the body.
                                return;
                            }
                        }
                        // Reached for an HTTP 2xx reply whose JSON code is not 200 or whose data
                        // is missing. codeR later stays 0 when msg is non-empty; for example,
                        // {"code":401,"msg":"expired"} gives onException(0, "expired").
                        code = jsonObject.optString("msg");
                    }
                } catch (Throwable e) {
                    // Catches network failures and JSON parse errors alike. If execute itself
                    // threw, response is still null and the fallbacks below decide the message.
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including the early return, so the response body is
                    // closed once the try block is left.
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                }

                int codeR = 0;

                // When no msg was found, the HTTP status and reason phrase are used instead. A 503
                // reply with reason "Service Unavailable" yields onException(503, "Service
                // Unavailable"); a 2xx reply with a non-200 JSON code and no msg yields the HTTP
                // status, such as 200, with its reason.
                if (TextUtils.isEmpty(code)) {
                    if (response != null) {
                        codeR = response.code();
                        code = response.message();
                    }
                }

                if (TextUtils.isEmpty(code)) {
                    // Last fallback, used when no response exists or its reason phrase is empty.
                    // The code then stays 0 with the generic server_error text.
                    code = YbApplication.getInstance().getString(com.belrebex.didi.R.string.server_error);
                }

                // Final copies so the anonymous Runnable can capture the values chosen above.
                final int finalCode = codeR;
                final String finalMessage = code;

                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onException(finalCode, finalMessage);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void confirmScanLogin(String ticket, String confirmTicket, DataCallback<Void> callback) {
        // Follows the same request, parse and fallback shape as checkTicketLogin, with more
        // headers. Success here only needs JSON code 200; no data object is required.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Starts as null rather than an empty string. TextUtils.isEmpty treats both alike,
                // so the fallbacks behave the same as in checkTicketLogin.
                String code = null;
                Response response = null;
                // The server time is read once, so the signature and the timestamp header are
                // built from the same value.
                long servicetime = AccountManager.getInstance().getServerTime();
                Request.Builder builder = new Request.Builder();
                builder.addHeader("ticket", ticket);
                builder.addHeader("uid", AccountManager.getInstance().getUserId());
                builder.addHeader("siteId", String.valueOf(UrlConfig.regionCode));
                builder.addHeader("confirmTicket", confirmTicket);
                // The token header comes from AccountManager.createSignature with that same server
                // time.
                String signapp_token = AccountManager.getInstance().createSignature(servicetime);
                builder.addHeader("token", signapp_token);
                builder.addHeader("timestamp", String.valueOf(servicetime));
                // The current org id is sent as text with the other identity headers.
                builder.addHeader("orgId", String.valueOf(AccountManager.getInstance().getCurrentOrgId()));
                try {
                    RequestBody json = RequestBody.create(RolodexRepository.JSON_MEDIA_TYPE, "");

                    String url = UrlConfig.openPlatformUrl + "developer/login/scan/confirm";

                    Request request = builder.url(url).post(json).build();
                    OkHttpClient httpClient = new OkHttpClient();
                    response = httpClient.newCall(request).execute();
                    if (response.isSuccessful()) {
                        String result = response.body().string();
                        JSONObject jsonObject = new JSONObject(result);
                        int c = jsonObject.optInt("code");
                        if (c == 200) {
                            MainThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onDataReceived(null);
                                    }
                                }
                            });
                            // The success post is done; the return keeps the error post below from
                            // also firing, and finally still closes the body.
                            return;
                        }

                        // The JSON msg becomes the error text for an HTTP 2xx reply whose code is
                        // not 200; codeR then stays 0.
                        code = jsonObject.optString("msg");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                }
                int codeR = 0;

                // When there is no msg, the HTTP status and reason phrase are used; if execute
                // threw, response is null and this step is skipped.
                if (TextUtils.isEmpty(code) && response != null) {
                    codeR = response.code();
                    code = response.message();
                }

                if (TextUtils.isEmpty(code)) {
                    // Generic server_error text, used when no other message was found; the code
                    // stays 0 in that case.
                    code = YbApplication.getInstance().getString(com.belrebex.didi.R.string.server_error);
                }

                final int finalCode = codeR;
                final String finalMessage = code;

                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onException(finalCode, finalMessage);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void confirmTwoDimensionCode(String ticket, String confirmTicket, DataCallback<Void> callback) {
        // The IM-login path for confirming a scanned code, with the region code added. The result
        // is checked on the protocol thread before posting success.
        IMLoginClient.get().async_twoDimensionCodeConfirm(ticket, confirmTicket, UrlConfig.regionCode, new TwoDimensionCodeConfirmCallback() {
            @Override
            protected void process(final int result) {
                if (ErrorCodeHelper.checkLoginResult(result, callback)) {
                    ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDataReceived(null);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public Observable checkLoginState(boolean isConfirm) {
        // No scheduler is attached here, so the blocking confirmWebLogin runs on whatever thread
        // subscribes unless the caller adds subscribeOn.
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                doConfirmWebLogin(isConfirm, e);
            }
        });
    }

    private void doConfirmWebLogin(boolean isConfirm, ObservableEmitter<Object> e) throws Exception {
        // When the connectivity check returns false, this method emits nothing itself; any signal
        // the subscriber gets comes from isThereInternetConnection.
        if (isThereInternetConnection(e)) {
            // The account is identified by AccountManager's user name. The boolean from the
            // blocking call is emitted once, then the stream completes.
            boolean result = WebStatusClient.get().confirmWebLogin(AccountManager.getInstance().getUserName(), isConfirm);
            e.onNext(result);
            e.onComplete();
        }
    }

    @Override
    public void getGuardDevices(DataCallback<ArrayList<GuardDevice>> callback) {
        // Fetches the guard-device list for the region; on an accepted result the list from the
        // server goes to the callback as is.
        IMLoginClient.get().async_getGuardDevice(UrlConfig.regionCode, new GetGuardDeviceCallback() {
            @Override
            protected void process(final int result, final ArrayList<GuardDevice> list) {
                if (ErrorCodeHelper.checkLoginResult(result, callback)) {
                    ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDataReceived(list);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void deleteGuardDevice(String deviceId, DataCallback<Void> callback) {
        // Deletes the guard device with the given id, and reports a null payload once
        // checkLoginResult accepts the result.
        IMLoginClient.get().async_delGuardDevice(UrlConfig.regionCode, deviceId, new DelGuardDeviceCallback() {
            @Override
            protected void process(final int result) {
                if (ErrorCodeHelper.checkLoginResult(result, callback)) {
                    ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDataReceived(null);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void verifyGuardDevice(String ticket, String checkCode, GuardDevice guardDevice, DataCallback<Void> callback) {
        // Verifies a login check code for a guard device. This is one of the few guard-device
        // calls that passes the extra 10000 and false arguments.
        IMLoginClient.get().async_verifyLoginCheckCode(ticket, checkCode, guardDevice, UrlConfig.regionCode, new VerifyLoginCheckCodeCallback() {
            @Override
            protected void process(final int result) {
                if (ErrorCodeHelper.checkLoginResult(result, callback)) {
                    ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDataReceived(null);
                            }
                        }
                    });
                }
            }
        }, 10000, false);
    }

    @Override
    public void loadUidOrgInfos(String mobile, DataCallback<ArrayList<UidOrgInfo>> callback) {
        IMLoginClient.get().async_getUidOrgInfo(mobile, UrlConfig.regionCode, new GetUidOrgInfoCallback() {
            @Override
            protected void process(final int result, final ArrayList<UidOrgInfo> list) {
                // Uses checkContactsResult instead of checkLoginResult, so failures here go
                // through a different result check than the other login calls.
                if (ErrorCodeHelper.checkContactsResult(result, callback)) {
                    ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDataReceived(list);
                            }
                        }
                    });
                }
            }
        }, 10000, false);
    }

    @Override
    public void register(String ticket, String nickName, String password, String checkCode, GuardDevice guardDevice, DataCallback<Void> callback) {
        // The password is encrypted before registering, as in setPassword; the nickname and check
        // code are sent as given.
        IMLoginClient.get().async_registUser(ticket, nickName, EncryptUtils.encrypt(password), checkCode, guardDevice, new RegistUserCallback() {
            @Override
            protected void process(final int result) {
                if (ErrorCodeHelper.checkLoginResult(result, callback)) {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataReceived(null);
                        }
                    });
                }
            }
        }, 10000, false);
    }

    @Override
    public void onLogin() {
        // Queries the web-login notify state. Result 0
        // marks web login active and stores the notify flag. Any other result stores only
        // islogin=false and keeps the old notify flag.
        WebStatusClient.get().async_getNotify(new GetNotifyCallback() {
            @Override
            protected void process(int result, boolean isNotify) {
                // The event and both preference writes happen on the protocol callback's thread,
                // since this method never posts to the main thread.
                EventWebLogin eventWebLogin = new EventWebLogin();
                if (result == 0) {
                    eventWebLogin.isLogin = true;
                    PreferenceHelper.getInstance().putBoolean2("webstatus_islogin", true);
                    PreferenceHelper.getInstance().putBoolean2("webstatus_isnotify", isNotify);
                } else {
                    eventWebLogin.isLogin = false;
                    PreferenceHelper.getInstance().putBoolean2("webstatus_islogin", false);
                }
                // Subscribers to EventWebLogin receive it on the thread that ran process, unlike
                // the event from logoutWeb, which is posted from the main thread.
                EventBus.getDefault().post(eventWebLogin);
            }
        });
    }

    @Override
    public void logoutWeb(DataCallback<Void> callback) {
        // Asks the web-status service to end the web session. Local state is only changed after
        // checkLoginResult accepts the result.
        WebStatusClient.get().async_kickOut(new KickOutCallback() {
            @Override
            protected void process(int result) {
                if (ErrorCodeHelper.checkLoginResult(result, callback)) {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            EventWebLogin eventWebLogin = new EventWebLogin();
                            eventWebLogin.isLogin = false;
                            // Only the login flag is cleared; the stored notify flag keeps its
                            // last value.
                            PreferenceHelper.getInstance().putBoolean2("webstatus_islogin", false);
                            // The event goes out before the callback runs, so EventBus subscribers
                            // see the logout before the caller does.
                            EventBus.getDefault().post(eventWebLogin);
                            callback.onDataReceived(null);
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean getNotifyState() {
        // Reads the notify flag saved by onLogin and setNotifyState; false if it was never
        // written.
        return PreferenceHelper.getInstance().getBooleanWithDefault("webstatus_isnotify", false);
    }

    @Override
    public boolean isWebLogin() {
        // Reads the web-login flag written by onLogin and logoutWeb; false if it was never
        // written.
        return PreferenceHelper.getInstance().getBooleanWithDefault("webstatus_islogin", false);
    }

    @Override
    public void setNotifyState(boolean hasNotify, DataCallback<Void> callback) {
        // The notify preference is written on the protocol thread, and only after the server
        // accepts the change. getNotifyState therefore keeps the old value when the call fails.
        WebStatusClient.get().async_setNotify(hasNotify, new SetNotifyCallback() {
            @Override
            protected void process(int result) {
                if (ErrorCodeHelper.checkLoginResult(result, callback)) {
                    PreferenceHelper.getInstance().putBoolean2("webstatus_isnotify", hasNotify);
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataReceived(null);
                        }
                    });
                }
            }
        });
    }

    @Override
    public Completable logout() {
        // Each subscription runs doOpenApp on RxSchedulers.io(). The Completable finishes once the
        // blocking openApp call returns.
        return Completable
                .create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(CompletableEmitter e) throws Exception {
                        doOpenApp(e);
                    }
                })
                .subscribeOn(RxSchedulers.io());
    }

    private void doOpenApp(CompletableEmitter e) throws Exception {
        if (isThereInternetConnection(e)) {
            // Sends the current user name, region code, "1.0.0", 0 and a guard device built from
            // the app context. Any return value of openApp is not used, so completion does not
            // depend on the server's answer.
            IMLoginClient.get().openApp(AccountManager.getInstance().getUserName(), UrlConfig.regionCode, "1.0.0", 0, AppHelper.buildGuardDevice(AppContext.getInstance()));
            e.onComplete();
        }
    }

    @Override
    public void getCallSmsUsage(DataCallback<Pair<Integer, Integer>> callback) {
        AccountLeftClient.get().async_getUserLeftCount(new GetUserLeftCountCallback() {
            @Override
            protected void process(final int result, final int leftSize, final int userSize) {
                // The result is checked on the main thread. For any nonzero result the callback
                // receives nothing from this method.
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == 0) {
                            // The pair is ordered (leftSize, userSize), matching the order of the
                            // protocol callback's arguments.
                            callback.onDataReceived(new Pair<>(leftSize, userSize));
                        }
                    }
                });
            }
        });
    }

    @Override
    public Completable switchOrg(final long orgId) {
        // Runs doSetUidOrg on RxSchedulers.io() for each subscription, with the org id captured as
        // final.
        return Completable
                .create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(CompletableEmitter e) throws Exception {
                        doSetUidOrg(orgId, e);
                    }
                })
                .subscribeOn(RxSchedulers.io());
    }

    private void doSetUidOrg(long orgId, CompletableEmitter e) throws Exception {
        if (isThereInternetConnection(e)) {
            // Runs on the io scheduler attached in switchOrg and completes once the call returns.
            UserStorageCenterClient.get().setUidOrg(orgId);
            e.onComplete();
        }
    }

    @Override
    public Observable<Object> queryMessages(final String mobile, final int orgId, final int countType) {
        // The Observable sends an auth code through EntSrvClient and applies the
        // RxSchedulers.computation() transformer.
        return Observable
                .create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> e) throws Exception {
                        doSendAuthCode(mobile, orgId, countType, e);
                    }
                }).compose(RxSchedulers.computation());
    }

    private void doSendAuthCode(String mobile, int orgId, int countType, ObservableEmitter<Object> e) throws Exception {
        if (isThereInternetConnection(e)) {
            // EntAdminResult works as an out-parameter: the blocking call fills its message, which
            // becomes the AceException text when the code is nonzero.
            EntAdminResult result = new EntAdminResult();
            int code = EntSrvClient.get().sendAuthCode(mobile, orgId, countType, result);
            if (code == 0) {
                // Only code 0 counts as success, signalled by a placeholder Object followed by
                // completion; any other code ends the stream with AceException carrying that code.
                e.onNext(new Object());
                e.onComplete();
            } else {
                e.onError(new AceException(code, result.getMessage()));
            }
        }
    }

    @Override
    public Observable queryDevice(final String mobile, final String code) {
        // Subscribing runs doCancelUser, which calls EntSrvClient.cancelUser with the mobile and
        // code.
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                doCancelUser(mobile, code, e);
            }
        }).compose(RxSchedulers.computation());
    }

    private void doCancelUser(String mobile, String code, ObservableEmitter<Object> e) throws Exception {
        if (isThereInternetConnection(e)) {
            EntAdminResult result = new EntAdminResult();
            // Same out-parameter and code-0 rule as doSendAuthCode: a placeholder Object on 0,
            // otherwise AceException with the server's code and message.
            int resultCode = EntSrvClient.get().cancelUser(mobile, code, result);
            if (resultCode == 0) {
                e.onNext(new Object());
                e.onComplete();
            } else {
                e.onError(new AceException(resultCode, result.getMessage()));
            }
        }
    }

    @Override
    public Observable queryLoginToken(final String originMobile, final String newMobile, final String code) {

        // Subscribing runs doReplaceMobile, which asks EntSrvClient.replaceMobile to move the
        // account from originMobile to newMobile using the given code.
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                doReplaceMobile(originMobile, newMobile, code, e);
            }
        }).compose(RxSchedulers.computation());
    }

    private void doReplaceMobile(String originMobile, String newMobile, String code, ObservableEmitter<Object> e) throws Exception {
        if (isThereInternetConnection(e)) {
            EntAdminResult result = new EntAdminResult();
            // Success is code 0 only; the error message comes from the EntAdminResult that
            // replaceMobile filled.
            int resultCode = EntSrvClient.get().replaceMobile(originMobile, newMobile, code, result);
            if (resultCode == 0) {
                e.onNext(new Object());
                e.onComplete();
            } else {
                e.onError(new AceException(resultCode, result.getMessage()));
            }
        }
    }

    @Override
    public Observable updateDevice(final String mobile, final String code, final String authCode) {
        // Subscribing runs doMigrationMobile, which passes mobile, code and authCode to
        // EntSrvClient.migrationMobile.
        return Observable
                .create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> e) throws Exception {
                        doMigrationMobile(mobile, code, authCode, e);
                    }
                }).compose(RxSchedulers.computation());
    }

    private void doMigrationMobile(String mobile, String code, String authCode, ObservableEmitter<Object> e) throws Exception {
        if (isThereInternetConnection(e)) {
            EntAdminResult result = new EntAdminResult();
            // Follows the same code-0 success and AceException failure path as the other
            // EntSrvClient wrappers.
            int resultCode = EntSrvClient.get().migrationMobile(mobile, code, authCode, result);
            if (resultCode == 0) {
                e.onNext(new Object());
                e.onComplete();
            } else {
                e.onError(new AceException(resultCode, result.getMessage()));
            }
        }
    }

    @Override
    public Observable fetchUserInfo(final String password) {
        // Subscribing runs doVerifyPasswd, which checks the given password with
        // EntSrvClient.verifyPasswd.
        return Observable
                .create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> e) throws Exception {
                        doVerifyPasswd(password, e);
                    }
                }).compose(RxSchedulers.computation());
    }

    private void doVerifyPasswd(String password, ObservableEmitter<Object> e) throws Exception {
        if (isThereInternetConnection(e)) {
            // The value sent as the mobile number is AccountManager's user id, and the password is
            // sent as given, without EncryptUtils.
            String mobile = AccountManager.getInstance().getUserId();
            int code = EntSrvClient.get().verifyPasswd(mobile, password);
            if (code == 0) {
                e.onNext(new Object());
                e.onComplete();
            } else {
                // Unlike the other EntSrvClient wrappers, no EntAdminResult is passed, so the
                // error text is this fixed string rather than a server message.
                e.onError(new AceException(code, "密码错误 请重试"));
            }
        }
    }

    @Override
    public Completable syncOrgRange(final int orgId, final int syncCount) {
        // Subscribing runs doDot on RxSchedulers.io() with the org id and sync count captured as
        // final.
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter e) throws Exception {
                doDot(orgId, syncCount, e);
            }
        }).subscribeOn(RxSchedulers.io());
    }

    private void doDot(int orgId, int syncCount, CompletableEmitter e) throws Exception {
        if (isThereInternetConnection(e)) {
            // The device model from Build.MODEL is sent with the org id and sync count. The
            // Completable finishes after the call returns, whatever the server replied.
            String model = Build.MODEL;
            GrooveDotClient.get().dot(orgId, syncCount, model);
            e.onComplete();
        }
    }
}
