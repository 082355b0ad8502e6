/*
 * Shows an avatar as a network image loaded through Fresco, a bundled resource, or a colored shape
 * with short text, cut to a square, rounded rectangle or circle. The public setters record state
 * (avatarKey, avatarColor, avatarResId, hasImage, currentUrl) and then invalidate, and onDraw
 * reads that state to choose what to paint. URL loads go through loadUrl, which records currentUrl
 * and attaches an AvatarLoadListener. That listener changes hasImage and notifies
 * OnImgLoadListener only while its URL still equals currentUrl. Clipping masks are shared by every
 * instance through the static bitmapCache, keyed by size and radius.
 */
package com.belrebex.base.core.widget.avatar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequest.CacheChoice;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.sankuai.waimai.router.Router;
import com.belrebex.base.R;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.NetworkUtils;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.router.service.ContactService;
import com.belrebex.uban.UrlConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 头像加载的控件
 *
 */
public class AvatarImageView extends SimpleDraweeView {
    /**
     * True once an image is set or a matching load finishes; while true, onDraw paints the
     * drawable instead of the placeholder or text.
     */
    private boolean hasImage;
    private String avatarKey;
    private String currentUrl;  //当前请求的URL,用于忽略过期的加载回调
    private int avatarColor;
    private int avatarResId;
    /**
     * A negative value gives square corners, 0 with hasRadius set gives a circle, and a positive
     * value gives rounded corners; with hasRadius false and radius 0, drawing replaces it with 10%
     * of the width.
     */
    private int radius;
    private boolean hasRadius;
    private int strokeColor;

    private Paint fillPaint;
    private Paint backgroundPaint;
    private Paint maskPaint;
    private Paint textPaint;
    private Paint namePaint;
    private Paint strokePaint;

    private RectF bounds;

    private float strokeWidth;

    private Context context;

    /**
     * DST_IN keeps the pixels already drawn in the layer only where the mask is opaque, which is
     * how the drawable takes the avatar shape.
     */
    private static final Xfermode dstInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    //userStatus 用于显示用户的状态
    private String userStatus;

    /**
     * 用于缓存bitmap,key的命名规则是宽+高+radius;
     */
    public static Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

    private OnImgLoadListener onImgLoadListener;

    public void setOnImgLoadListener(OnImgLoadListener onImgLoadListener) {
        this.onImgLoadListener = onImgLoadListener;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
        invalidate();
    }

    public AvatarImageView(Context context) {
        this(context, null);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Stroke width defaults to 0, which means no outline is drawn, and stroke color defaults to
     * c_white; both are read before initPaints because strokePaint is configured from them.
     */
    public AvatarImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AvatarImageView, defStyle, 0);
        strokeWidth = a.getDimension(R.styleable.AvatarImageView_stroke, 0);
        strokeColor = a.getColor(R.styleable.AvatarImageView_strokeColor, getResources().getColor(R.color.c_white));
        a.recycle();
        initPaints();
    }

    private void initPaints() {
        maskPaint = new Paint();
        maskPaint.setFilterBitmap(false);
        maskPaint.setXfermode(dstInXfermode);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);

        // Copies textPaint's anti-aliasing and white color, then gets centered alignment and a
        // dark color; it draws userStatus.
        namePaint = new Paint(textPaint);
        namePaint.setTextAlign(Paint.Align.CENTER);
        namePaint.setColor(getResources().getColor(R.color.c_dark));

        // Only the coverage of this paint matters, because it paints the shape into the mask
        // bitmaps.
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.BLACK);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    /**
     * 描边颜色
     */
    public void setStrokeColor(int color) {
        strokeColor = color;
        strokePaint.setColor(strokeColor);
        invalidate();
    }

    /**
     * 用来设描边的尺寸
     */
    public void setstrokeSize(int c) {
        strokeWidth = (float) c;
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Text scales with width: a 90 px view gets 29.7 px key text and 25.2 px status text.
        textPaint.setTextSize(0.33f * getMeasuredWidth());
        namePaint.setTextSize(0.28f * getMeasuredWidth());
    }

    /**
     * @param name 名字
     * @param url  头像优先
     */
    public void setAvatarByUidAndUrl(String name, String url) {
        // setDisplayName clears the URL and recolors first, so a skipped or failed load leaves the
        // name text showing.
        setDisplayName(name);
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url, true);
        }
        invalidate();
    }

    /**
     * 设置头像URL
     */
    public void setAvatarUrl(String url) {
        // reset keeps the current avatarKey, so any earlier text remains the fallback.
        reset();
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url, false);
        }
        invalidate();
    }

    /**
     * 加载头像资源
     *
     * @param url       url 头像URL
     * @param needCache 为true且URL带参数时追加fileType=0
     */
    private void loadUrl(String url, boolean needCache) {
        // Example: ".../sfs/avatar?uid=30000" with needCache true becomes
        // ".../sfs/avatar?uid=30000&fileType=0"; a URL without "?" is used unchanged either way.
        if (needCache) {
            if (url.contains("?")) {
                currentUrl = url + "&fileType=0";
            } else {
                currentUrl = url;
            }
        } else {
            currentUrl = url;
        }

        // An exception from parsing or building is swallowed, so setController is not reached
        // while currentUrl already holds the new URL.
        try {
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(currentUrl))
                    .setCacheChoice(CacheChoice.SMALL)
                    .build();
            // The listener captures this currentUrl; once a later call changes currentUrl, this
            // request's callbacks are ignored.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(new AvatarLoadListener(currentUrl))
                    .setImageRequest(request)
                    .build();
            setController(controller);
        } catch (Exception e) {
        }
    }

    /**
     * 设置组织头像的占位图
     *
     * @param color 默认底色
     * @param resId 占位图ID
     * @param uid   用于设置URL
     */
    public void setOrgAvatarWithPlaceholder(int color, int resId, String uid) {
        // An empty avatarKey sends onDraw down the drawable branch, where without a drawable only
        // avatarColor is painted; avatarResId is drawn only on the other branch.
        hasImage = false;
        avatarColor = color;
        avatarResId = resId;
        avatarKey = "";
        resolveAvatar(Router.getService(ContactService.class, "").getCurrentOrgId(), uid, true);
    }

    /**
     * 设置用户头像，uid大于20000或无法解析时flag为true
     */
    public void setUserAvatar(String name, String uid) {
        boolean flag = true;
        try {
            // A parse failure keeps flag true; for example "15000" gives false and "30000" gives
            // true.
            flag = Long.valueOf(uid) > 20000L;
        } catch (Exception e) {
        }
        setAvatarForUserWithFlag(Router.getService(ContactService.class, "").getCurrentOrgId(), name, uid, flag);
    }

    /**
     * 设置用户头像
     */
    public void setAvatarForUser(long orgId, String name, String uid) {
        setDisplayName(name);
        resolveAvatar(orgId, uid, true);
    }

    /**
     * @param flag 是否在URL上追加fileType=0
     */
    public void setAvatarForUserWithFlag(long orgId, String name, String uid, boolean flag) {
        setDisplayName(name);
        resolveAvatar(orgId, uid, flag);
    }

    /***
     *
     * @param orgId  用户在哪个组织
     * @param uid    用户的UID
     * @param flag   是否在URL上追加fileType=0
     */
    private void resolveAvatar(long orgId, String uid, boolean flag) {
        String url = "";
        if (orgId > 0) {//如果是组织的话，需要先获取组织的头像
            url = Router.getService(ContactService.class, "").getOrgAvatar(orgId);
        }
        // An empty uid or "0" loads nothing, even when an organization avatar URL was found; the
        // view is only redrawn.
        if (!TextUtils.isEmpty(uid) && !uid.equals("0")) {
            if (StringUtils.isEmpty(url) || !url.startsWith("http")) {//如果组织的头像为空，根据uid构建头像URL
                long uidLong = 0;
                try {
                    // An unparseable uid stays 0 and so takes the message icon branch below.
                    uidLong = Long.valueOf(uid);
                } catch (Throwable e) {
                }
                // Example: uid "15000" or "500" loads messageIconUrl + uid + ".png" without
                // fileType=0, while uid "30000" loads the file server URL, with fileType=0 added
                // when flag is true.
                if ((uidLong >= 10000L && uidLong <= 20000L) || uidLong < 1000) {
                    url = UrlConfig.messageIconUrl + uid + ".png";
                    flag = false;
                } else {
                    url = UrlConfig.fileServerUrl + "sfs/avatar?uid=" + uid;
                }
            }
            // An organization URL that starts with http is loaded as it is, with flag deciding the
            // suffix.
            loadUrl(url, flag);
        }
        invalidate();
    }

    /**
     * 根据UID拼接url加载
     */
    public void setUserAvatarFromUid(String name, String uid) {
        setDisplayName(name);
        // The suffix is always appended here because this URL already contains "?".
        String url = UrlConfig.fileServerUrl + "sfs/avatar?uid=" + uid;
        loadUrl(url, true);
        invalidate();
    }

    /**
     * 设置显示的姓名，或者呢称，用于再没有图片的时候显示的东西
     */
    private void setDisplayName(String displayName) {
        // The key is set before reset because reset derives avatarColor from it.
        this.avatarKey = StringUtils.getAvatarText(displayName);
        reset();
    }

    /**
     * 恢复初始化的值
     * 恢复URL
     * 恢复颜色
     * 恢复hasImage与占位图
     */
    private void reset() {
        hasImage = false;
        avatarResId = 0;
        avatarColor = getColorFor(avatarKey);
        currentUrl = "";
    }

    /**
     * 清除该用户头像的缓存
     */
    public static void clearCachedAvatar(Context context, String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        long orgID = Router.getService(ContactService.class, "").getCurrentOrgId();
        String url = Router.getService(ContactService.class, "").getOrgAvatar(orgID);
        // If the current organization has an avatar URL, resolveAvatar would not have built a uid
        // URL, so nothing is evicted.
        if (!StringUtils.isEmpty(url)) {
            return;
        }

        // Eviction runs only when NetworkUtils reports a connection; otherwise the call does
        // nothing.
        if (NetworkUtils.isConnected(context)) {
            url = UrlConfig.fileServerUrl + "sfs/avatar?uid=" + uid;
            // Both forms are evicted because loadUrl may have requested this URL with or without
            // the fileType=0 suffix.
            evictUrlFromCache(url);
            evictUrlFromCache(url + "&fileType=0");
        }
    }

    //清除Fresco中对该URL的缓存
    private static void evictUrlFromCache(String url) {
        Uri uri = Uri.parse(url);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.evictFromCache(uri);
    }

    /**
     * 用于将绘制占位图
     */
    public void setPlaceholder(int color, int avatarResId) {
        hasImage = false;
        avatarColor = color;
        this.avatarResId = avatarResId;
        // A non-empty key keeps onDraw off the drawable branch so avatarResId is painted; the text
        // itself matters only for the key comparison in onDraw.
        avatarKey = "aa";
        currentUrl = "";
        invalidate();
    }

    /**
     * 设置文字头像，例如如果没有设置头像，则显示中间的文字
     */
    public void setTextAvatar(String name, int resId) {
        hasImage = false;
        // The name is stored as given, not passed through StringUtils.getAvatarText as
        // setDisplayName does.
        avatarKey = name;
        currentUrl = "";
        avatarColor = getColorFor(avatarKey);
        avatarResId = resId;
        invalidate();
    }

    public boolean isImageLoaded() {
        return hasImage;
    }

    /**
     * 设置图片
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        if (null != bitmap) {
            // A null bitmap leaves hasImage as it was rather than clearing it.
            hasImage = true;
        }
    }

    /**
     * 用于设置图片
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (null != drawable) {
            hasImage = true;
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        if (uri == null) {
            // An empty currentUrl means the load listener's check never matches, so no callback
            // reaches OnImgLoadListener.
            loadUrl("", false);
        } else {
            // hasImage is set before any load completes, so the next draw already uses the
            // drawable branch.
            hasImage = true;
            String url = uri.toString();
            // Only URIs starting with http go through loadUrl and its suffix rule; others go
            // straight to the base view.
            if (url.startsWith("http")) {
                loadUrl(uri.toString(), true);
            } else {
                super.setImageURI(uri);
            }
        }
    }

    /**
     * 设置显示图片
     */
    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (resId != 0) {
            hasImage = true;
        }
    }

    /**
     * 设置圆角，如果为负值则为直角矩形,如果为0，呈现出来的图为圆,正值则为圆角矩形
     */
    public void setRadius(int r) {
        radius = r;
        // Only -1 clears hasRadius; other negative values keep it set and drawRoundedRect draws
        // square corners.
        if (r == -1) {
            hasRadius = false;
        } else {
            hasRadius = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // bounds is reused across draws and resized to the current view size each time.
        if (null == bounds) {
            bounds = new RectF(0, 0, getWidth(), getHeight());
        } else {
            bounds.right = getWidth();
            bounds.bottom = getHeight();
        }

        //计算文字居中
        FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Centers text vertically: with height 100, top -30 and bottom 8, baseline = (100 - 8 -
        // 30) / 2 + 30 = 61.
        int baseLine = (getHeight() - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;

        // The drawable branch runs when there is no text key or an image is present; otherwise the
        // placeholder resource or the key text is drawn.
        if (TextUtils.isEmpty(avatarKey) || hasImage == true) {
            try {
                Drawable resDrawable = getDrawable();
                if (null != resDrawable) {
                    // Drawing into a separate layer makes the DST_IN mask cut only the drawable,
                    // not what lies beneath the view.
                    int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
                    resDrawable.setBounds(0, 0, getWidth(), getHeight());
                    resDrawable.draw(canvas);
                    Bitmap maskBitmap = getMaskBitmap(bounds);
                    canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
                    // The stroke is drawn after the mask so it is not cut away with the drawable's
                    // corners.
                    if (strokeWidth != 0) {
                        drawRoundedRect(canvas, bounds, radius, strokePaint);
                    }
                    canvas.restoreToCount(saved);
                } else {
                    // Without a drawable this paints the colored shape and the key text; with an
                    // empty key only the shape appears.
                    drawBackground(canvas, bounds);
                    textPaint.setTextAlign(Align.CENTER);
                    if (!TextUtils.isEmpty(avatarKey)) {
                        canvas.drawText(avatarKey, getWidth() / 2, baseLine, textPaint);
                    }
                    if (strokeWidth != 0) {
                        drawRoundedRect(canvas, bounds, radius, strokePaint);
                    }
                }
            } catch (Throwable ex) {
            }

        } else {
            if (avatarResId != 0) {
                try {
                    // For this key, the resource is stretched over the view and masked like a
                    // loaded image; any other key draws it unscaled on the colored background.
                    if (avatarKey.equals("miliao")) {
                        Drawable drawable = getResources().getDrawable(avatarResId);
                        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
                        drawable.setBounds(0, 0, getWidth(), getHeight());
                        drawable.draw(canvas);
                        Bitmap maskBitmap = getMaskBitmap(bounds);
                        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
                        if (strokeWidth != 0) {
                            drawRoundedRect(canvas, bounds, radius, strokePaint);
                        }
                        canvas.restoreToCount(saved);
                    } else {
                        drawBackground(canvas, bounds);
                        // The resource is decoded again on every draw.
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), avatarResId);
                        if (bmp != null) {
                            int bmpWidth = bmp.getWidth();
                            int bmpHeight = bmp.getHeight();
                            int viewWidth = getWidth();
                            int viewHeight = getHeight();
                            // Centered without scaling: a 40 px bitmap in a 100 px view is drawn
                            // at offset 30, and a bitmap larger than the view gets negative
                            // offsets and is cropped.
                            canvas.drawBitmap(bmp, (viewWidth - bmpWidth) / 2, (viewHeight - bmpHeight) / 2, null);
                        }
                    }
                } catch (Exception ex) {
                }
            } else {
                drawBackground(canvas, bounds);
                textPaint.setTextAlign(Align.CENTER);
                // The color is set again here so the key text stays white on this path.
                textPaint.setColor(Color.WHITE);
                canvas.drawText(avatarKey, getWidth() / 2, baseLine, textPaint);
                if (strokeWidth != 0) {
                    drawRoundedRect(canvas, bounds, radius, strokePaint);
                }
            }
        }

        // The status overlay reuses the text baseline and a white fill at alpha 153 of 255, about
        // 60%, drawn on top of whichever branch ran above.
        if (!TextUtils.isEmpty(userStatus)) {
            //画半透明的白色背景
            drawRoundedFill(canvas, bounds, Color.WHITE, 153);
            //画文字
            canvas.drawText(userStatus, getWidth() / 2, baseLine, namePaint);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    /**
     * An empty key maps to black; any other key gets its color from AppUtils.getAvatarColor.
     */
    public int getColorFor(String key) {
        if (TextUtils.isEmpty(key)) {
            return Color.BLACK;
        } else {
            return AppUtils.getAvatarColor(context, key);
        }
    }

    /**
     * 画颜色的背景
     */
    private void drawBackground(Canvas canvas, RectF bounds) {
        drawRoundedFill(canvas, bounds, avatarColor, 255);
    }

    /**
     * 画圆角
     */
    private void drawRoundedFill(Canvas canvas, RectF bounds, int color, int alpha) {

        fillPaint.setColor(color);
        fillPaint.setAlpha(alpha);
        // The computed radius is stored, so later size changes keep the first value; for example,
        // width 80 gives 8.
        if (!hasRadius && radius == 0) {//自己计算radius
            radius = (int) (getWidth() * .1f);
        }
        drawRoundedRect(canvas, bounds, radius, fillPaint);
    }

    /**
     * 现在返回的是,当前请求的URL
     *
     * @return 现在返回的是,当前请求的URL
     */
    public String getmUrl() {
        return currentUrl;
    }

    /**
     * Builds an opaque shape of the view's size and current radius for the DST_IN mask, shared
     * through bitmapCache.
     */
    private Bitmap getMaskBitmap(RectF bounds) {
        Bitmap mask;
        int bitmapWidth = getWidth();
        int bitmapHeight = getHeight();
        if (!hasRadius && radius == 0) {
            radius = (int) (bitmapWidth * .1f);
        }
        // The key is the three numbers joined as text; for example width 100, height 100 and
        // radius 10 give "10010010".
        String key = "" + bitmapWidth + bitmapHeight + radius;
        mask = bitmapCache.get(key);
        if (null == mask) {
            // The mask shape comes from the bounds passed in, which onDraw has just sized to the
            // same width and height.
            mask = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
            Canvas canvas = new Canvas(mask);
            drawRoundedRect(canvas, bounds, radius, backgroundPaint);
            bitmapCache.put(key, mask);
        }
        return mask;
    }

    /**
     * 画圆角，还是直角
     */
    private void drawRoundedRect(Canvas canvas, RectF bounds, int r, Paint paint) {
        if (r == 0) {
            // A radius of 0 uses half the width and half the height as corner radii, giving a
            // circle for a square view and an ellipse otherwise.
            canvas.drawRoundRect(bounds, getWidth() / 2, getHeight() / 2, paint);
        } else if (r > 0) {
            canvas.drawRoundRect(bounds, r, r, paint);
        } else {
            canvas.drawRect(bounds, paint);
        }
    }

    /*
    头像加载监听
    */
    class AvatarLoadListener extends BaseControllerListener<ImageInfo> {
        /**
         * The URL this listener was created for, compared with currentUrl so that callbacks from
         * replaced requests are dropped.
         */
        String url;

        public AvatarLoadListener(String url) {
            this.url = url;
        }

        @Override
        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            onIntermediateLoaded(id, imageInfo);
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            onImageLoaded(id, imageInfo, animatable);
        }

        public void onIntermediateLoaded(String id, ImageInfo imageInfo) {

        }

        public void onImageLoaded(String id, ImageInfo imageInfo, Animatable animatable) {
            if (imageInfo == null) {
                return;
            }

            // Only the request that is still current updates hasImage and notifies; an empty
            // currentUrl after reset or a placeholder call also blocks the update.
            if (!TextUtils.isEmpty(currentUrl) && url.equals(currentUrl)) {
                hasImage = true;
                if (null != onImgLoadListener) {
                    onImgLoadListener.onResult(true);
                }
            }
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            // Clearing hasImage makes the next redraw fall back to the key text or placeholder; no
            // redraw is requested here.
            if (!TextUtils.isEmpty(currentUrl) && url.equals(currentUrl)) {
                hasImage = false;
                if (null != onImgLoadListener) {
                    onImgLoadListener.onResult(false);
                }
            }
        }
    }

    /**
     * Receives true when the current URL's final image is set and false when that load fails.
     */
    public interface OnImgLoadListener {
        void onResult(boolean success);
    }
}
