/*
 * Process-wide singleton that owns at most one floating call view and its overlay window. show
 * builds the window params, places the view at the saved or a default position and adds it.
 * dismiss removes it, and the dismissed flag makes repeated calls of either a logged no-op. savedX
 * and savedY are shared state: CallFloatView writes them on every move, and FloatService loads and
 * persists them around the window's lifetime.
 */
package com.belrebex.qoffice.biz.umeet.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 单例的window manager
 *
 */
public class FloatWindowManager {
    private static volatile FloatWindowManager instance;
    private boolean dismissed = true;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;
    private CallFloatView floatView = null;

    private int savedX;
    private int savedY;

    /**
     * Double-checked locking; the volatile field ensures other threads see a fully constructed
     * instance.
     */
    public static FloatWindowManager getInstance() {
        if (null == instance) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    public CallFloatView getFloatView() {
        return floatView;
    }


    public int getSavedX() {
        return savedX;
    }

    public void setSavedX(int x) {
        savedX = x;
    }

    public int getSavedY() {
        return savedY;
    }

    public void setSavedY(int y) {
        savedY = y;
    }


    public void show(Context context) {
        /**
         * 检测是否已经添加过，同一时间只允许有一个view
         */
        if (!dismissed) {
            Log.e("FloatWindowManager", "view is already added here");
            return;
        }
        /**
         * 初始化windowManager
         */
        if (null == windowManager) {
            // The application context is used so the cached WindowManager does not tie the
            // singleton to the calling service.
            windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }

        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        int screenWidth = size.x;
        int screenHeight = size.y;

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.packageName = context.getPackageName();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        // The overlay window type depends on the API level: TYPE_PHONE below KitKat,
        // TYPE_APPLICATION_OVERLAY from O, and TYPE_SYSTEM_ERROR in between.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }

        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // This assignment replaces the flags set on the line above rather than adding to them, so
        // FLAG_NOT_TOUCH_MODAL is not part of the final set.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | WindowManager.LayoutParams
                .FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams
                .FLAG_DISMISS_KEYGUARD;

        //为了表示为了显示在屏幕上
        if (savedX <= 0) {
            layoutParams.x = screenWidth - dpToPx(context, 20);
        } else {
            layoutParams.x = savedX;
        }

        if (savedY <= 0) {
            layoutParams.y = dpToPx(context, 170);
        } else {
            layoutParams.y = savedY;
        }

        // A new view is built on each show and shares this params object, so its drag and snap
        // updates change the same params the window uses.
        floatView = new CallFloatView(context);
        floatView.setParams(layoutParams);
        floatView.setIsShowing(true);
        windowManager.addView(floatView, layoutParams);
        dismissed = false;

    }


    public void dismiss() {
        if (dismissed) {
            Log.e("FloatWindowManager", "window can not be dismiss cause it has not been added");
            return;
        }
        // Setting the view to not showing before removal stops a running snap animation from
        // updating a window that no longer exists.
        dismissed = true;
        if (null != floatView) {
            floatView.setIsShowing(false);
            if (null != windowManager) {
                windowManager.removeViewImmediate(floatView);
            }
        }

    }


    private int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

}
