/*
 * Press-and-hold record button, drawn as a circle while idle and as a rounded square with a
 * progress ring while recording. A press held for 200ms sets longPressed and calls onRecordStart;
 * releasing or cancelling calls onRecordStop if recording had started. startRecording switches the
 * drawing state and posts a 50ms progress timer and a 1s timer on one Handler. The 1s timer calls
 * onRecordStop once recordSeconds reaches maxSeconds. stopRecording removes both timers and
 * returns to the idle look.
 */
package com.belrebex.base.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belrebex.base.R;
import com.belrebex.base.core.util.AppUtils;

public class VedioRecorderButton extends View {


    /**
     * 最大录制秒数
     */
    private int maxSeconds = 11;
    /**
     * 已录秒数
     */
    private int recordSeconds;
    /**
     * progress进度
     */
    private int progressTicks;

    /**
     * Created in a field initializer, so it posts to the looper of the thread that constructs the
     * view; both timers run on it.
     */
    private Handler handler = new Handler();

    /**
     * 主色调paint，背景
     */
    private Paint fillPaint;
    private Paint ringPaint;

    private int mainColor;
    private int whiteColor;
    private int recordState; //0 休眠 1录制

    /**
     * 开启/停止录制
     */
    RecordListener listener;

    /**
     * 是否开启了长按录制
     */
    private boolean longPressed = false;
    /**
     * 录制正式开始标志
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            listener.onRecordStart();
        }
    };
    /**
     * 秒级计时器
     */
    private Runnable secondTimer = new Runnable() {
        @Override
        public void run() {
            // With the default of 11, the 11th run calls onRecordStop and does not repost;
            // progressTimer keeps going until stopRecording or a release removes it.
            recordSeconds++;
            if (recordSeconds >= maxSeconds) {
                longPressed = false;
                listener.onRecordStop();
            } else {
                handler.postDelayed(secondTimer, 1000);
            }
        }
    };
    /**
     * 1/20秒进度条
     */
    private Runnable progressTimer = new Runnable() {
        @Override
        public void run() {
            progressTicks++;
            invalidate();
            // Reposts every 50ms, which is 20 ticks per second and matches the maxSeconds * 20
            // ticks that onDraw treats as a full ring.
            handler.postDelayed(progressTimer, 50);
        }
    };

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    public VedioRecorderButton(Context context) {
        super(context, null);
        initPaints();
    }

    public VedioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {

        if (AppUtils.needsRuntimePermission()) {
            // The limit drops from 11 to 10 seconds when AppUtils.needsRuntimePermission() returns
            // true.
            maxSeconds = 10;
        }
        mainColor = getContext().getResources().getColor(R.color.c_caution);
        whiteColor = getContext().getResources().getColor(R.color.c_white);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(mainColor);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setStyle(Paint.Style.FILL);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(whiteColor);
        ringPaint.setStrokeCap(Paint.Cap.SQUARE);
        ringPaint.setStyle(Paint.Style.STROKE);

        int ringStroke = AppUtils.dipToPx(getContext(), 4);
        ringPaint.setStrokeWidth(ringStroke);

        // long-click listener that never consumes the event
        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordSeconds = 0;
                progressTicks = 0;
                longPressed = false;
                // recording only starts if the press lasts 200ms
                postDelayed(longPressRunnable, 200);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // longPressRunnable was posted through the View, so it is removed through the
                // View; the timers live on the separate handler.
                removeCallbacks(longPressRunnable);
                handler.removeCallbacks(secondTimer);
                handler.removeCallbacks(progressTimer);
                if (longPressed) {
                    longPressed = false;
                    listener.onRecordStop();
                }
                break;
            default:
                //do nothing
                break;
        }

        // The long-click listener set in initPaints makes the view long-clickable, so
        // super.onTouchEvent returns true for ACTION_DOWN and the later UP or CANCEL is delivered
        // here.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        int x = w / 2;
        int y = h / 2;
        if (recordState == 0) {
            int smallSize = AppUtils.dipToPx(getContext(), 59);
            canvas.drawCircle(x, y, smallSize / 2, fillPaint);

            int ringPad = AppUtils.dipToPx(getContext(), 6);
            ringPaint.setColor(whiteColor);
            // Idle look: a 59dp filled circle with a white ring 6dp outside its edge, stroked 4dp
            // wide.
            canvas.drawCircle(x, y, smallSize / 2 + ringPad, ringPaint);
        } else {
            int smallSize = AppUtils.dipToPx(getContext(), 32);
            int roundRadius = AppUtils.dipToPx(getContext(), 4);
            int sl = (w - smallSize) / 2;
            int st = (h - smallSize) / 2;
            RectF rect = new RectF(sl, st, sl + smallSize, st + smallSize);
            canvas.drawRoundRect(rect, roundRadius, roundRadius, fillPaint);

            int waitTicks = maxSeconds * 20;
            // The ring is drawn from the first tick up to a full turn. For example, with
            // maxSeconds at 11, waitTicks is 220 and tick 55 gives drawAngle 90. The main-colour
            // arc then sweeps 90 degrees from the top (-90), and the white arc covers the
            // remaining 270 degrees from 0.
            if (progressTicks > 0 && progressTicks <= waitTicks) {
                // The ring radius is half the width less 4dp, so the ring's centre line sits 4dp
                // in from the left and right edges.
                int ringR = x - roundRadius;
                RectF rectF = new RectF();
                rectF.left = x - ringR;
                rectF.top = y - ringR;
                rectF.right = rectF.left + 2 * ringR;
                rectF.bottom = rectF.top + 2 * ringR;

                int drawAngle = (int) (((Float) (progressTicks * 1.0f) / waitTicks) * 360f);
                ringPaint.setColor(whiteColor);
                canvas.drawArc(rectF, drawAngle - 90, (360 - drawAngle), false, ringPaint);
                ringPaint.setColor(mainColor);
                canvas.drawArc(rectF, -90, drawAngle, false, ringPaint);
            }
        }
    }

    public void startRecording() {
        recordState = 1;
        invalidate();
        handler.postDelayed(progressTimer, 50);
        handler.postDelayed(secondTimer, 1000);
    }

    public void stopRecording() {
        recordState = 0;
        handler.removeCallbacks(secondTimer);
        handler.removeCallbacks(progressTimer);
        invalidate();
    }

    public interface RecordListener {

        void onRecordStart();

        void onRecordStop();

    }
}
