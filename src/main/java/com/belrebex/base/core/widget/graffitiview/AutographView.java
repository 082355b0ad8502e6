/*
 * Signature pad that records finger strokes into an off-screen white bitmap. A touch down starts a
 * new Path, and each move appends a smoothed segment and posts a redraw. onDraw paints the live
 * path into the buffer before showing the buffer, so finished strokes stay in the bitmap. The
 * buffer is rebuilt on size change and on clear.
 */
package com.belrebex.base.core.widget.graffitiview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belrebex.base.core.util.AppUtils;

public class AutographView extends View {
    private Path               path;
    private Paint              paint;
    private Canvas             canvas;
    private Bitmap             bitmap;
    private float              lastX;
    private float              lastY;
    private int                strokeWidth = AppUtils.toPxWithAppContext(4);
    /**
     * Makes the listener fire only once, and only clear resets it.
     */
    private boolean            hasMoved    = false;
    private AutographListener listener;

    public AutographView(Context context) {
        this(context, null);
    }

    public AutographView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutographView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each size change allocates a fresh buffer, so anything drawn before is lost.
        initBuffer();
    }

    private void initBuffer() {
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (path != null) {
            // Draws into the off-screen buffer, not the screen canvas; the whole live path is
            // drawn again on every frame.
            this.canvas.drawPath(path, paint);
        }
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startStroke(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                continueStroke(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        // Consuming every event, including down, keeps the later move events coming to this view.
        return true;
    }

    private void startStroke(float x, float y) {
        path = new Path();
        path.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    private void continueStroke(float x, float y) {
        if (path != null) {
            // The segment ends at the midpoint, with the previous point as control, so joins stay
            // smooth; last (0,0) and new (10,20) end at (5,10).
            float midX = (lastX + x) / 2;
            float midY = (lastY + y) / 2;
            path.quadTo(lastX, lastY, midX, midY);
            lastX = x;
            lastY = y;
            if (!hasMoved) {
                hasMoved = true;
                if(listener != null){
                    listener.onStrokeStarted();
                }
            }
            postInvalidate();
        }
    }

    public void clear() {
        resetState();
        postInvalidate();
    }

    private void resetState() {
        hasMoved = false;
        path = null;
        releaseBitmap();
    }

    private void releaseBitmap() {
        // The old buffer object is recycled, so a reference taken earlier from getBitmap becomes
        // unusable after clear.
        bitmap.recycle();
        bitmap = null;
        initBuffer();
    }

    public void setAutographListener(AutographListener listener){
        this.listener = listener;
    }

    public Bitmap getBitmap() {
        // Returns the live buffer, which later strokes keep changing.
        return bitmap;
    }

    public Bitmap get480Bitmap() {
        // Scales both axes by the same ratio so the width becomes 480; a 1080x1920 buffer gives a
        // ratio of about 0.444 and a height of about 853.
        float ratio = 480f / bitmap.getWidth();
        Matrix m = new Matrix();
        m.setScale(ratio, ratio);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
    }
}
