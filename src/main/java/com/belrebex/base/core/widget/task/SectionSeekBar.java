/*
 * Seek bar view that draws a grey sectioned track, a coloured sectioned fill on top of it, and an
 * indicator at the fill edge, and lets the user drag the fill. Touch positions become fractions of
 * the view width that feed the fill bar and the OnSeekListener. On release the fraction is rounded
 * to a tenth when rounding is on. The bars are built once, on the first non-zero size, so a
 * percent set earlier is only stored until then.
 */
package com.belrebex.base.core.widget.task;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belrebex.base.R;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.AppContext;

/**
 * 任务百分比
 */

public class SectionSeekBar extends View {
  /**
   * Computed when the class loads from AppContext's context, so that context must be available
   * before this class is first used.
   */
  public static final int STROKE_SMALL = AppUtils.dimensionToPx(AppContext.getContext(), 2);
  public static final int STROKE_MEDIUM = AppUtils.dimensionToPx(AppContext.getContext(), 4);
  public static final int INDICATOR_SIZE = AppUtils.dimensionToPx(AppContext.getContext(), 7);
  private static final String TAG = "SectionSeekBar";
  private SectionBar progressBar;
  private SectionBar backgroundBar;
  private SectionIndicator indicator;
  private OnSeekListener listener;
  /**
   * Fraction 0..1 used when the fill bar is created; updatePercent also pushes it into an existing
   * bar.
   */
  private float percent;
  private int defaultWidth = 500;
  private int defaultHeight = 100;
  /**
   * Ensures the bars and indicator are built only once. Later size changes do not rebuild them
   * with the new width.
   */
  private boolean initialized = false;
  private int foregroundColor;
  private int sectionCount;
  private boolean rounding;
  //阴影指示器可以超出边界
  private boolean fullIndicator;

  public SectionSeekBar(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);

    final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SectionSeekBar);
    foregroundColor =
        a.getColor(R.styleable.SectionSeekBar_ssb_foreground, getResources().getColor(R.color.c_brand));
    sectionCount = a.getInt(R.styleable.SectionSeekBar_ssb_section_count, 5);
    rounding = a.getBoolean(R.styleable.SectionSeekBar_ssb_is_rounding, true);
    fullIndicator = a.getBoolean(R.styleable.SectionSeekBar_ssb_full_indicator, false);
    a.recycle();
  }

  public SectionSeekBar(final Context context) {
    this(context, null);
  }

  public SectionSeekBar(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  @Override
  protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    // An UNSPECIFIED width falls back to 500 px. An AT_MOST height is capped at 100 px, and an
    // UNSPECIFIED height becomes 100 px.
    if (widthMode != MeasureSpec.AT_MOST && widthMode != MeasureSpec.EXACTLY) {
      widthSize = defaultWidth;
    }

    if (heightMode == MeasureSpec.AT_MOST) {
      heightSize = Math.min(defaultHeight, heightSize);
    } else if (heightMode != MeasureSpec.EXACTLY) {
      heightSize = defaultHeight;
    }

    setMeasuredDimension(widthSize, heightSize);
  }

  @Override
  protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    if (w > 0 && !initialized) {
      initialized = true;
      final int center = (int) (h * 0.5);
      // With fullIndicator, both bars are inset by the indicator size on each side.
      final int paddingStart = fullIndicator ? INDICATOR_SIZE : 0;
      // The track is a full-progress bar in grey with the same geometry as the fill bar, so the
      // fill exactly overlays it.
      backgroundBar =
          new SectionBar(getResources().getColor(R.color.c_gray2), w, STROKE_SMALL, STROKE_MEDIUM, sectionCount, center,
              1f, paddingStart);
      progressBar =
          new SectionBar(foregroundColor, w, STROKE_SMALL, STROKE_MEDIUM, sectionCount, center,
              percent, paddingStart);
      indicator =
          new SectionIndicator(INDICATOR_SIZE, INDICATOR_SIZE, getResources().getColor(R.color.c_white),
              getResources().getColor(R.color.c_black_30), center, 1, getResources());
    }
  }

  @Override
  protected void onDraw(final Canvas canvas) {
    super.onDraw(canvas);

    backgroundBar.drawSections(canvas);
    // The fill bar must draw before its fill edge is read, because getFillEnd returns the edge
    // computed during that draw.
    progressBar.drawSections(canvas);
    if (isEnabled()) {
      int fillEnd = progressBar.getFillEnd();
      indicator.setCenterX(fillEnd);
      indicator.drawIndicator(canvas);
    }

  }

  @Override
  public boolean onTouchEvent(final MotionEvent event) {

    if (!isEnabled()) {
      return super.onTouchEvent(event);
    }

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        onPress(event.getX());

        // Returning true on down is what makes the view receive the following move and up events.
        return true;

      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        getParent().requestDisallowInterceptTouchEvent(false);
        onRelease(event.getX());

        return true;

      case MotionEvent.ACTION_MOVE:
        onMove(event.getX());
        // Stops the parent from taking over the gesture, for example by scrolling, while dragging.
        // The up and cancel branch releases this again.
        getParent().requestDisallowInterceptTouchEvent(true);

        return true;

      default:
        return false;
    }
  }

  private void onPress(final float x) {
    final float newPercent = toPercent(x);
    updateProgress(newPercent);
  }

  private void onMove(final float x) {
    final float newPercent = toPercent(x);
    updateProgress(newPercent);
  }

  private void onRelease(final float x) {
    // A release fires onProgressChanged with the rounded value inside updateProgress, then
    // onProgressFinished.
    final float percent = roundToStep(toPercent(x));
    updateProgress(percent);

    if (listener != null) {
      listener.onProgressFinished((int) (percent * 100));
    }
  }

  private float toPercent(final float x) {
    // Uses the full view width even when the bars are inset. For example, x 130 on a 400 px view
    // gives 0.325, and values outside 0..1 are clamped.
    float percent = x / getWidth();
    if (percent < 0f) {
      percent = 0f;
    }
    if (percent > 1f) {
      percent = 1f;
    }
    return percent;
  }

  /**
   * 如果rounding设置为true,将获取到的百分比值四舍五入
   */
  private float roundToStep(float percent) {
    if (rounding) {
      // Rounds to the nearest tenth. For example, 0.325 gives 3.25, which rounds to 3 and so to
      // 0.3, reported to the listener as 30.
      return (float) (Math.round(percent * 10) * 0.1);
    }
    return percent;
  }

  /**
   * 更新进度
   */
  private void updateProgress(float percent) {
    progressBar.setProgress(percent);
    invalidate();

    if (listener != null) {
      // The listener receives the fraction times 100, truncated to an int.
      listener.onProgressChanged((int) (percent * 100));
    }
  }

  public void setPercent(final float percent) {
    // Only stores the rounded value and notifies; it does not touch an existing fill bar, so it
    // takes visual effect only if called before the bars are built.
    this.percent = roundToStep(percent);
    if (listener != null) {
      listener.onProgressChanged((int) (this.percent * 100));
    }
  }

  /**
   * 更新进度
   * @param isNotify 是否需要通知
   */
  public void updatePercent(final float percent, boolean isNotify) {
    this.percent = roundToStep(percent);
    if (listener != null && isNotify) {
      listener.onProgressChanged((int) (this.percent * 100));
    }
    // Before the first layout there is no bar, and the stored percent is used when it is created.
    if (progressBar != null) {
      progressBar.setProgress(this.percent);
      invalidate();
    }
  }

  public void setListener(final OnSeekListener listener) {
    this.listener = listener;
  }

  /**
   * Both callbacks receive a whole percent from 0 to 100.
   */
  public interface OnSeekListener {
    void onProgressChanged(int percent);

    void onProgressFinished(int percent);
  }
}
