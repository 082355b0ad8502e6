/*
 * Gathers static Android helpers that callers use one at a time: debounced clicks, edition flags
 * taken from the configured region code, phone and text parsing, keyword highlighting, status bar
 * and theme setup, Gson conversion, device and network queries, media store inserts, bitmaps and
 * QR codes, and launcher badges. Most helpers read the application context from AppContext rather
 * than take one. Shared state is small: one static Random reseeded by the avatar methods,
 * preference keys for font size and a pending notice, and KeyValueStore keys for a device id and
 * remembered accounts. saveAccountInfo and loadAccountInfo must keep the same key encoding. The
 * theme and window helpers only take effect when called before the activity sets its content.
 */
package com.belrebex.base.core.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.jakewharton.rxbinding2.view.RxView;
import com.sankuai.waimai.router.Router;
import com.belrebex.base.R;
import com.belrebex.base.core.ActivityStack;
import com.belrebex.base.core.model.NoticeBean;
import com.belrebex.base.core.widget.dialog.NoticeDialog;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.ClipboardUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.helpers.JsonUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.storage.KeyValueStore;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.router.service.RedirectService;
import com.belrebex.uban.UrlConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

    /**
     * Shared generator used only by the avatar helpers, which reseed it before every draw, so its
     * starting seed never affects their results.
     */
    static Random random = new Random(47);

    /************************** RxJava - start   **********************************************/

    /**
     * 绑定防抖动的onClick事件
     * @param target
     * @param onClickListener
     */
    public static void bindDebouncedClick(@NonNull View target, @NonNull final View.OnClickListener onClickListener) {
        // RxView.clicks installs its own click listener on the view, so this replaces any listener
        // set earlier. throttleFirst lets the first click through and drops every later click
        // inside the next 500 ms; for clicks at 0, 200 and 600 ms, the ones at 0 and 600 reach the
        // listener. The subscription is not kept, so it lasts as long as the view holds the
        // listener.
        RxView.clicks(target)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(unit -> invokeClickListener(onClickListener, target, unit));
    }

    /**
     * Declares throws Exception so it fits the RxJava consumer the lambda stands for; a null
     * listener makes each click a no-op instead of failing.
     */
    private static void invokeClickListener(View.OnClickListener onClickListener, View target, Object unit) throws Exception {
        if (onClickListener != null) {
            onClickListener.onClick(target);
        }
    }

    /**
     * 绑定两个View的点击事件防抖
     * @param target1
     * @param target2
     * @param onClickListener
     */
    public static void bindDebouncedClicks(@NonNull View target1, @NonNull View target2, @NonNull View.OnClickListener onClickListener) {
        // Each view gets its own throttle, so a click on one view does not suppress a quick click
        // on the other.
        bindDebouncedClick(target1, onClickListener);
        bindDebouncedClick(target2, onClickListener);
    }

    /************************** RxJava - end   **********************************************/


    public static boolean isCaiyunVersion(){
        // Compares the configured region code with the enum's code. Every edition flag in the
        // group below delegates to this check or one of the next two, so moving a feature to
        // another edition means changing the delegation, not the callers.
        return UrlConfig.regionCode == Region.CAIYUN.getCode();
    }

    public static boolean isYoubanVersion() {
        return UrlConfig.regionCode == Region.YOUBAN.getCode();
    }

    public static boolean isHunanVersion(){
        return UrlConfig.regionCode == Region.HUNAN.getCode();
    }

    /** The edition of the first region code, Region.YOUBAN. */
    public static boolean isPrimaryEdition() {
        return isYoubanVersion();
    }

    /** The edition of the second region code, Region.HUNAN. */
    public static boolean isSecondaryEdition() {
        return isHunanVersion();
    }

    /** The help entries are offered in the primary and secondary editions. */
    public static boolean isBrandedEdition() {
        return isPrimaryEdition();
    }

    public static boolean isRegionalEdition() {
        return isSecondaryEdition();
    }

    public static boolean isStandardEdition() {
        return isPrimaryEdition();
    }

    public static boolean isCustomEdition() {
        return isSecondaryEdition();
    }

    public static boolean hasMailHelp() {
        return isPrimaryEdition();
    }

    public static boolean hasHelpCenter() {
        return isSecondaryEdition();
    }

    /** The operator's edition: its service numbers, its video meetings and its own services. */
    public static boolean isBrandEdition() {
        return isCaiyunVersion();
    }

    public static boolean isPartnerEdition() {
        return isCaiyunVersion();
    }

    public static boolean isAppsEnabled() {
        return isCaiyunVersion();
    }

    /** The operator's one-step login with the phone's own number. */
    public static boolean isMobileLoginEnabled() {
        return isCaiyunVersion();
    }

    public static boolean isCallSettingEnabled() {
        return isCaiyunVersion();
    }

    /** The communication usage is the operator's, so other editions hide it. */
    public static boolean isCommunicationHidden() {
        // The negation of the check above, so it is also true for a region code that matches none
        // of the listed regions.
        return !isCaiyunVersion();
    }

    /**
     * Alias of appendParam; the value is appended as given, without URL encoding.
     */
    public static String addUrlParameter(String url, String name, String value) {
        return appendParam(url, name, value);
    }

    /**
     * Alias of extractDigits.
     */
    public static String extractNumber(String str) {
        return extractDigits(str);
    }

    /**
     * The 11-digit mobile number in a contact's phone number, without separators or the 86 prefix;
     * "" when it holds none.
     */
    public static String getValidMobile(String phone) {
        // Strips every non-digit first, so separators and a leading plus sign vanish. "+86
        // 139-0000-0000" becomes "8613900000000", 13 digits with the 86 prefix, which is cut to
        // "13900000000"; eleven digits starting with 1 are returned, anything else gives "".
        if (phone == null) {
            return "";
        }
        String digits = extractDigits(phone);
        if (digits.length() == 13 && digits.startsWith("86")) {
            digits = digits.substring(2);
        }
        return digits.length() == 11 && digits.startsWith("1") ? digits : "";
    }

    /**
     * A name is valid when it is not blank; a blank one is told to the user.
     */
    public static boolean isValidName(String name) {
        // trim removes only characters up to the space code point, so a name made of other
        // whitespace counts as filled in.
        if (name == null || name.trim().length() == 0) {
            ToastUtils.show(AppContext.getContext(), R.string.name_empty);
            return false;
        }
        return true;
    }

    /** Hands a new file to the media scanner, so that the gallery shows it. */
    public static void scanFile(Context context, String path) {
        // Uses a file Uri built from the path, so the path must point at a file the scanner can
        // read.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    /** Set before the window is made: the screen draws its own title. */
    public static void initWindow(Activity activity) {
        // requestWindowFeature throws once content has been added to the window, so callers must
        // run this before setContentView.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Pattern.quote makes the keyword match literally, so regex symbols in it have no meaning, and
     * matching is case sensitive. Every occurrence gets its own span object, because a single span
     * can cover only one range.
     */
    public static SpannableString highlightKeyword(String str, String keyword, int color) {

        SpannableString spanString = new SpannableString(str);
        Matcher matcher = Pattern.compile(Pattern.quote(keyword)).matcher(spanString);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spanString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    /**
     * 高亮显示关键字
     */
    public static void setHighlightedText(TextView textView, String str, String keyword, int colorId) {
        // Empty text clears the view; an empty keyword shows the text with no highlighting.
        if (TextUtils.isEmpty(str)) {
            textView.setText("");
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            textView.setText(str);
            return;
        }
        // Line breaks are removed before the search, so every index below refers to the stripped
        // text that is finally shown.
        str = str.replaceAll("\r|\n", "");
        int keywordLen = keyword.length();
        List<Integer> startList = new ArrayList<>();
        // Finds matches case-insensitively and without overlap: after a hit at index, the search
        // resumes at index plus the keyword length, so "aaa" with keyword "aa" yields only index
        // 0.
        for (int i = 0, searchNext = 0; i < str.length(); i = searchNext) {
            int index = str.toLowerCase().indexOf(keyword.toLowerCase(), i);
            if (index < 0) {
                break;
            }
            startList.add(index);
            searchNext = index + keywordLen;
        }
        if (startList.size() == 0) {
            textView.setText(str);
            return;
        }

        // colorId is a color resource id, resolved through the application context's resources.
        int color = AppContext.getContext().getResources().getColor(colorId);
        int moreLen = 18;
        // When the first hit starts 18 or more characters in, the head is cut so that 16
        // characters stay before it. For a two-character keyword first found at 20, diff = 20 - 18
        // + 2 = 4, so the text becomes "..." plus the text from index 4.
        int diff = startList.get(0) - moreLen + keywordLen;
        if (startList.get(0) >= moreLen) {
            str = "..." + str.substring(diff, str.length()); // 截掉关键字前面过长的部分
        }
        SpannableString builder = new SpannableString(str);

        int len = str.length();
        for (int start : startList) {

            // Every saved index is shifted into the shortened text: removing diff characters and
            // adding the three-character ellipsis moves index 20 to 20 - 4 + 3 = 19.
            if (startList.get(0) >= moreLen) { // 有关键字前面被砍,要计算新的index  需要加3，因为是前面被截断的 ...
                start = start - diff + 3;
            }
            int end = start + keywordLen;
            // Clamps a span that would run past the end, and skips a range that would start after
            // its own end.
            if (len < end) {
                end = len;
            }
            if (end < start) { // 越界时跳过
                continue;
            }
            builder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
    }

    /**
     * True when the color is one of the two app background colors, which is what the status bar
     * helpers treat as a light bar needing dark text.
     */
    private static boolean isDefaultBarColor(Activity activity, int color) {
        int barbackcolor = activity.getResources().getColor(R.color.title_background);
        int bodybackcolor = activity.getResources().getColor(R.color.activity_bg);
        return barbackcolor == color || bodybackcolor == color;
    }

    /**
     * Does nothing below API 21, where Window.setStatusBarColor does not exist.
     */
    public static void applyStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (activity.getWindow().getStatusBarColor() != color) { // 颜色相同时不重复设置
                activity.getWindow().setStatusBarColor(color);
            }
        }
    }

    /**
     * 适配亮色模式状态栏
     */
    public static void applyStatusBarStyle(Activity activity, int color) {
        // Returns before touching the window when this ROM check matches.
        if (ClipboardUtils.matchesRom("")) {
            return;
        }

        // API 21 and 22 can color the bar but cannot darken its text, so a default light color is
        // replaced with a gray; otherwise white text would sit on a light bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {  // 5.0 <= api < 6.0， 修改状态栏颜色
                if (isDefaultBarColor(activity, color)) {         // 默认色时用灰色代替
                    applyStatusBarColor(activity, activity.getResources().getColor(R.color.c_gray4));
                } else {
                    applyStatusBarColor(activity, color);
                }
            } else { // Build.VERSION.SDK_INT >= Build.VERSION_CODES.M, 修改状态栏颜色
                applyStatusBarColor(activity, color);
            }
        }

        // setSystemUiVisibility replaces the whole flag set, so both branches also clear any other
        // system UI flags set earlier on the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 把字体变黑,仅限于支持的手机

            View decorView = activity.getWindow().getDecorView();
            if (isDefaultBarColor(activity, color)) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);          // 设置状态栏白色背景,字为黑色(仅限于 SDK>=23), 适配亮色模式状态栏
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);                   // 状态栏字变白
            }
        } else { // 其他厂商 ROM 修改状态栏字体颜色

            // Below API 23 dark text depends on the ROM; each branch uses a reflection helper, and
            // both helpers simply return false when the ROM lacks the hidden members.
            if (ClipboardUtils.matchesRom("")) {
                if (isDefaultBarColor(activity, color)) {
                    setMiuiDarkStatusBar(activity, true);
                } else {
                    setMiuiDarkStatusBar(activity, false);
                }

            } else if (ClipboardUtils.matchesRom("")) {

                if (isDefaultBarColor(activity, color)) {
                    setMeizuDarkStatusBar(activity, true);
                } else {
                    setMeizuDarkStatusBar(activity, false);
                }

            }
        }
    }

    /**
     * Returns true only if the reflection calls succeed; on a ROM without the hidden class the
     * lookup throws, is logged, and the window stays unchanged.
     */
    public static boolean setMiuiDarkStatusBar(Activity activity, boolean dark) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag;
                // Reads the dark-mode bit from a static field of a hidden layout parameters class.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                // The hidden setExtraFlags takes a value and a mask: passing the bit as both sets
                // it, passing 0 with the bit as mask clears only that bit.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    //状态栏亮色且黑色字体
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    //清除黑色字体
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Same contract as the method above: true when the flag was written, false when a field is
     * missing or not accessible.
     */
    public static boolean setMeizuDarkStatusBar(Activity activity, boolean dark) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The dark-icon bit comes from a static field, read with a null receiver; the flag
                // word lives on this window's own LayoutParams instance.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                // The edited params must be given back through setAttributes; changing the fields
                // alone would not redraw the bar.
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);

                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /*
    * 根据保存的字体大小设置主题
    */
    public static void applyFontSizeTheme(AppCompatActivity activity) {
        // Maps the stored font size index 0 to 4 onto themes from small to biggest; a missing
        // preference reads as 1, and any value outside the range also gets the default theme.
        // setTheme must run before views are inflated to take effect.
        int defaultFontSize = PreferenceHelper.getInstance().getIntWithDefault("custom_font_size", 1);

        switch (defaultFontSize) {
            case 0:
                activity.setTheme(R.style.AppTheme_small);
                break;
            case 1:
                activity.setTheme(R.style.AppTheme);
                break;
            case 2:
                activity.setTheme(R.style.AppTheme_big);
                break;
            case 3:
                activity.setTheme(R.style.AppTheme_bigger);
                break;
            case 4:
                activity.setTheme(R.style.AppTheme_biggest);
                break;
            default:
                activity.setTheme(R.style.AppTheme);
                break;
        }
    }

    /**
     * 跳进新页面的动画
     *
     * @param activity
     */
    public static void applyAnimationTheme(AppCompatActivity activity) {
        // Reads the same font size key as applyFontSizeTheme and picks the animation theme of the
        // matching size, so the transition theme keeps the chosen font scale. Out-of-range values
        // fall back to the default.
        int defaultFontSize = PreferenceHelper.getInstance().getIntWithDefault("custom_font_size", 1);

        switch (defaultFontSize) {
            case 0:
                activity.setTheme(R.style.PUSH_Animation_small);
                break;
            case 1:
                activity.setTheme(R.style.PUSH_Animation);
                break;
            case 2:
                activity.setTheme(R.style.PUSH_Animation_big);
                break;
            case 3:
                activity.setTheme(R.style.PUSH_Animation_bigger);
                break;
            case 4:
                activity.setTheme(R.style.PUSH_Animation_biggest);
                break;
            default:
                activity.setTheme(R.style.PUSH_Animation);
                break;
        }
    }


    /**
     * 查询activity是否显示在前面
     *
     * @param ctx
     * @param topActivityClassName
     * @return
     */
    public static boolean isTopActivity(Context ctx, String topActivityClassName) {
        // Compares the full class name of the top activity in the most recent task, so callers
        // must pass the fully qualified name; a null context or empty name gives false.
        if (ctx == null || TextUtils.isEmpty(topActivityClassName)) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for only one task, the most recent.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            String cmpNameTemp = runningTaskInfos.get(0).topActivity.getClassName();
            if (topActivityClassName.equals(cmpNameTemp)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示公司公告
     */
    public static boolean showCompanyNotice(final NoticeBean notice) {

        // 不在前台时先保存公告
        if (!AppUtils.isAppInForeground(AppContext.getContext())) {
            // A notice that cannot be shown yet is stored under "company_notice_bean" and false is
            // returned, so callers know it is still pending.
            PreferenceHelper.getInstance().putObject("company_notice_bean", notice);
            return false;
        }

        final Activity activity = ActivityStack.getInstance().getTopActivity();

        // 没有可用的 activity 时先保存公告
        if (activity == null) {
            PreferenceHelper.getInstance().putObject("company_notice_bean", notice);
            return false;
        }

        // The stored notice is cleared before the dialog is posted, so a pending notice is shown
        // once.
        PreferenceHelper.getInstance().putObject("company_notice_bean", null);

        // The dialog is built on the main thread through MainThread.post, so this method can be
        // called from any thread. It keeps the activity found above, which may be gone by the time
        // the runnable runs. The notice must not be null, since its fields are read inside.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                final NoticeDialog dialog = new NoticeDialog(activity);
                dialog.setNotice(notice.title, notice.content);
                dialog.setListener(new NoticeDialog.NoticeDialogListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming hands the notice's url to the redirect service together with
                        // the current activity; cancelling does nothing.
                        Router.getService(RedirectService.class, "").commonRedirect(activity, notice.url);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                dialog.show();
            }
        });

        return true;
    }

    /*
    * 根据字母生成头像颜色
    */
    public static int getAvatarColor(Context ctx, String s) {
        // Needs a non-empty string; charAt(0) throws on "".
        int[] colorArray = {R.color.c_p_1, R.color.c_p_2, R.color.c_p_3, R.color.c_p_4};
        Character firstChar = s.charAt(0);
        // Seeding with the first character makes the pick deterministic: every name with the same
        // first letter gets the same one of the four colors. The seed is reset on each call, so
        // earlier draws leave no trace.
        random.setSeed(firstChar.charValue());
        int colorId = colorArray[random.nextInt(4)];

        return ContextCompat.getColor(ctx, colorId);
    }
    /**
     * Same seeding scheme as getAvatarColor, choosing one of five drawables; s must not be empty.
     */
    public static Drawable getAvatarDrawable(Context ctx, String s) {
        int[] drawableArray = {R.drawable.birthday_im_share_birthday_im_share_cap01, R.drawable.birthday_im_share_birthday_im_share_cap02,
                R.drawable.birthday_im_share_birthday_im_share_cap03, R.drawable.birthday_im_share_birthday_im_share_cap04,
                R.drawable.birthday_im_share_birthday_im_share_cap05};
        Character firstChar = s.charAt(0);
        random.setSeed(firstChar.charValue());
        int drawableId = drawableArray[random.nextInt(5)];
        return ContextCompat.getDrawable(ctx, drawableId);
    }

    /**
     * Counts up from 1 and returns the first common multiple: for 4 and 6 it checks 1 to 12 and
     * returns 12. The loop bound a*b is always a common multiple, so the loop ends there at the
     * latest.
     */
    public static int leastCommonMultiple(int a, int b) {
        for (int i = 1; i <= a * b; i++) {
            if (i % a == 0 && i % b == 0) {
                return i;
            }
        }
        return a * b;
    }

    /**
     * Read from a string resource through the application context.
     */
    public static String getServicePhoneNumber() {
        return AppContext.getContext().getString(R.string.phone_num_10000);
    }

    public static int dipToPx(Context ctx, float dipValue) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dipValue * scale + 0.5f);
    }


    /**
     * Treats the integer as a count of dips and converts it with applyDimension: 10 at density 2
     * gives 20. The fractional part is cut by the int cast.
     */
    public static int dimensionToPx(Context ctx, int dimensionId) {
        int value = 0;

        value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimensionId, ctx.getResources().getDisplayMetrics());

        return value;
    }


    /**
     * 屏幕 dp 转像素
     *
     * @param dimensionId
     * @return
     */
    public static int toPxWithAppContext(int dimensionId) {
        // Converts through the application context's display metrics.
        return dimensionToPx(AppContext.getContext(), dimensionId);
    }

    /**
     * sp 转像素
     *
     * @param ctx
     * @param spValue
     * @return
     */
    public static int spToPx(Context ctx, float spValue) {
        // scaledDensity also carries the user's font scale, so the result grows with the system
        // text size: 14 sp at scaledDensity 3 gives 42.
        float scale = ctx.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }
    /**
     * 设置亮度至最大
     */
    public static void setMaxBrightness(Activity activity) {
        // A screenBrightness of 1 is full brightness, for this window only.
        setWindowBrightness(activity, 1f);
    }

    /**
     * 恢复亮度
     */
    public static void resetBrightness(Activity activity) {
        // A negative screenBrightness hands control back to the system brightness setting.
        setWindowBrightness(activity, -1f);
    }


    /**
     * 设置当前Window的亮度
     */
    private static void setWindowBrightness(Activity activity, float sc) {
        // The attributes are edited on a copy and written back with setAttributes, which is what
        // makes the window apply them.
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = sc;
        window.setAttributes(lp);
    }

    /**
     * 获取当前系统的屏幕高度
     */
    public static int getScreenHeight(Activity activity) {
        // Fills a DisplayMetrics from the activity's default display and returns its height in
        // pixels.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 获取当前系统的屏幕宽度
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    //获得当前屏幕的宽度
    public static int getWindowWidth(Context context) {
        // Same measurement as getScreenWidth, but through the window service of any context, so no
        // activity is needed.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;


    }


    /**
     * Hiding needs the field's window token, so the field must be attached to a window; flags 0
     * means no special hide mode.
     */
    public static void hideKeyboard(Context mContext, EditText etView) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etView.getWindowToken(), 0); //隐藏键盘
    }

    /**
     * Focus is requested first because the input method only opens for the focused view;
     * SHOW_FORCED and the toggle call are then issued in that order.
     */
    public static void showKeyboard(Context mContext, EditText etView) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        etView.requestFocus();
        imm.showSoftInput(etView, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    // Json
    public static String toJson2(Object obj) {
        // Returns "" for a null object instead of Gson's "null" text.
        if (obj == null) {
            return "";
        }

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        return gson.toJson(obj);
    }

    public static String toJsonExposed(Object obj) {
        if (obj == null) {
            return "";
        }

        Gson gson = new GsonBuilder().disableHtmlEscaping().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(obj);
    }

    /**
     * Empty input and every exception during parsing give null, so callers cannot tell bad JSON
     * from a missing value.
     */
    public static <T> T fromJson2(String src, Class<T> valueType) {
        if (TextUtils.isEmpty(src)) {
            return null;
        }

        try {
            return new Gson().fromJson(src, valueType);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJsonExposed(String src, Class<T> valueType) {
        if (TextUtils.isEmpty(src)) {
            return null;
        }

        try {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            return gson.fromJson(src, valueType);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * A TypeToken keeps generic type arguments, such as a list of a given element type, that a
     * Class cannot carry. Only syntax errors turn into null.
     */
    public static <T> T fromJsonType(String src, TypeToken<T> typeToken) {
        if (TextUtils.isEmpty(src)) {
            return null;
        }

        try {
            return new Gson().fromJson(src, typeToken.getType());
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Walks from the last character to the first. An empty string gives true, and
     * Character.isDigit also accepts non-ASCII digits such as full-width ones.
     */
    public static boolean isDigits(String str) {
        int size = str.length();
        for (int i = size; --i >= 0; )
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        return true;
    }

    /**
     * 字符串中去掉所有非数字字符
     *
     * @param str
     * @return
     */
    public static String extractDigits(String str) {
        // Keeps every character Character.isDigit accepts, in order: "138-0013" becomes "1380013".
        // The input must not be null.
        StringBuilder re = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char b = str.charAt(i);
            if (Character.isDigit(b)) {
                re.append(b);
            }
        }

        return re.toString();
    }

    /**
     * Each character must be an ASCII letter, a parenthesis or a character in the range
     * isChineseChar checks; an empty string gives true.
     */
    public static boolean isLettersOrChinese(String str) {
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            boolean isEnglish = isEnglishLetterOrParen(c);
            boolean isChineseChar = isChineseChar(c);
            if (!isEnglish && !isChineseChar) {
                return false;
            }
        }
        return true;

    }

    /**
     * Like isLettersOrChinese but also accepts any character Character.isDigit accepts.
     */
    public static boolean isLettersDigitsOrChinese(String str) {
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            boolean isEnglish = isEnglishLetterOrParen(c);
            boolean isChineseChar = isChineseChar(c);
            boolean isDigits = Character.isDigit(c);
            if (!isEnglish && !isChineseChar && !isDigits) {
                return false;
            }
        }
        return true;
    }

    @SuppressLint("MissingPermission")
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Looks only at the active network and reports isAvailable, which can be true before the
        // connection is fully set up.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }

    /**
     * True only when the active network is available and of Wi-Fi type.
     */
    @SuppressLint("MissingPermission")
    public static boolean isWifiConnected() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.isAvailable() && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Lower-cases both inputs so the substring checks ignore case; the brand and the model are
     * matched against separate lists of substrings.
     */
    public static boolean isSpecialRom(String primaryBrand, String primaryModel) {
        primaryBrand = primaryBrand.toLowerCase();
        primaryModel = primaryModel.toLowerCase();
        return primaryBrand.contains("")
                || primaryBrand.contains("vivo")
                || primaryBrand.contains("")
                || primaryBrand.contains("coolpad")
                || primaryBrand.contains("")
                || primaryBrand.contains("")
                || primaryModel.contains("")
                || primaryModel.contains("oppo")
                || primaryModel.contains("");
    }

    /**
     * 获取设备号
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        // Tries sources in order: the telephony id, then ANDROID_ID, then a stored id, then a new
        // random UUID.
        String imei = "";

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei exists from API 26; older versions use getDeviceId. Either call can throw
            // without the phone state permission, and the exception is swallowed so the fallbacks
            // below run.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = telephonyManager.getImei();
            } else {
                imei = telephonyManager.getDeviceId();
            }

            if (TextUtils.isEmpty(imei)) {
                imei = android.provider.Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception ignored) {
        }

        // The stored "devicesId" is read only when the platform gave nothing, so the returned id
        // can change if the platform later starts returning one. A new UUID is saved at once so
        // that later calls return the same value.
        if (TextUtils.isEmpty(imei)) {
            imei = KeyValueStore.getInstance().getString("devicesId");
            if (TextUtils.isEmpty(imei)) {
                imei = UUID.randomUUID().toString();
                KeyValueStore.getInstance().putString("devicesId", imei);
            }
        }
        return imei;
    }

    /**
     * Covers only the CJK Unified Ideographs block from 0x4E00 to 0x9FFF; punctuation and
     * extension blocks are not counted.
     */
    public static boolean isChineseChar(char c) {
        if (c >= 0x4E00 && c <= 0x9FFF) {
            return true;
        }
        return false;
    }

    /**
     * Encodes with the platform default charset, so any character needing more than one byte makes
     * the byte count differ from the char count: "a中" gives 4 bytes in UTF-8 against 2 chars.
     */
    public static boolean containsMultibyte(String name) {
        byte[] valueBytes = name.getBytes();
        return valueBytes.length != name.length();
    }

    /**
     * 生成日期数字形式的字符串
     *
     * @return
     */
    public static String formatDateString(int formatResId, String extra) {
        // The format resource must take six arguments, or seven when extra is given; extra is
        // passed last.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, hence the +1 for a human month number.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int houre = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        String dateString = "";
        if (TextUtils.isEmpty(extra)) {
            dateString = AppContext.getContext().getString(formatResId, padTwoDigits(year), padTwoDigits(month), padTwoDigits(day),
                    padTwoDigits(houre), padTwoDigits(minute), padTwoDigits(second));
        } else {
            dateString = AppContext.getContext().getString(formatResId, padTwoDigits(year), padTwoDigits(month), padTwoDigits(day),
                    padTwoDigits(houre), padTwoDigits(minute), padTwoDigits(second), extra);
        }

        return dateString;
    }

    /**
     * 前置补零
     *
     * @param value
     * @return
     */
    public static String padTwoDigits(int value) {
        // Pads only values below 10: 7 becomes "07", 12 stays "12".
        return value < 10 ? String.valueOf("0" + value) : String.valueOf(value);
    }

    /**
     * ArrayList转化为数组
     *
     * @param list
     * @return
     */
    public static String[] toArray(ArrayList<String> list) {
        // Sizing the array to the list lets toArray fill it in place instead of allocating another
        // one.
        String[] array = new String[list.size()];
        list.toArray(array);
        return array;
    }


    /**
     * Copies the elements in order into a new list; a null array throws.
     */
    public static ArrayList<String> toList(String[] array) {
        ArrayList<String> list = new ArrayList<String>(0);
        for (int i = 0; i < array.length; i++) {
            list.add(array[i]);
        }
        return list;
    }

    /**
     * ASCII letters only, plus the two round brackets; && binds tighter than ||, so each range is
     * checked as a pair.
     */
    public static boolean isEnglishLetterOrParen(char c) {
        if (c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '(' || c == ')') {
            return true;
        }

        return false;
    }

    public static boolean isEmptyString(String string) {
        String reg = "";
        if (string.matches(reg)) {
            return true;
        }
        return false;
    }

    /**
     * 切换语言
     *
     * @param locale
     */
    public static void setLocale(Locale locale) {
        // Edits the Configuration object the shared resources return and pushes it back with
        // updateConfiguration, so strings loaded through the application context afterwards use
        // the new locale.
        Resources resources = AppContext.getContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, dm);
    }

    /**
     * List<T> 按 pageSize 个一组拆分
     */
    public static <T> List<List<T>> partition(List<T> list, int pageSize) {
        // pageSize must be positive; zero makes the division below throw.
        int listSize = list.size();
        List<List<T>> partition = new ArrayList<List<T>>();

        // Ceiling division gives the page count: 10 items in pages of 3 gives (2 + 10) / 3 = 4
        // pages, and an empty list gives 0.
        int mod = (pageSize - 1 + listSize) / pageSize;
        for (int i = 0; i < mod; i++) {
            // The last page ends at the list size, so for 10 items the pages are 0-3, 3-6, 6-9 and
            // 9-10. subList returns views, so changing the source list changes the pages.
            List<T> page = list.subList(i * pageSize,
                    (i == mod - 1) ? listSize : (i + 1) * pageSize);
            partition.add(page);
        }
        return partition;
    }

    /**
     * 保存记住的帐号信息，11位的键以 Base64 编码保存
     */
    public static void saveAccountInfo(HashMap<String, String> accountInfoMap) {
        // Changes the caller's map in place. Keys are collected first because adding and removing
        // keys while iterating keySet would throw ConcurrentModificationException.
        List<String> phoneList = new ArrayList<String>();
        for (String key : accountInfoMap.keySet()) {
            if (key.length() == 11) {
                phoneList.add(key);
            }
        }
        if (phoneList.size() > 0) {
            for (String phone : phoneList) {
                String psw = accountInfoMap.get(phone);
                // Base64.DEFAULT ends its output with a newline: an 11-byte key becomes 16
                // characters plus "\n", 17 in all, which is what loadAccountInfo looks for. Keys
                // of any other length are stored as they are.
                accountInfoMap.put(new String(android.util.Base64.encode(phone.getBytes(), android.util.Base64.DEFAULT)), psw);
                accountInfoMap.remove(phone);
            }
        }

        // The whole map is saved as one JSON string under "rememberedAccountInfo", replacing the
        // previous value.
        String json = JsonUtils.toJson(accountInfoMap);
        KeyValueStore.getInstance().putString("rememberedAccountInfo", json);
    }

    /**
     * 读取记住的帐号和密码
     *
     * @return
     */
    @SuppressWarnings("unchecked")
    public static HashMap<String, String> loadAccountInfo() {
        // Never returns null: a missing value, empty JSON or a failed parse all give an empty map.
        String json = KeyValueStore.getInstance().getString("rememberedAccountInfo");
        HashMap<String, String> accountInfoMap = null;
        if (!TextUtils.isEmpty(json)) {
            Type mapType = new TypeToken<HashMap<String, String>>() {
            }.getType();
            accountInfoMap = (HashMap<String, String>) JsonUtils.fromJson(json, mapType);
            if (accountInfoMap != null) {// 解码以 Base64 保存的键
                List<String> phoneList = new ArrayList<String>();
                for (String key : accountInfoMap.keySet()) {
                    // Only keys longer than 11 characters that end with the newline Base64.DEFAULT
                    // adds are decoded; other keys are returned unchanged.
                    if (key.length() > 11 && key.endsWith("\n")) {
                        phoneList.add(key);
                    }
                }
                if (phoneList.size() > 0) {
                    for (String phone : phoneList) {
                        String psw = accountInfoMap.get(phone);
                        accountInfoMap.put(new String(android.util.Base64.decode(phone.getBytes(), android.util.Base64.DEFAULT)), psw);
                        accountInfoMap.remove(phone);
                    }
                }
                return accountInfoMap;
            }
        }

        accountInfoMap = new HashMap<String, String>();
        return accountInfoMap;
    }


    /**
     * UTF-8 lets non-ASCII text be encoded, level H gives the highest error correction, and a
     * margin of 1 keeps the quiet zone to one module.
     */
    public static final Bitmap createQrCode(String str, int qrcodeSize) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);

        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);

        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        BitMatrix matrix = null;
        try {
            matrix = multiFormatWriter.encode(str,
                    BarcodeFormat.QR_CODE, qrcodeSize, qrcodeSize, hints);
        } catch (WriterException e) {
        }

        // A WriterException leaves the matrix null, and the caller gets null.
        if (matrix == null) {
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // 二维矩阵转为一维像素数组
        int[] pixels = new int[width * height];
        // Flattens the matrix row by row, so pixel (x, y) sits at y * width + x: with width 200,
        // (5, 2) lands at index 405. The matrix size comes from the writer and is used as is.
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 插入图片文件到 sdcard 指定目录
     *
     * @param context activity
     * @param dir     sd卡上的目录
     * @param name    文件名
     * @return 插入的 Uri。插入失败返回 null
     * @see #insertImageByPath(Context, String)
     */
    public static Uri insertImage(Context context, String dir, String name) {
        // The MIME type is always JPEG whatever the file name says, and the DATA column stores the
        // joined path.
        String fileurl = dir + File.separator + name;
        ContentValues values = new ContentValues(7);
        values.put(MediaStore.Images.ImageColumns.TITLE, name);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN,
                System.currentTimeMillis());
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.DATA, fileurl);
        // Only IllegalArgumentException is turned into null; the resolver itself may also return
        // null.
        try {
            return context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (IllegalArgumentException e) {
        }
        return null;
    }

    /**
     * Splits at the last slash: "/sdcard/Pictures/a.jpg" gives directory "/sdcard/Pictures" and
     * name "a.jpg". A path with no slash, or one only at index 0, gives null.
     */
    public static Uri insertImageByPath(Context context, String path) {

        try {
            int dix = path.lastIndexOf("/");
            if (dix > 0) {
                String dir = path.substring(0, dix);
                String name = path.substring(dix + 1, path.length());
                return insertImage(context, dir, name);
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * 插入视频文件到 sdcard 指定目录
     *
     * @param context activity
     * @param dir     sd卡上的目录
     * @param name    文件名
     * @return 插入的 Uri。插入失败返回 null
     */
    public static Uri insertVideo(Context context, String dir, String name) {
        // Same scheme as insertImage with a fixed MP4 MIME type and the video table.
        String fileurl = dir + File.separator + name;
        ContentValues values = new ContentValues(7);
        values.put(MediaStore.Video.VideoColumns.TITLE, name);
        values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, name);
        values.put(MediaStore.Video.VideoColumns.DATE_TAKEN,
                System.currentTimeMillis());
        values.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.VideoColumns.DATA, fileurl);
        try {
            return context.getContentResolver().insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } catch (IllegalArgumentException e) {
        }
        return null;
    }

    /**
     * API 19 or later.
     */
    public static boolean isKitKatOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * API 21 or later.
     */
    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 格式化电话号，去掉-
     */
    public static String normalizePhone(String phone) {

        // Removes only hyphens and spaces; other characters stay and count toward the length check
        // below.
        if (StringUtils.isEmpty(phone)) {
            return "";
        }
        phone = phone.trim();
        phone = phone.replaceAll("-", "");
        phone = phone.replaceAll(" ", "");
        // "+86 139-0000-0000" loses its separators, then "+86", leaving "13900000000". A value
        // starting with "86" loses those two digits instead.
        if (phone.startsWith("86")) {
            phone = phone.substring(2);
        } else if (phone.startsWith("+86")) {
            phone = phone.substring(3);
        }
        // A result that is not exactly 11 characters gives "".
        if (phone.length() != 11) {
            return "";
        }

        return phone;
    }

    /**
     * Same cleanup as normalizePhone, but a result that is not 11 characters returns the caller's
     * original text, untrimmed.
     */
    public static String normalizePhoneOrSelf(String phone) {
        if (StringUtils.isEmpty(phone)) {
            return "";
        }

        String normalized = phone.trim();
        normalized = normalized.replaceAll("-", "");
        normalized = normalized.replaceAll(" ", "");
        if (normalized.startsWith("86")) {
            normalized = normalized.substring(2);
        } else if (normalized.startsWith("+86")) {
            normalized = normalized.substring(3);
        }
        // 不是11位时返回原始输入
        if (normalized.length() != 11) {
            return phone;
        }

        return normalized;
    }

    /**
     * Appends in the map's iteration order; an empty map returns the url unchanged.
     */
    public static String appendParams(String url, Map<String, String> params) {

        if (CollectionUtils.isEmpty(params)) {
            return url;
        }

        for (Map.Entry<String, String> param : params.entrySet()) {
            url = appendParam(url, param.getKey(), param.getValue());
        }
        return url;
    }

    /**
     * Picks "&" when the url already has a "?" and "?" otherwise: appendParam("a?x=1", "y", "2")
     * gives "a?x=1&y=2". An empty name appends the value alone. Neither part is URL-encoded.
     */
    public static String appendParam(String url, String name, String value) {
        StringBuilder builder = new StringBuilder(url);
        if (url.contains("?")) {
            builder.append("&");
        } else {
            builder.append("?");
        }
        if (TextUtils.isEmpty(name)) {
            builder.append(value);
        } else {
            builder.append(name).append("=").append(value);
        }
        return builder.toString();
    }

    /**
     * 获取文件路径，文件不存在时复制到本地目录
     *
     * @param uri
     * @return
     */
    public static String getFilePathFromUri(Context mContext, Uri uri) {
        // Returns the path from the DATA column when that file exists; otherwise copies the
        // content into the cache directory and returns the copy's path, or "" on failure.
        String fileName = "";

        Cursor cursor = null;
        try {
            String[] filePathColumns = {MediaStore.MediaColumns.DATA};
            cursor = mContext.getContentResolver().query(uri, filePathColumns, null, null, null);

            // A null cursor throws here and is caught below, which resets the file name and moves
            // on to the copy step.
            if (cursor.moveToFirst()) {
                String filePath = cursor.getString(cursor.getColumnIndex(filePathColumns[0]));
                if (!TextUtils.isEmpty(filePath)) {
                    // The file name is taken from the DATA path even when that file is missing,
                    // and the copy below is named after it.
                    fileName = FileUtils.getFileName(filePath);

                    File file = new File(filePath);
                    if (file.exists()) {
                        return filePath;
                    }
                }
            }
        } catch (Exception e) {
            fileName = "";
            e.printStackTrace();
        } finally {

            if (cursor != null) {

                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Copying needs a Uri with an authority and a path that has a separator after its first
        // character.
        String authority = uri.getAuthority();
        String filePath = uri.getPath();
        if (!TextUtils.isEmpty(authority) && !TextUtils.isEmpty(filePath) && filePath.lastIndexOf(File.separator) > 0) {
            try {
                File cacheDir = new File(FileUtils.getCacheDir(AppContext.getContext()), "");
                File file_temp = new File(cacheDir, fileName);
                // Rejects a name that resolves outside the cache directory, such as one containing
                // "..", before any file is created.
                if (!isInsideDir(cacheDir, file_temp)) {
                    return "";
                }
                ParcelFileDescriptor parcelFileDescriptor = mContext.getContentResolver().openFileDescriptor(uri, "");
                byte[] buffer = new byte[1024];
                FileInputStream stream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
                FileOutputStream outputStream = new FileOutputStream(file_temp);
                int length;
                // Copies in 1 KB chunks until read returns -1.
                while ((length = stream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }
                stream.close();
                outputStream.close();
                return file_temp.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        // The trailing separator stops a sibling such as "/cache/abcd/f" from passing as inside
        // "/cache/abc".
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * 判读intent能不能调起
     */
    public static boolean isIntentResolvable(Context context, Intent intent) {
        // True when at least one activity can handle the intent; flags 0 means no extra matching
        // options.
        List<ResolveInfo> queryIntentActivities
                = context.getPackageManager().queryIntentActivities(intent, 0);
        if (queryIntentActivities.size() > 0) {
            return true;
        }
        return false;
    }


    /**
     * 把URL参数解析为Map
     */
    public static Map<String, String> parseQuery(String urlParams) {

        // Splits on "&", then each pair on "=", with no URL decoding. "a=1&b&c=" gives only a=1,
        // since pairs without a value are dropped; for "a=b=c" only "b" is kept, and a repeated
        // key keeps its last value.
        String[] paramsArr = urlParams.split("&");
        Map<String, String> paramsMap = new HashMap<String, String>();
        for (String opt : paramsArr) {
            //然后每个&之间的字符串为一个键值对，而且键值对之间用"="相连，=左边是键名，右边是键值。
            String[] optArr = opt.split("=");
            if (optArr != null && optArr.length > 1) {
                paramsMap.put(optArr[0], optArr[1]);
            }
        }

        return paramsMap;
    }


    /**
     * 判断 /data/data 下是否存在该包名的目录
     *
     * @param pkgName
     * @return
     */
    public static boolean isPackageDataExists(String pkgName) {
        // Checks only whether the directory path exists for this process.
        String path = "/data/data/" + pkgName;
        File file = new File(path);
        return file.exists();
    }

    /**
     * 查询后台服务是否已经启动
     *
     * @param context             activity 的 context
     * @param toggleServiceClzName 服务的类名
     * @return 如果后台服务已经在启动了，则返回 true, 否则返回 false
     */
    public static boolean isServiceRunning(Context context, String toggleServiceClzName) {
        // Scans every running service the platform reports and matches both the class name and
        // this app's package, so a service of the same name in another app does not count.
        if (context == null) {
            return false;
        }

        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);

        if (serviceList == null || serviceList.isEmpty()) {
            return false;
        }

        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(toggleServiceClzName)
                    && TextUtils.equals(serviceList.get(i).service.getPackageName(), context.getPackageName())) {
                isRunning = true;
                break;
            }
        }

        return isRunning;
    }

    /**
     * 四舍五入到千位
     */
    public static int roundToThousand(int value) {
        // Goes through the float's decimal text so BigDecimal rounds the shown value: 1500 gives
        // 1.5, rounded half up to 2, so 2000; 1499 gives 1000; -1500 gives -2000.
        BigDecimal bd = new BigDecimal((String.valueOf(value / 1000.0f)));
        return (bd.setScale(0, BigDecimal.ROUND_HALF_UP).intValue() * 1000);
    }

    /**
     * 判断某时间和当前时间是否是同一天
     *
     * @param time
     * @return
     */
    public static boolean isSameDay(long time) {
        // Compares the two formatted date strings, so the result follows whatever fields
        // DateUtils.formatDate writes.
        String current = DateUtils.formatDate(System.currentTimeMillis());
        String last = DateUtils.formatDate(time);
        if (last.equals(current)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 生成打开其他页面的 native 链接
     *
     * @param type
     * @param applicationId
     * @return
     */
    public static String buildOpenPageUrl(int type, long applicationId) {
        String hashData = "";

        try {
            // The JSON text is URL-encoded so its quotes and braces survive as a query value;
            // UTF-8 is always supported, so the catch leaves "" only in theory.
            hashData = URLEncoder.encode("{\"type\":" + type + "" + applicationId + "}", "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        return "native://openotherpage?data=" + hashData;
    }

    /**
     * 生成打开活动页面的 native 链接
     *
     * @param applicationId
     * @return
     */
    public static String buildOpenActivityUrl(long applicationId) {
        // Built and encoded the same way as buildOpenPageUrl, under the openactivity path.
        String hashData = "";
        try {
            hashData = URLEncoder.encode("" + applicationId + "}",
                    "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        return "native://openactivity?data=" + hashData;
    }

    /**
     * Compares the package of the most recent task's top activity with this app's package.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);

        // Reads the first task without checking the list size.
        ActivityManager.RunningTaskInfo task = runningTasks.get(0);
        String activityPkgName = task.topActivity.getPackageName();

        return !TextUtils.isEmpty(activityPkgName) && activityPkgName.equals(context.getPackageName());
    }


    /**
     * 下载文本内容
     *
     * @param url
     * @return
     */
    public static String downloadText(String url) {
        // Blocks on the network, so it must not run on the main thread. Only the connect timeout
        // is set, 10 seconds; reads have none.
        BufferedReader br = null;
        String rst = "";
        try {
            URL url2 = new URL(url);
            URLConnection con = url2.openConnection();
            con.setConnectTimeout(10 * 1000);
            con.connect();
            br = new BufferedReader(new InputStreamReader(con.getInputStream(), "utf-8"));
            String line = null;
            while ((line = br.readLine()) != null) {
                // Adds a newline after every line, so the result ends with one. On failure the
                // text read so far is returned, which is "" if nothing was read.
                rst = rst + line + "\n";
            }

        } catch (Exception e) {

        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
            }
        }
        return rst;
    }

    /**
     * 截取float到小数点后多少位
     *
     * @param distance
     * @return
     */
    public static String formatFloat(float distance, int length) {
        // Rounds half up to length decimal places: 3.14159 with length 2 gives "3.14". A result
        // equal to zero gives "0" rather than "0.0".
        BigDecimal distanceBD = new BigDecimal(distance);
        distanceBD = distanceBD.setScale(length, BigDecimal.ROUND_HALF_UP);
        if (distanceBD.floatValue() == 0) {
            return "0";
        }
        return String.valueOf(distanceBD.floatValue());

    }

    /**
     * 检测权限是否允许
     *
     * @param ctx
     * @param permission
     * @return
     */
    public static boolean hasPermission(Context ctx, String permission) {
        // Wraps ContextCompat.checkSelfPermission and compares the result with PERMISSION_GRANTED.
        int result = ContextCompat.checkSelfPermission(ctx, permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检查app是否可以获取到某些权限
     *
     * @param permission
     * @return
     */
    public static boolean hasAppPermission(String permission) {
        // Checks against the application context.
        return hasPermission(AppContext.getContext(), permission);
    }

    /**
     * 是否全部为空
     */
    public static boolean allEmpty(EditText... editTexts) {
        // True when no field has text, including when no fields are passed.
        for (EditText editText : editTexts) {
            if (!TextUtils.isEmpty(editText.getText())) {
                return false;
            }
        }
        return true;
    }


    /**
     * AT_MOST on the width lets the text wrap at maxTextLineWidth, and UNSPECIFIED on the height
     * gives its full wrapped height. This overwrites the view's measured size.
     */
    public static int measureHeight(TextView textView, int maxTextLineWidth) {
        textView.measure(View.MeasureSpec.makeMeasureSpec(maxTextLineWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return textView.getMeasuredHeight();
    }

    /**
     * True when the current thread's Looper is the main one.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }


    /**
     * Uses the view's own paint, so its size and typeface count; the text is measured as one line
     * and the width is truncated to an int.
     */
    public static int measureTextWidth(TextView textView, String text) {
        TextPaint textPaint = textView.getPaint();
        return (int) textPaint.measureText(text);
    }

    /**
     * Each OutOfMemoryError triggers a garbage collection request and another try while retries
     * remain: retryCount 1 allows two attempts in all. After the last failure the result is null.
     */
    public static Bitmap createBitmapSafe(int width, int height, Bitmap.Config config, int retryCount) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (retryCount > 0) {
                System.gc();
                return createBitmapSafe(width, height, config, retryCount - 1);
            }
            return null;
        }
    }

    /**
     * For an ImageView holding a BitmapDrawable, that drawable's own bitmap is returned and scale
     * is ignored.
     */
    public static Bitmap captureViewBitmap(View content, float scale) {
        if (content instanceof ImageView) {
            //若是图片直接获取bitmap
            Drawable d = ((ImageView) content).getDrawable();
            if (d != null && d instanceof BitmapDrawable) {
                return ((BitmapDrawable) d).getBitmap();
            }
        }
        // Clearing focus first keeps focus highlights out of the snapshot.
        content.clearFocus();
        // A view 300 by 200 at scale 0.5 gives a 150 by 100 bitmap. The view must be laid out,
        // since a zero size makes createBitmap throw an exception that is not an OutOfMemoryError.
        Bitmap bitmap = createBitmapSafe((int) (content.getWidth() * scale),
                (int) (content.getHeight() * scale), Bitmap.Config.ARGB_8888, 1);
        if (bitmap != null) {
            Canvas c = new Canvas();
            synchronized (c) {
                c.setBitmap(bitmap);
                c.save();
                // White is painted first so transparent parts of the view come out white, then the
                // canvas is scaled so the full view fits the smaller bitmap.
                c.drawColor(0xffffffff);
                c.scale(scale, scale);
                content.draw(c);
                c.restore();
                c.setBitmap(null);
            }
        }
        return bitmap;
    }

    /**
     * Stacks the bitmaps top to bottom in argument order; each one's top is the sum of the heights
     * before it: heights 100 and 50 give tops 0 and 100 and a total of 150.
     */
    public static Bitmap concatBitmaps(Bitmap... bitmaps) {
        int[] top = new int[bitmaps.length];
        int totalHeight = 0;
        for (int i = 0; i < bitmaps.length; i++) {
            top[i] = totalHeight;
            totalHeight += bitmaps[i].getHeight();
        }
        // The result is as wide as the widest input; narrower ones are drawn at the left and the
        // rest of their band stays transparent.
        int width = 0;
        for (Bitmap b : bitmaps) {
            if (b.getWidth() > width) {
                width = b.getWidth();
            }
        }

        // Passing no bitmaps gives a zero size here, which createBitmap rejects.
        Bitmap result = Bitmap.createBitmap(width, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(result);
        for (int i = 0; i < bitmaps.length; i++) {
            c.drawBitmap(bitmaps[i], 0, top[i], null);
        }
        return result;
    }

    /**
     * The result can be up to three characters longer than maxLength because of the ellipsis; null
     * is returned as is.
     */
    public static String truncate(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }

    /**
     * Keeps five characters and adds the ellipsis; null or empty text is returned unchanged.
     */
    public static String truncateToFive(String text) {
        if (TextUtils.isEmpty(text) || text.length() <= 5) {
            return text;
        }
        return text.substring(0, 5) + "...";
    }

    /**
     * 设置sdv 对应图片, 忽略异常
     *
     * @param simpleDraweeView
     * @param url
     */
    public static void setImageUri(SimpleDraweeView simpleDraweeView, String url) {
        // Any exception from the image view is swallowed, so a bad url leaves the previous image
        // in place.
        try {
            simpleDraweeView.setImageURI(url);
        } catch (Exception e) {

        }
    }

    /**
     * 是否需要运行时权限： 6.0 + 指定 ROM
     */
    public static boolean needsRuntimePermission() {
        // Requires API 23 or later and a matching ROM check.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ClipboardUtils.matchesRom("");
    }

    /**
     * >=0 , < max
     *
     * @return
     */
    public static int randomInt(int max) {
        // Math.random is below 1, so the result runs from 0 to max - 1; a max of 0 always gives 0.
        return (int) (max * Math.random());
    }

    /**
     * Null and text that is not a number both give 0, the same as "0".
     */
    public static long parseLongSafe(String src) {
        long value = 0;
        try {
            value = Long.parseLong(src);
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * 设置应用桌面角标数值
     */
    public static void setBadgeCount(int count) {

        // The first matching ROM check decides the badge mechanism; only one is tried, and when no
        // check matches the generic broadcast is sent.
        if (ClipboardUtils.matchesRom("")) return;

        if (ClipboardUtils.matchesRom("")) {
            setHuaweiBadge(count);
        } else if (ClipboardUtils.matchesRom("oppo")) {
            setOppoBadge(count);
        } else if (ClipboardUtils.matchesRom("vivo")) {
            setNotificationNumBadge(count);
        } else if (ClipboardUtils.matchesRom("")) {
            setLauncher3Badge(count);
        } else if (ClipboardUtils.matchesRom("")) {
            setProviderBadge(count);
        } else {
            setBroadcastBadge(count);
        }
    }

    /**
     * Calls a launcher content provider with the package, launcher activity and count; any
     * Throwable is swallowed, so on other launchers this is silently a no-op.
     */
    public static void setHuaweiBadge(int count) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("package", AppContext.getContext().getPackageName());
            String launchClassName = getLauncherActivityName(AppContext.getContext());

            bundle.putString("class", launchClassName);
            bundle.putInt("badgenumber", count);
            AppContext.getContext().getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle);
        } catch (Throwable th) {

        }
    }

    /**
     * Asks a badge content provider to set the count; failures are swallowed.
     */
    private static void setProviderBadge(int count) {
        try {
            Context context = AppContext.getContext();
            Uri mUri = Uri.parse("content://com.android.badge/badge");

            Bundle extra = new Bundle();
            extra.putInt("app_badge_count", count);

            context.getContentResolver().call(mUri, "setAppBadgeCount", null, extra);
        } catch (Throwable throwable) {

        }
    }


    /**
     * Sends the count with the package and launcher activity names in a broadcast, for launchers
     * that listen for it.
     */
    public static void setBroadcastBadge(int count) {
        try {
            String launchClassName = getLauncherActivityName(AppContext.getContext());
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", count);
            intent.putExtra("badge_count_package_name", AppContext.getContext().getPackageName());
            intent.putExtra("badge_count_class_name", launchClassName);
            AppContext.getContext().sendBroadcast(intent);
        } catch (Throwable th) {

        }
    }

    /**
     * Sends the count as a broadcast with package and launcher class extras; failures are
     * swallowed.
     */
    private static void setNotificationNumBadge(int count) {
        try {
            Context context = AppContext.getContext();
            Intent localIntent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");

            localIntent.putExtra("packageName", context.getPackageName());
            localIntent.putExtra("className", getLauncherActivityName(context));
            localIntent.putExtra("notificationNum", count);
            context.sendBroadcast(localIntent);
        } catch (Throwable th) {

        }
    }

    /**
     * Names the app by its launch component, flattened to text; a missing launch intent throws
     * here and is swallowed like any other failure.
     */
    private static void setLauncher3Badge(int count) {
        try {

            Context context = AppContext.getContext();
            PackageManager pm = context.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
            ComponentName com = intent.getComponent();

            Bundle bundle = new Bundle();
            bundle.putInt("app_badge_count", count);
            bundle.putString("app_badge_component_name", com.flattenToString());

            Uri uri = Uri.parse("content://com.android.launcher3.cornermark.unreadbadge");
            context.getContentResolver().call(uri, "setAppUnreadCount", null, bundle);
        } catch (Throwable th) {

        }
    }

    /**
     * Broadcasts the count twice, under both number extras, with the package name.
     */
    private static void setOppoBadge(int count) {

        try {
            Context context = AppContext.getContext();
            Intent intentNotification = new Intent(
                    "com.oppo.unsettledevent");
            intentNotification.putExtra("pakeageName", AppContext.getContext().getPackageName());
            intentNotification.putExtra("number", count);
            intentNotification.putExtra("upgradeNumber", count);
            context.sendBroadcast(intentNotification);
        } catch (Throwable throwable) {

        }


    }

    /**
     * 获取当前应用的LauncherActivityName
     *
     * @param context
     * @return
     */
    public static String getLauncherActivityName(Context context) {
        // Asks for every launcher activity on the device and returns the first one whose package
        // matches this app's, ignoring case; null when none match or the query throws.
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            List<ResolveInfo> resolveInfo = pm.queryIntentActivities(intent, 0);
            for (ResolveInfo info : resolveInfo) {
                if (info.activityInfo.applicationInfo.packageName
                        .equalsIgnoreCase(context.getPackageName())) {
                    return info.activityInfo.name;
                }
            }
        } catch (Exception e) {
            return null;
        }

        return null;
    }

    /**
     * try-with-resources closes the PrintWriter, which closes the StringWriter too; closing a
     * StringWriter has no effect, so toString still returns the trace.
     */
    public static String getStackTraceString(Throwable tr) {
        StringWriter writer = new StringWriter();
        try {
            try (PrintWriter printWriter = new PrintWriter(writer)) {
                tr.printStackTrace(printWriter);
                printWriter.flush();
                writer.flush();
            }
        } finally {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return writer.toString();
    }

    /**
     * 电话号码格式化(3-4-4)
     *
     * @param phone
     * @return
     */
    public static String formatPhoneNumber(String phone) {
        // Formats only 11-character input: "13900000000" becomes "139 0000 0000". Other lengths
        // are returned as given, and null stays null.
        if (phone == null) {
            return null;
        }

        String formatedPhone = phone;
        if (phone.length() == 11) {
            formatedPhone = phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7, 11);
        }

        return formatedPhone;
    }

    /**
     * 获取开平的type
     *
     * @return
     */
    public static int getOpenPlatformType() {
        // The team check runs before the org check, so an organisation matching both gets 1;
        // neither gives 54.
        if (OrgTypeManager.getInstance().isTeamType()) {
            return 1;
        }
        if (OrgTypeManager.getInstance().isOrgType()) {
            return 63;
        }
        return 54;
    }

    /**
     * Fixed code string, the same for every edition.
     */
    public static String getAppCode() {
        return "belrebex";
    }
}
