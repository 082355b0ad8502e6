/*
 * Draws an animated horizontal wave line. A looping ValueAnimator moves a phase from zero to the
 * view width, and each update redraws. onDraw strokes two copies of one wavelength, one width
 * apart, so the visible span stays covered as they slide right. Size comes from onMeasure and
 * shape and color from XML attributes. The animator starts at construction, stops on detach and
 * restarts on attach.
 */
package com.belrebex.component.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.belrebex.component.R;

/**
 * 绘制Wave View
 */
public class WaveLineView extends View {

    private ValueAnimator animator;
    // view宽带高度
    private int viewWidth;
    private int viewHeight;
    // 绘制正弦曲线的纵坐标
    private int midY;
    private Paint paint;
    // 绘制正弦曲线的偏移量
    private float phase;
    // 波浪振幅
    private int amplitude;
    // 绘制正弦曲线
    private Path path;
    private int color;
    private float strokeWidth;
    private int duration;
    private float offset;

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Without attributes, the size, color, stroke and duration fields keep their zero defaults.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.WaveLineView);
            amplitude = a.getDimensionPixelSize(R.styleable.WaveLineView_waveHeight, 0);
            color = a.getColor(R.styleable.WaveLineView_waveColor, getResources().getColor(R.color.c_brand));
            // The default 5 is returned unchanged, so it means 5 pixels, not 5 dp.
            strokeWidth = a.getDimensionPixelSize(R.styleable.WaveLineView_waveWidth, 5);
            duration = a.getInt(R.styleable.WaveLineView_waveDuration, 2000);
            offset = a.getDimensionPixelSize(R.styleable.WaveLineView_waveOffset, 0);
            a.recycle();
        }

        paint = new Paint();
        paint.setColor(color);//设置颜色
        paint.setStyle(Paint.Style.STROKE);//设置空心
        paint.setAntiAlias(true);//消除锯齿
        paint.setStrokeWidth(strokeWidth);//设置粗细
        path = new Path();

        animator = new ValueAnimator();
        animator.setFloatValues(0, 1);
        // The animator runs from 0 to 1 linearly over twice the attribute duration, repeating
        // from construction until the view is detached, and again once it is attached. For
        // example, a duration of 2000 shifts the wave by one view width every 4000 ms.
        animator.setDuration(duration * 2);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> onAnimationUpdate(animation));
        animator.start();
    }

    /**
     * The phase spans 0 up to the view width. Before the first measure viewWidth is 0, so the wave
     * stays in place.
     */
    private void onAnimationUpdate(ValueAnimator animation) {
        // 每次回调增加偏移量
        phase = (float) animation.getAnimatedValue() * viewWidth;
        // 刷新view
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isStarted keeps the first attach from restarting the animator that init already started.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }


    /**
     * midY uses integer division, so an odd height of 101 gives a midline at 50.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // xml里面设置的是wrap_content实际还是充满父控件
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取view宽度
        viewWidth = getMeasuredWidth();
        // 获取view高度
        viewHeight = getMeasuredHeight();
        // 设置绘制正弦曲线的起点纵坐标为view的高度的一半，当然也可以按你自己的想法设定，不一定要除2嘛。
        midY = viewHeight / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //重置path
        path.reset();
        // offset shifts both copies by a fixed number of pixels on top of the animated phase.
        float currentPhase = phase + offset;
        // 移动起始点到（float startX, float startY）
        path.moveTo(currentPhase, midY);
        // 绘制曲线
        path.quadTo(viewWidth / 4 + currentPhase, midY - amplitude, viewWidth / 2 + currentPhase, midY);
        // Each half is a quadratic curve whose control point lies amplitude away from the midline,
        // so the curve itself peaks at half that: a control y of midY minus A gives a top at midY
        // minus A/2.
        path.moveTo(viewWidth / 2 + currentPhase, midY);
        // viewWidth / 4 * 3 divides first, so a width of 402 puts the control point at 300 rather
        // than 301.5.
        path.quadTo(viewWidth / 4 * 3 + currentPhase, midY + amplitude, viewWidth + currentPhase, midY);
        // The second copy is the first shifted left by one width. With width 400 and phase 100 the
        // copies span 100 to 500 and -300 to 100, together covering 0 to 400.
        path.moveTo(currentPhase - viewWidth, midY);
        path.quadTo(viewWidth / 4 + currentPhase - viewWidth, midY - amplitude, viewWidth / 2 + currentPhase - viewWidth, midY);
        path.moveTo(viewWidth / 2 + currentPhase - viewWidth, midY);
        path.quadTo(viewWidth / 4 * 3 + currentPhase - viewWidth, midY + amplitude, viewWidth + currentPhase - viewWidth, midY);
        canvas.drawPath(path, paint);
    }
}
