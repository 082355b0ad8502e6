package com.belrebex.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.belrebex.qoffice.biz.login.data.AccountManager;

/**
 * A watermark laid over secure content: the logged-in user's name and the last digits of his
 * phone, repeated at a slant across the view. refresh() takes the current user again.
 */
public class ChatBgView extends View {

    private static final float ANGLE = -30f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mark = "";

    public ChatBgView(Context context) {
        this(context, null);
    }

    public ChatBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(40, 0, 0, 0));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        refresh();
    }

    /**
     * Type 1 lies over dark content, such as the image viewer, and marks in light grey.
     */
    public ChatBgView(Context context, int type) {
        this(context, null);
        if (type == 1) {
            paint.setColor(Color.argb(60, 255, 255, 255));
        }
    }

    public void refresh() {
        AccountManager account = AccountManager.getInstance();
        String name = account.getUserName();
        String phone = account.getPhone();
        String tail = phone == null ? "" : phone.substring(Math.max(0, phone.length() - 4));
        mark = (TextUtils.isEmpty(name) ? "" : name + " ") + tail;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(mark)) {
            return;
        }
        float stepX = paint.measureText(mark) * 2;
        float stepY = paint.getTextSize() * 6;
        int size = (int) Math.hypot(getWidth(), getHeight());
        canvas.save();
        canvas.rotate(ANGLE, getWidth() / 2f, getHeight() / 2f);
        for (float y = -size / 2f; y < size; y += stepY) {
            for (float x = -size / 2f; x < size; x += stepX) {
                canvas.drawText(mark, x, y, paint);
            }
        }
        canvas.restore();
    }
}
