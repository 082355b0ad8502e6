/*
 * Bridges a page shown in ProxyWebview to native app features: each public method marked with
 * ActionAnnotation is an action that the page calls by name, and it receives that name plus a JSON
 * string argument. Actions marked isAsyn = false run at once and may return a String result.
 * Actions marked isAsyn = true do one of two things: they return a CallbackHandler whose
 * onCallback later writes a reply to the page under the same name, or they reply from dialog or Rx
 * listeners that they register. Replies go through ResponeUtil on mWebview, while screens, dialogs
 * and finish() use the host Activity mContext; these are the two fields the actions share. Most
 * parsing sits inside try blocks, so a malformed argument usually ends in no screen and no reply
 * rather than an exception.
 */
package com.belrebex.core.common.jsbridge;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.media.ExifInterface;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sankuai.waimai.router.Router;
import com.belrebex.base.R;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.thirdparty.AppPayManager;
import com.belrebex.base.core.pay.PayResult;
import com.belrebex.base.core.share.QqShare;
import com.belrebex.base.core.share.WechatShare;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.FileSizeUtils;
import com.belrebex.base.core.util.ImageCropper;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.base.core.util.NetworkUtils;
import com.belrebex.base.core.util.Pair2;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.db.generator.User;
import com.belrebex.base.core.model.DiskVo;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.dialog.ShareDialog;
import com.belrebex.base.core.widget.timepicker.CustomDatePickerDialog;
import com.belrebex.base.core.widget.timepicker.DatePickerDialog;
import com.belrebex.base.core.widget.timepicker.OptionPickerDialog;
import com.belrebex.base.core.widget.timepicker.ThreeLevelPickerDialog;
import com.belrebex.base.core.widget.timepicker.TwoLevelPickerDialog;
import com.belrebex.base.core.widget.timepicker.model.CascadeVo;
import com.belrebex.base.qoffice.biz.orderroom.model.TeamRemindMemberVo;
import com.belrebex.base.qoffice.report.StatReporter;
import com.belrebex.base.qoffice.stat.StatEvent;
import com.belrebex.component.AppContext;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.util.AppInstallUtils;
import com.belrebex.component.helpers.BitmapUtil;
import com.belrebex.component.helpers.ClipboardUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.JsonUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.error.PictureUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.core.common.BaseWebviewFragment;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.common.LocationHelper;
import com.belrebex.core.common.LocationRequester;
import com.belrebex.core.common.RootWebViewFragment;
import com.belrebex.core.common.jsbridge.model.CompanyVo;
import com.belrebex.core.common.jsbridge.model.SelectFileModel;
import com.belrebex.core.common.jsbridge.model.TextVo;
import com.belrebex.core.common.jsbridge.model.WifiInfoVo;
import com.belrebex.core.eventbus.EventLocation;
import com.belrebex.core.eventbus.EventOrgLoaded;
import com.belrebex.core.eventbus.EventUpdateCardData;
import com.belrebex.core.eventbus.EventUpdateWork;
import com.belrebex.core.eventbus.EventUserInfoChange;
import com.belrebex.core.eventbus.EventWorkDataChanged;
import com.belrebex.core.widget.dialog.FuncIntroDialogV2;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.base.core.widget.timepicker.OptionPickerDialog;
import com.belrebex.core.widget.dialog.MultiSelectDialog;
import com.belrebex.core.widget.dialog.SelectDialog;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.activity.ActivityDetailActivity;
import com.belrebex.qoffice.biz.admin.ui.AdminMainActivity;
import com.belrebex.qoffice.biz.admin.ui.EditUserActivity;
import com.belrebex.qoffice.biz.announcement.AnnouncementActivity;
import com.belrebex.qoffice.biz.autograph.AutographActivity;
import com.belrebex.qoffice.biz.autograph.NativeMarkActivity;
import com.belrebex.qoffice.biz.autograph.PdfManager;
import com.belrebex.qoffice.biz.autograph.model.DocumentMark;
import com.belrebex.qoffice.biz.autograph.model.PdfPageData;
import com.belrebex.qoffice.biz.bonus.presenter.SendBonusActivity;
import com.belrebex.qoffice.biz.camera.CameraLauncher;
import com.belrebex.qoffice.biz.camera.model.WaterInfo;
import com.belrebex.qoffice.biz.clouddisk.download.DownloadFileActivity;
import com.belrebex.qoffice.biz.clouddisk.filelist.FileListActivity;
import com.belrebex.qoffice.biz.clouddisk.select.DiskSelectDirOrFileActivity;
import com.belrebex.qoffice.biz.clouddisk.sharefilelist.ShareFileListActivity;
import com.belrebex.qoffice.biz.collection.CollectionsListActivity;
import com.belrebex.qoffice.biz.comment.activity.AddCommentActivity;
import com.belrebex.qoffice.biz.comment.model.CommentObject;
import com.belrebex.qoffice.biz.contacts.InviteActivity;
import com.belrebex.qoffice.biz.contacts.InviteAllActivity;
import com.belrebex.qoffice.biz.contacts.SelectDepartActivity;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.data.impl.OrgDataManager;
import com.belrebex.qoffice.biz.contacts.manager.applyadmin.ApplyAdminActivity;
import com.belrebex.qoffice.biz.contacts.manager.contactadmin.ContactAdminActivity;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrgAndBranchVO;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.selectperson.SelectPersonNewActivity;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.im.ShowImageActivity;
import com.belrebex.qoffice.biz.im.model.AssistantVo;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.login.DataTranslateActivity;
import com.belrebex.qoffice.biz.login.InputPhoneActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.main.OutsideActivity;
import com.belrebex.qoffice.biz.meetingroom.RoomAdminManagerActivity;
import com.belrebex.qoffice.biz.meetingroom.RoomIndexActivity;
import com.belrebex.qoffice.biz.meetingroom.RoomManagerActivity;
import com.belrebex.qoffice.biz.meetingroom.RoomRoleHelper;
import com.belrebex.qoffice.biz.navigation.PositionLookActivity;
import com.belrebex.qoffice.biz.open.team.TeamOrgRemoteSource;
import com.belrebex.qoffice.biz.open.team.TeamOrgRepository;
import com.belrebex.qoffice.biz.open.ui.CreateTeamActivity;
import com.belrebex.qoffice.biz.open.ui.PickAreaActivity;
import com.belrebex.qoffice.biz.open.ui.PickIndustryActivity;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.biz.qrcode.QrcodeActivity;
import com.belrebex.qoffice.biz.recording.RecordingActivity;
import com.belrebex.qoffice.biz.redpacket.PacketRecordsActivity;
import com.belrebex.qoffice.biz.redpacket.SendSinglePacketActivity;
import com.belrebex.qoffice.biz.selectfile.DiskUploadSelectActivity;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.qoffice.biz.setting.activity.FeedbackActivity;
import com.belrebex.qoffice.biz.sign.AutoSignManager;
import com.belrebex.qoffice.biz.trail.presenter.TrailActivity;
import com.belrebex.qoffice.biz.trail.presenter.record.TrailRecordActivity;
import com.belrebex.qoffice.biz.trail.presenter.recorddetail.RecordDetailActivity;
import com.belrebex.qoffice.biz.video.ui.CameraActivity;
import com.belrebex.qoffice.biz.work.ManagerWorkActivity;
import com.belrebex.qoffice.biz.work.MoreToolsActivity;
import com.belrebex.qoffice.biz.workbench.holiday.HolidayDetailActivity;
import com.belrebex.qoffice.biz.workbench.meetremind.CreateOrEditMeetActivity;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetRemindDetailActivity;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetingListActivity;
import com.belrebex.qoffice.biz.workbench.model.newcalendar.CalendarVo;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.belrebex.qoffice.biz.workbench.newcalendar.CalendarDetailActivity;
import com.belrebex.qoffice.biz.workbench.newcalendar.CreateOrEditCalendarActivity;
import com.belrebex.qoffice.biz.workbench.newremind.CreateOrEditNewRemindActivity;
import com.belrebex.qoffice.biz.workbench.newremind.NewRemindDetailActivity;
import com.belrebex.qoffice.biz.workbench.personalnote.MemoDetailActivity;
import com.belrebex.qoffice.biz.workbench.teamremind.CreateOrEditTeamRemindActivity;
import com.belrebex.qoffice.biz.workbench.teamremind.TeamRemindDetailActivity;
import com.belrebex.qoffice.biz.workbench.teamschedule.TeamScheduleDetailActivity;
import com.belrebex.qoffice.file.model.FileInfo;
import com.belrebex.qoffice.widget.CascadeActivity;
import com.belrebex.router.service.DidiService;
import com.belrebex.router.service.PhoneService;
import com.belrebex.router.model.IBranchVo;
import com.belrebex.uban.UrlConfig;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits the actions map from BaseController. The map is keyed by action name and holds
 * MethodDescription values; getallmethod and checkmethod read it to tell the page which action
 * names exist.
 */
public class SchemaController extends BaseController {

    /**
     * Host activity used to launch screens, build dialogs, read resources and, in close and the
     * team-dissolve flow, finish itself. Most actions use it without a null check.
     */
    Activity mContext;
    /**
     * Target of every reply to the page. Only getlocation checks it for null before replying; the
     * other callbacks use it directly.
     */
    ProxyWebview mWebview;

    /**
     * Keeps both references as given. Nothing here copies or validates them, so the controller
     * lives only as long as the activity and web view stay usable.
     */
    public SchemaController(Activity context, ProxyWebview webview) {
        mContext = context;
        mWebview = webview;
    }

    @ActionAnnotation(isAsyn = false)
    public String getversion(String methodName, String value) {
        // Replies with a fixed version field in a one-entry JSON object, for example
        // {"version":"1.0.0"}. The argument is ignored.
        Map<String, String> map = new HashMap<>();
        map.put("version", "1.0.0");
        return AppUtils.toJson2(map);
    }

    @ActionAnnotation(isAsyn = false)
    public String getidentification(String noName, String value) {
        // Wraps the id from AppUtils.getDeviceId in a one-key object such as {"id":"..."}, so the
        // page reads the value from the "id" field.
        Map<String, String> map = new HashMap<>();
        map.put("id", AppUtils.getDeviceId(mContext));
        return AppUtils.toJson2(map);
    }

    @ActionAnnotation(isAsyn = false)
    public String getallmethod(String methodName, String value) {
        // Copies every registered action name into a list and serializes it as a JSON array. The
        // order is whatever the actions map's key set yields, so pages should not rely on it.
        List<String> list = new ArrayList<>();
        for (String action : actions.keySet()) {
            list.add(action);
        }
        return AppUtils.toJson2(list);
    }

    @ActionAnnotation(isAsyn = false)
    public String hascallpermision(String methodName, String value) {
        // Returns the plain strings "true" or "false", not a JSON object. Below Android M, no
        // runtime check exists and the result stays true.
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean lacksCallLog = false;
            // From Android P the result also needs READ_CALL_LOG. On M through O only the overlay
            // permission counts, because lacksCallLog stays false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lacksCallLog = !AppUtils.hasAppPermission(Manifest.permission.READ_CALL_LOG);
            }
            // Both conditions must hold. For example, overlay granted but call log denied on P or
            // later gives "false".
            hasPermission = Settings.canDrawOverlays(mContext) && !lacksCallLog;
        }
        return hasPermission ? "true" : "false";
    }

    @ActionAnnotation(isAsyn = false)
    public void requestcallpermision(String methodName, String value) {
        // Does nothing below Android M. From M on it shows an explanatory dialog, and the
        // permission work starts only when the user confirms.
        boolean requestReadCallLog = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean canDraw = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Despite its name, canDraw here holds whether READ_CALL_LOG is already granted.
                // requestReadCallLog becomes true only on P or later when that permission is
                // missing.
                canDraw = AppUtils.hasAppPermission(Manifest.permission.READ_CALL_LOG);
                requestReadCallLog = !canDraw;
            }
            // Effectively-final copy so the confirm lambda can capture the flag computed above.
            boolean finalRequestReadCallLog = requestReadCallLog;
            CommonDialog dialog = new CommonDialog(mContext);
            dialog.setConfirmListener(() -> {
                if (finalRequestReadCallLog) {
                    // The loading state wraps the runtime permission request and is cleared in the
                    // subscriber, whichever answer comes back.
                    if (mContext instanceof AppBaseActivity) {
                        ((AppBaseActivity) mContext).setLoading(true);
                    }
                    RxPermissions rxPermissions = new RxPermissions(mContext);
                    rxPermissions.request(new String[]{Manifest.permission.READ_CALL_LOG}).subscribe(aBoolean -> {
                        if (mContext instanceof AppBaseActivity) {
                            ((AppBaseActivity) mContext).setLoading(false);
                        }
                        if (aBoolean) {
                            // The overlay settings page is opened only after the call log
                            // permission is granted, and only if overlays are still not allowed,
                            // so the user is taken through both permissions in sequence.
                            if (!Settings.canDrawOverlays(mContext)) {
                                AppHelper.requestOverlayPermission(mContext);
                            }
                        } else {
                            // On denial, a permission explanation dialog with a no-op listener is
                            // shown instead of going on to the overlay step.
                            AppHelper.showPermissionDialog(mContext, "开启通话记录权限才能正常使用来电识别", dialog1 -> {
                            });
                        }
                    });
                } else {
                    // On M through O, or on P and later with call log already granted, confirming
                    // goes straight to the overlay permission request.
                    AppHelper.requestOverlayPermission(mContext);
                }

            });
            dialog.setTitleAndDesc(mContext.getString(R.string.setting_call_h), mContext.getString(R.string.set_alert_permission));
            dialog.setConfirmText(mContext.getString(R.string.go_to_setting));
            dialog.show();
        }
    }

    @ActionAnnotation(isAsyn = false)
    public int checkmethod(String a, String arg) {
        // Returns 1 when the "method" field names a registered action and 0 otherwise. For
        // example, {"method":"toast"} gives 1 if toast is in the actions map. Empty input,
        // malformed JSON and a missing or empty "method" all give 0.
        if (!TextUtils.isEmpty(arg)) {
            try {
                JSONObject jsonObject = new JSONObject(arg);
                String methodName = jsonObject.optString("method");
                if (!TextUtils.isEmpty(methodName)) {
                    MethodDescription methodInfo = actions.get(methodName);
                    return methodInfo == null ? 0 : 1;
                }
            } catch (JSONException e) {
                return 0;
            }
        }
        return 0;
    }


    @ActionAnnotation(isAsyn = true)
    public CallbackHandler getlocation(String method, String value) {
        // Defaults are used for any field the argument omits: timeout 10 and accuracy 100 come
        // from optInt fallbacks, while category, sdk and location mode fall back to 0.
        int category = 0;
        int timeout = 10;
        int accuracy = 100;
        int locationMode = 0;
        int sdk = 0;
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                category = jsonObject.optInt("category");
                // The two-argument optInt keeps the defaults above when the key is absent; the
                // single-argument calls on the other fields yield 0 instead.
                timeout = jsonObject.optInt("timeout", timeout);
                accuracy = jsonObject.optInt("accuracy", accuracy);
                sdk = jsonObject.optInt("sdk");
                locationMode = jsonObject.optInt("location");
            } catch (JSONException e) {
            }
        }
        // "sdk": 1 selects LocationHelper, which requests permission before locating; any other
        // value, including a missing one, uses LocationRequester.
        if (sdk == 1) {
            new LocationHelper(category, accuracy, timeout, locationMode).requestPermissionAndLocate(mContext);
        }else{
            new LocationRequester(category, accuracy, timeout, locationMode).requestLocation(mContext);
        }
        // The handler serializes the delivered EventLocation with AppUtils.toJson2 and sends it
        // under the original action name. If the web view is already gone, the result is dropped.
        return new CallbackHandler<EventLocation>() {
            @Override
            public void onCallback(EventLocation callbackVo) {
                if (mWebview != null) {
                    ResponeUtil.callJsNew(mWebview, method, AppUtils.toJson2(callbackVo));
                }
            }
        };
    }


    @ActionAnnotation(isAsyn = false)
    public void openmap(String method, String value) {
        // Opens a map screen for the given point. With an empty argument nothing happens, and a
        // parse error is swallowed.
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                // Android's optDouble yields NaN for a missing key, so an absent lat or lng
                // reaches PositionLookActivity as NaN rather than 0.
                double lat = jsonObject.optDouble("lat");
                double lng = jsonObject.optDouble("lng");
                String name = jsonObject.optString("name");
                String address = jsonObject.optString("address");
                PositionLookActivity.startWithLocation(mContext, name, address, lat, lng);
            } catch (Exception e) {
            }
        }
    }

    @ActionAnnotation(isAsyn = false)
    public void openurl(String method, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                // "url" is read with getString, so a missing url throws JSONException and the
                // action silently does nothing.
                String url = jsonObject.getString("url");
                int token = jsonObject.optInt("token");
                String appid = jsonObject.optString("appid");
                int tokenType = jsonObject.optInt("tokenType");
                long scopeId = jsonObject.optLong("scopeId");
                // Only token == 1 asks for a token-backed launch; any other value, including
                // absent, goes down the plain web view path below.
                boolean needToken = token == 1;
                Integer opencookie = jsonObject.optInt("cookie");
                // optInt never returns null, so needCookie is true only when "cookie" is exactly
                // 1.
                boolean needCookie = opencookie != null && opencookie == 1;
                String param = jsonObject.optString("param");
                // When "closerefresh" is 1, the web view activity gets the literal callback name
                // "refresh" instead of this action's name.
                String callBack = jsonObject.optInt("closerefresh") == 1 ? "refresh" : method;
                int hideTitle = jsonObject.optInt("noDefaultMenu");
                long orgId = jsonObject.optLong("orgid");
                // The token path also needs a non-empty appid. Without an appid the request falls
                // through to the plain web view path even when token is 1.
                if (needToken && !TextUtils.isEmpty(appid)) {
                    // tokenType 0 (absent) is replaced by 4 before calling openAppTarget; any
                    // other value is passed through unchanged.
                    if (tokenType == 0) {
                        tokenType = 4;
                    }
                    AppHelper.openAppTarget(mContext, appid, param, url, tokenType, needCookie, scopeId);
                } else {
                    // "param" is appended to the url. An "orgid" inside that query string
                    // overrides the top-level "orgid"; for example, param "orgid=5&x=1" opens with
                    // orgId 5. A non-numeric orgid in param is ignored by the inner catch, which
                    // leaves the earlier value in place.
                    if (!TextUtils.isEmpty(param)) {
                        url = AppUtils.appendParam(url, "", param);
                        try {
                            Map<String, String> map = AppUtils.parseQuery(param);
                            if (map != null) {
                                String st = map.get("orgid");
                                if (!TextUtils.isEmpty(st)) {
                                    orgId = Long.valueOf(st);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                    // The title bar is shown unless "noDefaultMenu" is 1; callBack carries either
                    // this action's name or "refresh", as chosen above.
                    CommonWebViewActivity.startWithOptions(mContext, url, needCookie, !(hideTitle == 1), orgId, callBack);
                }
            } catch (JSONException e) {

            }
        }
    }

    @ActionAnnotation(isAsyn = false)
    public void openapp(String method, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                // Fields missing from the argument reach openAppTargetDefault as empty strings,
                // because optString returns "" for absent keys.
                JSONObject jsonObject = new JSONObject(value);
                String appId = jsonObject.optString("appid");
                String action = jsonObject.optString("param");
                String url = jsonObject.optString("url");
                // The token type is fixed at 4 and the cookie flag at false for this path, unlike
                // openurl, which lets the page choose both.
                AppHelper.openAppTargetDefault(mContext, appId, action, url, 4, false);
            } catch (JSONException e) {

            }
        }
    }


    @ActionAnnotation(isAsyn = false)
    public void openshortcut(String method, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                // Opens the app shortcut named by appid and action. A missing "orgid" becomes 0.
                JSONObject jsonObject = new JSONObject(value);
                String appId = jsonObject.optString("appid");
                String action = jsonObject.optString("action");
                long orgId = jsonObject.optLong("orgid");
                AppHelper.openAppById(mContext, appId, action, orgId);
            } catch (JSONException e) {

            }
        }
    }


    @ActionAnnotation(isAsyn = true)
    public CallbackHandler<Void> createmeeting(String method, String text) {
        // The argument is ignored. The editor opens with id 0L and request code 144, and the
        // handler below replies "{}" whatever data it receives.
        CreateOrEditMeetActivity.start(mContext, 0L, 144);
        return new CallbackHandler<Void>() {
            @Override
            public void onCallback(Void callback) {
                ResponeUtil.callJsNew(mWebview, method, "{}");
            }
        };
    }


    @ActionAnnotation(isAsyn = true)
    public CallbackHandler<Void> createremind(String method, String text) {
        // Builds a TeamRemindVo from the argument. An empty argument opens the editor with a blank
        // object, while malformed JSON throws before the start call, so nothing opens; the handler
        // is returned in every case.
        try {
            TeamRemindVo teamRemindVo = new TeamRemindVo();
            if (!TextUtils.isEmpty(text)) {
                JSONObject jsonObject = new JSONObject(text);
                teamRemindVo.setContent(jsonObject.optString("content"));
                long time = jsonObject.optLong("time");
                // A positive "time" marks the remind as a timed send at that value; zero or a
                // missing time leaves it unscheduled.
                if (time > 0) {
                    teamRemindVo.setSendTime(time);
                    teamRemindVo.setIsTimingSend(true);
                } else {
                    teamRemindVo.setIsTimingSend(false);
                }
                // The nested "extra" object is stored as its JSON text, not as parsed fields.
                JSONObject ext = jsonObject.optJSONObject("extra");
                if (ext != null) {
                    teamRemindVo.setExtra(ext.toString());
                }
                // "users" is deserialized into TeamRemindMemberVo objects through a TypeToken, so
                // its entries must match that type's field names.
                JSONArray array = jsonObject.optJSONArray("users");
                if (array != null) {
                    teamRemindVo.setMembers(AppUtils.fromJsonType(array.toString(), new TypeToken<List<TeamRemindMemberVo>>() {
                    }));
                }
                // The source marker 4 is set only when an argument was supplied; the
                // blank-argument path leaves it unset.
                teamRemindVo.setFromSource(4);
            }
            CreateOrEditTeamRemindActivity.start(mContext, teamRemindVo, 142);
        } catch (JSONException e) {

        }
        return new CallbackHandler<Void>() {
            @Override
            public void onCallback(Void callback) {
                ResponeUtil.callJsNew(mWebview, method, "{}");
            }
        };
    }


    @ActionAnnotation(isAsyn = true)
    public CallbackHandler<Void> creatematter(String method, String text) {
        // Fills a TeamRemindVo for the new-remind editor. Any exception, including a parse
        // failure, skips the start call, but the "{}" handler is still returned.
        try {
            TeamRemindVo teamRemindVo = new TeamRemindVo();
            if (!TextUtils.isEmpty(text)) {
                JSONObject jsonObject = new JSONObject(text);
                String uid = jsonObject.optString("uid");
                String name = jsonObject.optString("name");
                String content = jsonObject.optString("content");
                String type = jsonObject.optString("type");
                // Only type "approve" with a non-empty "url" sets source 3 and stores {"url":link}
                // as extra; other types leave both unset.
                if (!TextUtils.isEmpty(type) && type.equals("approve")) {
                    String link = jsonObject.optString("url");
                    if (!TextUtils.isEmpty(link)) {
                        Map<String, String> map = new HashMap<>();
                        map.put("url", link);
                        teamRemindVo.setFromSource(3);
                        teamRemindVo.setExtra(AppUtils.toJson2(map));
                    }
                }
                // A single preset member is added only when both uid and name are present; either
                // one alone is ignored.
                if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(name)) {
                    List<TeamRemindMemberVo> teamRemindMemberVoList = new ArrayList<>();
                    teamRemindMemberVoList.add(new TeamRemindMemberVo(uid, name));
                    teamRemindVo.setMembers(teamRemindMemberVoList);
                }
                teamRemindVo.setContent(content);
            }
            CreateOrEditNewRemindActivity.start(mContext, teamRemindVo, 143);
        } catch (Exception e) {

        }
        return new CallbackHandler<Void>() {
            @Override
            public void onCallback(Void callback) {
                ResponeUtil.callJsNew(mWebview, method, "{}");
            }
        };
    }


    @ActionAnnotation(isAsyn = true)
    public CallbackHandler<Void> createcalendar(String method, String text) {
        try {
            // Copies calendar fields from the argument. Missing booleans become false and missing
            // times 0, as the opt* defaults give.
            CalendarVo calendarVo = new CalendarVo();
            if (!TextUtils.isEmpty(text)) {
                JSONObject jsonObject = new JSONObject(text);
                calendarVo.setContent(jsonObject.optString("content"));
                calendarVo.setDesc(jsonObject.optString("desc"));
                calendarVo.setIsWholeDay(jsonObject.optBoolean("wholeDay"));
                calendarVo.setBeginTime(jsonObject.optLong("beginTime"));
                calendarVo.setEndTime(jsonObject.optLong("endTime"));
                // Members use the same TeamRemindMemberVo shape as createremind's "users".
                JSONArray array = jsonObject.optJSONArray("users");
                if (array != null) {
                    calendarVo.setMembers(AppUtils.fromJsonType(array.toString(), new TypeToken<List<TeamRemindMemberVo>>() {
                    }));
                }
            }
            // Opens in create mode with request code 141. With an empty argument the editor
            // receives a blank CalendarVo.
            CreateOrEditCalendarActivity.startCreateWithVo(mContext, calendarVo, 141);
        } catch (Exception e) {

        }
        return new CallbackHandler<Void>() {
            @Override
            public void onCallback(Void callback) {
                ResponeUtil.callJsNew(mWebview, method, "{}");
            }
        };
    }

    @ActionAnnotation(isAsyn = false)
    public void managemeetingroom(String method, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                // The screen is chosen by the role RoomRoleHelper reports for this org: role 2 or
                // 3 opens RoomManagerActivity, and any other role opens RoomAdminManagerActivity.
                long orgId = jsonObject.optLong("orgid");
                int type = RoomRoleHelper.getRoleType(orgId);
                if (type != 2 && type != 3) {
                    RoomAdminManagerActivity.start(mContext, orgId);
                } else {
                    RoomManagerActivity.start(mContext, orgId);
                }
            } catch (Exception e) {

            }
        }

    }

    @ActionAnnotation(isAsyn = false)
    public void feedback(String method, String value) {
        // Opens the feedback screen; the argument is ignored.
        FeedbackActivity.start(mContext);
    }

    @ActionAnnotation(isAsyn = false)
    public void collection(String method, String value) {
        // Opens the collections list; the argument is ignored.
        CollectionsListActivity.start(mContext);
    }

    @ActionAnnotation(isAsyn = false)
    public void outershare(String method, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                // "type" is read with getInt, so a missing type throws and nothing is shared.
                int type = jsonObject.getInt("type");
                String title = jsonObject.optString("title");
                String desc = jsonObject.optString("desc");
                String link = jsonObject.optString("link");
                String image = jsonObject.optString("pic");
                String action = jsonObject.optString("action");
                // With no "link", the web view's current URL is shared instead.
                if (TextUtils.isEmpty(link) && mWebview != null) {
                    link = mWebview.getUrl();
                }

                // Types 1 and 2 both use WechatShare and differ only in the boolean second
                // argument (false for 1, true for 2). Type 3 forwards into an in-app chat, type 4
                // uses QqShare, and other values do nothing.
                switch (type) {
                    case 1:
                        WechatShare.getInstance().share(mContext, false, title, desc, image, link);
                        break;
                    case 2:
                        WechatShare.getInstance().share(mContext, true, title, desc, image, link);
                        break;
                    case 3:
                        // Type 3 wraps the share as a forwarded message of type 10: the title
                        // becomes the message content, and an AssistantVo carries link, desc,
                        // image and action.
                        ForwardMessageVo vo = new ForwardMessageVo();
                        vo.setType(10);
                        vo.setContent(title);
                        AssistantVo assistantVo = new AssistantVo();
                        assistantVo.setUrl(link);
                        assistantVo.setContent(desc);
                        assistantVo.setImage(image);
                        assistantVo.setAction(action);
                        vo.setAssistant(assistantVo);
                        SelectChatActivity.startForSend(mContext, vo, true);
                        break;
                    case 4:
                        QqShare.getInstance().share(mContext, title, desc, image, link);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {

            }
        }

    }

    @ActionAnnotation(isAsyn = false)
    public void pagestat(String method, String text) {
        try {
            // Sends a statistics event built from the page's ids. A malformed argument is
            // swallowed, so nothing is reported.
            JSONObject jsonObject = new JSONObject(text);
            String eventId = jsonObject.optString("eventId");
            String params = jsonObject.optString("param");
            int belrebexId = jsonObject.optInt("belrebexId");
            int moduleId = jsonObject.optInt("moduleId");
            // Both ids must be positive. For example, belrebexId 3 and moduleId 7 produce
            // StatEvent(eventId, "7", "3"); if either is 0 or missing, nothing is reported.
            if (belrebexId > 0 && moduleId > 0) {
                StatEvent stat = new StatEvent(eventId, "" + moduleId, "" + belrebexId);
                // The raw "param" string is attached only when non-empty.
                if (!TextUtils.isEmpty(params)) {
                    stat.setParam(params);
                }
                StatReporter.report(stat, 1);
            }
        } catch (Exception e) {

        }
    }

    @ActionAnnotation(isAsyn = true)
    public CallbackHandler<List<UserVo>> msgshare(String method, String value) {
        String desc = "";
        try {
            // If the argument fails to parse, desc stays "" and no selector opens, yet a handler
            // is still returned.
            JSONObject jsonObject = new JSONObject(value);
            desc = jsonObject.optString("desc");
            String filter = jsonObject.optString("filter");
            // Filter "unactived" opens the selector with 520 and 65 as its first and fourth
            // numbers; any other filter uses 512 and 69. The other arguments are the same in both
            // calls.
            if ("unactived".equals(filter)) {
                SelectPersonActivity.startForResult(mContext, 520, 50, 0, 65, 113);
            } else {
                SelectPersonActivity.startForResult(mContext, 512, 50, 0, 69, 113);
            }
        } catch (Exception e) {

        }
        String finalDesc = desc;
        return new CallbackHandler<List<UserVo>>() {
            @Override
            public void onCallback(List<UserVo> callback) {
                // Sends the chosen users an SMS containing desc, captured when the action was
                // invoked.
                AppHelper.sendSmsToUsers(mContext, callback, finalDesc);
            }
        };
    }


    @ActionAnnotation(isAsyn = false)
    public String getorglist(String method, String value) {
        // Returns a JSON array describing the user's organizations, or just the one matching
        // "orgId". Nothing found gives a quoted empty string, and an exception gives null.
        long orgId = 0;
        try {
            JSONObject jsonObject = new JSONObject(value);
            orgId = jsonObject.optLong("orgId");
        } catch (Exception e) {

        }
        try {
            List<OrgAndBranchVO> orgAndBranchVOList = DataRegistry.getInstance().getContactsRepository().getOrgAndBranches();
            List<Map<String, Object>> resultList = new ArrayList<>();
            // Loads the current user's records for all orgs and indexes them by orgId; if two
            // records share an orgId, the later one wins.
            List<UserVo> userList = CoreManager.getInstance().getUserDao().getUsersByUid(Long.valueOf(AccountManager.getInstance().getUserId()));
            Map<Long, UserVo> userVoMap = new HashMap<>();
            if (userList != null && userList.size() > 0) {
                for (UserVo userVo : userList) {
                    userVoMap.put(userVo.orgId, userVo);
                }
            }
            if (orgAndBranchVOList != null && orgAndBranchVOList.size() > 0) {
                for (OrgAndBranchVO andBranchVO : orgAndBranchVOList) {
                    // orgId 0 (absent) matches every organization; otherwise only the entry with
                    // that id is kept. Entries without an organizationVo are skipped.
                    if (andBranchVO.organizationVo != null && (orgId == 0 || orgId == andBranchVO.organizationVo.getId())) {
                        Map<String, Object> orgMap = new HashMap<>();
                        orgMap.put("orgId", String.valueOf(andBranchVO.organizationVo.getId()));
                        // Names are URL-encoded as UTF-8, so a space becomes "+" and non-ASCII
                        // text becomes %XX sequences; the page must decode them.
                        orgMap.put("orgName", URLEncoder.encode(andBranchVO.organizationVo.getName(), "utf-8"));
                        if (andBranchVO.branchVos != null && andBranchVO.branchVos.size() > 0) {
                            List<Map<String, Object>> deptList = new ArrayList<>();
                            // deptName is the first branch's name, encoded the same way, while the
                            // "departments" list below carries every branch.
                            orgMap.put("deptName", URLEncoder.encode(andBranchVO.branchVos.get(0).getName(), "utf-8"));
                            for (IBranchVo branchVo : andBranchVO.branchVos) {
                                Map<String, Object> dept = new HashMap<>();
                                dept.put("id", branchVo.getDepartmentId());
                                // Names inside the departments list are put in raw, not
                                // URL-encoded, unlike orgName, deptName and userName.
                                dept.put("name", branchVo.getName());
                                deptList.add(dept);
                            }
                            orgMap.put("departments", deptList);
                        } else {
                            orgMap.put("deptName", "");
                        }
                        // userName is present only when the current user has a record in that org;
                        // otherwise the key is omitted.
                        UserVo userVo = userVoMap.get(andBranchVO.organizationVo.getId());
                        if (userVo != null) {
                            orgMap.put("userName", URLEncoder.encode(userVo.name, "utf-8"));
                        }
                        resultList.add(orgMap);
                        // Stops after the first match when a specific orgId was requested, so the
                        // result has at most one entry in that case.
                        if (orgId != 0 && orgId == andBranchVO.organizationVo.getId()) {
                            break;
                        }
                    }
                }
            }
            // An empty result is sent as getSingleString(""), which is the two characters ""
            // rather than an empty JSON array.
            if (resultList.size() > 0) {
                return AppUtils.toJson2(resultList);
            } else {
                return getSingleString("");
            }
        } catch (Exception e) {

        }
        // Reached only when loading or encoding threw, so the page gets null instead of a string.
        return null;

    }


    @ActionAnnotation(isAsyn = false)
    public String getoperator(String method, String value) {
        // The login service value is turned into a string and sent with the area code as
        // {"service":..., "code":...}.
        Map<String, String> map = new HashMap<>();
        map.put("service", String.valueOf(AccountManager.getInstance().getLoginService()));
        map.put("code", AccountManager.getInstance().getAreaCode());
        return AppUtils.toJson2(map);
    }


    @ActionAnnotation(isAsyn = false)
    public void alert(String method, String value) {
        // Shows a plain information dialog and sends no reply to the page. A parse failure shows
        // nothing.
        try {
            JSONObject jsonObject = new JSONObject(value);
            String title = jsonObject.optString("title");
            String msg = jsonObject.optString("msg");
            CommonDialog dialog = new CommonDialog(mContext);
            dialog.setTitleAndDesc(title, msg);
            dialog.show();
        } catch (Exception e) {

        }
    }


    @ActionAnnotation(isAsyn = true)
    public void confirm(String method, String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            String title = jsonObject.optString("title");
            String msg = jsonObject.optString("msg");
            String ok = jsonObject.optString("ok");
            String cancel = jsonObject.optString("cancel");
            int nocancel = jsonObject.optInt("nocancel");
            // Confirming replies the quoted string "ok"; see getSingleString for the quoting.
            CommonDialog dialog = new CommonDialog(mContext, new CommonDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    ResponeUtil.callJsNew(mWebview, method, getSingleString("ok"));
                }
            });
            // With "nocancel": 1 the cancel button is hidden, so "ok" is the only possible reply.
            if (nocancel == 1) {
                dialog.hideCancel();
            } else {
                // Cancel replies the quoted string "cancel"; custom cancel text applies only when
                // it is non-empty.
                dialog.setCancelListener(new CommonDialog.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        ResponeUtil.callJsNew(mWebview, method, getSingleString("cancel"));
                    }
                });
                if (!TextUtils.isEmpty(cancel)) {
                    dialog.setCancelText(cancel);
                }
            }
            // The back key and outside taps cannot close the dialog, so the page always ends up
            // with one of the two button replies.
            dialog.setCancelable(false);
            dialog.setBackgroundCancelable(false);
            dialog.setTitleAndDesc(title, msg);
            if (!TextUtils.isEmpty(ok)) {
                dialog.setConfirmText(ok);
            }
            dialog.show();
        } catch (Exception e) {

        }
    }


    @ActionAnnotation(isAsyn = true)
    public void prompt(String method, String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            String title = jsonObject.optString("title");
            String msg = jsonObject.optString("msg");
            String placeholder = jsonObject.optString("placeholder");
            int textLength = jsonObject.optInt("textLength");

            View view;
            // The layout comes from one R class and the EditText id from com.belrebex.didi.R, so
            // both resources must point to the same view.
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit_text, null);
            EditText dialogEditTextContent = (EditText) view.findViewById(com.belrebex.didi.R.id.editText);
            dialogEditTextContent.setHint(placeholder);
            // A positive textLength caps the input with a LengthFilter; 0 or a missing value
            // leaves it unlimited.
            if (textLength > 0) {
                dialogEditTextContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(textLength)});
            }
            CommonDialog dialog = new CommonDialog(mContext, new CommonDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // The entered text is sent as a quoted JSON string, and the soft keyboard is
                    // then hidden using the view's window token. Cancelling sends nothing.
                    String text = dialogEditTextContent.getText().toString();
                    ResponeUtil.callJsNew(mWebview, method, getSingleString(text));
                    InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            });

            dialog.setTitleAndDesc(title, msg);

            dialog.setCustomView(view);
            dialog.show();
        } catch (Exception e) {

        }
    }


    @ActionAnnotation(isAsyn = true)
    public void multilineprompt(String method, String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            String title = jsonObject.optString("title");
            String msg = jsonObject.optString("msg");
            String placeholder = jsonObject.optString("placeholder");
            int textLength = jsonObject.optInt("textLength");
            String okText = jsonObject.optString("confirmText");
            String cancelText = jsonObject.optString("cancelText");

            View view;
            // Same flow as prompt but with a multi-line layout. Button labels come from
            // "confirmText" and "cancelText".
            view = LayoutInflater.from(mContext).inflate(com.belrebex.didi.R.layout.dialog_mutil_line_edit_text, null);
            EditText dialogEditTextContent = (EditText) view.findViewById(com.belrebex.didi.R.id.editText);
            dialogEditTextContent.setHint(placeholder);
            if (textLength > 0) {
                dialogEditTextContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(textLength)});
            }
            CommonDialog dialog = new CommonDialog(mContext, () -> {
                String text = dialogEditTextContent.getText().toString();
                ResponeUtil.callJsNew(mWebview, method, getSingleString(text));
                InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            });

            dialog.setTitleAndDesc(title, msg);
            // Unlike confirm, these labels are passed without an empty check, so a missing key
            // sets "" as the label text.
            dialog.setConfirmText(okText);
            dialog.setCancelText(cancelText);
            dialog.setCustomView(view);
            dialog.show();
        } catch (Exception e) {

        }
    }


    @ActionAnnotation(isAsyn = false)
    public void toast(String method, String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            int time = jsonObject.optInt("time");
            String message = jsonObject.optString("msg");
            // Android offers only the two stock durations, so "time" picks one: 1000 or more gives
            // LENGTH_LONG, and anything below, including a missing value, gives LENGTH_SHORT. For
            // example, 1500 is long and 800 is short.
            if (time >= 1000) {
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }
    }


    @ActionAnnotation(isAsyn = false)
    public void opendidi(String method, String value) {
        // Looks up the service registered under "didi" through the Router. If none is registered,
        // nothing happens; otherwise the raw argument and the login user name are passed on.
        DidiService service = Router.getService(DidiService.class, "didi");
        if (service != null) {
            service.opendidi(mContext, value, AccountManager.getInstance().getUserName());
        }
    }


    @ActionAnnotation(isAsyn = false)
    public void locate(String method, String value) {

    }

    @ActionAnnotation(isAsyn = false)
    public void addhelpicon(String method, String value) {

    }

    @ActionAnnotation(isAsyn = false)
    public void menu(String method, String value) {

    }


    @ActionAnnotation(isAsyn = false)
    public void actionsheet(final String method, String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            String title = jsonObject.optString("title");
            // "list" must hold TextVo objects. If it is missing, array is null and the toString
            // call throws; the exception is printed and no sheet is shown.
            JSONArray array = jsonObject.optJSONArray("list");
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<List<TextVo>>() {
            }.getType();
            final List<TextVo> list = gson.fromJson(array.toString(), type);
            final ListDialog listDialog = new ListDialog(mContext, title, list);
            listDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The sheet closes before replying, and the reply is the full tapped TextVo
                    // serialized as JSON. Dismissing without a tap sends nothing.
                    listDialog.dismiss();
                    TextVo vo = list.get(i);
                    ResponeUtil.callJsNew(mWebview, method, AppUtils.toJson2(vo));
                }
            });
            listDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ActionAnnotation(isAsyn = false)
    public void checkMalware(final String method, String value) {
        // Replies within the call itself, using whatever string AutoSignManager currently holds as
        // the payload, unchanged.
        ResponeUtil.callJsNew(mWebview, method, AutoSignManager.getInstance().getMalwareResult());
    }

    @ActionAnnotation(isAsyn = false)
    public void opendisk(String method, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                long dirid = jsonObject.optLong("dirid");
                long shareId = jsonObject.optLong("shareid");
                long orgId = jsonObject.optLong("orgid");
                int shareType = jsonObject.optInt("sharetype");
                // sharetype 4 opens the shared-file list for the org. Any other value opens the
                // folder given by dirid and shareid, each 0 when missing.
                if (shareType == 4) {
                    ShareFileListActivity.start(mContext, orgId);
                } else {
                    FileListActivity.startForDir(mContext, "", orgId, dirid, shareId, shareType);
                }
            } catch (Exception e) {

            }
        }
    }


    @ActionAnnotation(isAsyn = false)
    public void modal(String method, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                final String title = jsonObject.optString("title");
                final String msg = jsonObject.optString("msg");
                final String link = jsonObject.optString("link");
                String img = jsonObject.optString("img");
                // The "learn more" button opens the link in a CommonWebViewActivity.
                FuncIntroDialogV2 dialogV2 = new FuncIntroDialogV2(mContext, new FuncIntroDialogV2.OnLearnMoreClickListener() {
                    @Override
                    public void onCkicked(View view) {
                        CommonWebViewActivity.start(mContext, link);
                    }
                });
                dialogV2.setImageUrl(img);
                dialogV2.setIntroTitle(title);
                // The message is split at newline characters into separate lines; for example
                // "a\nb" becomes ["a","b"].
                dialogV2.setContents(msg.split("\\n"));
                // Mode 1 is used when no link is given and mode 2 when one is, so the
                // link-dependent layout follows the presence of "link".
                if (TextUtils.isEmpty(link)) {
                    dialogV2.setMode(1);
                } else {
                    dialogV2.setMode(2);
                }
                dialogV2.show();
            } catch (Exception e) {

            }
        }
    }


    @ActionAnnotation(isAsyn = true)
    public void share(String method, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                final String title = jsonObject.optString("title");
                final String desc = jsonObject.optString("desc");
                final String link = jsonObject.optString("link");
                final String image = jsonObject.optString("pic");
                ShareDialog dialog = new ShareDialog(mContext, new ShareDialog.ShareListener() {
                    @Override
                    public void onItemCancel() {
                        // Dismissing the share sheet replies the quoted string "cancel".
                        ResponeUtil.callJsNew(mWebview, method, getSingleString("cancel"));
                    }

                    @Override
                    public void onItemClick(ShareDialog.ShareItem item) {
                        // "ok" is sent before the chosen share runs, so it means an item was
                        // tapped, not that the share succeeded.
                        ResponeUtil.callJsNew(mWebview, method, getSingleString("ok"));
                        // The branch is chosen by the tapped item's text resource id. The wechat
                        // and moment entries call WechatShare with true and false respectively,
                        // and the contacts entry forwards a type-10 message.
                        switch (item.textResId) {
                            case com.belrebex.didi.R.string.share_wechat:
                                WechatShare.getInstance().share(mContext, true, title, desc, image, link);
                                break;
                            case com.belrebex.didi.R.string.share_moment:
                                WechatShare.getInstance().share(mContext, false, title, desc, image, link);
                                break;
                            case com.belrebex.didi.R.string.setting_share_QQ:
                                QqShare.getInstance().share(mContext, title, desc, image, link);
                                break;
                            case com.belrebex.didi.R.string.contacts_tab:
                                ForwardMessageVo vo = new ForwardMessageVo();
                                vo.setType(10);
                                vo.setContent(title);
                                AssistantVo assistantVo = new AssistantVo();
                                assistantVo.setUrl(link);
                                assistantVo.setContent(desc);
                                assistantVo.setImage(image);
                                vo.setAssistant(assistantVo);
                                SelectChatActivity.startForSend(mContext, vo, true);
                                break;
                            case com.belrebex.didi.R.string.share_browser:
                                // The browser and copy entries use the page's current URL, not the
                                // "link" field from the argument.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mWebview.getUrl()));
                                mContext.startActivity(intent);
                                break;
                            case com.belrebex.didi.R.string.share_copy:
                                ClipboardUtils.copy(mWebview.getUrl());
                                ToastUtils.show(mContext, R.string.copy_success);
                                break;
                            default:
                                break;
                        }
                    }
                });
                dialog.show();
            } catch (Exception e) {

            }
        }
    }

    @ActionAnnotation(isAsyn = true)
    public CallbackHandler<String[]> selectpic(final String method, String value) {
        // pendingUri is set only on the camera path. Its presence later tells the handler to
        // ignore the paths it receives and use the captured file instead.
        Uri pendingUri = null;
        boolean getExif = false;
        boolean isOriginalType = false;
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                int max = jsonObject.optInt("max");
                int selectType = jsonObject.optInt("selectType"); // 1: take a photo; otherwise pick from the album
                int needExif = jsonObject.optInt("needExif");
                // "needExif" and "needOrigin" are treated as flags: any positive value turns them
                // on.
                getExif = needExif > 0;
                isOriginalType = jsonObject.optInt("needOrigin") > 0;
                // selectType 1 captures a new photo with request code 114. Type 2 opens the
                // multi-picture selector with an extra false argument, and any other value opens
                // it with its default form; "max" is passed to both selector calls.
                if (selectType == 1) {
                    File file = FileUtils.getCameraFile(mContext);
                    pendingUri = ImageCropper.createCaptureUri(mContext, file.getPath(), 114);
                } else if (selectType == 2) {
                    MultiPictureSelectorActivity.start(mContext, 0, 114, max, false);
                } else {
                    MultiPictureSelectorActivity.start(mContext, 0, 114, max);
                }
            } catch (Exception e) {

            }
        }
        final Uri tempUri = pendingUri;
        final boolean finalGetExif = getExif;
        final boolean originalType = isOriginalType;
        return new CallbackHandler<String[]>() {
            @Override
            public void onCallback(String[] paths) {
                // For a camera capture, the received paths are replaced by the single captured
                // file path.
                if (tempUri != null) {
                    paths = new String[]{tempUri.getPath()};
                }
                if (paths != null && paths.length > 0) {
                    ExifInterface[] exifs = null;
                    // The EXIF array runs parallel to paths. An entry stays null when
                    // ExifInterface cannot read that file, so one failure does not drop the
                    // others.
                    if (finalGetExif) {
                        exifs = new ExifInterface[paths.length];
                        for (int i = 0; i < paths.length; i++) {
                            ExifInterface exif = null;
                            try {
                                exif = new ExifInterface(paths[i]);
                                exifs[i] = exif;
                            } catch (Exception e) {
                            }

                        }
                    }
                    // Encoding happens in AppHelper.encodePictures. The reply {"localIds":[...]}
                    // is sent only when the encoded list is non-empty; an empty list or an
                    // exception sends nothing.
                    AppHelper.encodePictures(paths, originalType, exifs, new DataCallback<List<String>>() {
                        @Override
                        public void onDataReceived(List<String> list) {
                            if (list != null && list.size() > 0) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("localIds", list);
                                ResponeUtil.callJsNew(mWebview, method, AppUtils.toJson2(map));
                            }
                        }

                        public void onProgress(Object tag, int progress) {

                        }

                        @Override
                        public void onException(int error, String msg) {
                        }
                    });
                }
            }
        };
    }

    @ActionAnnotation(isAsyn = true)
    public CallbackHandler<List<UserVo>> selectalluser(String method, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                long orgId = jsonObject.optLong("orgid");
                int count = jsonObject.optInt("count");
                ArrayList<Long> departments = new ArrayList<>();
                ArrayList<UserVo> users = new ArrayList<>();
                // "department" ids and "user" objects preselect choices in the selector. Missing
                // arrays leave both lists empty.
                JSONArray array = jsonObject.optJSONArray("department");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        departments.add(array.optLong(i));
                    }
                }
                JSONArray userArr = jsonObject.optJSONArray("user");
                if (userArr != null && userArr.length() > 0) {
                    ArrayList<UserVo> userList = AppUtils.fromJsonType(userArr.toString(), new TypeToken<ArrayList<UserVo>>() {
                    });
                    if (userList != null && userList.size() > 0) {
                        users.addAll(userList);
                    }
                }
                // "count" and the preselections go to the selector with request code 137. An empty
                // argument opens nothing, but the handler is still returned.
                SelectPersonActivity.startForDepart(mContext, orgId, departments, users, count, 137);
            } catch (Exception e) {

            }
        }

        return new CallbackHandler<List<UserVo>>() {

            @Override
            public void onCallback(List<UserVo> userVoList) {
                if (userVoList != null && userVoList.size() > 0) {
                    // Chosen users are serialized with AppUtils.toJsonExposed rather than toJson2;
                    // an empty or null list replies "[]".
                    ResponeUtil.callJsNew(mWebview, method, AppUtils.toJsonExposed(userVoList));
                } else {
                    ResponeUtil.callJsNew(mWebview, method, "[]");
                }
            }
        };
    }

    @ActionAnnotation(isAsyn = true)
    public CallbackHandler<Pair2<List<UserVo>, List<BranchVo>>> selectuserandbranch(String method, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                long orgId = jsonObject.optLong("orgid");
                // Only "orgid" is read; the other numbers and the false flag are fixed for this
                // selector.
                SelectPersonNewActivity.startForResult(mContext, 1, orgId, false, 140);
            } catch (Exception e) {
            }
        }
        return new CallbackHandler<Pair2<List<UserVo>, List<BranchVo>>>() {
            @Override
            public void onCallback(Pair2<List<UserVo>, List<BranchVo>> data) {
                // The handler reads the pair without a null check, so it expects a non-null Pair2
                // even when nothing was chosen.
                List<UserVo> userVos = data.getFirst();
                List<BranchVo> branchVos = data.getSecond();
                if (CollectionUtils.isNotEmpty(userVos) || CollectionUtils.isNotEmpty(branchVos)) {
                    // TreeMap orders the keys alphabetically, so "branchList" comes before
                    // "userList" in the reply; either list may be null or empty as long as the
                    // other is not.
                    Map<String, Object> map = new TreeMap<String, Object>();
                    map.put("userList", userVos);
                    map.put("branchList", branchVos);
                    ResponeUtil.callJsNew(mWebview, method, AppUtils.toJsonExposed(map));
                } else {
                    // When both lists are empty the reply is "[]", an array, even though a
                    // successful reply is an object.
                    ResponeUtil.callJsNew(mWebview, method, "[]");
                }
            }
        };
    }

    @ActionAnnotation(isAsyn = true)
    public CallbackHandler<List<UserVo>> selectmembers(String method, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                int selectMeType = jsonObject.optInt("selectMeType");
                long orgId = jsonObject.optLong("orgid");
                String orgName = jsonObject.optString("orgName");
                int count = jsonObject.optInt("count");
                String selectedUsers = jsonObject.optString("selected");
                int type = jsonObject.optInt("type");
                JSONArray array = jsonObject.optJSONArray("department");
                ArrayList<Long> departments = new ArrayList<>();
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        departments.add(array.optLong(i));
                    }
                }
                int excludedType = jsonObject.optInt("excludedtype");
                // maps the excluded-type bits from the page onto the selector's filter bits
                int branchFilterType = 1;
                // excludedtype 0 or missing keeps branchFilterType at 1.
                if (excludedType != 0) {
                    if ((excludedType & 1) == 1) {
                        branchFilterType = 17;
                    }

                    if ((excludedType & 2) == 2) {
                        branchFilterType |= 8;
                    }

                    if ((excludedType & 4) == 4) {
                        branchFilterType |= 2;
                    }

                    if ((excludedType & 8) == 8) {
                        branchFilterType |= 4;
                    }

                    if ((excludedType & 0x10) == 0x10) {
                        branchFilterType |= 0x20;
                    }
                    if ((excludedType & 0x20) == 0x20) {
                        branchFilterType |= 0x40;
                    }
                    if ((excludedType & 0x100) == 0x100) {
                        branchFilterType |= 0x100;
                    }
                }
                boolean needSelectReceiverAct = false;
                // Preselected users are honoured only when "selected" is non-empty and count is
                // not 1; a single-pick request ignores them.
                if (!TextUtils.isEmpty(selectedUsers) && count != 1) {
                    ArrayList<UserVo> selectedUserList = AppUtils.fromJsonType(selectedUsers, new TypeToken<ArrayList<UserVo>>() {
                    });
                    if (selectedUserList != null && selectedUserList.size() > 0) {
                        // When bit 1 of excludedtype is set, each preselected user is marked
                        // isLogin before being handed to the receiver screen.
                        if ((excludedType & 1) == 1) {
                            for (UserVo userVo : selectedUserList) {
                                userVo.isLogin = true;
                            }
                        }
                        needSelectReceiverAct = true;
                        // The flag records that the receiver screen was opened, so the plain
                        // selector below is skipped.
                        SelectReceiverActivity.start(mContext, orgId, orgName, departments, branchFilterType, count, selectMeType, type, selectedUserList, 116);
                    }
                }

                if (!needSelectReceiverAct) {
                    // Without usable preselection the plain selector opens with null in place of a
                    // selected list; both screens use request code 116.
                    SelectPersonActivity.startForResultWithDepart(mContext, orgId, orgName, departments, branchFilterType, count, selectMeType, type, null, 116);
                }
            } catch (Exception e) {

            }
        }

        return new CallbackHandler<List<UserVo>>() {
            @Override
            public void onCallback(List<UserVo> userVoList) {
                if (userVoList != null && userVoList.size() > 0) {
                    ResponeUtil.callJsNew(mWebview, method, AppUtils.toJsonExposed(userVoList));
                } else {
                    ResponeUtil.callJsNew(mWebview, method, "[]");
                }
            }
        };
    }

    @ActionAnnotation(isAsyn = false)
    public String getorgadminlist(String method, String value) {
        // Reads "orgId" in camel case, unlike most actions here, which use "orgid".
        long orgId = 0;
        try {
            JSONObject jsonObject = new JSONObject(value);
            orgId = jsonObject.optLong("orgId");
        } catch (Exception e) {

        }
        if (orgId != 0) {
            Map<String, List<AdminInfo>> adminInfoList = AccountManager.getInstance().getOrgAdminMap();
            if (adminInfoList != null && adminInfoList.size() > 0) {
                // The admin map is keyed by the org id as a decimal string, so the long is
                // converted before the lookup.
                List<AdminInfo> list = adminInfoList.get(String.valueOf(orgId));
                if (list != null && list.size() > 0) {
                    return AppUtils.toJson2(list);
                }
            }
        }

        // Any miss returns an empty string, not a JSON array.
        return "";

    }

    @ActionAnnotation(isAsyn = true)
    public CallbackHandler<List<BranchVo>> selectdepartments(String method, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                long orgId = jsonObject.optLong("orgid");
                int count = jsonObject.optInt("count");
                String selectedUsers = jsonObject.optString("selected");
                ArrayList<Long> departments = new ArrayList<>();
                JSONArray array = jsonObject.optJSONArray("department");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        departments.add(array.optLong(i));
                    }
                }

                ArrayList<BranchVo> branchVos = null;
                // "selected" holds a JSON array of BranchVo used to preselect departments.
                if(!TextUtils.isEmpty(selectedUsers)){
                    branchVos = JsonUtils.fromJson(selectedUsers,new TypeToken<ArrayList<BranchVo>>(){}.getType());
                }
                ArrayList<IBranchVo> iBranchVos = null;
                // The list is copied into an IBranchVo list because Java generics do not let an
                // ArrayList<BranchVo> be passed where an ArrayList<IBranchVo> is expected.
                if(branchVos != null){
                    iBranchVos = new ArrayList<>();
                    for(BranchVo branchVo:branchVos){
                        iBranchVos.add(branchVo);
                    }
                }
                // Four start variants cover the cases. With both "department" ids and preselected
                // branches, both are passed; ids alone are passed with false; branches alone are
                // passed on their own; with neither, only orgId and count go through. Request code
                // 119 is used throughout.
                if(CollectionUtils.isNotEmpty(departments)){
                    if(CollectionUtils.isNotEmpty(branchVos)){
                        SelectDepartActivity.start(mContext,orgId,departments,iBranchVos,count,119);
                    }else {
                        SelectDepartActivity.start(mContext, orgId, departments, false, count, 119);
                    }
                }else if(CollectionUtils.isNotEmpty(branchVos)){
                    SelectDepartActivity.start(mContext,orgId,iBranchVos,count,119);

                }else {
                    SelectDepartActivity.start(mContext, orgId, count, 119);
                }

            } catch (Exception e) {

            }
        }

        return new CallbackHandler<List<BranchVo>>() {
            @Override
            public void onCallback(List<BranchVo> branchVos) {
                if (branchVos != null && branchVos.size() > 0) {
                    // Chosen branches are serialized with toJsonExposed; nothing chosen replies
                    // "[]".
                    ResponeUtil.callJsNew(mWebview, method, AppUtils.toJsonExposed(branchVos));
                } else {
                    ResponeUtil.callJsNew(mWebview, method, "[]");
                }
            }
        };
    }


    @ActionAnnotation(isAsyn = true)
    public void selectdate(String method, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                int type = jsonObject.optInt("type");
                long defaultValue = jsonObject.optLong("defaultValue");
                String mainColor = jsonObject.optString("mainColor");
                Calendar calendar = Calendar.getInstance();
                // A positive "defaultValue" in milliseconds seeds the picker; otherwise it starts
                // at the current time.
                if (defaultValue > 0) {
                    calendar.setTimeInMillis(defaultValue);
                } else {
                    calendar.setTimeInMillis(System.currentTimeMillis());
                }
                if (type == 2) {
                    // Type 2 needs a "customData" string array. If it is missing, array is null
                    // and the toString call throws, so no picker is shown.
                    JSONArray array = jsonObject.optJSONArray("customData");
                    List<String> customData = AppUtils.fromJsonType(array.toString(), new TypeToken<ArrayList<String>>() {
                    });
                    String defaultCustomValue = jsonObject.optString("defaultCustomValue");
                    CustomDatePickerDialog customDatePickerDialog = new CustomDatePickerDialog(mContext, calendar, customData, defaultCustomValue,
                            (date, customValue) -> {
                                // The reply is the formatted date, a space and the chosen custom
                                // value, quoted as one JSON string; for example "<date> AM" when
                                // the custom value is AM.
                                String selectDate = DateUtils.formatDate(date);
                                ResponeUtil.callJsNew(mWebview, method, getSingleString(selectDate + " " + customValue));
                            });
                    customDatePickerDialog.show();
                    // Like the other pickers here, the main colour is applied after show().
                    customDatePickerDialog.setMainColor(mainColor);
                } else {
                    String format = jsonObject.optString("format");
                    // Other types use "format" for the returned text and reply with the quoted
                    // date string.
                    DatePickerDialog pickerDialog = new DatePickerDialog(mContext, format,
                            dateStr -> ResponeUtil.callJsNew(mWebview, method, getSingleString(dateStr)), calendar);
                    pickerDialog.setMode(1);
                    pickerDialog.show();
                    pickerDialog.setMainColor(mainColor);
                }
            } catch (Exception e) {

            }
        }
    }


    @ActionAnnotation(isAsyn = true)
    public void picker(String medhod, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                int type = jsonObject.optInt("type");
                String title = jsonObject.optString("title");
                JSONArray array = jsonObject.optJSONArray("list");
                String defaultValue = jsonObject.optString("defaultValue");
                String mainColor = jsonObject.optString("mainColor");
                Gson gson = new Gson();
                java.lang.reflect.Type listType = new TypeToken<List<TextVo>>() {
                }.getType();
                // Labels shown in the picker are the TextVo texts. A missing "list" makes array
                // null, the toString call throws, and nothing is shown.
                List<TextVo> list = gson.fromJson(array.toString(), listType);
                List<String> strings = new ArrayList<>();
                String selected = null;
                for (TextVo vo : list) {
                    strings.add(vo.getText());
                    // The default is matched by value, not text. For example, defaultValue "2"
                    // preselects the text of the entry whose value is "2"; if several match, the
                    // last one wins.
                    if (!TextUtils.isEmpty(defaultValue) && defaultValue.equals(vo.getValue())) {
                        selected = vo.getText();
                    }
                }
                // Type 0 opens a wheel-style OptionPickerDialog; any other type opens a
                // single-choice SelectDialog (mode 0).
                if (type == 0) {
                    OptionPickerDialog listPickerDialog = new OptionPickerDialog(mContext, strings, item -> {
                        if (item != null) {
                            // The chosen label is mapped back by indexOf, so duplicate labels
                            // resolve to the first entry. For example, with entries A/1 and A/2,
                            // picking either A replies with value 1.
                            int index = strings.indexOf(item);
                            TextVo vo = list.get(index);
                            ResponeUtil.callJsNew(mWebview, medhod, AppUtils.toJson2(vo));
                        }
                    });
                    listPickerDialog.setTitle(title);
                    listPickerDialog.show();
                    listPickerDialog.setMainColor(mainColor);
                    if (!TextUtils.isEmpty(selected)) {
                        listPickerDialog.setSelectedItem(selected);
                    }
                } else {
                    List<String> selectedString = new ArrayList<>();
                    if (!TextUtils.isEmpty(selected)) {
                        selectedString.add(selected);
                    }
                    new SelectDialog(mContext, title, strings, selectedString, 0, result -> {
                        if (CollectionUtils.isNotEmpty(result)) {
                            String item = result.get(0);
                            int index = strings.indexOf(item);
                            TextVo vo = list.get(index);
                            ResponeUtil.callJsNew(mWebview, medhod, AppUtils.toJson2(vo));

                        }
                    }).show();
                }
            } catch (Exception e) {

            }
        }
    }

    @ActionAnnotation(isAsyn = true)
    public void multipicker(String method, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                String title = jsonObject.optString("title");
                JSONArray array = jsonObject.optJSONArray("list");
                // "defaultValue" here is an array of values; entries whose value is in it start
                // checked.
                JSONArray defaultArray = jsonObject.optJSONArray("defaultValue");
                List<TextVo> list = AppUtils.fromJsonType(array.toString(), new TypeToken<List<TextVo>>() {
                });
                List<String> pickerValue = defaultArray == null ? null : AppUtils.fromJsonType(defaultArray.toString(), new TypeToken<List<String>>() {
                });
                List<String> strings = new ArrayList<>();
                List<String> selectedString = new ArrayList<>();
                for (TextVo vo : list) {
                    strings.add(vo.getText());
                    if (CollectionUtils.isNotEmpty(pickerValue) && pickerValue.contains(vo.getValue())) {
                        selectedString.add(vo.getText());
                    }
                }
                // Mode 1 makes the SelectDialog multi-choice. The reply is an array of TextVo in
                // the order the dialog returns the labels, with duplicates mapped to the first
                // match as in picker.
                new SelectDialog(mContext, title, strings, selectedString, 1, result -> {
                    if (CollectionUtils.isNotEmpty(result)) {
                        List<TextVo> pickerList = new ArrayList<>();
                        for (String str : result) {
                            int index = strings.indexOf(str);
                            TextVo pickerVo = list.get(index);
                            pickerList.add(pickerVo);
                        }
                        ResponeUtil.callJsNew(mWebview, method, AppUtils.toJson2(pickerList));
                    }
                }).show();
            } catch (Exception e) {

            }
        }
    }

    @ActionAnnotation(isAsyn = true)
    public void multiselect(String method, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                JSONArray dataArray = jsonObject.optJSONArray("data");
                JSONArray defaultArray = jsonObject.optJSONArray("selected");
                // Works on plain strings rather than TextVo. A missing "data" array makes
                // dataArray null, the toString call throws, and nothing is shown.
                List<String> dataList = AppUtils.fromJsonType(dataArray.toString(), new TypeToken<List<String>>() {
                });
                List<String> selectedList = defaultArray == null ? null : AppUtils.fromJsonType(defaultArray.toString(), new TypeToken<List<String>>() {
                });

                new MultiSelectDialog(mContext, dataList, selectedList, new MultiSelectDialog.MultiSelectListener() {
                    @Override
                    public void onConfirm(List<String> selectedList) {
                        // Confirm replies the chosen strings as a JSON array; cancel sends
                        // nothing.
                        ResponeUtil.callJsNew(mWebview, method, AppUtils.toJson2(selectedList));
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
            } catch (Exception e) {

            }
        }
    }

    private void selectResponse(String method, String... data) {
        List<String> temp = new ArrayList<>();
        // Packs the picked values into a list, so the page always receives an array; for example
        // ("a","b") becomes ["a","b"].
        Collections.addAll(temp, data);
        // The Object cast selects AppUtils.toJson2's Object overload for the list.
        ResponeUtil.callJsNew(mWebview, method, AppUtils.toJson2((Object) temp));
    }


    @ActionAnnotation(isAsyn = true)
    public void customdataselect(String method, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                String title = jsonObject.optString("dialogTitle");
                // "level" picks 1, 2 or 3 linked columns. Any other level falls through both
                // switches and shows nothing.
                int level = jsonObject.optInt("level");
                int dataType = jsonObject.optInt("datatype");
                String mainColor = jsonObject.optString("mainColor");
                JSONArray array = jsonObject.optJSONArray("selected");
                String firstSelected = "";
                String secondSelected = "";
                String thirdSelected = "";
                // The "selected" entries set the initial choice per column in order; columns
                // without an entry start from "".
                if (array != null) {
                    List<String> selectedList = AppUtils.fromJsonType(array.toString(), new TypeToken<List<String>>() {
                    });
                    if(selectedList != null && selectedList.size() >= 1){
                        firstSelected = selectedList.get(0);
                    }
                    if(selectedList != null && selectedList.size() >= 2){
                        secondSelected = selectedList.get(1);
                    }
                    if(selectedList != null && selectedList.size()>= 3){
                        thirdSelected = selectedList.get(2);
                    }
                }
                // datatype 0 reads a CascadeVo tree from "data"; any other datatype reads
                // independent columns from "idata".
                if(dataType == 0){
                    JSONArray dataArray = jsonObject.optJSONArray("data");
                    List<CascadeVo> cascadeVoList = AppUtils.fromJsonType(dataArray.toString(), new TypeToken<List<CascadeVo>>() {
                    });
                    switch (level){
                        case 1:
                            // Level 1 flattens the tree's top-level texts through
                            // CascadeVo.transformCascadeText for a single-column picker.
                            OptionPickerDialog dialog = new OptionPickerDialog(mContext,CascadeVo.transformCascadeText(cascadeVoList),firstSelected,option -> {
                                selectResponse(method,option);
                            });
                            dialog.show();
                            dialog.setTitle(title);
                            dialog.setMainColor(mainColor);
                            break;
                        case 2:
                            TwoLevelPickerDialog dialog2 = new TwoLevelPickerDialog(mContext,cascadeVoList,firstSelected,secondSelected,(option1,option2) -> {
                                selectResponse(method,option1,option2);
                            });
                            dialog2.show();
                            dialog2.setTitle(title);
                            dialog2.setMainColor(mainColor);
                            break;
                        case 3:
                            ThreeLevelPickerDialog dialog3 = new ThreeLevelPickerDialog(mContext,cascadeVoList,firstSelected,secondSelected,thirdSelected,(option1,option2,option3) -> {
                                selectResponse(method,option1,option2,option3);
                            });
                            dialog3.show();
                            dialog3.setTitle(title);
                            dialog3.setMainColor(mainColor);
                            break;
                    }
                }else{
                    JSONArray dataArray = jsonObject.optJSONArray("idata");
                    List<List<String>> list = AppUtils.fromJsonType(dataArray.toString(), new TypeToken<List<List<String>>>() {
                    });
                    List<String> firstList ;
                    // Columns missing from "idata" become empty lists, so a two-level picker with
                    // only one column still opens with an empty second column.
                    if(list != null && list.size() >= 1){
                        firstList = list.get(0);
                    }else{
                        firstList = new ArrayList<>();
                    }
                    List<String> secondList;
                    if(list != null && list.size() >= 2){
                        secondList = list.get(1);
                    }else{
                        secondList = new ArrayList<>();
                    }

                    List<String> thirdList;
                    if(list != null && list.size() >= 3){
                        thirdList = list.get(2);
                    }else{
                        thirdList = new ArrayList<>();
                    }

                    switch (level){
                        case 1:
                            OptionPickerDialog dialog = new OptionPickerDialog(mContext,firstList,firstSelected,option -> {
                                selectResponse(method,option);
                            });
                            dialog.show();
                            dialog.setTitle(title);
                            dialog.setMainColor(mainColor);
                            break;
                        case 2:
                            TwoLevelPickerDialog dialog2 = new TwoLevelPickerDialog(mContext,firstList,secondList,firstSelected,secondSelected,(option1,option2) -> {
                                selectResponse(method,option1,option2);
                            });
                            dialog2.show();
                            dialog2.setTitle(title);
                            dialog2.setMainColor(mainColor);
                            break;
                        case 3:
                            ThreeLevelPickerDialog dialog3 = new ThreeLevelPickerDialog(mContext,firstList,secondList,thirdList,firstSelected,secondSelected,thirdSelected,(option1,option2,option3) -> {
                                selectResponse(method,option1,option2,option3);
                            });
                            dialog3.show();
                            dialog3.setTitle(title);
                            dialog3.setMainColor(mainColor);
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @ActionAnnotation(isAsyn = true)
    public CallbackHandler<List<String>> cascadedataselect(String method, String value) {
        if (!TextUtils.isEmpty(value)) {
            // Unlike the other asynchronous actions here, this one returns a handler only when the
            // screen actually opened; an empty argument or a parse failure returns null.
            try {
                JSONObject jsonObject = new JSONObject(value);
                JSONArray array = jsonObject.optJSONArray("selected");
                List<String> selectedList = null;
                if (array != null) {
                    selectedList = AppUtils.fromJsonType(array.toString(), new TypeToken<List<String>>() {
                    });
                }
                JSONArray dataArray = jsonObject.optJSONArray("data");
                // "data" must be present; a missing array makes dataArray null, the toString call
                // throws, and the method returns null.
                List<CascadeVo> cascadeVoList = AppUtils.fromJsonType(dataArray.toString(), new TypeToken<List<CascadeVo>>() {
                });
                CascadeActivity.start(mContext, cascadeVoList, selectedList, 136);
                return new CallbackHandler<List<String>>() {
                    @Override
                    public void onCallback(List<String> selectedList) {
                        // The chosen path is sent as a JSON string array through the Object
                        // overload of toJson2.
                        ResponeUtil.callJsNew(mWebview, method, AppUtils.toJson2((Object) selectedList));
                    }
                };
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    @ActionAnnotation(isAsyn = false)
    public void chat(String method, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                int type = jsonObject.optInt("type");
                String id = jsonObject.optString("id");
                String name = jsonObject.optString("name");
                int isBida = jsonObject.optInt("isBida");
                JSONObject messageJson = jsonObject.optJSONObject("message");

                // The checks run in order and the first match wins. An empty id opens a person
                // chooser; type 3 opens an open-account chat; the id "10108" opens announcements;
                // a "message" object opens a chat with that message ready to forward; isBida 1
                // opens that chat kind; everything else opens a plain chat.
                if (TextUtils.isEmpty(id)) {
                    SelectPersonActivity.startWithNeedType((Context) mContext, 8, 1, 1000, 2, 369);
                } else if (type == 3) {
                    // The open account is read from the repository cache first; on a miss it is
                    // fetched before the chat opens.
                    OpenAccountVo accountVo = DataRegistry.getInstance().getOpenAccountRepository().getOpenAccount(id);
                    if (accountVo == null) {
                        ArrayList<String> accounts = new ArrayList<>();
                        accounts.add(id);
                        DataRegistry.getInstance().getOpenAccountRepository().loadOpenAccounts(accounts, new DataCallback<List<OpenAccountVo>>() {
                            @Override
                            public void onDataReceived(List<OpenAccountVo> openAccountVos) {
                                // Only the first returned account is used, and an empty result or
                                // load failure opens nothing.
                                if (openAccountVos != null && openAccountVos.size() > 0) {
                                    OpenAccountVo openAccountVo = openAccountVos.get(0);
                                    ChatDetailActivity.startOpenAccountChat(mContext, id, name, type, openAccountVo);
                                }
                            }

                            public void onProgress(Object tag, int progress) {

                            }

                            @Override
                            public void onException(int error, String msg) {

                            }
                        });
                    } else {
                        ChatDetailActivity.startOpenAccountChat(mContext, id, name, type, accountVo);
                    }
                } else if ("10108".equals(id)) {
                    AnnouncementActivity.start(mContext);
                } else if (messageJson != null) {
                    int messageType = messageJson.optInt("type");
                    String content = messageJson.optString("content");
                    JSONObject ext = messageJson.optJSONObject("extra");
                    ForwardMessageVo messageVo = new ForwardMessageVo();
                    // The nested "extra" object is passed as JSON text, or "" when absent.
                    messageVo.initExtra(messageType, content, ext != null ? ext.toString() : "", false);
                    ChatDetailActivity.startForwardMessage(mContext, id, name, type, messageVo, true);
                } else if (isBida == 1) {
                    ChatDetailActivity.startBidaChat(mContext, id, name, type, false);
                } else {
                    ChatDetailActivity.startChat(mContext, id, name, type, false);
                }
            } catch (Exception e) {

            }
        }
    }


    @ActionAnnotation(isAsyn = true)
    public void selectcorp(String method, String value) {
        try{
            CompanyVo curCompanyVo = null;
            // The argument, parsed as a CompanyVo, is used only to title the list with the current
            // org's name.
            if (!TextUtils.isEmpty(value)) {
                Gson gson = new Gson();
                curCompanyVo = gson.fromJson(value, CompanyVo.class);
            }
            List<OrganizationVo> organizations = DataRegistry.getInstance().getContactsRepository().getOrganizations();
            // With no organizations, no list is shown and no reply is ever sent.
            if(organizations != null && organizations.size() > 0){
                List<CompanyVo> companyVoList = new ArrayList<>();
                List<String> names = new ArrayList<>();
                for(OrganizationVo vo:organizations){
                    CompanyVo companyVo = new CompanyVo();
                    companyVo.setOrgId(vo.id);
                    companyVo.setOrgName(vo.name);
                    companyVoList.add(companyVo);
                    names.add(vo.name);
                }
                ListDialog listDialog = new ListDialog(mContext,names);
                if(curCompanyVo != null){
                    listDialog.setTitle(curCompanyVo.getOrgName());
                }
                listDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        listDialog.dismiss();
                        // The tapped row's position indexes the parallel companyVoList, and that
                        // entry is sent back as JSON.
                        CompanyVo vo = companyVoList.get(position);
                        ResponeUtil.callJsNew(mWebview, method, AppUtils.toJson2(vo));
                    }
                });
                listDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @ActionAnnotation(isAsyn = true)
    public CallbackHandler<Void> photo(String method, String value) {
        Uri pendingUri = null;
        if(!TextUtils.isEmpty(value)){
            try{
                WaterInfo waterInfo = JsonUtils.fromJson(value,WaterInfo.class);
                // Watermark info with a non-empty list launches CameraLauncher with request code
                // 115; otherwise, or when parsing fails, pendingUri stays null.
                if(waterInfo != null && waterInfo.getList() != null && waterInfo.getList().size() > 0){
                    pendingUri = CameraLauncher.openCamera(mContext,waterInfo,FileSizeUtils.getCameraDir(),115);

                }
            }catch (Exception e){

            }

        }

        // Falls back to a plain capture into the app's camera file, so a capture target always
        // exists.
        if(pendingUri == null){
            File file = FileUtils.getCameraFile(mContext);
            pendingUri = ImageCropper.createCaptureUri(mContext, file.getPath(), 115);
        }
        final Uri tempUri = pendingUri;
        return new CallbackHandler<Void>() {
            @Override
            public void onCallback(Void data) {
                if (tempUri != null) {
                    // The captured image is inserted by path before being read back, then turned
                    // into a PictureVo through PictureUtils.fromUri.
                    AppUtils.insertImageByPath(AppContext.getContext(), tempUri.getPath());
                    PictureVo picture = PictureUtils.fromUri(mContext, tempUri);
                    if (picture != null) {
                        String filePath = new File(picture.getPath()).getAbsolutePath();
                        byte[] bytes = FileUtils.readBytes(filePath);
                        if (bytes != null) {
                            // The whole file is Base64-encoded without line breaks and sent as one
                            // quoted JSON string. Nothing is sent if the picture or its bytes
                            // cannot be obtained.
                            String encoded = Base64.encodeToString(bytes, Base64.NO_WRAP);
                            ResponeUtil.callJsNew(mWebview,method, getSingleString(encoded));
                        }
                    }
                }
            }
        };
    }

    @ActionAnnotation(isAsyn = true)
    public CallbackHandler<Void> photo2(String method, String value) {
        Uri pendingUri = null;
        if(!TextUtils.isEmpty(value)){
            try{
                WaterInfo waterInfo = JsonUtils.fromJson(value,WaterInfo.class);
                if(waterInfo != null && waterInfo.getList() != null && waterInfo.getList().size() > 0){
                    // Same capture setup as photo, but with request code 135, so the two actions'
                    // results stay apart.
                    pendingUri = CameraLauncher.openCamera(mContext,waterInfo,FileSizeUtils.getCameraDir(),135);
                }
            }catch (Exception e){

            }

        }

        if(pendingUri == null){
            File file = FileUtils.getCameraFile(mContext);
            pendingUri = ImageCropper.createCaptureUri(mContext, file.getPath(), 135);
        }
        final Uri tempUri = pendingUri;
        return new CallbackHandler<Void>() {
            @Override
            public void onCallback(Void data) {
                if (tempUri != null) {
                    // The loading overlay stays up until the upload succeeds or fails, or until
                    // the picture cannot be resolved.
                    if(mContext != null && mContext instanceof AppBaseActivity){
                        ((AppBaseActivity) mContext).showLoading("正在上传...");
                    }
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Gallery insertion and picture resolution run on a background thread;
                            // only the upload call is posted back to the main thread.
                            AppUtils.insertImageByPath(AppContext.getContext(), tempUri.getPath());
                            PictureVo picture = PictureUtils.fromUri(mContext, tempUri);
                            // With no picture there is no upload to clear the loading overlay
                            // later, so it is hidden here.
                            if (picture == null && mContext instanceof AppBaseActivity) {
                                MainThread.post(() -> ((AppBaseActivity) mContext).hideLoading());
                            }
                            if (picture != null) {
                                MainThread.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        DataRegistry.getInstance().getFileRepository().upload(picture.getPath(), false, new DataCallback2<String>(mContext) {
                                            @Override
                                            protected void onDataSuccess(String s) {
                                                if(mContext != null && mContext instanceof AppBaseActivity){
                                                    ((AppBaseActivity) mContext).hideLoading();
                                                }
                                                // The uploaded file's URL is sent as {"url":"..."}.
                                                // A failure sends nothing to the page and only hides
                                                // the loading overlay.
                                                Map<String,String> temp = new TreeMap<>();
                                                temp.put("url",s);
                                                ResponeUtil.callJsNew(mWebview,method, JsonUtils.toJsonString(temp));
                                            }

                                            @Override
                                            public void onProgress(Object tag, int progress) {

                                            }

                                            @Override
                                            public void onException(int error, String msg) {
                                                super.onException(error, msg);
                                                if(mContext != null && mContext instanceof AppBaseActivity){
                                                    ((AppBaseActivity) mContext).hideLoading();
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    });
                }
            }
        };
    }


    @ActionAnnotation(isAsyn = false)
    public void refreshappcenter(String method, String value) {
        // Triggers a reload of enterprise apps; nothing is returned to the page.
        DataRegistry.getInstance().getBusinessRepository().loadEnterpriseApps();
    }



    @ActionAnnotation(isAsyn = false)
    public void calljs(String method, String value) {
        // Passes the page-supplied method and value to ResponeUtil.callParentJs on this
        // controller's own web view.
        ResponeUtil.callParentJs(mWebview,method, value);
    }



    @ActionAnnotation(isAsyn = false)
    public void callparentjs(String method, String value) {
        // Needs at least two fragments on the static stack and targets the second from the top;
        // for example, with stack size 3 it uses index 1. With fewer than two fragments nothing
        // happens.
        if(BaseWebviewFragment.fragmentStack.size() > 1){
            RootWebViewFragment fragment = BaseWebviewFragment.fragmentStack.get(BaseWebviewFragment.fragmentStack.size()-2);
            if(fragment != null ){
                ResponeUtil.callParentJs(fragment.getWebView(), method, value);
            }
        }

    }

    @ActionAnnotation(isAsyn = false)
    public void callclientupdate(String method, String value) {
        try {
            JSONObject object = new JSONObject(value);
            int iconId = object.optInt("iconId");
            long orgId = object.optLong("orgId");
            // Announces the change on the default EventBus with the given iconId and orgId;
            // missing fields are 0.
            EventBus.getDefault().post(new EventWorkDataChanged(iconId,orgId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    @ActionAnnotation(isAsyn = false)
    public void previewimages(String method, String value) {
        try {
            JSONObject object = new JSONObject(value);
            int position = object.optInt("position");
            JSONArray array = object.optJSONArray("urls");
            ArrayList<PictureVo> list = new ArrayList<>();
            // Each URL serves as both path and url of a PictureVo. A missing "urls" array throws
            // inside the loop, and nothing is shown.
            for(int i=0;i<array.length();i++){
                String url = array.getString(i);
                PictureVo picture = new PictureVo();
                picture.setPath(url);
                picture.setUrl(url);
                list.add(picture);
            }
            // An out-of-range position falls back to 0; for example, position 5 with three URLs
            // opens the first image.
            if(position < 0 || position >= list.size()){
                position = 0;
            }
            ShowImageActivity.startWithPictures(mContext,list,position,false,true);
        } catch (Exception e) {

        }
    }

    @ActionAnnotation(isAsyn = false)
    public void sendmsg(String method, String value) {
        try {
            JSONObject object = new JSONObject(value);
            int type = object.optInt("type");
            String content = object.optString("message");
            String ext  = object.optString("extdata");
            ForwardMessageVo messageVo = new ForwardMessageVo();
            // The page's "message" and "extdata" become a forwardable message of the given type.
            messageVo.initExtra(type,content,ext,false);
            String cid = object.optString("cid");
            int cidType = object.optInt("cidType");
            String name = object.optString("name");
            // With both a conversation id and a positive cidType the message goes straight into
            // that chat; otherwise a chat chooser opens.
            if(!TextUtils.isEmpty(cid) && cidType > 0){
                ChatDetailActivity.startForwardMessage(mContext,cid,name,cidType,messageVo,false);
            }else{
                SelectChatActivity.startForSend(mContext,messageVo,true);
            }
        } catch (Exception e) {

        }
    }


    @ActionAnnotation(isAsyn = true)
    public CallbackHandler<Boolean> schedule(final String method, String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            String content = jsonObject.optString("content");
            long time = jsonObject.optLong("time");
            int remindtype = jsonObject.optInt("remindtype");
            TeamRemindVo vo = new TeamRemindVo();
            vo.setContent(content);
            vo.setRemindType(remindtype);
            vo.setRemindTime(time);
            // Prefills the remind editor with content, remind type and time, using request code
            // 118.
            CreateOrEditNewRemindActivity.startFromSchedule(mContext, vo, 118);
        } catch (Exception e) {
        }
        return new CallbackHandler<Boolean>() {
            @Override
            public void onCallback(Boolean data) {
                // Replies {"built":1} only for Boolean true; false or null gives {"built":0}.
                if (data != null && data) {
                    ResponeUtil.callJsNew(mWebview, method, "{\"built\":1}");
                } else {
                    ResponeUtil.callJsNew(mWebview, method, "{\"built\":0}");
                }
            }
        };
    }


    @ActionAnnotation(isAsyn = false)
    public void pedometer(String a, String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            String pageIndex = jsonObject.optString("pageIndex");
            long timestamp = jsonObject.optLong("leaderboardTimestamp");
            String fromUid = jsonObject.optString("fromUid", "");
            // A missing timestamp means now, so the live leaderboard opens.
            if (timestamp == 0) {
                timestamp = System.currentTimeMillis();
            }
            // Timestamps from the start of today onward open "/pedometer/main"; earlier ones open
            // "/pedometer/singleRank" for that date. For example, a timestamp from yesterday
            // evening opens the single-day rank page.
            if (timestamp >= DateUtils.getTodayStartMillis()) {
                new com.sankuai.waimai.router.common.DefaultUriRequest(mContext, "/pedometer/main")
                        .putExtra("pageIndex", pageIndex)
                        .putExtra("fromUid", fromUid)
                        .start();
            } else {
                new com.sankuai.waimai.router.common.DefaultUriRequest(mContext, "/pedometer/singleRank")
                        .putExtra("rankDate", timestamp)
                        .putExtra("pageIndex", pageIndex)
                        .putExtra("fromUid", fromUid)
                        .start();
            }
        } catch (JSONException e) {

        }
    }


    @ActionAnnotation(isAsyn = false)
    public void workingtrack(String a, String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            int type = jsonObject.optInt("type");
            // Type 0 opens the record list and type 1 opens one record by "contailId"; any other
            // type, including negative values, opens the main trail screen.
            if (type == 0) {
                TrailRecordActivity.start(mContext);
            } else if (type == 1) {
                long id = jsonObject.optLong("contailId");
                RecordDetailActivity.start(mContext, id, 0);
            } else {
                TrailActivity.start(mContext);
            }
        } catch (JSONException e) {

        }
    }

    @ActionAnnotation(isAsyn = true)
    public CallbackHandler<Boolean> gettdcode(final String method, String value) {
        QrcodeActivity.start(mContext);
        return new CallbackHandler<Boolean>() {
            @Override
            public void onCallback(Boolean data) {
                // Replies with a quoted empty string whatever data arrives.
                ResponeUtil.callJsNew(mWebview, method, getSingleString(""));
            }
        };
    }

    @ActionAnnotation(isAsyn = true)
    public CallbackHandler<String> camerascan(final String method, String value) {
        QrcodeActivity.start(mContext, 132);
        return new CallbackHandler<String>() {
            @Override
            public void onCallback(String data) {
                // The scan result is sent as a quoted JSON string.
                ResponeUtil.callJsNew(mWebview, method, getSingleString(data));
            }
        };
    }

    private static String getSingleString(String data) {
        // JSONObject.quote wraps the text in double quotes and escapes special characters, so the
        // page receives a JSON string literal; for example, a"b becomes "a\"b".
        return JSONObject.quote(data);
    }

    @ActionAnnotation(isAsyn = false)
    public void activeall(String a, String value) {
        try {
            JSONObject object = new JSONObject(value);
            long orgId = object.optLong("orgId");
            JSONArray array = object.optJSONArray("deptIds");
            // orgId 0 or missing invites into the current org and ignores any deptIds.
            if (orgId != 0) {
                if (array != null && array.length() > 0) {
                    long[] deptIds = new long[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        // getLong throws on a non-numeric entry, which aborts the whole action, so
                        // no invite screen opens.
                        deptIds[i] = array.getLong(i);
                    }
                    InviteActivity.startWithDepts(mContext, orgId, deptIds);
                } else {
                    InviteActivity.start(mContext, orgId);
                }
            } else {
                InviteActivity.start(mContext, AccountManager.getInstance().getCurrentOrgId());
            }
        } catch (JSONException e) {

        }
    }

    @ActionAnnotation(isAsyn = false)
    public void addadmin(String a, String value) {
        try {
            JSONObject object = new JSONObject(value);
            long orgId = object.optLong("orgId");
            int type = object.optInt("type");
            // Nothing happens without a non-zero orgId. Type 2 passes user type 15 to the selector
            // and any other type passes 14; the remaining numbers are fixed.
            if (orgId != 0) {
                int userType = 14;
                if (type == 2) {
                    userType = 15;
                }
                SelectPersonActivity.startForResultForOrg(mContext, orgId, userType, 114, 1, 1, 117);
            }
        } catch (JSONException e) {

        }
    }

    @ActionAnnotation(isAsyn = false)
    public void openschedulemeetinglist(String a, String value) {
        try {
            long startTime = 0;
            long endTime = 0;
            int creatByType = 0;
            // An empty argument opens the list with start, end and creator type all 0. The creator
            // field is read from the key "creatBytype".
            if (!TextUtils.isEmpty(value)) {
                JSONObject object = new JSONObject(value);
                startTime = object.optLong("starttime");
                endTime = object.optLong("endtime");
                creatByType = object.optInt("creatBytype");
            }

            MeetingListActivity.startMeetingList(mContext, startTime, endTime, creatByType);
        } catch (JSONException e) {

        }
    }


    @ActionAnnotation(isAsyn = false)
    public void openotherpage(String a, String value) {
        try {
            JSONObject object = new JSONObject(value);
            int type = object.optInt("type");
            long id = object.optLong("id");
            JSONObject paramJSON = object.optJSONObject("param");
            // Type 10 is handled first and returns early; the three switches below then each cover
            // a separate range of types, so a single type matches at most one case.
            if (type == 10) {
                CalendarDetailActivity.start(mContext, id);
                return;
            }
            switch (type) {
                case 1: {
                    mContext.startActivity(MemoDetailActivity.createIntent(mContext, Long.valueOf(id)));
                    break;
                }
                case 2: {
                    TeamRemindDetailActivity.start(mContext, id);
                    break;
                }
                case 3: {
                    int sign = 0;
                    if (paramJSON != null) {
                        // The sign flag comes from "sigh" inside "param", defaulting to 0 when
                        // param or the key is missing.
                        sign = paramJSON.optInt("sigh");
                    }
                    MeetRemindDetailActivity.startWithSign(mContext, id, sign);
                    break;
                }
                default: {
                    break;
                }
            }
            switch (type) {
                case 5: {
                    NewRemindDetailActivity.launch(mContext, id);
                    break;
                }
                case 6: {
                    HolidayDetailActivity.start(mContext, id);
                    break;
                }
                case 7: {
                    TeamScheduleDetailActivity.start(mContext, id, 0);
                    break;
                }
                case 8: {
                    // The "businesscall" service is looked up twice, once to check that it exists
                    // and once to use it; without it, type 8 does nothing.
                    if (Router.getService(PhoneService.class, "businesscall") != null) {
                        Router.getService(PhoneService.class, "businesscall")
                                .startOrderPhoneDetailActivity(mContext, id, 0);
                    }
                    break;
                }
                default: {
                    break;
                }
            }
            switch (type) {
                case 100: {
                    PacketRecordsActivity.start(mContext);
                    break;
                }
                case 101: {
                    PacketRecordsActivity.startWithTab(mContext, 1);
                    break;
                }
                case 102: {
                    CollectionsListActivity.start(mContext);
                    break;
                }
                case 103: {
                    AppHelper.openOnlineService(mContext);
                    break;
                }
                default: {
                    // The final default returns, which ends the method the same way falling
                    // through would.
                    return;
                }
            }
        } catch (JSONException e) {

        }
    }

    @ActionAnnotation(isAsyn = false)
    public void openactivity(String a, String value) {
        try {
            JSONObject object = new JSONObject(value);
            long id = object.optLong("id");
            // Opens the activity detail for "id"; a missing id becomes 0.
            ActivityDetailActivity.start(mContext, id);
        } catch (JSONException e) {

        }
    }

    @ActionAnnotation(isAsyn = false)
    public String iswifi(String a, String value) {
        // Returns "1" when NetworkUtils reports network type 1, and "0" otherwise, as plain text.
        if (NetworkUtils.getNetworkType(AppContext.getContext()) == 1) {
            return "1";
        }
        return "0";
    }

    @ActionAnnotation(isAsyn = false)
    public void openwifisettings(String a, String value) {
        try {
            // The action string equals Settings.ACTION_WIFI_SETTINGS. The catch covers devices
            // without a matching settings screen.
            mContext.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
        } catch (Exception e) {

        }
    }

    @ActionAnnotation(isAsyn = false)
    public String iswifienabled(String a, String value) {
        // Reports "1" or "0" from NetworkUtils.isWifiConnected, unlike iswifi, which compares the
        // network type.
        if (NetworkUtils.isWifiConnected(mContext)) {
            return "1";
        } else {
            return "0";
        }
    }

    @ActionAnnotation(isAsyn = false)
    public String iscoverremind(String a, String value) {
        // Reads "signSave" with a default of true, so a user who never set it gets "1".
        return PreferenceHelper.getInstance().getBooleanWithDefault("signSave", true) ? "1" : "0";
    }

    @ActionAnnotation(isAsyn = false)
    public void openrecommandmanager(String a, String value) {
        try {
            JSONObject object = new JSONObject(value);
            long orgId = object.optLong("orgid");
            long departId = object.optLong("departid");
            // A department-level request also needs a positive orgid, or nothing opens. Without a
            // department, a positive orgid opens the org-level screen.
            if (departId > 0) {
                if (orgId > 0) {
                    ApplyAdminActivity.launchForDept(mContext, orgId, departId);
                }
            } else if (orgId > 0) {
                ApplyAdminActivity.launch(mContext, orgId);
            }

        } catch (JSONException e) {

        }
    }


    @ActionAnnotation(isAsyn = false)
    public void opencontractmanager(String a, String value) {
        try {
            JSONObject object = new JSONObject(value);
            long orgId = object.optLong("orgid");
            long departId = object.optLong("departid");
            JSONArray array = object.optJSONArray("message");
            // Titles map to contents in array order; LinkedHashMap keeps that order, and a
            // repeated title overwrites its value in place. A missing "content" makes getString
            // throw, which cancels the whole action.
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    if (jsonObject != null) {
                        map.put(jsonObject.optString("title"), jsonObject.getString("content"));
                    }
                }
            }

            if (departId > 0) {
                if (orgId > 0) {
                    // Fetches admin users for the department, passing 10 as the last argument. If
                    // the fetch fails or returns nobody, the apply-admin screen opens instead.
                    DataRegistry.getInstance().getContactsRepository().getAdminUsers(orgId, departId, 10)
                            .subscribeWith(new io.reactivex.observers.DisposableObserver<List<UserVo>>() {
                                @Override
                                public void onError(Throwable e) {
                                    ApplyAdminActivity.launchForDept(mContext, orgId, departId);
                                }

                                @Override
                                public void onComplete() {

                                }

                                @Override
                                public void onNext(List<UserVo> userVoList) {
                                    if (userVoList != null && userVoList.size() > 0) {
                                        // The map collected above goes to the contact screen only
                                        // when it has entries.
                                        if (map.size() > 0)
                                            ContactAdminActivity.startWithContent(mContext, orgId, departId, userVoList, map);
                                        else {
                                            ContactAdminActivity.startWithDept(mContext, orgId, departId, userVoList);
                                        }
                                    } else {
                                        ApplyAdminActivity.launchForDept(mContext, orgId, departId);
                                    }
                                }
                            });
                }
            } else if (orgId > 0) {
                // For org level, an error or an empty admin list shows the no_admin toast instead
                // of any screen.
                DataRegistry.getInstance().getContactsRepository().getAdminUsers(orgId, 10)
                        .subscribeWith(new io.reactivex.observers.DisposableObserver<List<UserVo>>() {
                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.show(mContext, R.string.no_admin);
                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onNext(List<UserVo> userVoList) {
                                if (!CollectionUtils.isEmpty(userVoList)) {
                                    if (map.size() > 0)
                                        ContactAdminActivity.startWithContent(mContext, orgId, departId, userVoList, map);
                                    else {
                                        ContactAdminActivity.startWithDept(mContext, orgId, departId, userVoList);
                                    }
                                } else {
                                    ToastUtils.show(mContext, R.string.no_admin);
                                }
                            }
                        });
            }
        } catch (JSONException e) {

        }
    }


    @ActionAnnotation(isAsyn = false)
    public void opencontact(String a, String value) {
        // Opens OutsideActivity with 0; openworkbench below uses 1.
        OutsideActivity.start(mContext, 0);
    }


    @ActionAnnotation(isAsyn = false)
    public void openworkbench(String a, String value) {
        OutsideActivity.start(mContext, 1);
    }

    @ActionAnnotation(isAsyn = false)
    public void close(String a, String value) {
        // Finishes the host activity, closing the page.
        if(mContext != null){
            mContext.finish();
        }
    }

    @ActionAnnotation(isAsyn = false)
    public void closesignalert(String a, String value) {
        // Stores "signAlert" as false; nothing is returned.
        PreferenceHelper.getInstance().putBoolean2("signAlert", false);
    }

    @ActionAnnotation(isAsyn = false)
    public void workbench(String a, String value) {
        try {
            JSONObject object = new JSONObject(value);
            int type = object.optInt("type");
            // The type is stored as a preference before MainActivity opens with it.
            PreferenceHelper.getInstance().putInt2("workbench_calendar_type", type);
            if(mContext != null){
                MainActivity.start(mContext,type);
            }
        } catch (JSONException e) {

        }
    }

    @ActionAnnotation(isAsyn = false)
    public void launchchat(String a, String value) {
        if(mContext != null){
            // Opens a person chooser with the fixed numbers 8, 1000 and 369.
            SelectPersonActivity.startWithCount(mContext, 8, 1000, 369);
        }
    }


    @ActionAnnotation(isAsyn = false)
    public void launchbonus(String a, String value) {
        try {
            JSONObject object = new JSONObject(value);
            int single = object.optInt("single");
            int total = object.optInt("total");
            long trafficId = object.optLong("trafficId");
            // "departments" is required: getJSONArray throws when it is absent, and no screen
            // opens.
            JSONArray array = object.getJSONArray("departments");
            ArrayList<Long> departments = new ArrayList<>();
            if(array != null && array.length() > 0){
                for(int i=0;i<array.length();i++){
                    long temp = array.getLong(i);
                    // Zero ids are dropped; for example [0, 5, 7] becomes [5, 7].
                    if(temp != 0){
                        departments.add(temp);
                    }
                }
            }
            SendBonusActivity.open(mContext, total, single, trafficId,departments);
        } catch (JSONException e) {

        }
    }


    @ActionAnnotation(isAsyn = true)
    public void availablewifilist(String a, String value) {
        // Replies with an array of WifiInfoVo built from SSID and BSSID, with nulls turned into
        // "". An empty Optional replies "{}". The action name arrives in the parameter named a.
        NetworkUtils.requestWifiScanResults(mContext).subscribe(result -> {
            if (result.isPresent()) {
                List<ScanResult> wifiInfoList = result.get();
                List<WifiInfoVo> infoList = new ArrayList<>();
                for(ScanResult info:wifiInfoList){
                    String ssid = info.SSID == null ? "" : info.SSID;
                    String bssid = info.BSSID == null ? "" : info.BSSID;
                    WifiInfoVo infoVo = new WifiInfoVo(ssid, bssid);
                    infoList.add(infoVo);
                }
                ResponeUtil.callJsNew(mWebview, a, AppUtils.toJson2(infoList));
            } else {
                ResponeUtil.callJsNew(mWebview, a, "{}");
            }
        });
    }

    @ActionAnnotation(isAsyn = true)
    public void currentwifi(String a, String value) {
        NetworkUtils.requestWifiInfo(mContext, true).subscribe(result -> {
            if (result.isPresent()) {
                WifiInfo info = result.get();
                // SSID and BSSID are passed as WifiInfo reports them; on Android getSSID can
                // include surrounding quotes, and no trimming happens here.
                WifiInfoVo infoVo = new WifiInfoVo(info.getSSID(), info.getBSSID());
                String data = AppUtils.toJson2(infoVo);
                ResponeUtil.callJsNew(mWebview, a, data);
            } else {
                ResponeUtil.callJsNew(mWebview, a, "{}");
            }
        });
    }



    @ActionAnnotation(isAsyn = false)
    public void updateorgname(String a, String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            long orgId = jsonObject.optLong("orgid");
            // "orgName" is required; without it getString throws and nothing is updated.
            String orgName = jsonObject.getString("orgName");
            DataRegistry.getInstance().getContactsRepository().updateOrgName(orgId, orgName);
        } catch (JSONException e) {

        }
    }

    @ActionAnnotation(isAsyn = false)
    public void persondetail(String a, String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            String uid = jsonObject.optString("uid");
            String name = jsonObject.optString("name");
            // Opens the contacts-sourced person page only when "uid" is non-empty.
            if (!TextUtils.isEmpty(uid)) {
                PersonDetailActivity.startByUser(mContext, name, uid, "", FriendSource.SOURCE_CONTACTS);
            }
        } catch (JSONException e) {

        }
    }

    @ActionAnnotation(isAsyn = false)
    public void updateuserinfo(String a, String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            // The whole argument is also deserialized as a User, and the stored record is updated
            // with the org and new department ids.
            User user = JsonUtils.fromJson(value, User.class);
            long orgId = jsonObject.optLong("orgid");
            long newDeptId = jsonObject.optLong("newDeptId");
            CoreManager.getInstance().getUserDao().updateUserInfo(orgId, newDeptId, user);
            EventUserInfoChange changeEvent = new EventUserInfoChange();
            // The change event is posted only after the update call returns, so listeners read
            // updated data.
            EventBus.getDefault().post(changeEvent);
        } catch (JSONException e) {

        }

    }

    @ActionAnnotation(isAsyn = false)
    public void edituserdetail(String a, String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            String uid = jsonObject.optString("uid");
            jsonObject.optLong("name");
            long orgId = jsonObject.optLong("orgid");
            // Opens the editor for the user in the given org; a missing orgid becomes 0.
            EditUserActivity.start(mContext, orgId, uid);
        } catch (JSONException e) {

        }
    }

    @ActionAnnotation(isAsyn = false)
    public void getmeetingpage(String method, String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            long orgId = jsonObject.optLong("orgid");
            String orgName = jsonObject.optString("orgname");
            // The org must be one of OrgDataManager's real org ids; otherwise a tip naming the org
            // is shown instead.
            if (!OrgDataManager.getInstance().getRealOrgIds().contains(orgId)) {
                showDialog(orgName);
            } else {
                RoomIndexActivity.start(mContext, orgId);
            }
        } catch (JSONException e) {

        }
    }

    @ActionAnnotation(isAsyn = false)
    public void getbookingpage(String method, String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            long orgId = jsonObject.optLong("orgid");
            String orgName = jsonObject.optString("orgname");
            if (!OrgDataManager.getInstance().getRealOrgIds().contains(orgId)) {
                showDialog(orgName);
            } else {
                // Same check as getmeetingpage, but opens the room index with the extra argument
                // 1.
                RoomIndexActivity.start(mContext, orgId, 1);
            }
        } catch (JSONException e) {

        }
    }

    @ActionAnnotation(isAsyn = false)
    public void msgreddot(String a, String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            long orgId = jsonObject.optLong("orgId");
            String appId = jsonObject.optString("appId");
            // "unreadCount" is read with getInt, so a missing count throws and the red dot is not
            // set.
            int unreadCount = jsonObject.getInt("unreadCount");
            DataRegistry.getInstance().getBusinessRepository().setRedDot(appId, orgId, unreadCount, true);
        } catch (JSONException e) {

        }
    }

    @ActionAnnotation(isAsyn = false)
    public void meetingadminpage(String method, String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            long orgId = jsonObject.optLong("orgid");
            String orgName = jsonObject.optString("orgname");
            // Same org check, then the room administration screen.
            if (!OrgDataManager.getInstance().getRealOrgIds().contains(orgId)) {
                showDialog(orgName);
            } else {
                RoomAdminManagerActivity.start(mContext, orgId);
            }
        } catch (JSONException e) {

        }
    }

    private void showDialog(String orgname) {
        // Shows a toast, not a dialog, with the org name inserted into the tip string.
        ToastUtils.show(mContext, mContext.getString(com.belrebex.hbcy.R.string.meeting_room_change_org_tip, orgname));
    }


    @ActionAnnotation(isAsyn = false)
    public void openpdf(String method, String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            String url = jsonObject.optString("url");
            String fileName = jsonObject.optString("name");
            // Opens the file screen for the URL and name, with id 0L and the trailing flag true.
            DownloadFileActivity.startWithUrlHidden(mContext, url, fileName, 0L, true);
        } catch (Exception e) {

        }

    }

    @ActionAnnotation(isAsyn = false)
    public void openfile(String method, String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            int hidebar = jsonObject.optInt("hidebar");
            FileInfo fileInfo = AppUtils.fromJson2(value, FileInfo.class);
            if (fileInfo != null) {
                // At least one of url, fileId, nid or code must be present; otherwise nothing
                // opens.
                if (TextUtils.isEmpty(fileInfo.getUrl()) && TextUtils.isEmpty(fileInfo.getFileId())
                        && TextUtils.isEmpty(fileInfo.getNid()) && TextUtils.isEmpty(fileInfo.getCode())) {
                    return;
                }
                DiskVo fileVo = new DiskVo();
                fileVo.setFileName(fileInfo.getFileName());
                fileVo.setUserId(fileInfo.getUserId());
                fileVo.setDownloadUrl(fileInfo.getUrl());
                // A non-empty nid takes precedence over fileId as the disk file id.
                if (!TextUtils.isEmpty(fileInfo.getNid())) {
                    fileVo.setFileId(fileInfo.getNid());
                } else {
                    fileVo.setFileId(fileInfo.getFileId());
                }
                fileVo.setFileSize(fileInfo.getFileSize());
                fileVo.setMd5(fileInfo.getMd5());
                fileVo.setCode(fileInfo.getCode());
                fileVo.setType(fileInfo.getType());
                // orgId is copied only when non-empty, leaving DiskVo's own default otherwise.
                if (!TextUtils.isEmpty(fileInfo.getOrgId())) {
                    fileVo.setOrgId(fileInfo.getOrgId());
                }
                // Any positive "hidebar" hides the bar.
                DownloadFileActivity.startWithDiskHidden(mContext, fileVo, hidebar > 0);
            }
        } catch (Exception e) {

        }
    }


    @ActionAnnotation(isAsyn = true)
    public CallbackHandler<Long> opensingleredpacket(final String method, String value) {
        String uid = "", name = "";
        try {
            JSONObject jsonObject = new JSONObject(value);
            uid = jsonObject.optString("uid");
            name = jsonObject.optString("name");
            String desc = jsonObject.optString("desc");
            // Opens the packet sender for one user with request code 139. uid and name are kept so
            // the handler can open that user's chat.
            SendSinglePacketActivity.startWithTitle(mContext, uid, name, desc, 139);
        } catch (JSONException e) {

        }
        String finalUid = uid;
        String finalName = name;
        return new CallbackHandler<Long>() {
            @Override
            public void onCallback(Long id) {
                // The handler unboxes the packet id, so it expects a non-null Long, and opens a
                // chat of type 1 with that packet.
                ChatDetailActivity.startWithPacket(mContext, finalUid, finalName, 1, id.longValue());
            }
        };

    }

    @ActionAnnotation(isAsyn = true)
    public CallbackHandler<SelectFileModel> selectfile(final String method, String value) {
        final List<String> resource = new ArrayList<>();
        // The "type" bits select sources: 1 is photos, 2 is the disk (only when feature "1" is
        // present), 4 is single files. "count" defaults to 9.
        int count = 9;
        try {
            JSONObject jsonObject = new JSONObject(value);
            count = jsonObject.optInt("count", count);
            int type = jsonObject.optInt("type");
            if ((type & 1) == 1) {
                resource.add(mContext.getString(R.string.mail_att_photo));
            }
            if (DataRegistry.getInstance().getBusinessRepository()
                    .hasFeature("1") && ((type & 2) == 2)) {
                resource.add(mContext.getString(R.string.my_disk1));
            }
            if ((type & 4) == 4) {
                resource.add(mContext.getString(R.string.single_file));
            }
        } catch (Exception e) {
        }
        int selectCount = count;
        // With no source selected nothing opens, though the handler is still returned. For
        // example, type 5 offers photos and files in a list dialog.
        if (resource.size() > 0) {
            if (resource.size() == 1) { //如果只有一个文件来源，不展开对话框直接调用
                handleSelect(resource.get(0), selectCount);
            } else {
                String[] temp = new String[resource.size()];
                for (int i = 0; i < resource.size(); i++) {
                    temp[i] = resource.get(i);
                }
                final ListDialog listDialog = new ListDialog(mContext, temp);
                listDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Sources are identified by their localized labels, which handleSelect
                        // compares again, so the labels here and there must come from the same
                        // resources.
                        handleSelect(temp[i], selectCount);
                        listDialog.dismiss();
                    }
                });
                listDialog.show();
            }
        }
        return new CallbackHandler<SelectFileModel>() {
            @Override
            public void onCallback(SelectFileModel model) {
                // A disk pick replies at once with one FileInfo built from the DiskVo, without any
                // upload.
                if (model.diskVo != null) {
                    FileInfo info = new FileInfo();
                    info.setFileSize(model.diskVo.getFileSize());
                    info.setFileName(model.diskVo.getFileName());
                    info.setFileType(FileUtils.getFileType(model.diskVo.getFileName()));
                    info.setNid(model.diskVo.getFileId());
                    info.setOrgId(model.diskVo.getOrgId());
                    info.setUserId(model.diskVo.getUserId());
                    info.setMd5(model.diskVo.getMd5());
                    info.setCode(model.diskVo.getCode());
                    info.setType(model.diskVo.getType());
                    List<FileInfo> temp = new ArrayList<>();
                    temp.add(info);
                    ResponeUtil.callJsNew(mWebview, method, AppUtils.toJson2(temp));
                } else if (model.type == 2) {
                    if(mContext instanceof AppBaseActivity){
                        ((AppBaseActivity) mContext).showLoading();
                    }
                    handleSelectFile(model.path, null, method);

                } else if (model.type == 1) {
                    if(mContext instanceof AppBaseActivity){
                        ((AppBaseActivity) mContext).showLoading();
                    }
                    AppHelper.loadPictures(model.path, true, new DataCallback<List<PictureVo>>() {
                        @Override
                        public void onDataReceived(final List<PictureVo> pictures) {
                            // Pictures are loaded first and their resulting paths uploaded, while
                            // model.path is passed as names so that file names and types come from
                            // the originals.
                            String[] paths = new String[pictures.size()];
                            for (int i = 0; i < paths.length; i++) {
                                paths[i] = pictures.get(i).getPath();
                            }
                            handleSelectFile(paths, model.path, method);
                        }

                        public void onProgress(Object tag, int progress) {

                        }

                        @Override
                        public void onException(int error, String msg) {
                            // On a picture load failure only the loading overlay is hidden; the
                            // page gets no reply.
                            if(mContext != null && mContext instanceof AppBaseActivity){
                                ((AppBaseActivity) mContext).hideLoading();
                            }
                        }
                    });
                }
            }
        };
    }

    private void handleSelect(String resource, int selectCount) {
        // Photos use request code 125, the disk 127 and single files 126.
        if (resource.equals(mContext.getString(R.string.mail_att_photo))) {
            MultiPictureSelectorActivity.start(mContext, 0,
                    125, selectCount);
        } else if (resource.equals(mContext.getString(R.string.my_disk1))) {
            // The disk picker opens only once the "firstasyncsuccess" preference is true; before
            // that a "preparing" toast shows instead.
            if(PreferenceHelper.getInstance().getBooleanOrFalse("firstasyncsuccess")) {
                DiskSelectDirOrFileActivity.startForMove(mContext, 127);
            }else{
                ToastUtils.show(mContext,mContext.getString(R.string.disk_is_preparing));
            }
        } else if (resource.equals(mContext.getString(R.string.single_file))) {
            DiskUploadSelectActivity.start(mContext, selectCount, 126);
        }
    }

    final void handleSelectFile(String[] paths, String[] names, final String method) {
        // Uploads go to the fixed endpoint built from UrlConfig.fileServerUrl plus
        // "sfs/upload/file".
        upload(UrlConfig.fileServerUrl + "sfs/upload/file", paths, names, method);
    }


    @ActionAnnotation(isAsyn = true)
    public CallbackHandler<String[]> savefile(final String method, String value) {
        String uploadUrl = "";
        try {
            JSONObject jsonObject = new JSONObject(value);
            // The page supplies the upload URL, which the handler below uses instead of the fixed
            // endpoint.
            uploadUrl = jsonObject.optString("url");
            DiskUploadSelectActivity.start(mContext, 0, 122);
        } catch (Exception e) {

        }
        String finalUploadUrl = uploadUrl;
        return new CallbackHandler<String[]>() {
            @Override
            public void onCallback(String[] paths) {
                // Uploading starts only when files were chosen; an empty pick sends nothing.
                if (paths != null && paths.length > 0) {
                    if(mContext instanceof AppBaseActivity){
                        ((AppBaseActivity) mContext).showLoading();
                    }
                    upload(finalUploadUrl, paths, null, method);
                }
            }
        };
    }


    private void upload(final String url, final String[] paths, final String[] names, final
    String method) {
        BackgroundExecutor.task(() -> {
            // The latch starts at one count per path and drops once per finished upload, success
            // or failure; await then gathers results. With zero paths it opens at once and "[]" is
            // sent.
            final CountDownLatch countDownLatch = new CountDownLatch(paths.length);
            final Map<String, FileInfo> infoMap = new ConcurrentHashMap<>();
            int pos = 0;
            for (String path : paths) {
                // When names is given it runs parallel to paths: size comes from the uploaded
                // file, while name and type come from the matching names entry.
                if(names != null){
                    FileInfo info = new FileInfo();
                    info.setFileSize(new File(path).length());
                    info.setFileName(new File(names[pos]).getName());
                    info.setFileType(FileUtils.getFileType(names[pos]));
                    // Entries are keyed by path, so a repeated path shares one FileInfo but still
                    // counts down twice.
                    infoMap.put(path, info);
                }else{
                    infoMap.put(path, getFileInfo(path));
                }
                pos++;
                DataRegistry.getInstance().getFileRepository().upload(url, path, true, new DataCallback2<String>(mContext) {
                    @Override
                    protected void onDataSuccess(String fileId) {
                        FileInfo info = infoMap.get(path);
                        if (info != null) {
                            // The server's file id is stored on that path's FileInfo.
                            info.setFileId(fileId);
                        }
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onProgress(Object tag, int progress) {

                    }

                    @Override
                    public void onException(int error, String msg) {
                        super.onException(error, msg);
                        // A failed upload removes its entry, so the file is left out of the reply
                        // rather than sent without an id.
                        infoMap.remove(path);
                        countDownLatch.countDown();
                    }
                });
            }
            try {
                countDownLatch.await();
                List<FileInfo> infos = new ArrayList<>();
                // Results are collected in the original path order, skipping failures; for
                // example, with three paths and the second failing, two FileInfo entries are sent.
                for (String path : paths) {
                    if (infoMap.get(path) != null) {
                        infos.add(infoMap.get(path));
                    }
                }
                // The loading overlay is hidden and the reply sent on the main thread, after all
                // uploads have reported.
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mContext instanceof AppBaseActivity) {
                            ((AppBaseActivity) mContext).hideLoading();
                        }
                        ResponeUtil.callJsNew(mWebview, method, AppUtils.toJson2(infos));
                    }
                });
            } catch (Exception e) {

            }

        }).start();
    }

    @ActionAnnotation(isAsyn = true)
    public CallbackHandler<Map<String, Object>> videorecord(final String method, String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            String uploadUrl = jsonObject.optString("url");
            // Opens the recorder with the page's upload URL and request code 123; the handler
            // forwards whatever map it receives as JSON.
            CameraActivity.start(mContext, uploadUrl, 123);
        } catch (Exception e) {

        }
        return new CallbackHandler<Map<String, Object>>() {
            @Override
            public void onCallback(Map<String, Object> map) {
                if (map != null) {
                    ResponeUtil.callJsNew(mWebview, method, AppUtils.toJson2((Object) map));
                }
            }
        };
    }

    @ActionAnnotation(isAsyn = true)
    public CallbackHandler<Map<String, Object>> audioRecord(final String method, String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            String uploadUrl = jsonObject.optString("url");
            // Same as videorecord but with the audio recorder and request code 124.
            RecordingActivity.start(mContext, uploadUrl, 124);
        } catch (Exception e) {

        }
        return new CallbackHandler<Map<String, Object>>() {
            @Override
            public void onCallback(Map<String, Object> map) {
                if (map != null) {
                    ResponeUtil.callJsNew(mWebview, method, AppUtils.toJson2((Object) map));
                }
            }
        };
    }


    @ActionAnnotation(isAsyn = true)
    public CallbackHandler<String> apppay(final String method, String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            String content = jsonObject.optString("url");
            int type = jsonObject.optInt("type");
            // Type 1 pays through AppPayManager and replies with status 200 and the PayResult as
            // JSON. Payment errors send nothing.
            if (type == 1) {
                AppPayManager.getInstance().pay(mContext, content, new DataCallback<PayResult>() {
                    @Override
                    public void onDataReceived(PayResult payResult) {
                        if (payResult != null) {
                            ResponeUtil.callAppJs(mWebview, 200, method,
                                    JsonUtils.toJson(payResult));
                        }
                    }

                    public void onProgress(Object tag, int progress) {

                    }

                    @Override
                    public void onException(int error, String msg) {

                    }
                });
            } else if (type == 2) {
                // Type 2 first checks that the package named by the wechat_packageName resource is
                // installed; if it is not, a toast shows and status 404 is sent with an empty
                // body.
                if (!AppInstallUtils.isInstalled(AppContext.getContext().getString(com.belrebex.didi.R.string.wechat_packageName))) {
                    ToastUtils.show(AppContext.getContext(), AppContext.getContext().getString(com.belrebex.didi.R.string.no_wechat));
                    ResponeUtil.callAppJs(mWebview, 404, method, "");
                } else {
                    WechatShare.getInstance().openWechat(mContext, content);
                }

            }
        } catch (Exception e) {

        }
        return new CallbackHandler<String>() {
            @Override
            public void onCallback(String data) {
                if (data != null) {
                    // Later results are sent with status 200 through callAppJs; null data sends
                    // nothing.
                    ResponeUtil.callAppJs(mWebview, 200, method, data);
                }
            }
        };
    }

    @ActionAnnotation(isAsyn = true)
    public CallbackHandler<Map<String, String>> autograph(final String method, String value) {
        // Opens the signature screen with request code 134; the returned map is sent as JSON.
        AutographActivity.start(mContext, 134);
        return new CallbackHandler<Map<String, String>>() {
            @Override
            public void onCallback(Map<String, String> map) {
                if (map != null) {
                    ResponeUtil.callJsNew(mWebview, method, JsonUtils.toJsonString(map));
                }
            }
        };
    }

    @ActionAnnotation(isAsyn = true)
    public CallbackHandler<Map<String, String>> selectcity(final String method, String value) {
        // The area picker uses request code 129 and the industry picker below uses 130; both
        // forward their result map as JSON.
        PickAreaActivity.start(mContext, 129);
        return new CallbackHandler<Map<String, String>>() {
            @Override
            public void onCallback(Map<String, String> map) {
                if (map != null) {
                    ResponeUtil.callJsNew(mWebview, method, AppUtils.toJson2((Object) map));
                }
            }
        };
    }

    @ActionAnnotation(isAsyn = true)
    public CallbackHandler<Map<String, String>> selectindustry(final String method, String value) {
        PickIndustryActivity.start(mContext, 130);
        return new CallbackHandler<Map<String, String>>() {
            @Override
            public void onCallback(Map<String, String> map) {
                if (map != null) {
                    ResponeUtil.callJsNew(mWebview, method, AppUtils.toJson2((Object) map));
                }
            }
        };
    }


    @ActionAnnotation(isAsyn = false)
    public void dissolveteam(String method, String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            // The org id arrives as a string and is parsed with Long.valueOf. An empty or
            // non-numeric value throws, and no dialog appears.
            Long orgId = Long.valueOf(jsonObject.optString("orgid"));
            showCancelTeamDialog(method, orgId);
        } catch (Exception e) {

        }
    }

    @ActionAnnotation(isAsyn = false)
    public void createteam(String method, String value) {
        // Opens team creation; the argument is ignored.
        CreateTeamActivity.start(mContext);
    }


    @ActionAnnotation(isAsyn = false)
    public void opencommontools(String method, String value) {
        // Opens the more-tools screen; the argument is ignored.
        MoreToolsActivity.start(mContext);
    }


    @ActionAnnotation(isAsyn = false)
    public void manageworkapp(String method, String value) {
        // Opens work app management with 0 as its argument.
        ManagerWorkActivity.start(mContext, 0);
    }


    @ActionAnnotation(isAsyn = false)
    public void opencontactmanager(String method, String value) {
        AccountManager accountManager = AccountManager.getInstance();
        // Uses the current org's id and name, not anything from the argument.
        AdminMainActivity.start(mContext, accountManager.getCurrentOrgId(), accountManager.getCurrentOrgName());
    }


    @ActionAnnotation(isAsyn = false)
    public void openinvite(String method, String value) {
        // Opens the invite screen; the argument is ignored.
        InviteAllActivity.start(mContext);
    }


    @ActionAnnotation(isAsyn = false)
    public void revisephonenumber(String method, String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            String newMobile = jsonObject.optString("newmobile");
            String oldmobile = jsonObject.optString("oldmobile");
            String messageTips = jsonObject.optString("messageTips");
            String phone = AccountManager.getInstance().getUserName();
            // If the old number matches the logged-in user name, the data transfer screen opens;
            // otherwise the phone input screen opens for the old number with 8.
            if (oldmobile.equals(phone)) {
                DataTranslateActivity.start(mContext, messageTips, oldmobile, newMobile);
            } else {
                InputPhoneActivity.start(mContext, oldmobile, 8);
            }
        } catch (Exception e) {
        }
    }



    @ActionAnnotation(isAsyn = false)
    public void switchfullautosign(String method, String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            // Turning on stores the org id and starts auto sign only for a non-zero id; turning
            // off stops it and resets the stored id to 0.
            boolean isOpen = jsonObject.optBoolean("isopen");
            LogUtils.logError("AutoSignManager","!!!! switchfullautosign isOpen ： "+isOpen);
            if (isOpen) {
                long orgId = jsonObject.optLong("orgid",0);
                PreferenceHelper.getInstance().putLong2("back_auto_sign_org_id", orgId);
                if (orgId != 0) {
                    // The start stream runs on the io thread through RxSchedulers, with an empty
                    // subscribe.
                    AutoSignManager.getInstance().startAutoSign(orgId).compose(RxSchedulers.ioThread()).subscribe();
                }
            } else {
                AutoSignManager.getInstance().stopAutoSign();
                PreferenceHelper.getInstance().putLong2("back_auto_sign_org_id", 0L);
            }
        } catch (JSONException e) {
        }
    }

    //ibeacon

    @ActionAnnotation(isAsyn = true)
    public CallbackHandler<Void> addibeacon(String methodName, String value) {
        // Opens the beacon add screen through the Router with request code 120; the handler
        // replies "{}" once called.
        try {
            JSONObject jsonObject = new JSONObject(value);
            new com.sankuai.waimai.router.common.DefaultUriRequest(mContext, "/ibeacon/add")
                    .putExtra("orgId", jsonObject.optLong("orgId")).activityRequestCode(120).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new CallbackHandler<Void>() {
            @Override
            public void onCallback(Void callback) {
                ResponeUtil.callJsNew(mWebview, methodName, "{}");

            }
        };
    }


    @ActionAnnotation(isAsyn = true)
    public CallbackHandler<Void> ibeacondetail(String methodName, String value) {
        // Opens beacon detail with id and orgId and request code 121; the handler replies "{}".
        try {
            JSONObject jsonObject = new JSONObject(value);
            new com.sankuai.waimai.router.common.DefaultUriRequest(mContext, "/ibeacon/detail")
                    .putExtra("id", jsonObject.optLong("id")).putExtra("orgId", jsonObject.optLong("orgId"))
                    .activityRequestCode(121).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new CallbackHandler<Void>() {
            @Override
            public void onCallback(Void callback) {
                ResponeUtil.callJsNew(mWebview, methodName, "{}");

            }
        };
    }


    @ActionAnnotation(isAsyn = true)
    public CallbackHandler<String> commenttool(String method, String value) {
        // The argument is parsed outside any try block, so a parse failure here is not caught in
        // this method.
        CommentObject commentObject = JsonUtils.fromJson(value, CommentObject.class);
        AddCommentActivity.start(mContext, commentObject,
                138);
        return new CallbackHandler<String>() {
            @Override
            public void onCallback(String callback) {
                // Clears the static escaping flag before sending the comment screen's result as
                // the raw payload. The flag lives in ResponeUtil, so the change is shared beyond
                // this call.
                ResponeUtil.shouldEscapes = false;
                ResponeUtil.callJsNew(mWebview, method, callback);
            }
        };
    }


    @ActionAnnotation(isAsyn = false)
    public void updatecardcenter(final String methodName, String value) {
        // Posts EventUpdateWork; the argument is ignored.
        EventBus.getDefault().post(new EventUpdateWork());
    }


    @ActionAnnotation(isAsyn = true)
    public CallbackHandler<DocumentMark> documentmark(final String method, String value) {
        // The mark request is parsed with JsonUtils outside any try block, logged, and handed to
        // NativeMarkActivity.
        DocumentMark mark = JsonUtils.fromJson(value, DocumentMark.class);
        Log.d("tag", "#### scheme documentmark:" + value);
        NativeMarkActivity.start(mContext, mark);
        return new CallbackHandler<DocumentMark>() {
            @Override
            public void onCallback(DocumentMark data) {
                // The returned DocumentMark is serialized back with JsonUtils.toJson.
                ResponeUtil.callJsNew(mWebview, method, JsonUtils.toJson(data));
            }
        };
    }

    @ActionAnnotation(isAsyn = false)
    public void clearmarkdata(final String method, String value) {
        Log.d("tag", "#### scheme clearmarkdata:");
        // Nulls the static mark stacks, page sizes, PDF paths, saved URLs and bitmap held by
        // NativeMarkActivity.
        NativeMarkActivity.markStacks = null;
        NativeMarkActivity.pageSizes = null;
        NativeMarkActivity.pdfPaths = null;
        NativeMarkActivity.savedUrls = null;
        NativeMarkActivity.markBitmap = null;
    }


    @ActionAnnotation(isAsyn = false)
    public void openofficial(final String method, String value) {

        try {
            Log.d("tag", "#### scheme openofficial:" + value);
            // PdfRenderer needs Lollipop, so older devices get a toast instead.
            if (!AppUtils.isLollipopOrAbove()) {
                ToastUtils.show(mContext, com.belrebex.hbcy.R.string.no_lollipop);
            } else {
                JSONObject jsonObject = new JSONObject(value);
                String url = jsonObject.optString("url");
                // "targetPage" is 1-based and defaults to 1; openPage takes a 0-based index, hence
                // the minus one below.
                int targetPageNumber = jsonObject.optInt("targetPage", 1);
                PdfManager.loadPdf(url, mContext)
                        .compose(RxSchedulers.mainThread())
                        .subscribe(path -> {
                            PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(new File(path),
                                    ParcelFileDescriptor.MODE_READ_ONLY));
                            PdfRenderer.Page page = renderer.openPage(targetPageNumber - 1);
                            int originWidth = page.getWidth();
                            int originHeight = page.getHeight();
                            int totalPage = renderer.getPageCount();
                            int screenWidth = AppUtils.getScreenWidth(mContext);
                            int screenHeight = AppUtils.getScreenHeight(mContext);
                            float widthScale = screenWidth / (float) originWidth;
                            float heightScale = screenHeight / (float) originHeight;
                            // The smaller scale fits the page inside the screen while keeping its
                            // aspect ratio. For example, a 600x800 page on a 1080x1920 screen
                            // gives scales 1.8 and 2.4, so 1.8 is used and the bitmap is
                            // 1080x1440.
                            float scale = widthScale > heightScale ? heightScale : widthScale;
                            int realWidth = (int) (page.getWidth() * scale);
                            int realHeight = (int) (page.getHeight() * scale);
                            Bitmap bitmap = Bitmap.createBitmap(realWidth, realHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            // The bitmap is filled white before rendering so transparent page
                            // areas show white.
                            canvas.drawColor(Color.WHITE);
                            canvas.drawBitmap(bitmap, 0, 0, null);
                            page.render(bitmap, new Rect(0, 0, realWidth, realHeight), null,
                                    PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                            // The page is closed before the renderer, as PdfRenderer allows only
                            // one open page at a time.
                            page.close();
                            renderer.close();

                            PdfPageData data = new PdfPageData();

                            // The reply carries the rendered bytes, target page, total page count
                            // and the original URL.
                            data.setImgData(BitmapUtil.bitmapToBytes(bitmap));
                            data.setTargetPage(targetPageNumber);
                            data.setTotalPage(totalPage);
                            data.setUrl(url);
                            ResponeUtil.callJsNew(mWebview, method, JsonUtils.toJson(data));
                        });
            }
        } catch (Exception e) {

        }

    }

    public void callclientupdatecard(final String methodName, String value) {
        try{
            JSONObject object = new JSONObject(value);
            // Posts EventUpdateCardData with "cardType", 0 when missing.
            int cardType = object.optInt("cardType");
            EventBus.getDefault().post(new EventUpdateCardData(cardType));
        }catch (JSONException e){
            e.printStackTrace();
        }
    }


    private void showCancelTeamDialog(String callbackId, long orgId) {
        final CommonDialog dialog = new CommonDialog(mContext);
        // Confirming opens the password dialog and then dismisses this one; keep-open-on-confirm
        // lets that dismissal happen here.
        dialog.setConfirmListener(() -> {
            showConfirmCancelDialog(callbackId, orgId);
            dialog.dismiss();
        });
        dialog.setKeepOpenOnConfirm(true);
        dialog.setTitleAndDesc(mContext.getString(R.string.cancel_team_dialog_title), mContext.getString(R.string
                .cancel_team_dialog_content));
        dialog.show();
    }

    private void showConfirmCancelDialog(String callbackId, long orgId) {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(com.belrebex.didi.R.layout
                .dialog_edittext_layout, null);
        EditText dialogEditTextContent = (EditText) linearLayout.findViewById(com.belrebex.didi.R.id.editText);
        // The input is masked as a password by both the input type and the transformation method.
        dialogEditTextContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        dialogEditTextContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
        final CommonDialog dialog = new CommonDialog(mContext);
        dialog.setConfirmListener(() -> {
            String password = dialogEditTextContent.getText().toString();
            // An empty password does nothing and the dialog stays open, since it keeps open on
            // confirm.
            if (!TextUtils.isEmpty(password)) {
                TeamOrgRepository teamOrgRepository = new TeamOrgRepository(TeamOrgRemoteSource.getInstance());
                // The password is passed through EncryptUtils.encrypt before the cancel request;
                // the result is observed on the main thread.
                teamOrgRepository.cancelTeam(orgId, EncryptUtils.encrypt(password))
                        .compose(RxSchedulers.mainThread())
                        .subscribe((Long aLong) -> {
                            // On success the page gets "{}", an EventOrgLoaded carrying the
                            // reloaded org list is posted, and the host activity finishes if still
                            // running.
                            ToastUtils.show(mContext, mContext.getString(R.string.cancel_team_success));
                            ResponeUtil.callJsNew(mWebview, callbackId, "{}");
                            EventOrgLoaded event = new EventOrgLoaded();
                            event.orgList = DataRegistry.getInstance().getContactsRepository().getOrgAndBranches();
                            EventBus.getDefault().post(event);
                            dialog.dismiss();
                            if (mContext instanceof Activity && !mContext.isFinishing()) {
                                mContext.finish();
                            }
                        }, (Throwable throwable) -> {
                            // On failure the error is shown as a toast and "{}" is still sent, so
                            // the page gets the same reply either way while the dialog stays open.
                            ErrorHandlers.handleGeneralError(throwable, (code, error) -> {
                                ToastUtils.show(mContext, error);
                                ResponeUtil.callJsNew(mWebview, callbackId, "{}");
                            });
                        });
            }
        });
        dialog.setKeepOpenOnConfirm(true);
        dialog.setTitleAndDesc("", mContext.getString(R.string.cancel_team_confirm_content));
        dialogEditTextContent.setHint(R.string.cancel_team_confirm_hint);
        dialog.setCustomView(linearLayout);
        dialog.show();

    }


    private FileInfo getFileInfo(String filePath) {
        FileInfo info = new FileInfo();
        File file = new File(filePath);
        // File.length() is 0 for a missing file, so a bad path yields size 0 rather than an error;
        // name and type come from the path.
        info.setFileSize(file.length());
        info.setFileName(file.getName());
        info.setFileType(FileUtils.getFileType(filePath));
        return info;
    }

}
