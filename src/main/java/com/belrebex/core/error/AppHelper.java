/*
 * Static helpers used across the app, grouped around a few flows. One group signs links on the
 * app's own domains with token, timeStamp and userId parameters. One turns message types into
 * summary text. One decides, using a bit-flag mode int, whether a contact can be picked, how its
 * row looks and which keys it takes in the selection maps. Others open workbench apps, shortcuts
 * and files by target type, place calls and SMS behind runtime permissions, and prepare pictures
 * on background threads joined by a CountDownLatch. The static bidaMessages map and several
 * preference keys act as queues that the add, has, clear and pop methods read and write in turn.
 */
package com.belrebex.core.error;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belrebex.base.core.ActivityStack;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.FriendMsgType;
import com.belrebex.base.core.db.entity.AppClickEntity;
import com.belrebex.base.core.db.entity.JoinGroupEntity;
import com.belrebex.base.core.model.DiskVo;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.dialog.DialogInfo;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.AppContext;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.helpers.BitmapUtil;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.ImagePathUtils;
import com.belrebex.component.helpers.JsonUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.common.jsbridge.model.TextVo;
import com.belrebex.core.error.sim.SimCardHelper;
import com.belrebex.core.eventbus.EventShowBida;
import com.belrebex.core.eventbus.EventShowChangePhone;
import com.belrebex.core.services.CoreManager;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.didi.R;
import com.belrebex.protocol.commentstruct.AttachmentInfo;
import com.belrebex.protocol.imlogin.GuardDevice;
import com.belrebex.qoffice.biz.activity.ActivityListActivity;
import com.belrebex.qoffice.biz.admin.ui.AddUserActivity;
import com.belrebex.qoffice.biz.announcement.AnnouncementActivity;
import com.belrebex.qoffice.biz.circle.WorkCircleActivity;
import com.belrebex.qoffice.biz.clouddisk.download.DownloadFileActivity;
import com.belrebex.qoffice.biz.clouddisk.index.DiskIndexActivity;
import com.belrebex.qoffice.biz.collection.model.CollectionVo;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrgAndBranchVO;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.enterpriseserve.service.EnterpriseServeManager;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.im.model.DiskMessageVo;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.NewSystemMessageVo;
import com.belrebex.qoffice.biz.im.model.NewSystemVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.im.model.RedpacketMessageVo;
import com.belrebex.qoffice.biz.invoice.InvoiceListActivity;
import com.belrebex.qoffice.biz.invoice.data.InvoiceOrgHolder;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.meetingroom.RoomIndexActivity;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.qoffice.biz.openaccount.model.AccountMenu;
import com.belrebex.qoffice.biz.reportform.ReportFormActivity;
import com.belrebex.qoffice.biz.reportform.ui.ReportDetailActivity;
import com.belrebex.qoffice.biz.rolodex.RolodexMainActivity;
import com.belrebex.qoffice.biz.selector.support.MultiItem;
import com.belrebex.qoffice.biz.task.TaskNavigator;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.task.model.CloudFile;
import com.belrebex.qoffice.biz.task.model.CloudFileNew;
import com.belrebex.qoffice.biz.trail.presenter.TrailActivity;
import com.belrebex.qoffice.biz.visitor.ui.VisitorDetailActivity;
import com.belrebex.qoffice.biz.visitor.ui.VisitorInputCodeActivity;
import com.belrebex.qoffice.biz.vote.ActCreateNewVote;
import com.belrebex.qoffice.biz.vote.ActVoteDetail;
import com.belrebex.qoffice.biz.vote.votelist.VoteListActivity;
import com.belrebex.qoffice.biz.wage.passward.InputPasswardActivity;
import com.belrebex.qoffice.biz.wage.wagelist.WageListActivity;
import com.belrebex.qoffice.biz.work.MoreToolsActivity;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.workbench.WorkbenchNavigator;
import com.belrebex.qoffice.biz.workbench.newremind.CreateOrEditNewRemindActivity;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.upgrade.DownloadService;
import com.belrebex.qoffice.userstatus.model.UserStatusVO;
import com.belrebex.qoffice.widget.DialogActivity;
import com.belrebex.router.ActionCallback;
import com.belrebex.router.RouterHelper;
import com.belrebex.router.service.JsonActionService;
import com.belrebex.router.service.MailService;
import com.belrebex.router.service.PedometerService;
import com.belrebex.router.service.PhoneService;
import com.belrebex.router.model.IBranchVo;
import com.belrebex.router.model.IUserVo;
import com.belrebex.uban.UrlConfig;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.TbsReaderView;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class AppHelper {

    public static ListDialog dialog;
    /**
     * Pending bida messages keyed by "<messageId>_<sType>", so message 42 with sType 1 becomes
     * "42_1", and the same message under another sType is a separate entry. Being a TreeMap, keys
     * sort as strings, so "100_1" comes before "42_1". addBidaMessage(s) fills it, hasBidaMessages
     * may replace it with the persisted copy, and clearBidaMessages empties it.
     */
    public static TreeMap<String, MessageVo> bidaMessages = new TreeMap<>();

    /**
     * 判断是否属于自有域名的链接
     */
    public static boolean isOwnDomainUrl(String url) {
        // Empty or null input is treated as foreign, so callers such as isNotOwnDomainUrl never
        // parse it.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String authority = uri.getAuthority();
        // A link with no authority, such as a relative or opaque one, or with a backslash anywhere
        // in its authority, is rejected before the host is examined.
        if (authority == null || authority.indexOf('\\') >= 0) {
            return false;
        }
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // Lowercased with Locale.ROOT so the comparison does not depend on the device language,
        // and matches isHostOfDomain, which lowercases the domain the same way.
        host = host.toLowerCase(Locale.ROOT);
        return isHostOfDomain(host, "portal-one.example") || isHostOfDomain(host, "portal-two.example")
                || isHostOfDomain(host, "portal-three.example") || isHostOfDomain(host, "portal-four.example")
                || isHostOfDomain(host, UrlConfig.domain);
    }

    /**
     * True when host is the domain itself or ends with "." plus the domain, so
     * "a.b.portal-one.example" matches "portal-one.example", while "xportal-one.example" does not
     * because the dot is required. An empty domain never matches, which covers an unset
     * UrlConfig.domain.
     */
    private static boolean isHostOfDomain(String host, String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        String d = domain.toLowerCase(Locale.ROOT);
        return host.equals(d) || host.endsWith("." + d);
    }

    /**
     * 附加文件下载参数 fileType=0
     *
     * @param url 下载链接
     * @return 处理后的链接
     */
    public static String appendFileTypeZero(String url) {
        if (!isNotOwnDomainUrl(url)) {
            url = appendAuthParams(url);
            if (url.contains("?")) {
                url = url + "&fileType=0";
            }
        }
        return url;
    }

    /**
     * The address a chat image is fetched from, with the account's auth parameters.
     */
    public static String normalizeImageUrl(String url) {
        return appendAuthParams(url);
    }

    /**
     * 附加文件下载参数 fileType=2
     *
     * @param url 下载链接
     * @return 处理后的链接
     */
    public static String appendFileTypeTwo(String url) {
        if (!isNotOwnDomainUrl(url)) {
            url = appendAuthParams(url);
            if (url.contains("?")) {
                url = url + "&fileType=2";
            }
        }
        return url;
    }

    private static boolean isNotOwnDomainUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        } else if (!url.startsWith("http")) {
            return true;
        } else if (!isOwnDomainUrl(url)) {
            return true;
        }
        return false;
    }

    /**
     * Appends "token=<signature>&timeStamp=<serverTime>" after "?" or "&", depending on whether a
     * query exists. It then adds "&userId=<id>" unless the link already contains "userId=". For
     * example, ".../a?x=1" becomes ".../a?x=1&token=S&timeStamp=T&userId=U". Empty input yields
     * "", and foreign links are returned untouched, so nothing is signed for other hosts.
     */
    public static String appendAuthParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else if (isNotOwnDomainUrl(url)) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        if (url.contains("?")) {
            builder.append("&");
        } else {
            builder.append("?");
        }
        AccountManager accountManager = AccountManager.getInstance();
        String userIdParam = "";
        if (!url.contains("userId=")) {
            userIdParam = "&userId=" + accountManager.getUserId();
        }
        // The server time is read once and used for both the signature and the timeStamp
        // parameter, so the two always describe the same moment.
        long timestamp = accountManager.getServerTime();
        builder.append("token=").append(accountManager.createSignature(timestamp)).append("&timeStamp=").append(String.valueOf(timestamp))
                .append(userIdParam);
        return builder.toString();
    }

    public static void setBrandHighlight(TextView titleTv, String text, String keyword) {
        // Keyword highlighting goes through AppUtils in the brand colour. highlight, highlightText
        // and setHighlightText all end here.
        AppUtils.setHighlightedText(titleTv, text, keyword, R.color.c_brand);
    }

    public static void highlight(TextView titleTv, String text, String keyword) {
        setBrandHighlight(titleTv, text, keyword);
    }

    public static void highlightText(TextView titleTv, String text, String keyword) {
        setBrandHighlight(titleTv, text, keyword);
    }

    /**
     * Shows the enterprise tag for role type 1 and the department tag for role type 2, and hides
     * the view otherwise. See getAdminRoleType.
     */
    public static void bindBadge(ImageView imageView, long orgId, String userId) {
        setAdminTagByUser(imageView, orgId, userId);
    }

    public static void bindUserStatus(AvatarImageView iconIv, TextView statusTv, IUserVo userVo) {
        setUserStatusView(iconIv, statusTv, userVo);
    }

    /**
     * Requests call permissions, dials, and records the call under the given name and org id.
     */
    public static void callPhone(Activity activity, String number, String name, String orgId) {
        callNumberWithTitle(activity, number, name, orgId);
    }

    /**
     * Tests the email bit (value 4) of a selection mode. It is the same test isEmailFlag makes.
     */
    public static boolean hasEmailFlag(int userCheckFlag) {
        return isEmailFlag(userCheckFlag);
    }

    /** Shows text, then a clickable link in its own colour, then an optional tail in the text's colour. */
    public static void setClickableText(Context context, TextView textView, String text, int textColor,
                                        String link, int linkColor, String tail, ClickableSpan span) {
        String all = text + link + (tail == null ? "" : tail);
        SpannableString spannable = new SpannableString(all);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, textColor)), 0, all.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = text.length();
        int end = start + link.length();
        spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, linkColor)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void setHighlightText(TextView titleTv, String text, String keyword) {
        setBrandHighlight(titleTv, text, keyword);
    }

    /**
     * Greys a picker row, showing text2 in the small size. See setDisabledUserText.
     */
    public static void showDisabledItem(String text1, String text2, TextView tv_userName, AvatarImageView iv_avatar, CheckBox boxChecked) {
        setDisabledUserText(text1, text2, tv_userName, iv_avatar, boxChecked);
    }

    /**
     * Shows the settings-permission dialog described at showPermissionDialog.
     */
    public static void showMessage(Activity activity, String message, DialogInterface.OnDismissListener listener) {
        showPermissionDialog(activity, message, listener);
    }

    public static void openService(Context context) {
        openOnlineService(context);
    }

    public static void openAssistant(Activity activity) {
        callCustomerService(activity);
    }

    /**
     * Prepares picture and video items in place and calls back once all are done. See
     * loadMultiItems.
     */
    public static void processPictures(List<MultiItem> items, boolean isSendOriginPictures, DataCallback<Void> callback) {
        loadMultiItems(items, isSendOriginPictures, callback);
    }

    /**
     * GONE rather than INVISIBLE, so the view takes no layout space when the account is not a
     * member of orgId.
     */
    public static void setVisibleIfMember(View view, long orgId) {
        if (AccountManager.getInstance().containsOrg(orgId)) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

    }

    /**
     * @param type    消息类型
     * @param content 文本内容
     * @return 会话摘要
     */
    public static String getConversationSummary(int type, String content) {
        Resources resources = AppContext.getContext().getResources();
        switch (type) {
            case 999:
                content = resources.getString(com.belrebex.base.R.string.conversation_enc);
                break;
            case 2:
                content = resources.getString(com.belrebex.base.R.string.conversation_image);
                break;
            case 3:
                content = resources.getString(com.belrebex.base.R.string.conversation_voice);
                break;
            case 4:
            case 12:
                content = resources.getString(com.belrebex.base.R.string.conversation_smile);
                break;
            case 5:
            case 37:
            case 43:
                content = resources.getString(com.belrebex.base.R.string.conversation_file);
                break;
            case 6:
                content = resources.getString(com.belrebex.base.R.string.conversation_vote);
                break;
            case 7:
            case 40:
                content = resources.getString(com.belrebex.base.R.string.conversation_card);
                break;
            case 10:
                content = resources.getString(com.belrebex.base.R.string.conversation_link);
                break;
            case 16:
                content = resources.getString(com.belrebex.base.R.string.conversation_mail_title);
                break;
            case 17:
                content = resources.getString(com.belrebex.base.R.string.conversation_schedule_title);
                break;
            case 26:
                content = resources.getString(com.belrebex.base.R.string.conversation_position);
                break;
            case 28:
                content = resources.getString(com.belrebex.base.R.string.liuliang_bonus);
                break;
            case 29:
                content = resources.getString(com.belrebex.base.R.string.c_work_trail);
                break;
            case 30:
                content = resources.getString(com.belrebex.base.R.string.conversation_custom_smile);
                break;
            case 31:
                content = resources.getString(com.belrebex.base.R.string.conversation_multi_message);
                break;
            case 35:
                content = resources.getString(com.belrebex.base.R.string.conversation_vedio);
                break;
            // These types break with content untouched, so the caller's text is returned,
            // including null if that was passed. A new type must be added here, or to a
            // placeholder case, or it will show as unknown.
            case 1:
            case 8:
            case 9:
            case 11:
            case 18:
            case 19:
            case 22:
            case 23:
            case 24:
            case 25:
            case 27:
            case 33:
            case 34:
            case 36:
            case 38:
            case 39:
            case 41:
            case 42:
            case 14001:
                break;
            default:
                content = resources.getString(com.belrebex.base.R.string.conversation_unkown);
                break;
        }
        return content;
    }

    /**
     * Copies the content type. For type 31 the content is a chat-history title: "<name>的聊天记录" when
     * uidType is 1, otherwise "<name>和<own name>的聊天记录". The payload goes into multijson. Other
     * types take the first non-null payload in the order assistant, audio, picture, position,
     * text, video.
     */
    public static ForwardMessageVo toForwardMessage(CollectionVo collectionVo) {
        ForwardMessageVo forwardMessageVo = new ForwardMessageVo();
        forwardMessageVo.setType(collectionVo.getContentType());
        if (collectionVo.getContentType() == 31) {
            if (collectionVo.getUidType() == 1) {
                forwardMessageVo.setContent(collectionVo.getName() + "的聊天记录");
            } else {
                forwardMessageVo.setContent(collectionVo.getName() + "和" + AccountManager.getInstance().getUserName() + "的聊天记录");
            }
            forwardMessageVo.setMultijson(collectionVo.getContent());
            return forwardMessageVo;
        }
        // The order of these checks decides the result when several payloads are set. A collection
        // with both a picture and text forwards the picture URL. The video branch sets no content
        // at all.
        if (collectionVo.getAssistantVo() != null) {
            forwardMessageVo.setAssistant(collectionVo.getAssistantVo());
            forwardMessageVo.setContent(collectionVo.getAssistantVo().getTitle());
        } else if (collectionVo.getAudioVo() != null) {
            forwardMessageVo.setAudio(collectionVo.getAudioVo());
            forwardMessageVo.setContent(collectionVo.getAudioVo().getUrl());
        } else if (collectionVo.getPictureVo() != null) {
            forwardMessageVo.setPicture(collectionVo.getPictureVo());
            forwardMessageVo.setContent(collectionVo.getPictureVo().getUrl());
        } else if (collectionVo.getPositionVo() != null) {
            forwardMessageVo.setPositionVo(collectionVo.getPositionVo());
            forwardMessageVo.setContent(collectionVo.getPositionVo().getUrl());
        } else if (!TextUtils.isEmpty(collectionVo.getTextVo())) {
            forwardMessageVo.setContent(collectionVo.getTextVo());
        } else if (collectionVo.getVedioVo() != null) {
            forwardMessageVo.setVedioVo(collectionVo.getVedioVo());
        }


        return forwardMessageVo;
    }

    /**
     * @param vo message实体类
     * @return 消息通知摘要
     */
    public static String getPushSummary(MessageVo vo) {
        int type = vo.type;
        String content = vo.content;
        Resources resources = AppContext.getContext().getResources();
        boolean isEncrypt = vo.isEnc;
        // An encrypted message always shows push_enc, whatever its type, so no content leaks into
        // the notification.
        if (isEncrypt) {
            content = resources.getString(com.belrebex.base.R.string.push_enc);
            return content;
        }
        switch (type) {
            case 4:
            case 12:
            case 30:
                content = resources.getString(com.belrebex.base.R.string.push_smile);
                break;
            case 999:
                content = resources.getString(com.belrebex.base.R.string.push_enc);
                break;
            case 2:
                content = resources.getString(com.belrebex.base.R.string.push_image);
                break;
            case 3:
                content = resources.getString(com.belrebex.base.R.string.push_voice);
                break;
            case 5:
            case 37:
            case 43:
                content = resources.getString(com.belrebex.base.R.string.push_file);
                break;
            case 6:
                content = resources.getString(com.belrebex.base.R.string.push_vote);
                break;
            case 7:
            case 40:
                content = resources.getString(com.belrebex.base.R.string.push_card);
                break;
            case 10:
                content = resources.getString(com.belrebex.base.R.string.push_link);
                break;
            case 16:
                content = resources.getString(com.belrebex.base.R.string.push_mail);
                break;
            case 17:
                content = resources.getString(com.belrebex.base.R.string.push_schedule);
                break;
            case 23:
            case 24:
            case 26:
            case 29:
                content = resources.getString(com.belrebex.base.R.string.push_pedometer);
                break;
            case 28:
                content = resources.getString(com.belrebex.base.R.string.push_bonus);
                break;
            case 31:
                content = resources.getString(com.belrebex.base.R.string.push_multi_message);
                break;
            case 35:
                content = resources.getString(com.belrebex.base.R.string.push_vedio);
                break;
            case 34:
                // Only a RedpacketMessageVo carrying a redPacketVo gets "<prefix><title>". Packet
                // types 2, 3 and 4 replace the default conversation_redpacket prefix with a fixed
                // label. A type-2 packet titled "T" reads "[拼手气红包]T". In every other case content
                // stays as it was and falls back to push_redpacket when empty.
                if (vo.getType() == 34 && vo instanceof RedpacketMessageVo) {
                    RedpacketMessageVo redVo = (RedpacketMessageVo) vo;
                    String prefix = AppContext.getContext().getResources().getString(com.belrebex.base.R.string.conversation_redpacket);
                    if (redVo.redPacketVo != null) {
                        switch (redVo.redPacketVo.getType()) {
                            case 2: prefix = "[拼手气红包]"; break;
                            case 3: prefix = "[专属红包]"; break;
                            case 4: prefix = "[位置红包]"; break;
                            default: break;
                        }
                        content = prefix + redVo.redPacketVo.getTitle();
                    }
                }
                if (TextUtils.isEmpty(content)) {
                    content = resources.getString(com.belrebex.base.R.string.push_redpacket);
                }
                break;
            // For these types the message's own content is the notification text.
            case 1:
            case 8:
            case 9:
            case 18:
            case 19:
            case 22:
            case 25:
            case 27:
            case 33:
            case 36:
            case 38:
            case 39:
            case 41:
            case 42:
            case 14001:
                break;
            default:
                content = resources.getString(com.belrebex.base.R.string.push_unkown);
                break;
        }
        return content;
    }

    /**
     * Joins the users' numbers with commas and opens the SMS composer. When the "MessageKey"
     * preference reads 0 and the user has a virtualCellPhone, that number replaces the mobile. A
     * user with neither is skipped.
     */
    public static void sendSmsToUsers(Activity activity, List<UserVo> phones, String sign) {
        if (phones == null || phones.size() == 0) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        int size = phones.size();
        for (int i = 0; i < size; i++) {
            String phone = "";
            UserVo user = phones.get(i);
            if (!TextUtils.isEmpty(user.mobile)) {
                phone = user.mobile;
            }
            if (PreferenceHelper.getInstance().getInt("MessageKey") == 0 && !TextUtils.isEmpty(user.virtualCellPhone)) {
                phone = user.virtualCellPhone;
            }
            // A comma follows every non-empty number except at the last index. Users [111, none,
            // 333] give "111,333". Users [111, none] give "111,", whose trailing comma sendSmsTo
            // strips.
            if (!TextUtils.isEmpty(phone)) {
                builder.append(phone);
                if (i < size - 1) {
                    builder.append(",");
                }
            }
        }
        sendSmsTo(activity, builder.toString(), sign);
    }

    /**
     * 发送短信
     *
     * @param activity 当前所在的Activity
     * @param phones   短信接收人的手机号码
     * @param sign     短信的内容
     */
    public static void sendSmsTo(Activity activity, String phones, String sign) {
        // On ROMs that AppUtils.isSpecialRom recognises, recipients are separated by ";" instead
        // of ",". The separator is swapped before the trailing-separator check below, which
        // accepts both.
        if (AppUtils.isSpecialRom(Build.MODEL, Build.BRAND)) {
            phones = phones.replace(",", ";");
        }
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SENDTO);
        if (!TextUtils.isEmpty(sign)) {
            i.putExtra("sms_body", sign);
        } else if (PreferenceHelper.getInstance().getBooleanOrFalse("msg_sign")) {
            String prefSign = PreferenceHelper.getInstance().getString("MsgSignCustom");
            if (!TextUtils.isEmpty(prefSign)) {
                i.putExtra("sms_body", prefSign);
            }
        }
        // Only one trailing separator is removed, which is as many as sendSmsToUsers can leave
        // behind.
        if (phones.endsWith(",") || phones.endsWith(";")) {
            phones = phones.substring(0, phones.length() - 1);
        }
        i.setData(Uri.parse("smsto:" + phones));
        activity.startActivity(i);
    }

    /**
     * 构建服务器端所需要的参数 GuardDevice
     */
    public static GuardDevice buildGuardDevice(Context context) {
        GuardDevice guardDevice = new GuardDevice();
        guardDevice.setImei(AppUtils.getDeviceId(context));
        guardDevice.setModel(Build.MANUFACTURER + "_" + Build.MODEL);
        return guardDevice;
    }

    /**
     * Collects the ids of members who are neither the current user nor already logged in. A
     * HashSet removes duplicates, so the order of the returned strings is not that of the input.
     * It returns null rather than an empty list when the input is empty or nothing remains.
     * Long.valueOf throws if the stored own user id is not numeric.
     */
    public static ArrayList<String> getUserIdStrings(List<IUserVo> iUserVos) {
        if (iUserVos != null && iUserVos.size() > 0) {
            Set<Long> userIdSets = new HashSet<>();
            for (IUserVo iUserVo : iUserVos) {
                // 跳过自己和已登录的成员
                if ((iUserVo.getUserId() != Long.valueOf(AccountManager.getInstance().getUserId())) && !iUserVo.isLogin()) {
                    userIdSets.add(iUserVo.getUserId());
                }
            }
            if (userIdSets.size() > 0) {
                ArrayList<String> uids = new ArrayList<>();
                for (Long uid : userIdSets) {
                    uids.add(String.valueOf(uid));
                }
                return uids;
            }
        }
        return null;
    }

    /**
     * Unless the "IpState" preference is on, the array comes back unchanged and numberList is
     * untouched. Otherwise each configured prefix among IpNumOne..Three is added to the caller's
     * numberList and as a label "content(+prefix)" into the array at index. With numbers
     * ["Call","SMS"], content "138", prefixes "111" and "222" and index 1, the result is
     * ["Call","138(+111)","138(+222)","SMS"].
     */
    public static String[] addIpPrefixNumbers(String[] numbers, String content, ArrayList numberList, int index) {
        ArrayList<String> list1 = new ArrayList<>();
        if (!PreferenceHelper.getInstance().getBooleanWithDefault("IpState", false)) {
            return numbers;
        }
        ArrayList<String> nums = AppUtils.toList(numbers);
        String prefixNum1 = PreferenceHelper.getInstance().getString("IpNumOne");
        if (!TextUtils.isEmpty(prefixNum1)) {
            numberList.add(prefixNum1);
            list1.add(content + "(+" + prefixNum1 + ")");
        }
        String prefixNum2 = PreferenceHelper.getInstance().getString("IpNumTwo");
        if (!TextUtils.isEmpty(prefixNum2)) {
            numberList.add(prefixNum2);
            list1.add(content + "(+" + prefixNum2 + ")");
        }
        String prefixNum3 = PreferenceHelper.getInstance().getString("IpNumThree");
        if (!TextUtils.isEmpty(prefixNum3)) {
            numberList.add(prefixNum3);
            list1.add(content + "(+" + prefixNum3 + ")");
        }
        // An index past the end is clamped to the size, so the labels go at the end. A negative
        // index makes addAll throw.
        nums.addAll(index > nums.size() ? nums.size() : index, list1);
        numbers = AppUtils.toArray(nums);
        return numbers;
    }

    /**
     * 获取IP拨号所需设置的前缀号码
     */
    public static ArrayList<String> getIpPrefixNumbers(String content) {
        ArrayList<String> numbers = new ArrayList<>();
        if (!PreferenceHelper.getInstance().getBooleanWithDefault("IpState", false)) {//IP拨号功能没有开启
            return numbers;
        }
        String prefixNum1 = PreferenceHelper.getInstance().getString("IpNumOne");
        if (!TextUtils.isEmpty(prefixNum1)) {
            numbers.add(content + "(+" + prefixNum1 + ")");
        }
        String prefixNum2 = PreferenceHelper.getInstance().getString("IpNumTwo");
        if (!TextUtils.isEmpty(prefixNum2)) {
            numbers.add(content + "(+" + prefixNum2 + ")");
        }
        String prefixNum3 = PreferenceHelper.getInstance().getString("IpNumThree");
        if (!TextUtils.isEmpty(prefixNum3)) {
            numbers.add(content + "(+" + prefixNum3 + ")");
        }
        return numbers;
    }

    /**
     * Scans users for an entry matching userVo under the checks the mode's flags turn on. Matches
     * come from equal email, equal non-zero user id, or equal mobile or virtual number, depending
     * on the flags. Each break inside the loop ends the whole scan, with contains still false
     * unless it was set just before.
     */
    public static boolean containsUserVo(List<IUserVo> users, IUserVo userVo, int mode) {
        boolean contains = false;
        for (IUserVo user : users) {
            // With the email flag set, an entry where either side lacks an email is skipped
            // through continue, before the user-id comparison below is reached.
            if (isEmailFlag(mode)) {
                if (TextUtils.isEmpty(userVo.getEmail()) || TextUtils.isEmpty(user.getEmail())) {
                    continue;
                } else if (userVo.getEmail().equals(user.getEmail())) {
                    contains = true;
                    break;
                }
            }

            if (userVo.getUserId() != 0 && userVo.getUserId() == user.getUserId()) {
                contains = true;
                break;
            }

            // The login, not-login, managed, company and org checks look at userVo only. When one
            // applies, the scan stops at the first entry that did not already match by email or
            // id.
            if (hasLoginFlag(mode) && userVo.isLogin()) {
                break;
            }

            if (hasNotLoginFlag(mode) && !userVo.isLogin()) {
                break;
            }

            if (hasManagedFlag(mode) && AccountManager.getInstance().isOrgManager(userVo.getOrgId(), userVo.getUid())) {
                break;
            }

            if (hasCompanyFlag(mode) && AccountManager.getInstance().isMainAdmin(userVo.getOrgId(), userVo.getUid())) {
                break;
            }

            if (hasOrgFlag(mode) && AccountManager.getInstance().isOrgAdmin(userVo.getOrgId(), userVo.getUid())) {
                break;
            }

            if (hasPhoneFlag(mode)) {
                if (!hasVisibleMobile(userVo, false) || !hasVisibleMobile(user, false)) {
                    break;
                } else if (userVo.getMobile().equals(user.getMobile())) {
                    contains = true;
                    break;
                }
            }

            if (hasVirtualFlag(mode)) {
                if (!hasVisibleMobile(userVo, true) || !hasVisibleMobile(user, true)) {
                    break;
                } else if (userVo.getMobile().equals(user.getMobile())) {
                    contains = true;
                    break;
                }
            }

            if (hasVerifiedFlag(mode)) {
                if (!isValidMobile(userVo) || !isValidMobile(user)) {
                    break;
                } else if (userVo.getMobile().equals(user.getMobile())) {
                    contains = true;
                    break;
                }
            }

            // With the mobile flag, the scan stops when either side has no mobile, no virtual
            // number and no positive id. Otherwise it matches on mobile first, then virtual
            // number, then positive user id.
            if (hasMobileFlag(mode)) {
                if ((!hasVisibleMobile(userVo, false) && TextUtils.isEmpty(userVo.getVirtualCellPhone()) && userVo.getUserId() <= 0)
                        || (!hasVisibleMobile(user, false) && TextUtils.isEmpty(user.getVirtualCellPhone()) && user.getUserId() <= 0)) {
                    break;
                }
                if (!TextUtils.isEmpty(userVo.getMobile()) && !TextUtils.isEmpty(user.getMobile())
                        && userVo.getMobile().equals(user.getMobile())) {//手机号相同
                    contains = true;
                    break;
                } else if (!TextUtils.isEmpty(userVo.getVirtualCellPhone()) && !TextUtils.isEmpty(user.getVirtualCellPhone())
                        && userVo.getVirtualCellPhone().equals(user.getVirtualCellPhone())) {//虚拟号码相同
                    contains = true;
                    break;
                } else if (userVo.getUserId() > 0 && user.getUserId() > 0 && user.getUserId() == userVo.getUserId()) {//都有id，id相同
                    contains = true;
                    break;
                }
            }

        }

        return contains;
    }

    /**
     * A user can be picked only if not already in selectedUsers, by user id, and if every flag in
     * mode passes. Mode 2|4 = 6, for example, needs both a mobile and an email. With selectType 1
     * or 2 the current user can never be picked. Checks run in the order written and the first
     * failure returns false.
     */
    public static boolean isSelectableUser(IUserVo user, List<IUserVo> selectedUsers, int mode, int selectType) {
        //已选的用户
        if (selectedUsers != null && selectedUsers.size() > 0) {
            for (IUserVo selectedUser : selectedUsers) {
                if (selectedUser.getUserId() == user.getUserId()) {
                    return false;
                }
            }
        }

        if (hasPhoneFlag(mode)) {
            if (!hasVisibleMobile(user, false)) {
                return false;
            }
        }

        if (hasVirtualFlag(mode)) {
            if (!hasVisibleMobile(user, true)) {
                return false;
            }
        }

        if (hasVerifiedFlag(mode)) {
            if (!isValidMobile(user)) {//必须是有效手机号码
                return false;
            }
        }

        if (hasMobileFlag(mode)) {
            if (!hasVisibleMobile(user, false) && TextUtils.isEmpty(user.getVirtualCellPhone()) && user.getUserId() <= 0) {
                return false;
            }
        }

        if (isEmailFlag(mode)) {
            if (TextUtils.isEmpty(user.getEmail())) {
                return false;
            }
        }

        if (hasLoginFlag(mode)) {
            if (user.isLogin()) {
                return false;
            }
        }

        if (hasNotLoginFlag(mode)) {
            if (!user.isLogin()) {
                return false;
            }
        }

        if (hasManagedFlag(mode)) {
            if (AccountManager.getInstance().isOrgManager(user.getOrgId(), user.getUid())) {
                return false;
            }
        }

        if (hasCompanyFlag(mode)) {
            if (AccountManager.getInstance().isMainAdmin(user.getOrgId(), user.getUid())) {
                return false;
            }
        }

        if (hasOrgFlag(mode)) {
            if (AccountManager.getInstance().isOrgAdmin(user.getOrgId(), user.getUid())) {
                return false;
            }
        }

        if (isSingleOrDoubleMode(selectType)) {//不能是本人
            if (user.getUserId() == Long.valueOf(AccountManager.getInstance().getUserId())) {
                return false;
            }
        }

        return true;
    }

    /**
     * True when every selected user is found in users under checkType. An empty selectedUsers
     * gives true.
     */
    public static boolean containsAllUsers(List<IUserVo> users, List<IUserVo> selectedUsers, int checkType) {
        boolean contain = false;
        for (IUserVo userVo : selectedUsers) {
            contain = containsUserVo(users, userVo, checkType);
            if (!contain) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when every selected branch appears in branches by department id. An empty selection
     * gives true, and a non-empty one against an empty branches list gives false.
     */
    public static boolean containsAllBranches(List<IBranchVo> branches, List<IBranchVo> selectedBranches) {
        boolean contain = false;
        for (IBranchVo branchVo : selectedBranches) {
            contain = containsBranch(branches, branchVo);
            if (!contain) {
                return false;
            }
        }
        return true;
    }

    public static boolean containsBranch(List<IBranchVo> branches, IBranchVo branchVo) {
        if (branches.size() == 0) {
            return false;
        }
        for (IBranchVo branch : branches) {
            if (branch.getDepartmentId() == branchVo.getDepartmentId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 每个用户要么已在两个map之一中，要么不可选，才返回true
     */
    public static boolean isAllSelectedInMaps(Map<String, IUserVo> users, Map<String, IUserVo> selectedUsers,
                                              List<UserVo> newUsers, List<IUserVo> existUsers,
                                              int mode, int checkType) {
        for (IUserVo iUserVo : newUsers) {
            if (isUserInMap(users, iUserVo, mode)) {
                continue;

            }
            if (isUserInMap(selectedUsers, iUserVo, mode)) {
                continue;
            }
            if (!isSelectableUser(iUserVo, existUsers, mode, checkType)) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * Picks one key for the lookup. A positive user id decides by uid alone. Otherwise, under any
     * phone-type flag, a non-empty mobile decides. Otherwise, under the email flag, the email
     * decides. Keys of all kinds share one map, so they must be built the same way by
     * putUserInMap.
     */
    public static boolean isUserInMap(Map<String, IUserVo> users, IUserVo userVo, int mode) {
        if (userVo.getUserId() > 0) {
            return users.containsKey(userVo.getUid());
        }
        if (hasPhoneFlag(mode) || hasVirtualFlag(mode) || hasVerifiedFlag(mode) || hasMobileFlag(mode)) {
            if (!TextUtils.isEmpty(userVo.getMobile())) {
                return users.containsKey(userVo.getMobile());
            }

            if (hasMobileFlag(mode) && userVo.getUserId() > 0) {
                return users.containsKey(userVo.getUid());
            }
        }

        if (isEmailFlag(mode) && !TextUtils.isEmpty(userVo.getEmail())) {
            return users.containsKey(userVo.getEmail());
        }
        return false;
    }

    /**
     * One user may be stored under several keys: the uid when the id is positive, the mobile under
     * any phone-type flag, and the email under the email flag. A user with id 7, a mobile and an
     * email, with mode 0x80|4, takes three entries. The mode used here must match the one later
     * given to isUserInMap and removeUserFromMap.
     */
    public static void putUserInMap(int mode, Map<String, IUserVo> users, IUserVo userVo) {
        if (userVo.getUserId() > 0) {
            users.put(userVo.getUid(), userVo);
        }

        if (hasPhoneFlag(mode) || hasVirtualFlag(mode) || hasVerifiedFlag(mode) || hasMobileFlag(mode)) {
            if (!TextUtils.isEmpty(userVo.getMobile())) {
                users.put(userVo.getMobile(), userVo);
            } else if (hasMobileFlag(mode) && userVo.getUserId() > 0) {
                users.put(userVo.getUid(), userVo);
            }
        }


        if (isEmailFlag(mode) && !TextUtils.isEmpty(userVo.getEmail())) {
            users.put(userVo.getEmail(), userVo);
        }

    }

    public static void putUsersInMap(int mode, Map<String, IUserVo> users, List<IUserVo> iUserVos) {
        for (IUserVo iUserVo : iUserVos) {
            putUserInMap(mode, users, iUserVo);
        }
    }

    /**
     * Removes the same keys putUserInMap adds for this mode. Calling it with a different mode than
     * the put can leave entries behind.
     */
    public static void removeUserFromMap(int mode, Map<String, IUserVo> users, IUserVo userVo) {
        if (userVo.getUserId() > 0) {
            users.remove(userVo.getUid());
        }

        if (hasPhoneFlag(mode) || hasVirtualFlag(mode) || hasVerifiedFlag(mode) || hasMobileFlag(mode)) {
            if (!TextUtils.isEmpty(userVo.getMobile())) {
                users.remove(userVo.getMobile());
            } else if (hasMobileFlag(mode) && userVo.getUserId() > 0) {
                users.remove(userVo.getUid());
            }
        }

        if (isEmailFlag(mode) && !TextUtils.isEmpty(userVo.getEmail())) {
            users.remove(userVo.getEmail());
        }
    }

    /**
     * Removes only the first entry matching by non-zero user id, by mobile (or id under the mobile
     * flag), or by email, depending on the flags. The break right after each remove keeps the
     * index loop from skipping or overrunning.
     */
    public static void removeUserFromList(List<IUserVo> existUsers, IUserVo removeUser, int mode) {
        for (int i = 0; i < existUsers.size(); i++) {
            IUserVo user = existUsers.get(i);
            if (removeUser.getUserId() != 0 && removeUser.getUserId() == user.getUserId()) {
                existUsers.remove(i);
                break;
            }

            if (hasPhoneFlag(mode) || hasVirtualFlag(mode) || hasVerifiedFlag(mode) || hasMobileFlag(mode)) {
                if (!TextUtils.isEmpty(removeUser.getMobile())) {
                    if (removeUser.getMobile().equals(user.getMobile())) {
                        existUsers.remove(i);
                        break;
                    }
                } else if (hasMobileFlag(mode) && removeUser.getUserId() > 0) {
                    if (removeUser.getUserId() == user.getUserId()) {
                        existUsers.remove(i);
                        break;
                    }
                }
            }

            if (isEmailFlag(mode) && !TextUtils.isEmpty(removeUser.getEmail())) {
                if (removeUser.getEmail().equals(user.getEmail())) {
                    existUsers.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * The activity is cast to AppBaseActivity, so any other Activity throws ClassCastException.
     * The requesting-permission flag is set before the request and cleared in
     * onWriteContactsResult.
     */
    public static void requestWriteContacts(final Activity activity) {
        ((AppBaseActivity) activity).setRequestingPermission(true);
        RxPermissions rxPermission = new RxPermissions(activity);
        rxPermission.request("android.permission.WRITE_CONTACTS").subscribe(granted -> onWriteContactsResult(activity, granted));
    }

    /**
     * Clears the flag first, whatever the answer, and only writes to contacts when WRITE_CONTACTS
     * was granted.
     */
    private static void onWriteContactsResult(final Activity activity, Boolean granted) throws Exception {
        ((AppBaseActivity) activity).setRequestingPermission(false);
        if (granted) {
            sendDefaultLogo(activity);
        }
    }

    /**
     * Runs on BackgroundExecutor because it queries and writes the contacts repository. A contact
     * with the app logo is added only when the repository reports none present.
     */
    public static void sendDefaultLogo(final Activity activity) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean exist = CoreManager.getInstance().getContactsRepository().hasContactWithAppName(activity, "");
                if (!exist) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add("");
                    DataRegistry.getInstance().getUMeetRepository().addContacts(list, R.mipmap.logo);
                }
            }
        });
    }

    /**
     * Colours the row's next_icon and next_text views gray when branchVo, or one of its parents,
     * is in the selected set, and red otherwise. It does nothing when either view is missing from
     * rootView or the set is null. An empty set falls to the red branch.
     */
    public static void setBranchNameColor(View rootView, Set<String> branches, BranchVo branchVo) {
        TextView icon = rootView.findViewById(com.belrebex.hbcy.R.id.next_icon);
        TextView text = rootView.findViewById(com.belrebex.hbcy.R.id.next_text);

        if (icon == null || text == null) {
            return;
        }

        if (branches == null) {//没有预先选中的数据
            return;
        }
        if (branches.size() > 0 && (isBranchChecked(branches, branchVo) || branches.contains(branchVo.getTag()))) {
            icon.setTextColor(AppContext.getContext().getResources().getColor(R.color.c_gray3));
            text.setTextColor(AppContext.getContext().getResources().getColor(R.color.c_gray3));
        } else {
            icon.setTextColor(AppContext.getContext().getResources().getColor(com.belrebex.base.R.color.c_a_red));
            text.setTextColor(AppContext.getContext().getResources().getColor(com.belrebex.base.R.color.c_a_red));
        }
    }

    /**
     * department用tag作key
     **/
    public static void setBranchCheckState(CheckBox boxChecked, Set<String> selectCheckBranches, BranchVo branchVo, int displayType) {
        if (displayType == 1) {
            boxChecked.setVisibility(View.GONE);
            return;
        }
        if (selectCheckBranches == null || selectCheckBranches.size() == 0) {//没有预先选中的数据
            boxChecked.setChecked(false);
            return;
        }

        if (selectCheckBranches.contains(branchVo.getTag())) {
            boxChecked.setChecked(true);
        } else {
            boxChecked.setChecked(false);
        }
    }

    /**
     * 是否有父部门已被选中
     */
    public static boolean isBranchChecked(Set<String> selectCheckBranches, BranchVo branchVo) {
        if (selectCheckBranches != null && selectCheckBranches.size() != 0) {
            if (!TextUtils.isEmpty(branchVo.parentIds)) {//如果存在父部门
                String[] ids = branchVo.parentIds.split(",");
                if (ids != null && ids.length > 0) {
                    for (String id : ids) {
                        String tag = branchVo.orgId + "-" + id;
                        try {
                            long departmentId = Long.valueOf(id);
                            if (selectCheckBranches.contains(tag) && departmentId != branchVo.departmentId) {
                                return true;
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * displayType 1 hides the box. A user in the pre-selected list shows checked at half alpha and
     * returns before alpha is reset. Otherwise alpha goes back to 1 and the box reflects
     * checkedUsers. A null checkedUsers leaves the checked state as it was.
     */
    public static void setUserCheckState(CheckBox boxChecked, IUserVo userVo, List<IUserVo> checkedUsers, List<IUserVo> selectedUsers, int displayType, int mode) {
        if (displayType == 1) {
            boxChecked.setVisibility(View.GONE);
            return;
        }
        boxChecked.setVisibility(View.VISIBLE);
        if (selectedUsers != null && containsUserVo(selectedUsers, userVo, mode)) {//预先已选择用户
            boxChecked.setChecked(true);
            boxChecked.setAlpha(0.5f);
            return;
        }
        boxChecked.setAlpha(1);

        if (checkedUsers == null) {
            return;
        }

        if (containsUserVo(checkedUsers, userVo, mode)) {//当前选择用户
            boxChecked.setChecked(true);
        } else {
            boxChecked.setChecked(false);
        }
    }

    /**
     * 已选、不可选均以map表示
     */
    public static void setUserCheckStateMap(CheckBox boxChecked, IUserVo userVo, Map<String, IUserVo> checkedUserMap,
                                            Map<String, IUserVo> existUserMap, int displayType, int mode) {
        if (displayType == 1) {
            boxChecked.setVisibility(View.GONE);
            return;
        }
        boxChecked.setVisibility(View.VISIBLE);
        if (existUserMap != null && isUserInMap(existUserMap, userVo, mode)) {//预先已选择用户
            boxChecked.setChecked(true);
            boxChecked.setAlpha(0.5f);
            return;
        }
        boxChecked.setAlpha(1);

        if (checkedUserMap == null) {
            return;
        }

        if (isUserInMap(checkedUserMap, userVo, mode)) {//当前选择用户
            boxChecked.setChecked(true);
        } else {
            boxChecked.setChecked(false);
        }
    }

    /**
     * text2 is drawn at text_size_small from index text1.length(), so "Alice  " plus the no_phone
     * string shows the reason smaller. The row is also greyed: gray4 text, avatar alpha 0.7,
     * checkbox disabled. setUserViewState's last block reverses all three.
     */
    public static void setDisabledUserText(String text1, String text2, TextView tv_userName, AvatarImageView iv_avatar, CheckBox boxChecked) {
        SpannableString wordtoSpan = new SpannableString(text1 + text2);
        wordtoSpan.setSpan(new AbsoluteSizeSpan(AppContext.getContext().getResources().getDimensionPixelSize(com.belrebex.base.R.dimen.text_size_small)),
                text1.length(), text1.length() + text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_userName.setText(wordtoSpan);
        tv_userName.setTextColor(AppContext.getContext().getResources().getColor(R.color.c_gray4));
        iv_avatar.setAlpha(0.7f);
        boxChecked.setEnabled(false);
    }

    /**
     * 是否存在可见手机号
     */
    private static boolean hasVisibleMobile(IUserVo user, boolean visible) {
        if (TextUtils.isEmpty(user.getMobile())) {
            return false;
        }

        if (!visible) {
            return true;
        }

        if (user.getUserId() > 0 && !AccountManager.getInstance().isPhoneVerificationRequired(user.getOrgId(), user.getUid())) {
            return false;
        }

        return true;
    }

    /**
     * 手机号是否可用，不可用时置灰显示
     */
    private static boolean checkMobileVisible(IUserVo user, TextView tv_userName, AvatarImageView iv_avatar, CheckBox boxChecked, boolean visible) {
        if (TextUtils.isEmpty(user.getMobile())) {//没有手机号
            setDisabledUserText(user.getName() + "  ", AppContext.getContext().getString(com.belrebex.base.R.string.no_phone), tv_userName, iv_avatar, boxChecked);
            return false;
        }

        if (visible && user.getUserId() > 0 && !AccountManager.getInstance().isPhoneVerificationRequired(user.getOrgId(), user.getUid())) {
            setDisabledUserText(user.getName() + "  ", AppContext.getContext().getString(com.belrebex.base.R.string.hide_phone), tv_userName, iv_avatar, boxChecked);
            return false;
        }
        return true;
    }

    /**
     * 是否存在有效手机号
     */
    private static boolean isValidMobile(IUserVo user) {
        String mobile = user.getMobile();
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }

        if (user.getUserId() > 0 && !AccountManager.getInstance().isPhoneVerificationRequired(user.getOrgId(), user.getUid())) {
            return false;
        }
        return mobile.startsWith("1") && mobile.length() == 11;
    }

    /**
     * 是否存在有效手机号码，无效时置灰显示
     */
    private static boolean checkMobileValid(IUserVo user, TextView tv_userName, AvatarImageView iv_avatar, CheckBox boxChecked) {
        String mobile = user.getMobile();
        if (TextUtils.isEmpty(mobile)) {//没有手机号
            setDisabledUserText(user.getName() + "  ", AppContext.getContext().getString(com.belrebex.base.R.string.no_phone), tv_userName, iv_avatar, boxChecked);
            return false;
        }

        if (user.getUserId() > 0 && !AccountManager.getInstance().isPhoneVerificationRequired(user.getOrgId(), user.getUid())) {
            setDisabledUserText(user.getName() + "  ", AppContext.getContext().getString(com.belrebex.base.R.string.hide_phone), tv_userName, iv_avatar, boxChecked);
            return false;
        }

        if (!mobile.startsWith("1") || mobile.length() != 11) {
            setDisabledUserText(user.getName() + "  ", AppContext.getContext().getString(com.belrebex.base.R.string.phone_error), tv_userName, iv_avatar, boxChecked);
            return false;
        }
        return true;
    }

    /**
     * A user already in selectedUsers (matched by uid against user id) is greyed with just the
     * name. Everyone else goes through the full mode checks in setUserViewState.
     */
    public static void setUserViewStateForList(CheckBox boxChecked, AvatarImageView iv_avatar, TextView tv_userName, UserVo userVo, List<IUserVo> selectedUsers, int mode, int displayType) {
        if (selectedUsers != null && selectedUsers.size() > 0) {
            for (IUserVo user : selectedUsers) {
                if (user.getUserId() == userVo.uid) {
                    setDisabledUserText(userVo.name, "", tv_userName, iv_avatar, boxChecked);
                    return;
                }
            }
        }
        setUserViewState(boxChecked, iv_avatar, tv_userName, userVo, mode, displayType);
    }

    public static void setUserViewState(CheckBox boxChecked, AvatarImageView iv_avatar, TextView tv_userName, IUserVo userVo, int mode, int displayType) {
        // Mode 0 only sets the name and returns without touching the enabled state, alpha or
        // colour.
        if (mode == 0) {
            tv_userName.setText(userVo.getName());
            return;
        }


        // Checks run in a fixed order and the first failing one greys the row and returns, so its
        // suffix is the one shown.
        if (hasPhoneFlag(mode)) {
            if (!checkMobileVisible(userVo, tv_userName, iv_avatar, boxChecked, false)) {
                return;
            }
        }

        if (hasVirtualFlag(mode)) {
            if (!checkMobileVisible(userVo, tv_userName, iv_avatar, boxChecked, true)) {
                return;
            }
        }

        if (hasVerifiedFlag(mode)) {
            if (!checkMobileValid(userVo, tv_userName, iv_avatar, boxChecked)) {
                return;
            }
        }

        //没有虚拟号码，且没有可用手机号和id
        if (hasMobileFlag(mode) && TextUtils.isEmpty(userVo.getVirtualCellPhone())) {
            if (!checkMobileVisible(userVo, tv_userName, iv_avatar, boxChecked, false) && userVo.getUserId() <= 0) {
                return;
            }
        }

        if (hasLoginFlag(mode) && userVo.isLogin()) {
            setDisabledUserText(userVo.getName() + "  ", AppContext.getContext().getString(com.belrebex.base.R.string.has_logined), tv_userName, iv_avatar, boxChecked);
            return;
        }

        if (hasNotLoginFlag(mode) && !userVo.isLogin()) {
            setDisabledUserText(userVo.getName(), "", tv_userName, iv_avatar, boxChecked);
            return;
        }

        if (hasManagedFlag(mode) && AccountManager.getInstance().isOrgManager(userVo.getOrgId(), userVo.getUid())) {//已被管理
            setDisabledUserText(userVo.getName() + "  ", AppContext.getContext().getString(com.belrebex.base.R.string.has_managed), tv_userName, iv_avatar, boxChecked);
            return;
        }

        if (isEmailFlag(mode) && TextUtils.isEmpty(userVo.getEmail())) {
            setDisabledUserText(userVo.getName() + "  ", AppContext.getContext().getString(com.belrebex.base.R.string.no_email), tv_userName, iv_avatar, boxChecked);
            return;
        }

        if (hasCompanyFlag(mode) && AccountManager.getInstance().isMainAdmin(userVo.getOrgId(), userVo.getUid())) {
            setDisabledUserText(userVo.getName(), "", tv_userName, iv_avatar, boxChecked);
            return;
        }
        if (hasOrgFlag(mode) && AccountManager.getInstance().isOrgAdmin(userVo.getOrgId(), userVo.getUid())) {
            setDisabledUserText(userVo.getName(), "", tv_userName, iv_avatar, boxChecked);
            return;
        }

        // With displayType 1 or 2 the current user's own row is greyed. Long.valueOf throws if the
        // stored own id is not numeric.
        if (isSingleOrDoubleMode(displayType) && userVo.getUserId() == Long.valueOf(AccountManager.getInstance().getUserId())) {//是本人
            setDisabledUserText(userVo.getName(), "", tv_userName, iv_avatar, boxChecked);
            return;
        }
        // Restores everything setDisabledUserText changes, since the same views may have been
        // greyed earlier.
        boxChecked.setEnabled(true);
        iv_avatar.setAlpha(1f);
        tv_userName.setTextColor(AppContext.getContext().getResources().getColor(R.color.s_text_main_color));
        tv_userName.setText(userVo.getName());
    }

    public static boolean isEnglishLocale() {
        // Compared by reference, so this is true only when chineseLocale holds the Locale.ENGLISH
        // instance itself. An equal but separately built Locale gives false.
        return UrlConfig.chineseLocale == Locale.ENGLISH;
    }

    /**
     * Source 2 means the originalUrl holds JSON describing a cloud-disk file, which toDiskVo turns
     * into a DiskVo before opening it as a disk message. Any other source downloads originalUrl
     * directly.
     */
    public static void openAttachment(Context context, AttachmentVO attachVo) {
        if (attachVo.getSource() == 2) {
            DiskMessageVo diskMessageVo = new DiskMessageVo();
            diskMessageVo.setContent(attachVo.getName());
            DiskVo diskVo = toDiskVo(attachVo.getOriginalUrl(), attachVo.getFileSize());
            if (diskVo != null) {
                diskMessageVo.disk = diskVo;
                diskVo.setFileName(attachVo.getName());
                openDiskMessage(context, diskMessageVo);
            }
        } else {
            DownloadFileActivity.startDownload(context, attachVo.getOriginalUrl(), attachVo.getName(), attachVo.getFileSize());
        }
    }

    /**
     * The type-1 form keeps only code, md5 and size. Otherwise an empty nid means the older
     * layout, which is re-parsed as CloudFile for fid and uid. A present nid takes nid, uid
     * (falling back to userId), code, orgId and md5. cloudFileNew is dereferenced at once, so url
     * must parse into an object.
     */
    private static DiskVo toDiskVo(String url, long fileSize) {
        CloudFileNew cloudFileNew = JsonUtils.fromJson(url, CloudFileNew.class);
        if (cloudFileNew.getType() == 1) {
            DiskVo diskVo = new DiskVo();
            diskVo.setCode(cloudFileNew.getCode());
            diskVo.setFileSize(fileSize);
            diskVo.setMd5(cloudFileNew.getMd5());
            diskVo.setType(cloudFileNew.getType());
            return diskVo;
        }
        String fileId = null;
        String userId = null;
        String code = null;
        String orgId = null;
        String md5 = null;
        if (TextUtils.isEmpty(cloudFileNew.getNid())) {
            CloudFile cloudFile = JsonUtils.fromJson(url, CloudFile.class);
            fileId = cloudFile.getFid();
            userId = cloudFile.getUid();
        } else {
            fileId = cloudFileNew.getNid();
            userId = cloudFileNew.getUid();
            if (TextUtils.isEmpty(userId)) {
                userId = cloudFileNew.getUserId();
            }
            code = cloudFileNew.getCode();
            orgId = cloudFileNew.getOrgId();
            md5 = cloudFileNew.getMd5();
        }
        DiskVo cloudVo = null;
        if (cloudFileNew != null) {
            cloudVo = new DiskVo();
            cloudVo.setFileId(fileId);
            cloudVo.setUserId(userId);
            cloudVo.setCode(code);
            cloudVo.setOrgId(orgId);
            cloudVo.setFileSize(fileSize);
            cloudVo.setMd5(md5);
        }
        return cloudVo;
    }

    /**
     * Same routing as openAttachment, for AttachmentInfo and its size(). Unlike openAttachment, it
     * leaves the DiskVo file name unset.
     */
    public static void openAttachmentInfo(Context context, AttachmentInfo attachVo) {
        if (attachVo.getSource() == 2) {
            DiskMessageVo diskMessageVo = new DiskMessageVo();
            diskMessageVo.setContent(attachVo.getName());
            DiskVo diskVo = toDiskVo(attachVo.getOriginalUrl(), attachVo.size());
            if (diskVo != null) {
                diskMessageVo.disk = diskVo;
                openDiskMessage(context, diskMessageVo);
            }
        } else {
            DownloadFileActivity.startDownload(context, attachVo.getOriginalUrl(), attachVo.getName(), attachVo.size());
        }
    }

    /**
     * Looks up the conversation from cid to open the file in its chat. If cid is null or
     * non-numeric, Long.valueOf throws NumberFormatException and the file is opened from the
     * DiskVo alone.
     */
    public static void openDiskMessage(Context context, DiskMessageVo messageVo) {
        if (messageVo != null && messageVo.disk != null) {

            try {
                DownloadFileActivity.startWithMessage(context, messageVo,
                        DataRegistry.getInstance().getImRepository().getConversation(Long.valueOf(messageVo.cid).longValue()));
            } catch (NumberFormatException e) {
                DownloadFileActivity.startWithDisk(context, messageVo.disk);
            }
        }
    }

    /**
     * Returns null for an empty appId or org id 0, and otherwise whatever the app-info manager
     * holds for that org and app.
     */
    private static AppInfoVo getAppInfoVo(String appId, long orgId) {
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        if (orgId == 0) {
            return null;
        }

        AppInfoVo vo = CoreManager.getInstance().getAppInfoManager().getAppInfo(orgId, appId);
        if (vo == null) {
            return null;
        }
        return vo;
    }

    /**
     * An app that needs a newer version only gets the upgrade dialog and no click record. Target
     * type 1 opens a built-in feature by app id, 2 and 6 open a web page, 3 launches another
     * installed app, and 4 and 5 go through CommonRedirectActivity. Unknown types do nothing but
     * are still recorded.
     */
    public static void openShortcut(Context context, Shortcut shortcut) {
        if (shortcut.getNeedUpdateApp()) {
            showUpgradeDialog(context);
            return;
        }
        switch (shortcut.getTargetType()) {
            case 1:
                openServiceByCode(context, shortcut.getAppId(), shortcut.getName(), "", null, 0);
                break;
            case 2:
            case 6:
                String url = shortcut.getTarget();
                // An empty web target returns here, before the click is recorded.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Map<String, String> tokenMap = null;
                // tokenParam is JSON for a string map. It is used twice: appended to the URL as
                // query parameters, and passed as extParams, which only token type 4 in
                // openWebTarget reads.
                if (!TextUtils.isEmpty(shortcut.getTokenParam())) {
                    tokenMap = (Map<String, String>) JsonUtils.parseJson(shortcut.getTokenParam(), new TypeToken<Map<String, String>>() {
                    }.getType());
                }

                if (tokenMap != null) {
                    url = AppUtils.appendParams(url, tokenMap);
                }
                openWebTarget(context, url, shortcut.getTokenType(),
                        shortcut.getAppId(), shortcut.getRGet(), shortcut.getSiteId(),
                        shortcut.getAccountId(), "", "", null, false, tokenMap);
                break;
            // Target is JSON with packageName, downloadUrl and activity. Any failure here, such as
            // bad JSON or a missing launch intent, is swallowed and the click is still recorded.
            case 3: //android目标应用
                try {
                    JSONObject jsonObject = new JSONObject(shortcut.getTarget());
                    String packageName = jsonObject.optString("packageName");
                    String downloadUrl = jsonObject.optString("downloadUrl");
                    String activity = jsonObject.optString("activity");

                    Map<String, String> tokenParam = (Map<String, String>) JsonUtils.parseJson(shortcut.getTokenParam(),
                            new TypeToken<Map<String, String>>() {}.getType()); // 扩展参数
                    String token = AccountManager.getInstance().buildRequestParams(shortcut.getAppId(), shortcut.getSiteId(), shortcut.getAccountId(), AccountManager.getInstance().getCurrentOrgId(), tokenParam);
                    long currentOrgId = AccountManager.getInstance().getCurrentOrgId();
                    launchAppPackage(context, shortcut.getAppId(), shortcut.getName(), packageName, downloadUrl, activity, token, currentOrgId);
                } catch (Exception e) {

                }

                break;
            case 4:
            case 5:
                CommonRedirectActivity.launch(context, shortcut.getTarget());
                break;
            default:
                break;
        }
        // Every open except app id "90368174", the code openServiceByCode maps to
        // MoreToolsActivity, is logged with the current time and a count of 1.
        if (!"90368174".equals(shortcut.getAppId())){
            AppClickEntity appClickEntity = new AppClickEntity(shortcut.getAppId(), AccountManager.getInstance().getCurrentOrgId(), shortcut.getType(),
                    shortcut.getShortCutId(), DateUtils.formatTime(DateUtils.getCurrentTime()), 1);
            CoreManager.getInstance().getAppClickManager().recordClick(appClickEntity);
        }
    }

    /**
     * Confirming opens UrlConfig.shareHomeUrl with ACTION_VIEW, and cancelling just closes the
     * dialog.
     */
    public static void showUpgradeDialog(final Context context) {
        CommonDialog commonDialog = new CommonDialog(context, new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                openAppStore(context);
            }
        });
        commonDialog.setDesc("要升级到新版本才能使用该功能哦");
        commonDialog.setConfirmText("立即升级");
        commonDialog.setCancelText("暂时不要");
        commonDialog.show();
    }

    /**
     * 跳转到应用市场
     */
    private static void openAppStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(UrlConfig.shareHomeUrl);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * App types 3 and 5 are refused with an explanatory dialog unless the current org is a team
     * and not personal. Checks run in order: org type, need for upgrade, then a non-empty server
     * message shown as a toast. Only after all pass is the target opened, with the same type
     * dispatch as openShortcut but no token map and no click record.
     */
    public static void openApp(final Context context, final AppInfoVo appInfoVo) {
        if (appInfoVo.getAppType() == 3 || appInfoVo.getAppType() == 5) {
            if (!OrgTypeManager.getInstance().isTeam() || OrgTypeManager.getInstance().isPersonal()) {
                CommonDialog commonDialog = new CommonDialog(context);
                commonDialog.hideCancel();
                commonDialog.setTitleAndDesc(
                        "",
                        context.getString(OrgTypeManager.getInstance().isPersonal() ?
                                com.belrebex.hbcy.R.string.click_app_personal_error :
                                com.belrebex.hbcy.R.string.click_app_team_error));
                commonDialog.setConfirmText(context.getString(com.belrebex.base.R.string.i_know));
                commonDialog.show();
                return;
            }
        }

        if (appInfoVo.getNeedUpdateApp()) {
            showUpgradeDialog(context);
            return;
        }

        if (!TextUtils.isEmpty(appInfoVo.getMessage())) {
            ToastUtils.show(context,
                    appInfoVo.getMessage());
            return;
        }

        switch (appInfoVo.getTargetType()) {
            case 1: /*默认应用*/
                openServiceByCode(context, appInfoVo.getAppId(), appInfoVo.getName(), "", null, 0);
                break;
            case 2:
            case 6:
                openWebTarget(context, appInfoVo.getTarget(), appInfoVo.getTokenType(),
                        appInfoVo.getAppId(), appInfoVo.getRGet(), appInfoVo.getSiteId(), appInfoVo.getAccountId(), "", "", null, false, null);
                break;
            case 3:
                try {
                    JSONObject jsonObject = new JSONObject(appInfoVo.getTarget());
                    String packageName = jsonObject.optString("packageName");
                    String downloadUrl = jsonObject.optString("downloadUrl");
                    String activity = jsonObject.optString("activity");
                    String token = AccountManager.getInstance().buildRequestParams(appInfoVo.getAppId(), appInfoVo.getSiteId(), appInfoVo.getAccountId(), AccountManager.getInstance().getCurrentOrgId(), null);
                    long currentOrgId = AccountManager.getInstance().getCurrentOrgId();

                    launchAppPackage(context, appInfoVo.getAppId(), appInfoVo.getName(), packageName, downloadUrl, activity, token, currentOrgId);
                } catch (Exception e) {

                }

                break;
            case 4:
            case 5:
                CommonRedirectActivity.launch(context, appInfoVo.getTarget());
                break;
            default:
                break;
        }
    }

    /**
     * @param appId       应用id
     * @param params      查询串形式的参数
     * @param url         应用不存在时直接打开的链接
     * @param tokenType   鉴权方式
     * @param needRefresh 是否需要刷新
     * @param accountId   应用不存在时使用的账号id
     */
    public static void openAppTarget(Context context, String appId, String params, String url, int tokenType, boolean needRefresh, long accountId) {
        long currentOrgId = AccountManager.getInstance().getCurrentOrgId();
        Map<String, String> tokenParam = null;
        if (!TextUtils.isEmpty(params)) {
            try {
                tokenParam = AppUtils.parseQuery(params);
            } catch (Exception e) {

            }
        }
        if (tokenParam != null) {
            String currentOrgIdStr = tokenParam.get("orgid");
            if (TextUtils.isEmpty(currentOrgIdStr)) {
                currentOrgIdStr = tokenParam.get("orgId");
            }
            if (!TextUtils.isEmpty(currentOrgIdStr)) {
                try {
                    currentOrgId = Long.valueOf(currentOrgIdStr);
                } catch (NumberFormatException e) {

                }
            }
        }
        AppInfoVo lastConfig = DataRegistry.getInstance().getBusinessRepository().getAppInfo(appId);

        // 非当前公司时从服务端重新获取应用信息
        if (currentOrgId != 0 && currentOrgId != AccountManager.getInstance().getCurrentOrgId()) {
            lastConfig = getAppInfoVo(appId, currentOrgId);
        } else if (lastConfig == null) {
            lastConfig = getAppInfoVo(appId, currentOrgId);
        }
        if (lastConfig == null) {
            if (!TextUtils.isEmpty(url)) {
                // The fallback passes rget 1, so startWithToken gets false for its rget != 1 flag,
                // and UrlConfig.regionCode is used as the site id.
                openWebTarget(context, "", tokenType, appId, 1,
                        UrlConfig.regionCode, accountId, url, params, tokenParam, needRefresh, null);
            } else {
                String companyName = AccountManager.getInstance().getOrgName(currentOrgId);
                String message = context.getString(com.belrebex.base.R.string.disabled_app_error_1);
                if (currentOrgId != AccountManager.getInstance().getCurrentOrgId()) {
                    message = context.getString(com.belrebex.base.R.string.disabled_app_error, companyName);
                }
                DialogActivity.show(context, new DialogInfo("", message, context.getString(com.belrebex.base.R.string.i_know), ""));
            }
            return;
        }

        int type = lastConfig.getTokenType();
        // Only target types 1, 2, 3 and 5 are handled here; 4, 6 and any other type do nothing.
        switch (lastConfig.getTargetType()) {
            case 1: /*默认应用*/
                openServiceByCode(context, appId, lastConfig.getName(), params, tokenParam, currentOrgId);
                break;
            case 2:
                openWebTarget(context, lastConfig.getTarget(), type,
                        lastConfig.getAppId(), lastConfig.getRGet(), lastConfig.getSiteId(), lastConfig.getAccountId(), url, params, tokenParam, needRefresh, null);
                break;
            case 3:
                try {
                    JSONObject jsonObject = new JSONObject(lastConfig.getTarget());
                    String packageName = jsonObject.optString("packageName");
                    String downloadUrl = jsonObject.optString("downloadUrl");
                    String activity = jsonObject.optString("activity");
                    String tokenPackCall = AccountManager.getInstance().buildRequestParams(lastConfig.getAppId(), lastConfig.getSiteId(), lastConfig.getAccountId(), currentOrgId, null);

                    launchAppPackage(context, lastConfig.getAppId(), lastConfig.getName(), packageName, downloadUrl, activity, tokenPackCall, currentOrgId);
                }catch (Throwable e){
                }
                break;
            case 5:
                CommonRedirectActivity.launch(context, lastConfig.getTarget());
                break;
            default:
                break;
        }
    }

    /**
     * Same as openAppTarget with account id 0.
     */
    public static void openAppTargetDefault(Context context, String appId, String params, String url, int tokenType, boolean needRefresh) {
        openAppTarget(context, appId, params, url, tokenType, needRefresh, 0);
    }


    /**
     * orgId 0 means the current org. The app id is only used to check that a config exists and
     * carries no blocking message. What is finally opened is target, through
     * CommonRedirectActivity.
     */
    public static void openAppById(Context context, String appId, String target, long orgId) {
        long currentOrgId = AccountManager.getInstance().getCurrentOrgId();

        long currentOrgId2 = 0L == orgId ? currentOrgId : orgId;
        AppInfoVo lastConfig = DataRegistry.getInstance().getBusinessRepository().getAppInfo(appId);

        // 非当前公司时从服务端重新获取应用信息
        if (currentOrgId2 != 0 && currentOrgId2 != AccountManager.getInstance().getCurrentOrgId()) {
            lastConfig = getAppInfoVo(appId, currentOrgId2);
        } else if (lastConfig == null) {
            lastConfig = getAppInfoVo(appId, currentOrgId2);
        }
        if (lastConfig == null) {
            String message = context.getString(com.belrebex.base.R.string.disabled_app_error_1);
            if (currentOrgId2 != AccountManager.getInstance().getCurrentOrgId()) {
                message = context.getString(com.belrebex.base.R.string.disabled_app_error, AccountManager.getInstance().getOrgName(currentOrgId2));
            }
            DialogActivity.show(context, new DialogInfo("", message, context.getString(com.belrebex.base.R.string.i_know), ""));
            return;
        }

        if (!TextUtils.isEmpty(lastConfig.getMessage())) {
            ToastUtils.show(context,
                    lastConfig.getMessage());
            return;
        }

        CommonRedirectActivity.launch(context, target);
    }


    /**
     * App id "13" is handled on its own: when its package data exists, a fixed deep link is
     * opened. Otherwise an install prompt offers to download "<name>.apk". For other apps nothing
     * happens unless both downloadUrl and packageName are set. Exceptions reach the caller, and
     * every caller here catches them.
     */
    private static void launchAppPackage(Context context, String appId, String name,
                                         String packageName, final String downloadUrl,
                                         String activity, String tokenPackCall, long currentOrgId) throws Exception {
        if (!TextUtils.isEmpty(appId) && appId.equals("13")) {
            if (AppUtils.isPackageDataExists(packageName)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("partnerapp://platformapi/startapp?addr=com.businesshall.activity.PaymentActivity&advert=1"));
                context.startActivity(intent);
                return;
            } else {
                CommonDialog commonDialog = new CommonDialog(context);
                commonDialog.setTitleAndDesc("", context.getString(com.belrebex.base.R.string.app_install_hint));
                commonDialog.setConfirmListener(new CommonDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        DownloadService.startDownload(context, downloadUrl, (name + ".apk"), name);
                    }
                });
                commonDialog.show();
                return;
            }
        }

        if (!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(packageName)) {
            if (AppUtils.isPackageDataExists(packageName)) {
                // getLaunchIntentForPackage returns null for a package without a launcher
                // activity, which throws on the next line. An explicit activity name, when given,
                // replaces the launcher component.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (!TextUtils.isEmpty(activity)) {
                    intent.setComponent(new ComponentName(packageName, activity));
                }
                Map<String, String> data = new HashMap<>();
                data.put("token", tokenPackCall);
                data.put("userId", AccountManager.getInstance().getUserId());
                data.put("userName", AccountManager.getInstance().getUserName());

                // The token, user id and user name are serialised to JSON, URL-encoded as UTF-8
                // and passed as the data query parameter of the launch intent's URI.
                intent.setData(Uri.parse("hostapp://opendata/?data=" + URLEncoder.encode(AppUtils.toJson2(data), "UTF-8")));
                context.startActivity(intent);
            } else {
                CommonDialog commonDialog = new CommonDialog(context);
                commonDialog.setTitleAndDesc("", context.getString(com.belrebex.base.R.string.app_install_hint));
                commonDialog.setConfirmListener(new CommonDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        DownloadService.startDownload(context, downloadUrl, (name + ".apk"), name);
                    }
                });
                commonDialog.show();
            }
        }

    }


    /**
     * url wins over target, and params are appended to whichever is used. tokenParam can override
     * the org with "orgid" or "orgId" and supply "closerefresh". The token depends on tokenType: 2
     * signs with app and org only, 3 adds site and account, and 4 also adds extParams. Any other
     * type opens the page with an empty token.
     */
    private static void openWebTarget(Context context, String target, int tokenType, String appId, int rget, long siteId,
                                      long accountId, String url, String params, Map<String, String> tokenParam, boolean needRefresh,
                                      Map<String, String> extParams) {
        String urlLast = !TextUtils.isEmpty(url) ? url : target;
        final String finalUrl = !TextUtils.isEmpty(params) ? AppUtils.appendParam(urlLast, "", params) : urlLast;
        final String appIdValue = appId == null ? "" : appId;

        String closeRefresh = "";
        long currentOrgId = AccountManager.getInstance().getCurrentOrgId();
        if (tokenParam != null) {
            closeRefresh = tokenParam.get("closerefresh");
            try {
                String currentOrgIdStr = tokenParam.get("orgid");
                if (TextUtils.isEmpty(currentOrgIdStr)) {
                    currentOrgIdStr = tokenParam.get("orgId");
                }
                if (!TextUtils.isEmpty(currentOrgIdStr)) {
                    currentOrgId = Long.valueOf(currentOrgIdStr);
                }
            } catch (Exception e) {

            }
        }
        final String finalCloseRefresh = closeRefresh;
        final long finalOrgId = currentOrgId;

        String token = "";
        switch (tokenType) {
            case 2:
                token = AccountManager.getInstance().buildRequestParams(appIdValue, 0, 0, finalOrgId, null);
                break;
            case 3:
                token = AccountManager.getInstance().buildRequestParams(appIdValue, siteId, accountId, finalOrgId, null);
                break;
            case 4:
                token = AccountManager.getInstance().buildRequestParams(appIdValue, siteId, accountId, finalOrgId, extParams);
                break;
            // Type 5 asks for READ_PHONE_STATE and hands over to onCmccPermissionResult. It
            // returns without opening the page here, and does nothing at all when context is not
            // an AppBaseActivity.
            case 5:
                if (context instanceof AppBaseActivity) {
                    final AppBaseActivity activity = (AppBaseActivity) context;
                    activity.setRequestingPermission(true);
                    RxPermissions rxPermissions = new RxPermissions(activity);
                    rxPermissions.request("android.permission.READ_PHONE_STATE").subscribe(granted -> onCmccPermissionResult(activity, appIdValue, context, finalUrl, rget, finalOrgId, finalCloseRefresh, needRefresh, granted));
                }

                return;
            default:
                break;
        }
        // rget 1 passes false and every other value passes true to startWithToken.
        CommonWebViewActivity.startWithToken(context, finalUrl, token, rget != 1, appIdValue, finalOrgId, finalCloseRefresh, needRefresh);
    }

    /**
     * Clears the requesting flag first. On grant it shows loading and hands control to the
     * JsonActionService registered as "cmcc", and the page is not opened in this branch. On denial
     * the page opens with an empty token.
     */
    private static void onCmccPermissionResult(AppBaseActivity activity, String appId, Context context, String url, int rget, long currentOrgId, String closeRefresh, boolean needRefresh, Boolean granted) throws Exception {
        activity.setRequestingPermission(false);
        if (granted) {
            activity.showLoading();
            JsonActionService actionService = Router.getService(JsonActionService.class, "cmcc");
            if (actionService != null) {
                actionService.execute(activity, new ActionCallback<JSONObject>() {
                });
            }
        } else {
            CommonWebViewActivity.startWithToken(context, url, "", rget != 1, appId, currentOrgId, closeRefresh, needRefresh);

        }
    }

    /**
     * Dispatches a built-in feature by its code string. The first five comparisons use
     * "literal".equals(code) and accept null, but the later branches call code.equals, so code
     * must not be null once those fail. A code that matches nothing, including "1871243" outside
     * the brand edition, does nothing.
     */
    private static void openServiceByCode(final Context context, final String code, final String name, final String pack, final Map<String, String> data, final long orgId) {
        if ("9975792".equals(code)) {
            ActivityListActivity.start(context);
        } else if ("4487564".equals(code)) {
            Router.startUri(context, "/qly/cameraList");
        } else if ("1871243".equals(code) && AppUtils.isBrandEdition()) {
            Router.startUri(context, "/ysx/videoMeetList");
        } else if ("note".equals(code)) { //记事
            CreateOrEditNewRemindActivity.start(context);
        } else if ("schedule".equals(code)) { //日程
            WorkbenchNavigator.getInstance().openCreateMemo(context, null);
        } else if (code.equals("1")) {
            Analytics.onEvent(AnalyticsEvents.WORKBENCH_DISK);
            DiskIndexActivity.start(context);
        } else if (code.equals("2")) {
            PhoneService phoneService = Router.getService(PhoneService.class, "businesscall");
            if (phoneService != null) {
                // The pack values "startcall" and "start" go straight to choosing and calling.
                // Anything else, including empty, opens the order list and logs analytics.
                if ("startcall".equals(pack) || "start".equals(pack)) {
                    phoneService.startChoseAndCall2PhoneUtils(context);
                } else {
                    Analytics.onEvent(AnalyticsEvents.WORKBENCH_PHONE);
                    phoneService.startOrderPhoneListActivity(context);
                }
            }
        } else if (code.equals("8")) {
            Analytics.onEvent(AnalyticsEvents.WORKBENCH_ROLODEX);
            // With data flag "fromsalescence" equal to "1", the org passed in is used with mode 1.
            // Otherwise the current org is used with mode 0.
            if (CollectionUtils.isNotEmpty(data) && "1".equals(data.get("fromsalescence"))) {
                RolodexMainActivity.start(context, orgId, 1);
            } else {
                RolodexMainActivity.start(context, AccountManager.getInstance().getCurrentOrgId(), 0);
            }
        } else if (code.equals("6")) {
            Analytics.onEvent(AnalyticsEvents.WORKBENCH_VOTE);
            /**start直接进入创建页面，其他进入列表或详情*/
            if ("start".equals(pack)) {
                ActCreateNewVote.start((Activity) context, false);
            } else {
                if (data != null && !TextUtils.isEmpty(data.get("id"))) {
                    ActVoteDetail.start(context, Long.valueOf(data.get("id")).longValue());
                } else {
                    VoteListActivity.start(context);
                }
            }
        } else if (code.equals("7")) {
            Analytics.onEvent(AnalyticsEvents.WORKBENCH_PEDOMETER);
            PedometerService service = Router.getService(PedometerService.class, "pedometer");
            // The toast and return happen only when a service exists and reports no support. A
            // missing service still opens the page.
            if (service != null && !service.isSupport()) {
                ToastUtils.show(context, context.getString(com.belrebex.base.R.string.step_sensor_not_support, "设备"));
                return;
            }

            new DefaultUriRequest(context, "/pedometer/main").start();
        } else if (code.equals("98089169")) {
            RoomIndexActivity.start(context, AccountManager.getInstance().getCurrentOrgId());
        } else if (code.equals("16")) {
            MailService mailService = Router.getService(MailService.class, "mail");
            if (mailService != null)
                mailService.startMailApp(context, pack);
            Analytics.onEvent(AnalyticsEvents.WORKBENCH_MAIL);
        } else if (code.equals("50551813")) {
            // "addtask" or "start" creates a task. Any other non-empty pack is parsed as a query
            // string and passed to the task-detail route. An empty pack opens the task list.
            if (!TextUtils.isEmpty(pack)) {
                if ("addtask".equals(pack) || "start".equals(pack)) {
                    TaskNavigator.getInstance().createTask(context);
                } else {
                    RouterHelper.open(context, "/app/taskDetail", AppUtils.parseQuery(pack));
                }
            } else {
                Analytics.onEvent(AnalyticsEvents.WORKBENCH_TASK);
                TaskNavigator.getInstance().openTaskList(context);
            }
        } else if (code.equals("23027519")) {
            Analytics.onEvent(AnalyticsEvents.WORKBENCH_WAGE);
            // With data, the password-expiry check runs through RxSchedulers.applySchedulers. If
            // expired, a confirm dialog is shown. Otherwise the password page opens for orgId and
            // the wage id in data "id", where Long.valueOf needs a numeric string. Errors are
            // shown as a toast through showError.
            if (data != null) {
                DataRegistry.getInstance().getWageRepository().checkPasswordExpired().compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {//密码过期
                            DialogInfo dialogInfo = new DialogInfo("", context.getString(com.belrebex.hbcy.R.string.wage_pwd_too_old),
                                    context.getString(com.belrebex.base.R.string.confirm), context.getString(com.belrebex.base.R.string.cancel));
                            DialogActivity.showConfirm(context, dialogInfo);
                        } else {
                            String wagePwid = data.get("id");
                            InputPasswardActivity.start(context, Long.valueOf(orgId), Long.valueOf(wagePwid));
                        }
                    }
                }, throwable -> ErrorHandlers.handleGeneralError(throwable, (integer, s) -> showError(context, integer, s)));
            } else {
                WageListActivity.start(context);
            }

        } else if (code.equals("58422111")) {
            TrailActivity.start(context);
            Analytics.onEvent(AnalyticsEvents.WORKBENCH_TRAIL);
        } else if (code.equals("44321846")) {//公告
            AnnouncementActivity.start(context);
        } else if (code.equals("18")) {
            ChatDetailActivity.startChat(context, "10002", name, 1);
        } else if (code.equals("90368174")) {
            MoreToolsActivity.start(context);
        } else if (code.equals("8687222")) {//发票
            InvoiceOrgHolder.setOrgId(orgId);
            InvoiceListActivity.start(context);
        } else if (code.equals("2603492")) {//工作圈
            WorkCircleActivity.launch(context);
        } else if (code.equals("630522")) {
            // Both visitDetailId and orgid are required. With data present but either missing,
            // nothing opens, not even the code-input page.
            if (data != null) {
                String detailId = data.get("visitDetailId");
                String currentOrg = data.get("orgid");
                if (!TextUtils.isEmpty(detailId) && !TextUtils.isEmpty(currentOrg)) {
                    VisitorDetailActivity.launch(context, Long.valueOf(currentOrg).longValue(), Long.valueOf(detailId).longValue(), "");
                }
            } else {
                VisitorInputCodeActivity.start(context);
            }
        } else if (code.equals("1383189")) {
            if (data != null) {
                String reportId = data.get("reportid");
                String currentOrgId = data.get("orgid");
                if (!TextUtils.isEmpty(reportId) && !TextUtils.isEmpty(currentOrgId)) {
                    ReportDetailActivity.start(context, Long.parseLong(reportId), Long.parseLong(currentOrgId));
                } else {
                    ReportFormActivity.start(context);
                }
            } else {

                ReportFormActivity.start(context);
            }

        } else if (code.equals("1297568")) {
            // Data with "room_id" opens that room's detail. Non-empty data without it opens
            // nothing, and empty or null data opens the list.
            if (CollectionUtils.isNotEmpty(data)) {
                if (data.containsKey("room_id")) {
                    long room_id = Long.valueOf(data.get("room_id"));
                    new DefaultUriRequest(context, "/videoroom/detail").putExtra("orderId", room_id).start();
                }
            } else {
                new DefaultUriRequest(context, "/videoroom/list").start();
            }
        }

    }

    public static boolean useNewOfficeReader(Context context, String ext) {
        // Reports whether TbsReaderView supports the extension.
        return TbsReaderView.isSupportExt(context, ext);
    }

    public static void installApk(Context context, File file) {
        installApkFile(context, file);
    }

    /**
     * From API 24 (N) the file is shared through FileProvider under the authority
     * "<package>.fileProvider" with a read grant. Earlier versions use a file URI and NEW_TASK.
     * Any failure is only printed.
     */
    public static void installApkFile(Context context, File file) {
        try {
            Intent intent = new Intent();
            Uri apkUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                intent.setAction("android.intent.action.INSTALL_PACKAGE");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                apkUri = Uri.fromFile(file);
                intent.setAction("android.intent.action.VIEW");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Action 1 opens the menu content as a web URL. Action 3 reports the click to the open-account
     * repository and ignores the result. Other actions are ignored.
     */
    public static void handleAccountMenu(final Context context, final String orgId, AccountMenu menu) {
        switch (menu.getActionType()) {
            case 1:
                String url = menu.getActionContent();
                CommonWebViewActivity.start(context, url);
                break;
            case 3:
                DataRegistry.getInstance().getOpenAccountRepository().clickMenu(orgId, menu, new DataCallback2<Void>(context) {
                    @Override
                    public void onDataSuccess(Void v) {

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * True when the timestamp saved under key falls on the same formatted date as now. The -1
     * default means nothing was saved, which gives false.
     */
    public static boolean isSameDayAsToday(String key) {
        String currentDay = DateUtils.formatDate(System.currentTimeMillis());
        long timeStamp = PreferenceHelper.getInstance().getLongWithDefault(key, -1L);
        if (timeStamp == -1) {
            return false;
        }
        String saveDay = DateUtils.formatDate(timeStamp);
        if (saveDay.equals(currentDay)) {
            return true;
        }
        return false;
    }

    /**
     * Passes isNeedVisitor false, so there is no online-service entry and the second number is
     * always phone_num.
     */
    public static void callCustomerService(final Activity activity) {
        showServiceDialogWithOptions(activity, activity.getString(com.belrebex.base.R.string.phone_to_caiyun), false, false);
    }


    public static void showDefaultServiceDialog(final Activity activity) {
        showServiceDialog(activity, activity.getString(com.belrebex.base.R.string.phone_to_caiyun));
    }

    public static void showServiceDialog(final Activity activity, final String title) {
        showServiceDialogWithOptions(activity, title, true, false);
    }

    /**
     * 获取联系客服对话框
     *
     * @param title         对话框标题
     * @param isNeedVisitor 是否需要其他号码、在线客服
     * @param needShowDot   是否展示在线客服小红点
     */
    public static void showServiceDialogWithOptions(final Activity activity, final String title, final boolean isNeedVisitor, final boolean needShowDot) {
        final ArrayList<TextVo> list = new ArrayList<>();
        if (AppUtils.isBrandEdition()) {
            list.add(new TextVo(activity.getString(com.belrebex.base.R.string.phone_num_1), activity.getString(com.belrebex.base.R.string.assistant_400_time)));
            if (OrgTypeManager.getInstance().isPersonal() && isNeedVisitor) {
                list.add(new TextVo(activity.getString(com.belrebex.base.R.string.phone_num_10086), activity.getString(com.belrebex.base.R.string.assistant_10086_tiem)));
            } else {
                list.add(new TextVo(activity.getString(com.belrebex.base.R.string.phone_num), activity.getString(com.belrebex.base.R.string.assistant_400_time)));
            }
            if (isNeedVisitor) {
                TextVo visitorTextVo = new TextVo(activity.getString(com.belrebex.base.R.string.online_service), "");
                visitorTextVo.setShowDot(needShowDot);
                list.add(visitorTextVo);
            }
            final ListDialog dialog = new ListDialog(activity, title, list);
            dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Rows are told apart by comparing their text to the online_service string.
                    // Every other row's text is dialled as the number, without a call record, so
                    // phone entries must hold dialable text.
                    TextVo textVo = list.get(position);
                    if (textVo.getText().equals(activity.getString(com.belrebex.base.R.string.online_service))) {
                        openOnlineService(activity);
                    } else {
                        callNumberDirect(activity, textVo.getText(), false);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();


        } else {
            list.add(new TextVo(activity.getString(com.belrebex.base.R.string.phone_num), activity.getString(com.belrebex.base.R.string.assistant_400_time)));
            final ListDialog dialog = new ListDialog(activity, activity.getString(com.belrebex.base.R.string.dialog_call_title), list);
            dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    TextVo textVo = list.get(position);
                    if (textVo.getText().equals(activity.getString(com.belrebex.base.R.string.online_service))) {
                        openOnlineService(activity);
                    } else {
                        callNumberDirect(activity, textVo.getText(), false);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    public static void openOnlineService(final Context context) {
        // Personal orgs chat with the fixed service id "10003", which isCustomServiceId excludes.
        // Other orgs fetch a service URL for the user name and open it in a web view with cookies,
        // and errors go to showError.
        if (OrgTypeManager.getInstance().isPersonal()) {
            ChatDetailActivity.startChatWithFlag(context, "10003", context.getString(com.belrebex.base.R.string.online_service), 1, false);
        } else {
            EnterpriseServeManager.getInstance().getServiceUrl(AccountManager.getInstance().getUserName())
                    .compose(RxSchedulers.applySchedulers()).subscribe(new Observer<String>() {
                @Override
                public void onNext(String url) {
                    CommonWebViewActivity.startWithCookie(context, url, false, false);
                }

                @Override
                public void onError(Throwable e) {
                    ErrorHandlers.handleGeneralError(e, (integer, s) -> showError(context, integer, s));
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onSubscribe(Disposable disposable) {

                }
            });
        }
    }

    /**
     * The error code is ignored and only the message is shown as a toast.
     */
    private static void showError(Context context, Integer code, String message) {
        ToastUtils.show(context, message);
    }

    public static void requestOverlayPermission(Activity activity) {
        try {
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                    Uri.parse("package:" + activity.getPackageName()));
            // The result comes back to the activity's onActivityResult with request code 1234. If
            // the settings screen cannot be opened, the failure is swallowed.
            activity.startActivityForResult(intent, 1234);

        } catch (Throwable e) {

        }
    }

    public static void setAdminTagByUser(ImageView imageView, long orgId, String userId) {
        int roleType = getAdminRoleType(orgId, String.valueOf(userId));
        if (roleType == 1) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(com.belrebex.base.R.drawable.tag_enterprise_admin);
        } else if (roleType == 2) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(com.belrebex.base.R.drawable.tag_dep_admin);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    //设置部门管理员标记
    public static void setAdminTagByDept(ImageView imageView, long orgId, long deptId, String userId) {
        AdminInfo adminInfo = AccountManager.getInstance().getAdminInfo(orgId, userId);
        if (adminInfo != null) {
            List<Integer> roles = adminInfo.getRoles();
            if (!CollectionUtils.isEmpty(roles) && (roles.contains(0) || roles.contains(5))) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(com.belrebex.base.R.drawable.tag_enterprise_admin);
                return;
            } else if (!CollectionUtils.isEmpty(roles) && (roles.contains(3) || roles.contains(1))) {
                List<Long> branches = adminInfo.getDeptIds();
                if (branches != null && branches.contains(deptId)) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(com.belrebex.base.R.drawable.tag_dep_admin);
                    return;
                }
            }

        }
        imageView.setVisibility(View.GONE);
    }

    /**
     * 用户是企业管理员或者部门管理员
     * 返回值 -1 都不是 1 企业管理员 2 部门管理员
     */
    public static int getAdminRoleType(long orgId, String userId) {
        AccountManager accountManager = AccountManager.getInstance();
        List<Integer> roles = accountManager.getAdminRoles(orgId, userId);
        if (!CollectionUtils.isEmpty(roles) && (roles.contains(0) || roles.contains(5))) {
            return 1;
        } else if (!CollectionUtils.isEmpty(roles) && (roles.contains(3) || roles.contains(1))) {
            return 2;
        }

        return -1;
    }

    /**
     * A member who has not logged in gets the not_activited label on the avatar, and statusTv is
     * left as it was. Others have the label cleared and their formatted status written.
     */
    public static void setUserStatusView(AvatarImageView iconIv, TextView statusTv, IUserVo userVo) {
        if (!userVo.isLogin()) {
            iconIv.setUserStatus(AppContext.getContext().getString(com.belrebex.base.R.string.not_activited));
        } else {
            iconIv.setUserStatus("");
            setUserStatusText(statusTv, userVo, true);
        }

    }

    /**
     * Statuses 1 to 4 select a resource filled with the formatted begin and end times. Any other
     * value, including 0, gives "".
     */
    public static String formatUserStatus(UserStatusVO statusVO) {
        //0为没有记录,1为请假,2为外出,3为出差,4为休假
        int status = statusVO.getStatus();
        String statusText = "";
        switch (status) {
            case 1:
                statusText = AppContext.getContext().getString(com.belrebex.base.R.string.user_status_leave,
                        DateUtils.formatTime(statusVO.getBeginTime()), DateUtils.formatTime(statusVO.getEndTime()));
                break;
            case 2:
                statusText = AppContext.getContext().getString(com.belrebex.base.R.string.user_status_out,
                        DateUtils.formatTime(statusVO.getBeginTime()), DateUtils.formatTime(statusVO.getEndTime()));
                break;
            case 3:
                statusText = AppContext.getContext().getString(com.belrebex.base.R.string.user_status_evection,
                        DateUtils.formatTime(statusVO.getBeginTime()), DateUtils.formatTime(statusVO.getEndTime()));
                break;
            case 4:
                statusText = AppContext.getContext().getString(com.belrebex.base.R.string.user_status_vacation,
                        DateUtils.formatTime(statusVO.getBeginTime()), DateUtils.formatTime(statusVO.getEndTime()));
                break;
            default:
                break;
        }
        return statusText;
    }

    /**
     * The view is hidden when there is no status or the status is 0. showFormatted picks between
     * the time-range text and the server's desc. Any exception leaves the view as last set.
     */
    public static void setUserStatusText(TextView statusTv, IUserVo userVo, boolean showFormatted) {
        try {
            statusTv.setTextColor(AppContext.getContext().getResources().getColor(R.color.c_gray4));
            UserStatusVO statusVO = DataRegistry.getInstance().getUserStatusRepository().getUserStatus(userVo.getOrgId(), userVo.getUid());
            if (statusVO == null || statusVO.getStatus() == 0) {//正常状态
                statusTv.setVisibility(View.GONE);
            } else {
                statusTv.setVisibility(View.VISIBLE);
                if (showFormatted) {
                    statusTv.setText(formatUserStatus(statusVO));
                } else {
                    statusTv.setText(statusVO.getDesc());
                }

            }
        } catch (Exception e) {

        }
    }


    /**
     * 保存照片至相册
     *
     * @return 文件在sd卡上的全路径
     */
    /**
     * Saves the picture's bytes to the album, through a file of the cache; the user is told how it
     * went.
     */
    public static String saveImageToAlbum(Context context, byte[] bytes) {
        // The bytes go to a temp file first so saveFileToAlbum can copy them into the gallery. A
        // write failure shows save_image_fail and returns "" without trying the copy.
        File file = FileUtils.createTempFile(context);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            out.write(bytes);
        } catch (Exception e) {
            ToastUtils.showRes(context, com.belrebex.base.R.string.save_image_fail);
            return "";
        }
        return saveFileToAlbum(context, file);
    }

    /**
     * Copies the file into DCIM/Camera on external storage under a random UUID name ending ".jpg",
     * and registers it through AppUtils.insertImage. It returns the full path on success and ""
     * otherwise, with a toast either way. A null context returns "" with no toast.
     */
    public static String saveFileToAlbum(Context context, File file) {

        boolean success = false;
        if (context == null) {
            return "";
        }
        String filePath = "";
        String fileName = UUID.randomUUID().toString() + ".jpg";
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";
        File newFile = new File(path);
        if (!newFile.exists()) {
            // If the folder is missing and cannot be created, the no_store_device message is shown
            // and "" is returned.
            if (!newFile.mkdirs()) {
                ToastUtils.showRes(context, com.belrebex.base.R.string.no_store_device);
                return filePath;
            }
        }
        File cacheFile = new File(path, fileName);
        FileUtils.copyFile(file, cacheFile);
        if (cacheFile.exists() && AppUtils.insertImage(context, path, fileName) != null) {
            ToastUtils.showRes(context, com.belrebex.base.R.string.save_image_success);
            success = true;
            filePath = path.concat(File.separator).concat(fileName);
        }
        if (!success) {
            ToastUtils.showRes(context, com.belrebex.base.R.string.save_image_fail);
        }
        return filePath;
    }

    /**
     * 保存照片到相册
     *
     * @return 文件在sd卡上的全路径
     */
    public static String saveBytesToAlbum(Context context, byte[] data) {

        boolean success = false;
        if (context == null) {
            return "";
        }
        String filePath = "";
        String fileName = UUID.randomUUID().toString() + ".jpg";
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";
        File file = new File(path);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                ToastUtils.showRes(context, com.belrebex.base.R.string.no_store_device);
                return filePath;
            }
        }
        FileUtils.writeBytes(data, path, fileName);
        File cacheFile = new File(path, fileName);
        if (cacheFile.exists() && AppUtils.insertImage(context, path, fileName) != null) {
            ToastUtils.showRes(context, com.belrebex.base.R.string.save_image_success);
            success = true;
            filePath = path.concat(File.separator).concat(fileName);
        }
        if (!success) {
            ToastUtils.showRes(context, com.belrebex.base.R.string.save_image_fail);
        }
        return filePath;
    }

    /**
     * The request type formats content into chat_request_friends. Any other type ignores content
     * and shows chat_new_friends with the app name.
     */
    public static String getFriendRequestText(Short type, String content) {
        if (type == FriendMsgType.REQUEST) {
            return AppContext.getContext().getString(com.belrebex.base.R.string.chat_request_friends, content);
        } else {
            String appName = AppContext.getContext().getString(R.string.app_name);
            return AppContext.getContext().getString(com.belrebex.base.R.string.chat_new_friends, appName);
        }
    }

    /**
     * Direct call with a call record under no name or org.
     */
    public static void callNumber(final Activity activity, final String number) {
        callNumberWithPermission(activity, number, "", "", true, false);
    }

    /**
     * @param useDialer 是否只打开拨号界面
     */
    public static void callNumberWithFlag(final Activity activity, final String number, final boolean useDialer) {
        callNumberWithPermission(activity, number, "", "", false, useDialer);
    }

    /**
     * @param addRecord 是否添加通话记录
     */
    public static void callNumberDirect(final Activity activity, final String number, final boolean addRecord) {
        callNumberWithPermission(activity, number, "", "", addRecord, false);
    }

    /**
     * 拨打电话并添加通话记录
     *
     * @param name  通话记录中用户名
     * @param orgId 通话记录中公司
     */
    public static void callNumberWithTitle(final Activity activity, final String number, final String name, final String orgId) {
        callNumberWithPermission(activity, number, name, orgId, true, false);
    }

    /**
     * The RxPermissions request emits true only when both CALL_PHONE and READ_PHONE_STATE are
     * granted. The requesting flag is set only for AppBaseActivity and is cleared in
     * onCallPermissionResult.
     */
    public static void callNumberWithPermission(final Activity activity, final String number, final String name, final String orgId, final boolean addRecord, final boolean useDialer) {
        if (activity instanceof AppBaseActivity) {
            ((AppBaseActivity) activity).setRequestingPermission(true);
        }

        RxPermissions rxPermission = new RxPermissions(activity);
        rxPermission.request("android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE")
                .subscribe(granted -> onCallPermissionResult(activity, number, useDialer, addRecord, name, orgId, granted));
    }

    /**
     * 获取拨打电话权限后回调处理
     *
     * @param number    拨打号码
     * @param useDialer 是否只打开拨号界面
     * @param addRecord 是否需要添加通话记录
     * @param name      通话记录中用户名
     * @param orgId     通话记录中公司
     * @param granted   是否允许
     */
    private static void onCallPermissionResult(final Activity activity, final String number, boolean useDialer, boolean addRecord, String name, String orgId, Boolean granted) throws Exception {
        if (activity instanceof AppBaseActivity) {
            ((AppBaseActivity) activity).setRequestingPermission(false);
        }
        // On grant the dial starts first. The call record is then written on the schedulers from
        // applyCompletableSchedulers, and its errors are only printed. On denial a toast points to
        // system settings.
        if (granted) {
            dialNumber(activity, number, useDialer);
            if (addRecord) {
                addCallRecord(number, name, orgId)
                        .compose(RxSchedulers.applyCompletableSchedulers())
                        .subscribe(() -> {
                        }, Throwable::printStackTrace);
            }
        } else {
            ToastUtils.show(activity, "请到系统设置中打开拨打电话的权限");
        }
    }

    /**
     * With no phone service this completes at once. With a user name the record is added directly.
     * Otherwise the number is looked up in the org's contacts and the record is built from the
     * first match. All work is subscribed on the io scheduler.
     */
    public static Completable addCallRecord(String phoneNumber, String userName, String orgId) {
        PhoneService phoneService = Router.getService(PhoneService.class, "businesscall");
        if (phoneService == null) {
            return Completable.complete();
        }
        if (!TextUtils.isEmpty(userName)) {
            return phoneService.addNormalCallRecord(phoneNumber, userName, orgId)
                    .subscribeOn(Schedulers.io());
        }

        return DataRegistry.getInstance().getContactsRepository().findUsersByPhone(orgId, phoneNumber)
                .flatMapCompletable(list -> buildCallRecord(phoneService, phoneNumber, list))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Uses the first matching contact's name, or "", and its user id as text when positive, or "".
     * An empty list completes without adding a record.
     */
    private static CompletableSource buildCallRecord(PhoneService phoneService, String phoneNumber, List<UserVo> data) throws Exception {
        if (!CollectionUtils.isEmpty(data)) {
            return phoneService.addNormalCallRecord(phoneNumber,
                    !TextUtils.isEmpty(data.get(0).getName()) ? data.get(0).getName() : "",
                    data.get(0).getUserId() > 0 ? "" + data.get(0).getUserId() : "");
        }

        return Completable.complete();
    }

    /**
     * The "doublecard" preference, when present, decides whether the phone counts as dual-SIM.
     * Without it, both SIM states must be true. Dual-SIM phones and useDialer get ACTION_DIAL,
     * which only fills in the number. Otherwise ACTION_CALL is used, and nothing happens if
     * CALL_PHONE is not granted.
     */
    public static void dialNumber(final Context context, final String number, final boolean useDialer) {
        SimCardHelper.check(context, new SimCardHelper.SimStateListener() {
            @Override
            public void onResult(boolean m1State, boolean m2State) {
                try {
                    boolean isDoublecard = PreferenceHelper.getInstance().getBooleanWithDefault("doublecard", false);
                    if (!PreferenceHelper.getInstance().contains("doublecard")) {
                        isDoublecard = m1State && m2State;
                    }
                    String endNumber = number;
                    if (isDoublecard || useDialer) {/*双卡手机只打开拨号界面*/
                        Uri uri = Uri.parse("tel:" + endNumber);
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                        //检查权限
                        if (ActivityCompat.checkSelfPermission(context, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The activity is marked as leaving the app before the SMS composer opens. The custom
     * signature is used as the body only while "msg_sign" is on. A SecurityException shows
     * quanxian_reject, and other failures are ignored.
     */
    public static void sendSmsWithSign(final Context context, final String phone) {
        if (context instanceof AppBaseActivity) {
            ((AppBaseActivity) context).setLeavingApp(true);
        }
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
            if (PreferenceHelper.getInstance().getBooleanOrFalse("msg_sign")) {
                String sign = PreferenceHelper.getInstance().getString("MsgSignCustom");
                intent.putExtra("sms_body", sign);
            }

            context.startActivity(intent);
        } catch (Exception e) {
            if (e instanceof SecurityException) {
                ToastUtils.show(context, context.getString(com.belrebex.base.R.string.quanxian_reject));
            }
        }
    }

    /**
     * Same as sendSmsWithSign, but the body is given by the caller, and no preference is read.
     */
    public static void sendSmsWithBody(final Context context, final String phone, final String body) {
        if (context instanceof AppBaseActivity) {
            ((AppBaseActivity) context).setLeavingApp(true);
        }
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
            intent.putExtra("sms_body", body);
            context.startActivity(intent);
        } catch (Exception e) {
            if (e instanceof SecurityException) {
                ToastUtils.show(context, context.getString(com.belrebex.base.R.string.quanxian_reject));
            }
        }
    }

    /**
     * Calls loadPicturesWithOptions with isCompresstion false, so originals are still compressed
     * unless they are gifs.
     */
    public static void loadPictures(String[] paths, boolean isSendOriginPictures, final DataCallback<List<PictureVo>> callback) {
        loadPicturesWithOptions(paths, isSendOriginPictures, false, callback);
    }

    /**
     * Starts one waiter task and one task per item. The waiter blocks on a latch of size items and
     * then posts callback(null) to the main thread. Items are changed in place, so the caller
     * reads results from its own list. An empty list gives a zero latch, and the callback is
     * posted at once.
     */
    public static void loadMultiItems(final List<MultiItem> paths, boolean isSendOriginPictures, final DataCallback<Void> callback) {
        final int size = paths.size();
        final CountDownLatch preloadLatch = new CountDownLatch(size);

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    preloadLatch.await();
                    ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataReceived(null);
                        }
                    });
                } catch (InterruptedException e) {
                }
            }
        });

        for (int i = 0; i < size; i++) {
            final int finalI = i;
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    MultiItem itemFiles = paths.get(finalI);
                    // For a video, a bitmap is decoded from its path and saved to a temp image.
                    // The item's path, width, height and size then describe that image. If
                    // decoding or saving fails, the item stays unchanged.
                    if (itemFiles.video) {
                        Bitmap bitmap = ImagePathUtils.decodeBitmap(itemFiles.getPath());
                        if (bitmap != null) {
                            File tempFile = FileUtils.createTempFile(AppContext.getContext());
                            //保存为图片文件
                            boolean success = BitmapUtil.saveBitmap(tempFile.getAbsolutePath(), bitmap, 100);
                            if (success) {
                                itemFiles.path = tempFile.getAbsolutePath();
                                itemFiles.width = bitmap.getWidth();
                                itemFiles.height = bitmap.getHeight();
                                bitmap.recycle();
                                itemFiles.setSize(new File(itemFiles.getPath()).length());
                            }
                        }
                    } else {
                        PictureVo picture = null;
                        boolean isGif = false;
                        String type = FileUtils.getMimeType(itemFiles.getPath());
                        /**类型为gif直接认为是gif*/
                        if (!TextUtils.isEmpty(type) && "image/gif".equals(type.toLowerCase())) {
                            picture = PictureUtils.getGifPicture(AppContext.getContext(), itemFiles.getPath());
                            isGif = true;
                        } else if (isSendOriginPictures) {
                            picture = PictureUtils.getOriginPicture(AppContext.getContext(), itemFiles.getPath());
                            itemFiles.setSize(new File(itemFiles.getPath()).length());
                        } else {
                            picture = PictureUtils.compressPicture(AppContext.getContext(), itemFiles.getPath());
                            if (picture != null) {
                                itemFiles.path = picture.getPath();
                                itemFiles.setSize(new File(itemFiles.path).length());
                            }
                        }

                        // Gif items take the processed path. Other items record whether they were
                        // sent as originals. Then every item's path and size fields are
                        // overwritten from the processed picture.
                        if (picture != null) {
                            if (isGif) {
                                itemFiles.setPath(picture.getPath());
                            } else {
                                itemFiles.isOrigin = isSendOriginPictures;
                            }
                            itemFiles.width = picture.getWidth();
                            itemFiles.height = picture.getHeight();
                            itemFiles.path = picture.getPath();
                            itemFiles.isGif = isGif;
                        }
                    }
                    // The latch is counted down as the last step of every task. An exception
                    // thrown earlier in a task leaves the count above zero, and the callback is
                    // never posted.
                    preloadLatch.countDown();
                }
            });
        }
    }

    /**
     * @param isSendOriginPictures 是否发送原图
     * @param isCompresstion       发送原图时是否取原图处理结果
     */
    public static void loadPicturesWithOptions(String[] paths, boolean isSendOriginPictures, final boolean isCompresstion, final DataCallback<List<PictureVo>> callback) {
        final int size = paths.length;
        final PictureVo[] pictures = new PictureVo[size];
        final CountDownLatch preloadLatch = new CountDownLatch(size);

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    preloadLatch.await();
                    ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            List<PictureVo> list = new ArrayList<>();
                            for (PictureVo picture : pictures) {
                                if (picture != null) {
                                    list.add(picture);
                                }
                            }

                            callback.onDataReceived(list);
                        }
                    });
                } catch (InterruptedException e) {
                }
            }
        });

        for (int i = 0; i < size; i++) {
            final int finalI = i;
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {

                    PictureVo picture = null;
                    boolean isGif = false;
                    if (!TextUtils.isEmpty(paths[finalI])) {
                        // isCompresstion only matters when originals are sent: true keeps the
                        // original file, false compresses it. When originals are not sent, every
                        // file is compressed, gifs included.
                        if (isSendOriginPictures) {
                            String type = FileUtils.getMimeType(paths[finalI]);
                            /**类型为gif直接认为是gif*/
                            if (!TextUtils.isEmpty(type) && "image/gif".equals(type.toLowerCase())) {
                                picture = PictureUtils.getGifPicture(AppContext.getContext(), paths[finalI]);
                                isGif = true;
                            } else if (isCompresstion) {
                                picture = PictureUtils.getOriginPicture(AppContext.getContext(), paths[finalI]);
                            } else {
                                picture = PictureUtils.compressPicture(AppContext.getContext(), paths[finalI]);
                            }
                        } else {
                            /**如果不发送原图，则所有图片都处理图片*/
                            picture = PictureUtils.compressPicture(AppContext.getContext(), paths[finalI]);
                        }
                    }
                    // Gifs record their processed path as originPath, and other pictures record
                    // the input path.
                    if (picture != null) {
                        if (isGif) {
                            picture.setOriginPath(picture.getPath());
                        } else {
                            picture.setOriginPath(paths[finalI]);
                        }
                        pictures[finalI] = picture;
                    }
                    preloadLatch.countDown();
                }
            });
        }
    }

    /**
     * Produces Base64 (NO_WRAP) text for each picture, with results collected by index through the
     * same latch pattern as loadPicturesWithOptions. Originals are encoded byte for byte. Others
     * are compressed, get EXIF copied from the exifInterfaces entry at the same index when one
     * exists, and are then encoded. Empty results are dropped from the callback list.
     */
    public static void encodePictures(String[] paths, boolean isSendOriginPictures, ExifInterface[] exifInterfaces, final DataCallback<List<String>> callback) {
        final int size = paths.length;
        final String[] pictures = new String[size];
        final CountDownLatch preloadLatch = new CountDownLatch(size);

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    preloadLatch.await();
                    ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            List<String> list = new ArrayList<>();
                            for (String picture : pictures) {
                                if (!TextUtils.isEmpty(picture)) {
                                    list.add(picture);
                                }
                            }

                            callback.onDataReceived(list);
                        }
                    });
                } catch (InterruptedException e) {
                }
            }
        });

        for (int i = 0; i < size; i++) {
            final int finalI = i;
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {

                    PictureVo picture = null;
                    if (isSendOriginPictures) {
                        /**原图只取byte*/
                        byte[] buffer = FileUtils.readBytes(paths[finalI]);
                        if (buffer != null) {
                            String msg = Base64.encodeToString(buffer, Base64.NO_WRAP);
                            if (!TextUtils.isEmpty(msg)) {
                                pictures[finalI] = msg;
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(paths[finalI])) {
                            picture = PictureUtils.compressPicture(AppContext.getContext(), paths[finalI]);
                        }

                        if (picture != null) {
                            File file = new File(picture.getPath());
                            /**将原图的EXIF属性复制到处理后的图片*/
                            if (exifInterfaces != null && finalI < exifInterfaces.length && exifInterfaces[finalI] != null) {
                                try {
                                    ExifInterface exifInterface = new ExifInterface(picture.getPath());
                                    copyExifAttributes(exifInterfaces[finalI], exifInterface);
                                    exifInterface.saveAttributes();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            byte[] buffer = FileUtils.readBytes(file.getAbsolutePath());
                            if (buffer != null) {
                                String msg = Base64.encodeToString(buffer, Base64.NO_WRAP);
                                if (!TextUtils.isEmpty(msg)) {
                                    pictures[finalI] = msg;
                                }

                            }

                        }
                    }

                    preloadLatch.countDown();
                }
            });
        }
    }

    /**
     * Copies a fixed list of tags from the original image's EXIF to the target. Tags not listed
     * keep whatever the compressed file already had. The caller must call saveAttributes for the
     * changes to reach the file.
     */
    private static void copyExifAttributes(ExifInterface source, ExifInterface target) {
        target.setAttribute("Orientation", source.getAttribute("Orientation"));

        target.setAttribute("ImageLength", source.getAttribute("ImageLength"));
        target.setAttribute("ImageWidth", source.getAttribute("ImageWidth"));
        target.setAttribute("ExposureTime", source.getAttribute("ExposureTime"));
        target.setAttribute("FNumber", source.getAttribute("FNumber"));
        target.setAttribute("ISOSpeedRatings", source.getAttribute("ISOSpeedRatings"));
        target.setAttribute("DateTimeDigitized", source.getAttribute("DateTimeDigitized"));
        target.setAttribute("SubSecTime", source.getAttribute("SubSecTime"));
        target.setAttribute("SubSecTimeOriginal", source.getAttribute("SubSecTimeOriginal"));
        target.setAttribute("SubSecTimeDigitized", source.getAttribute("SubSecTimeDigitized"));
        target.setAttribute("WhiteBalance", source.getAttribute("WhiteBalance"));
        target.setAttribute("FocalLength", source.getAttribute("FocalLength"));
        target.setAttribute("GPSProcessingMethod", source.getAttribute("GPSProcessingMethod"));
        target.setAttribute("Make", source.getAttribute("Make"));
        target.setAttribute("Model", source.getAttribute("Model"));
        target.setAttribute("DateTime", source.getAttribute("DateTime"));
        target.setAttribute("Artist", source.getAttribute("Artist"));
        target.setAttribute("Copyright", source.getAttribute("Copyright"));

        target.setAttribute("ExifVersion", source.getAttribute("ExifVersion"));
        target.setAttribute("Flash", source.getAttribute("Flash"));
        target.setAttribute("GPSAltitude", source.getAttribute("GPSAltitude"));
        target.setAttribute("GPSAltitudeRef", source.getAttribute("GPSAltitudeRef"));
        target.setAttribute("GPSDateStamp", source.getAttribute("GPSDateStamp"));
        target.setAttribute("GPSLongitude", source.getAttribute("GPSLongitude"));
        target.setAttribute("GPSLongitudeRef", source.getAttribute("GPSLongitudeRef"));

        target.setAttribute("GPSDestLongitude", source.getAttribute("GPSDestLongitude"));
        target.setAttribute("GPSDestLongitudeRef", source.getAttribute("GPSDestLongitudeRef"));
        target.setAttribute("GPSLatitude", source.getAttribute("GPSLatitude"));
        target.setAttribute("GPSLatitudeRef", source.getAttribute("GPSLatitudeRef"));

        target.setAttribute("GPSDestLatitude", source.getAttribute("GPSDestLatitude"));
        target.setAttribute("GPSDestLatitudeRef", source.getAttribute("GPSDestLatitudeRef"));

        target.setAttribute("UserComment", source.getAttribute("UserComment"));

    }

    /**
     * Checks the fields in a fixed order — mobile, home, virtual, two work numbers, two short
     * numbers, then custom fields — and returns the first that contains the keyword. For keyword
     * "123", a mobile without it and a work phone with it gives the work phone. An empty keyword
     * matches the first non-null field, and no match gives "".
     */
    public static String findMatchingPhone(UserVo user, String keyword) {
        //手机号
        if (user.mobile != null && user.mobile.contains(keyword)) {
            return user.mobile;
        }
        if (user.homePhone != null && user.homePhone.contains(keyword)) {
            return user.homePhone;
        }
        //虚拟号码
        if (user.virtualCellPhone != null && user.virtualCellPhone.contains(keyword)) {
            return user.virtualCellPhone;
        }
        if (user.workPhone != null && user.workPhone.contains(keyword)) {
            return user.workPhone;
        }
        if (user.workPhone2 != null && user.workPhone2.contains(keyword)) {
            return user.workPhone2;
        }

        if (user.shortNum != null && user.shortNum.contains(keyword)) {
            return user.shortNum;
        }

        if (user.shortNum2 != null && user.shortNum2.contains(keyword)) {
            return user.shortNum2;
        }

        //自定义字段中的纯数字值
        if (!TextUtils.isEmpty(user.customField)) {
            try {
                Gson gson = new Gson();
                LinkedHashMap<String, String> customMap = gson.fromJson(user.customField, new TypeToken<LinkedHashMap<String, String>>() {
                }.getType());
                if (customMap != null && customMap.size() > 0) {
                    for (Map.Entry<String, String> entry : customMap.entrySet()) {
                        if (!TextUtils.isEmpty(entry.getValue())
                                && TextUtils.isDigitsOnly(entry.getValue())
                                && entry.getValue().contains(keyword)) {
                            return entry.getValue();
                        }
                    }
                }

            } catch (Exception e) {


            }

        }

        return "";
    }

    /**
     * @param useOldToken 是否使用 appendAuthParams 方式进行鉴权
     * @param playAnim    是否播放动画
     */
    public static void loadAvatarImage(String fileUrl, boolean useOldToken, SimpleDraweeView draweeView, boolean playAnim) {
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }

        Uri uri;
        // useOldToken only appends the auth parameters. Otherwise appendFileTypeZero also adds
        // fileType=0 for own-domain links.
        if (useOldToken) {
            uri = Uri.parse(AppHelper.appendAuthParams(fileUrl));
        } else {
            uri = Uri.parse(AppHelper.appendFileTypeZero(fileUrl));
        }
        draweeView.getHierarchy().setPlaceholderImage(com.belrebex.hbcy.R.drawable.chat_picture_holder);
        ImageRequest imageRequest;
        // Without animation, frames are forced static and local thumbnail previews are allowed.
        // With animation, autoplay is turned on for the controller.
        if (!playAnim) {
            ImageDecodeOptionsBuilder builder = new ImageDecodeOptionsBuilder();
            builder.setForceStaticImage(true);
            ImageDecodeOptions options = new ImageDecodeOptions(builder);
            imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setImageDecodeOptions(options)
                    .setLocalThumbnailPreviewsEnabled(true)
                    .build();

        } else {
            /**播放动画用*/
            imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                    .build();
        }
        draweeView.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setAutoPlayAnimations(playAnim)
                .build());
    }

    /**
     * 根据组织拼音对组织列表进行排序，当前组织排在最前
     *
     * @param list sort list
     * @return sorted list
     */

    public static List<OrgAndBranchVO> sortOrgAndBranches(final List<OrgAndBranchVO> list) {
        return sortOrgAndBranchesInternal(list);
    }

    /**
     * Lists of size 0 or 1, or null, are returned as the same instance. Otherwise a new
     * CopyOnWriteArrayList is built and the input is left unchanged. Only the first lowercased
     * character is compared, and Collections.sort is stable, so orgs sharing a first letter keep
     * their input order. An empty or null pinyin throws, and the original list is returned
     * unsorted.
     */
    private static List<OrgAndBranchVO> sortOrgAndBranchesInternal(final List<OrgAndBranchVO> list) {
        List<OrgAndBranchVO> sorted = null;
        if (list == null || list.isEmpty() || list.size() <= 1) {
            return list;
        }
        try {
            List<Pair<String, OrgAndBranchVO>> names = new ArrayList<>();
            for (OrgAndBranchVO vo : list) {
                String python = vo.organizationVo.getPinyin();
                Pair<String, OrgAndBranchVO> pair = new Pair<>(python, vo);
                names.add(pair);
            }
            // 排序
            Collections.sort(names, new Comparator<Pair<String, OrgAndBranchVO>>() {
                @Override
                public int compare(Pair<String, OrgAndBranchVO> lhs, Pair<String, OrgAndBranchVO> rhs) {
                    char la = lhs.first.toLowerCase().charAt(0);
                    char ra = rhs.first.toLowerCase().charAt(0);
                    return la - ra;
                }
            });

            long current_orgId = PreferenceHelper.getInstance().getLong("current_orgid");

            sorted = new CopyOnWriteArrayList<>();
            for (Pair<String, OrgAndBranchVO> pair : names) {
                // A current org id of 0 moves nothing to the front. A matching org is inserted at
                // index 0 after the sort.
                if (current_orgId != 0 && current_orgId == pair.second.organizationVo.getId()) {
                    sorted.add(0, pair.second);
                } else {
                    sorted.add(pair.second);
                }
            }
            return sorted;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;

    }

    /**
     * 根据组织拼音对组织列表进行排序
     *
     * @param list to sort list
     * @return sorted list
     */
    public static List<OrganizationVo> sortOrganizations(final List<OrganizationVo> list) {
        List<OrganizationVo> sorted = null;
        if (list == null || list.isEmpty() || list.size() <= 1) {
            return list;
        }
        try {
            List<Pair<String, OrganizationVo>> names = new ArrayList<>();
            for (OrganizationVo vo : list) {
                String python = vo.pinyin;
                Pair<String, OrganizationVo> pair = new Pair<>(python, vo);
                names.add(pair);
            }
            // 排序
            Collections.sort(names, new Comparator<Pair<String, OrganizationVo>>() {
                @Override
                public int compare(Pair<String, OrganizationVo> lhs, Pair<String, OrganizationVo> rhs) {
                    char la = lhs.first.toLowerCase().charAt(0);
                    char ra = rhs.first.toLowerCase().charAt(0);
                    return la - ra;
                }
            });

            sorted = new CopyOnWriteArrayList<>();
            for (Pair<String, OrganizationVo> pair : names) {
                sorted.add(pair.second);
            }
            return sorted;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;

    }

    /**
     * Sorts the caller's list itself, comparing whole lowercased pinyin strings. An entry with
     * empty pinyin is placed after the one it is compared with. Errors are printed and leave the
     * list partly or wholly unsorted.
     */
    public static void sortOrganizationsInPlace(final List<OrganizationVo> list) {
        try {
            if (list == null || list.isEmpty() || list.size() <= 1) {
                return;
            }
            Collections.sort(list, (vo, vo1) -> {
                if (TextUtils.isEmpty(vo.pinyin)) {
                    return 1;
                }
                if (TextUtils.isEmpty(vo1.pinyin)) {
                    return -1;
                }
                return vo.pinyin.toLowerCase().compareTo(vo1.pinyin.toLowerCase());
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getJoinGroupName(Context context, String username) {
        return context.getString(com.belrebex.base.R.string.join_group_name, username);
    }

    public static String getJoinGroupPersonName(Context context, String username) {
        return context.getString(com.belrebex.base.R.string.join_group_person_name, username);
    }

    /**
     * With a source name the message has three parts (inviter, member, group). Without one it
     * names only the member and the group.
     */
    public static String getJoinGroupMessage(JoinGroupEntity entity) {
        if (!TextUtils.isEmpty(entity.getSrcName())) {
            return AppContext.getContext().getString(com.belrebex.base.R.string.join_group_msg2, entity.getSrcName(), entity.getName(), entity.getGroupName());
        } else {
            return AppContext.getContext().getString(com.belrebex.base.R.string.join_group_msg1, entity.getName(), entity.getGroupName());
        }
    }

    /**
     * Returns 0 when there is no adapter, when position is out of range, or when getView throws.
     * Otherwise it builds the row detached from the list and measures it: a positive layout height
     * is measured exactly, anything else without limits. The result is the row's natural height.
     */
    public static int measureListItemHeight(ListView listView, int position) {
        if (listView.getAdapter() == null) return 0;
        if (position < 0 || position >= (listView.getAdapter().getCount() + listView.getHeaderViewsCount())) {
            return 0;
        }
        View child = null;
        try {
            child = listView.getAdapter().getView(position, null, null);
        } catch (Exception e) {

        }

        if (child != null) {
            AbsListView.LayoutParams p = (AbsListView.LayoutParams) child.getLayoutParams();
            if (p == null) {
                p = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
                child.setLayoutParams(p);
            }

            int childWidthSpec = ViewGroup.getChildMeasureSpec(0, p.width, ViewGroup.LayoutParams.WRAP_CONTENT);
            int lpHeight = p.height;
            int childHeightSpec;
            if (lpHeight > 0) {
                childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }
            child.measure(childWidthSpec, childHeightSpec);

            return child.getMeasuredHeight();
        }
        return 0;
    }


    /**
     * Resizing is requested only when both sizes are positive. Tap-to-retry is enabled, and the
     * view's old controller is passed so Fresco can reuse it.
     */
    public static void loadResizedImage(SimpleDraweeView imageView, Uri uri, int width, int height) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        ImageRequest request = builder.build();

        imageView.setController((PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setTapToRetryEnabled(true)
                .setOldController(imageView.getController())
                .build());
    }

    /**
     * Copies the bitmap's pixels into an int array of width × height, so a 1000×1000 image needs
     * 1,000,000 ints. The pixels are binarised with HybridBinarizer and decoded with QRCodeReader,
     * using a UTF-8 character-set hint. It returns null when no code is found or decoding fails.
     */
    public static Result decodeQrCode(Bitmap source) {

        Result result = null;
        Hashtable<DecodeHintType, String> hashtable = new Hashtable<>();
        hashtable.put(DecodeHintType.CHARACTER_SET, "utf-8");
        int[] pixels = new int[source.getWidth() * source.getHeight()];
        source.getPixels(pixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());

        RGBLuminanceSource rgbLuminanceSource = new RGBLuminanceSource(source.getWidth(), source.getHeight(), pixels);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(rgbLuminanceSource));
        QRCodeReader qrCodeReader = new QRCodeReader();
        try {
            result = qrCodeReader.decode(binaryBitmap, hashtable);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Confirming opens the system ManageApplications screen, and a failure to open it is ignored.
     * The dismiss listener is attached after show, only when one is given.
     */
    public static void showPermissionDialog(Activity activity, String remindMsg, DialogInterface.OnDismissListener listener) {
        CommonDialog commonDialog = new CommonDialog(activity, new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.setClassName("com.android.settings", "com.android.settings.ManageApplications");
                    activity.startActivity(intent);

                } catch (Exception e) {

                }
            }
        });
        commonDialog.setTitleAndDesc(activity.getString(com.belrebex.base.R.string.permission_get), remindMsg);
        commonDialog.show();
        if (listener != null) {
            commonDialog.setOnDismissListener(listener);
        }
    }

    /**
     * On API 26 (O) and up, the package goes in the standard app-package extra. From Lollipop up
     * to O, the "app_package" and "app_uid" extras are used. Older versions open the app-details
     * page. Any failure is printed.
     */
    public static void openNotificationSettings(Activity activity) {
        try {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", activity.getPackageName());
                intent.putExtra("app_uid", activity.getApplicationInfo().uid);

            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示打开定位的弹窗
     */
    public static void showLocationDialog(final Activity activity) {
        // The dialog cannot be cancelled by the user. Confirming opens location settings with
        // request code 0 for onActivityResult.
        CommonDialog commonDialog = new CommonDialog(activity, new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                try {
                    Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                    activity.startActivityForResult(intent, 0);
                } catch (Exception ex) {
                }
            }
        });

        commonDialog.setCancelable(false);
        commonDialog.setDesc(activity.getString(com.belrebex.base.R.string.open_location_permission));
        if (!commonDialog.isShowing()) {
            commonDialog.show();
        }
    }

    /**
     * True only for a numeric id strictly between 10000 and 20000 that is not one of the five
     * listed values. "10500" is true, while "10003", "20000" and "abc" are false. A null or
     * non-numeric uid returns false through the catch.
     */
    public static boolean isCustomServiceId(String uid) {
        try {
            long id = Long.valueOf(uid);
            if (id > 10000 && id < 20000
                    && id != 12000 && id != 19999
                    && id != 11101 && id != 10104
                    && id != 10003) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Exact string match against six ids. uid must not be null, because equals is called on it.
     */
    public static boolean isSpecialServiceId(String uid) {
        return uid.equals("10100")
                || uid.equals("10102")
                || uid.equals("10109")
                || uid.equals("10107")
                || uid.equals("10115")
                || uid.equals("10103");
    }

    /**
     * Skips messages sent by the current user, and ids already listed under "has_show_bida_mid".
     * The rest go into bidaMessages. The map is persisted under "show_bida_dialog" when the app is
     * in the background or has no top activity. In the foreground with an activity, nothing is
     * persisted and no event is posted.
     */
    public static void addBidaMessages(List<MessageVo> messages, int sType) {
        if (messages == null || messages.size() == 0) {
            return;
        }
        String bidaID = PreferenceHelper.getInstance().getString("has_show_bida_mid");
        List<Long> hasShow = null;
        if (!TextUtils.isEmpty(bidaID)) {
            hasShow = (List<Long>) JsonUtils.fromJsonByType(bidaID, new TypeToken<List<Long>>() {
            }.getType());
        }
        for (MessageVo message : messages) {
            if (!TextUtils.isEmpty(message.sendId) && message.sendId.equals(AccountManager.getInstance().getUserId())) {
                continue;
            }
            boolean isShow = false;
            if (hasShow != null) {
                for (Long show : hasShow) {
                    if (show == message.messageId) {
                        isShow = true;
                        break;
                    }
                }
            }
            if (!isShow) {
                bidaMessages.put(message.messageId + "_" + sType, message);
            }

        }
        if (!AppUtils.isAppInForeground(AppContext.getContext())) {
            PreferenceHelper.getInstance().putString2("show_bida_dialog", JsonUtils.toJson(bidaMessages));
            return;
        } else if (ActivityStack.getInstance().getTopActivity() == null) {
            PreferenceHelper.getInstance().putString2("show_bida_dialog", JsonUtils.toJson(bidaMessages));
        }

    }

    /**
     * Same filtering as addBidaMessages for one message. When the app is in the foreground with a
     * top activity, it posts EventShowBida instead of persisting, so a listener can show the
     * dialog at once.
     */
    public static void addBidaMessage(MessageVo message, int sType) {
        if (!TextUtils.isEmpty(message.sendId) && message.sendId.equals(AccountManager.getInstance().getUserId())) {
            return;
        }
        String bidaID = PreferenceHelper.getInstance().getString("has_show_bida_mid");
        if (!TextUtils.isEmpty(bidaID)) {
            List<Long> hasShow = (List<Long>) JsonUtils.fromJsonByType(bidaID, new TypeToken<List<Long>>() {
            }.getType());
            if (hasShow != null) {
                for (Long show : hasShow) {
                    if (show == message.messageId) {
                        return;
                    }
                }
            }
        }
        bidaMessages.put(message.messageId + "_" + sType, message);
        if (!AppUtils.isAppInForeground(AppContext.getContext())) {
            PreferenceHelper.getInstance().putString2("show_bida_dialog", JsonUtils.toJson(bidaMessages));
            return;
        } else {
            if (ActivityStack.getInstance().getTopActivity() == null) {
                PreferenceHelper.getInstance().putString2("show_bida_dialog", JsonUtils.toJson(bidaMessages));
            } else {
                EventBus.getDefault().post(new EventShowBida());
            }


        }
    }

    /**
     * The in-memory map is checked first. Otherwise the copy persisted under "show_bida_dialog"
     * replaces bidaMessages when it is non-empty, so later reads see the loaded messages.
     */
    public static boolean hasBidaMessages() {
        if (bidaMessages.size() > 0) {
            return true;
        }
        String saved = PreferenceHelper.getInstance().getString("show_bida_dialog");
        if (!TextUtils.isEmpty(saved)) {
            TreeMap<String, MessageVo> bidaMap = (TreeMap<String, MessageVo>) JsonUtils.fromJsonByType(saved, new TypeToken<TreeMap<String, MessageVo>>() {
            }.getType());
            if (bidaMap != null && bidaMap.size() > 0) {
                bidaMessages = bidaMap;
                return true;
            }

        }
        return false;
    }

    /**
     * Adds every pending message id to the shown list in "has_show_bida_mid", so those ids are
     * skipped by future adds. Then it empties the map. The persisted copy is blanked even when the
     * map was already empty.
     */
    public static void clearBidaMessages() {

        if (bidaMessages.size() > 0) {
            String bidaID = PreferenceHelper.getInstance().getString("has_show_bida_mid");
            List<Long> hasShow = null;
            if (!TextUtils.isEmpty(bidaID)) {
                hasShow = (List<Long>) JsonUtils.fromJsonByType(bidaID, new TypeToken<List<Long>>() {
                }.getType());
            }
            if (hasShow == null) {
                hasShow = new ArrayList<>();
            }
            for (MessageVo vo : bidaMessages.values()) {
                hasShow.add(vo.messageId);
            }
            PreferenceHelper.getInstance().putString2("has_show_bida_mid", JsonUtils.toJson(hasShow));
            bidaMessages.clear();
        }
        PreferenceHelper.getInstance().putString2("show_bida_dialog", "");

    }

    /**
     * Appends the systemVo of each message whose id is not in "has_show_change_phone" to the queue
     * stored under "show_change_phone". It then always saves the queue and posts
     * EventShowChangePhone, even when nothing was added. messages must not be null.
     */
    public static void addChangePhoneMessages(List<NewSystemMessageVo> messages) {
        String changePhones = PreferenceHelper.getInstance().getString("has_show_change_phone");
        List<Long> hasShow = null;
        if (!TextUtils.isEmpty(changePhones)) {
            hasShow = (List<Long>) JsonUtils.fromJsonByType(changePhones, new TypeToken<List<Long>>() {
            }.getType());
        }

        List<NewSystemVo> showMessages = null;
        String showChangePhones = PreferenceHelper.getInstance().getString("show_change_phone");
        if (!TextUtils.isEmpty(showChangePhones)) {
            showMessages = (List<NewSystemVo>) JsonUtils.fromJsonByType(showChangePhones, new TypeToken<List<NewSystemVo>>() {
            }.getType());
        }

        if (showMessages == null) {
            showMessages = new ArrayList<>();
        }
        for (NewSystemMessageVo message : messages) {
            if (hasShow == null || !hasShow.contains(message.messageId)) {
                showMessages.add(message.systemVo);
            }
        }
        PreferenceHelper.getInstance().putString2("show_change_phone", JsonUtils.toJson(showMessages));
        EventBus.getDefault().post(new EventShowChangePhone());
    }

    /**
     * Single-message form of addChangePhoneMessages. An id already shown returns before the queue
     * is read or the event posted.
     */
    public static void addChangePhoneMessage(NewSystemMessageVo message) {
        String changePhones = PreferenceHelper.getInstance().getString("has_show_change_phone");
        List<Long> hasShow = null;
        if (!TextUtils.isEmpty(changePhones)) {
            hasShow = (List<Long>) JsonUtils.fromJsonByType(changePhones, new TypeToken<List<Long>>() {
            }.getType());
        }

        if (hasShow != null && hasShow.contains(message.messageId)) {
            return;
        }

        List<NewSystemVo> showMessages = null;
        String showChangePhones = PreferenceHelper.getInstance().getString("show_change_phone");
        if (!TextUtils.isEmpty(showChangePhones)) {
            showMessages = (List<NewSystemVo>) JsonUtils.fromJsonByType(showChangePhones, new TypeToken<List<NewSystemVo>>() {
            }.getType());
        }
        if (showMessages == null) {
            showMessages = new ArrayList<>();
        }


        showMessages.add(message.systemVo);
        PreferenceHelper.getInstance().putString2("show_change_phone", JsonUtils.toJson(showMessages));
        EventBus.getDefault().post(new EventShowChangePhone());
    }

    /**
     * Returns the most recently queued entry and clears the whole queue. With a queue of [A, B,
     * C], C is returned and A and B are dropped. An empty or unreadable queue gives null.
     */
    public static NewSystemVo popChangePhoneMessage() {

        String showChangePhones = PreferenceHelper.getInstance().getString("show_change_phone");
        if (TextUtils.isEmpty(showChangePhones)) {
            return null;
        }

        List<NewSystemVo> showMessages = (List<NewSystemVo>) JsonUtils.fromJsonByType(showChangePhones, new TypeToken<List<NewSystemVo>>() {
        }.getType());
        if (showMessages != null && showMessages.size() > 0) {
            PreferenceHelper.getInstance().putString2("show_change_phone", "");
            return showMessages.get(showMessages.size() - 1);
        }
        return null;

    }

    public static void openAppSettings(Context context) {
        // Opens the app-details settings page for the package named in this literal, not for
        // context.getPackageName().
        Uri packageURI = Uri.parse("package:com.example.workapp");
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageURI);


        context.startActivity(intent);
    }

    public static void showAddUserDialog(final Context context, final long orgId, final long deptId, final String deptName) {
        final ListDialog dialog = new ListDialog(context, new String[]{context.getString(com.belrebex.hbcy.R.string.add_user_by_input),
                context.getString(com.belrebex.hbcy.R.string.add_user_by_phone),
                context.getString(com.belrebex.base.R.string.add_user_by_contacts)});
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 opens manual entry. Positions 1 and 2 open the person picker with
                // different argument sets, all for the same org and department.
                switch (position) {
                    case 0:
                        AddUserActivity.start(context, orgId, deptId, deptName);
                        break;
                    case 1:
                        SelectPersonActivity.startWithAddTarget(context, 20, 1024, 50, 1, 4, orgId, deptId, deptName);
                        break;
                    case 2:
                        SelectPersonActivity.startWithAddTarget(context, 20, 2, 50, 1, 17, orgId, deptId, deptName);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static String getTodayDayOfMonth() {
        Calendar longTimeCalendar = DateUtils.getCalendar();
        // Uses the server time, not the device clock, so a device with a wrong date still gets the
        // server's day, from "1" to "31".
        longTimeCalendar.setTimeInMillis(AccountManager.getInstance().getServerTime());
        int day = longTimeCalendar.get(Calendar.DAY_OF_MONTH);
        return String.valueOf(day);
    }

    /**
     * Returns early when the view or either text is null. Each half gets its own colour, and a
     * click span when one is given. The transparent highlight colour stops a tapped span from
     * being drawn with a selection background.
     */
    public static void setColoredClickableText(Context context, TextView textView, String firstText,
                                               int firstColorResId, String secondText, int secondColorResId,
                                               ClickableSpan firstSpan, ClickableSpan secondSpan) {
        if (textView == null || firstText == null || secondText == null) return;

        final String completeText = firstText + secondText;
        SpannableString spannableString = new SpannableString(completeText);

        // 设置第一段文字颜色
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, firstColorResId)),
                0, firstText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置第二段文字颜色
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, secondColorResId)),
                firstText.length(), completeText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置点击事件
        if (firstSpan != null) {
            spannableString.setSpan(firstSpan, 0, firstText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (secondSpan != null) {
            spannableString.setSpan(secondSpan, firstText.length(), completeText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Selection modes are bit sets: 2 phone, 4 email, 8 login, 0x10 not-login, 0x20 managed, 0x40
     * company, 0x80 mobile, 0x100 org, 0x200 virtual, 0x400 verified. Mode 0x82 (130), for
     * example, turns on the phone and mobile checks. Each has* method tests one bit.
     */
    public static boolean hasPhoneFlag(int userCheckFlag) {
        return (userCheckFlag & 2) == 2;
    }

    public static boolean hasMobileFlag(int userCheckFlag) {
        return (userCheckFlag & 0x80) == 128;
    }

    public static boolean hasVirtualFlag(int userCheckFlag) {
        return (userCheckFlag & 0x200) == 512;
    }

    public static boolean hasVerifiedFlag(int userCheckFlag) {
        return (userCheckFlag & 0x400) == 1024;
    }

    public static boolean isEmailFlag(int userCheckFlag) {
        return (userCheckFlag & 4) == 4;
    }

    public static boolean hasLoginFlag(int userCheckFlag) {
        return (userCheckFlag & 8) == 8;
    }

    public static boolean hasNotLoginFlag(int userCheckFlag) {
        return (userCheckFlag & 0x10) == 16;
    }

    public static boolean hasManagedFlag(int userCheckFlag) {
        return (userCheckFlag & 0x20) == 32;
    }

    public static boolean hasCompanyFlag(int userCheckFlag) {
        return (userCheckFlag & 0x40) == 64;
    }

    public static boolean hasOrgFlag(int userCheckFlag) {
        return (userCheckFlag & 0x100) == 256;
    }


    /**
     * Display types 1 and 2 are the ones in which the current user may not be picked or shown
     * enabled. Type 1 also hides the checkboxes in the check-state setters.
     */
    public static boolean isSingleOrDoubleMode(int displayType) {
        return displayType == 1 || displayType == 2;
    }
}
