/*
 * Reports connectivity from ConnectivityManager's active network and reads Wi-Fi scan results or
 * connection info through WifiManager. requestWifiScanResults and requestWifiInfo ask for the two
 * location permissions via RxPermissions when subscribed, mark an AppBaseActivity as requesting
 * permission until the answer arrives, and emit one VoidResult, empty when permission is refused
 * or Wi-Fi is off, then complete. getCurrentWifiInfo skips the request and only checks permissions
 * already granted. The remaining methods are aliases for the availability and Wi-Fi checks.
 */
package com.belrebex.base.core.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.common.result.VoidResult;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class NetworkUtils {
    private static final int NONE = 0;

    private static final int WIFI = NONE + 1;
    private static final int MOBILE = WIFI + 1;
    private static final int OTHER = MOBILE + 1;

    /**
     * 0 无网络, 1 wifi, 2 移动网络, 3 其他网络
     */
    public static int getNetworkType(Context context) {
        // Stays NONE when there is no active network or when any call throws, for example with a
        // null context.
        int type = NONE;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = cm.getActiveNetworkInfo();
            if (network != null) {
                // An active network that is neither Wi-Fi nor mobile, such as Ethernet, keeps
                // OTHER (3).
                type = OTHER;
                int networkType = network.getType();
                if (networkType == ConnectivityManager.TYPE_WIFI) {
                    type = WIFI;
                } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
                    type = MOBILE;
                }
            }
        } catch (Throwable e) {
        }
        return type;
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null context reports no network, while a network that is still connecting counts as
        // available.
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * 扫描Wifi
     */
    public static Observable<VoidResult<List<ScanResult>>> requestWifiScanResults(Activity activity) {
        // The flag is set when this method is called, not when the Observable is subscribed, and
        // is cleared only inside the permission callback.
        if (activity instanceof AppBaseActivity) {
            ((AppBaseActivity) activity).setRequestingPermission(true);
        }
        // Nothing is requested until subscription, and each subscription asks for the permissions
        // again.
        return Observable.create(emitter -> {
            new RxPermissions(activity)
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(aBoolean -> {
                        if (activity instanceof AppBaseActivity) {
                            ((AppBaseActivity) activity).setRequestingPermission(false);
                        }
                        if (aBoolean) {
                            WifiManager wifiManager = (WifiManager) AppContext.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                            // With permission granted but Wi-Fi disabled, the result is empty
                            // rather than an error.
                            if (wifiManager.isWifiEnabled()) {
                                List<ScanResult> results = wifiManager.getScanResults();
                                // getScanResults returns the latest results the system already
                                // holds; no new scan is started here.
                                emitter.onNext(VoidResult.of((ArrayList<ScanResult>) results));
                            } else {
                                emitter.onNext(VoidResult.empty());
                            }
                        } else {
                            // Refusal of either permission emits an empty result and always shows
                            // the toast, unlike requestWifiInfo.
                            emitter.onNext(VoidResult.empty());
                            ToastUtils.show(activity, "请在设置中授予权限");
                        }
                        // One item and then completion on both paths; an error from the permission
                        // stream is printed and nothing further is emitted.
                        emitter.onComplete();
                    }, Throwable::printStackTrace);
        });
    }

    /**
     * 获取当前连接的Wifi信息
     */
    public static Observable<VoidResult<WifiInfo>> requestWifiInfo(Activity activity, boolean showToast) {
        if (activity instanceof AppBaseActivity) {
            ((AppBaseActivity) activity).setRequestingPermission(true);
        }
        return Observable.create(emitter -> {
            new RxPermissions(activity)
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(aBoolean -> {
                        if (activity instanceof AppBaseActivity) {
                            ((AppBaseActivity) activity).setRequestingPermission(false);
                        }
                        if (aBoolean) {
                            WifiManager wifiManager = (WifiManager) AppContext.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                            if (wifiManager.isWifiEnabled()) {
                                WifiInfo info = wifiManager.getConnectionInfo();
                                emitter.onNext(VoidResult.of(info));
                            } else {
                                emitter.onNext(VoidResult.empty());
                            }
                        } else {
                            emitter.onNext(VoidResult.empty());
                            // The toast on refusal is shown only when showToast is true.
                            if (showToast) {
                                ToastUtils.show(activity, "请在设置中授予权限");
                            }
                        }
                        emitter.onComplete();
                    }, Throwable::printStackTrace);
        });
    }

    /**
     * 获取当前连接的Wifi信息
     *
     * @return 返回wifi信息
     */
    @SuppressLint("MissingPermission")
    public static Observable<VoidResult<WifiInfo>> getCurrentWifiInfo() {
        return Observable.create(emitter -> {
            // Uses only permissions already granted and never prompts; when either is missing the
            // Observable completes without emitting anything.
            if (AppUtils.hasAppPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    && AppUtils.hasAppPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                WifiManager wifiManager = (WifiManager) AppContext.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // A null WifiManager or disabled Wi-Fi emits an empty result.
                if (wifiManager != null && wifiManager.isWifiEnabled()) {
                    WifiInfo info = wifiManager.getConnectionInfo();
                    emitter.onNext(VoidResult.of(info));
                } else {
                    emitter.onNext(VoidResult.empty());
                }
            }
            emitter.onComplete();
        });
    }

    /**
     * 是否连接wifi
     *
     * @return is wifi
     */
    @SuppressLint("MissingPermission")
    public static boolean isWifiConnected(Context context) {
        // Looks only at the active network's type, without the connected-or-connecting check that
        // isNetworkAvailable makes.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = cm.getActiveNetworkInfo();
        return wifiNetworkInfo != null && wifiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * Uses the application context from AppContext instead of a caller-supplied one.
     */
    public static boolean isConnected() {
        return isNetworkAvailable(AppContext.getContext());
    }

    public static boolean isWifi() {
        return isWifiConnected(AppContext.getContext());
    }

    public static Observable<VoidResult<WifiInfo>> getWifiInfo(Activity activity, boolean showToast) {
        return requestWifiInfo(activity, showToast);
    }
}
