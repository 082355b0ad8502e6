/*
 * Draws a horizontal bar split into equal sections separated by gaps, filled from the left up to a
 * progress fraction. The constructor fixes the geometry, setProgress turns the fraction into a
 * fill position that ignores gaps, and drawSections walks the sections, shifting that position
 * past each gap it crosses and storing the result for getFillEnd.
 */
package com.belrebex.base.core.widget.task;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 百分比条
 */

public class SectionBar {
  private final Paint paint;
  private int gap;
  private int strokeHeight;
  private int sectionCount;
  private int innerWidth;
  private int centerY;
  private int usableWidth;
  private int paddingStart;
  private int sectionWidth;
  private int fillX;
  private int fillEnd;
  private float progress;
  private float sectionRemainder;

  public SectionBar(final int color, int width, int gap, int strokeHeight, int sectionCount, final int centerY,
      float progress, int paddingStart) {
    innerWidth = width - paddingStart * 2;
    this.paddingStart = paddingStart;
    this.gap = gap;
    this.strokeHeight = strokeHeight;
    this.sectionCount = sectionCount;
    this.centerY = centerY;
    // Width shared by the sections once every gap between them is removed. For example, width 100
    // with no padding, gap 2 and five sections gives 92, so each section is 18 px with a 0.4 px
    // remainder.
    usableWidth = innerWidth - (this.sectionCount - 1) * this.gap;
    final float sectionW = (usableWidth * 1.0f) / this.sectionCount;
    sectionWidth = (int) sectionW;
    sectionRemainder = sectionW - sectionWidth;
    setProgress(progress);

    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(color);
  }

  void drawSections(final Canvas canvas) {
    final int halfHeight = (int) (strokeHeight * 0.5);
    final int top = centerY - halfHeight;
    final int bottom = centerY + halfHeight;

    int start = paddingStart;
    // The fill edge is first measured without gaps and grows by one gap per section passed. With
    // the numbers above and progress 0.5, it starts at 46, sections 0–18 and 20–38 are drawn
    // whole, it grows to 50, and the third section is drawn only from 40 to 50.
    fillEnd = fillX;

    for (int i = 0; i < sectionCount; i++) {
      int end = start + sectionWidth;
      // A section that reaches or passes the fill edge is drawn only up to that edge and ends the
      // loop. At progress 0 this draws a zero-width rectangle.
      if (end >= fillEnd) {
        canvas.drawRect(start, top, fillEnd, bottom, paint);
        break;
      }
      canvas.drawRect(start, top, end, bottom, paint);
      if (i != sectionCount - 1) {
        // The next start is the gap plus the truncated remainder times (i + 1), which spreads the
        // lost fractional pixels across the bar.
        start = end + gap + (int) (sectionRemainder * (i + 1));
        fillEnd += gap;
      }
    }
  }

  /**
   * 设置进度(百分比)
   */
  public void setProgress(float percent) {
    progress = percent;
    // Measured in gap-free width, so drawSections must add the gaps it crosses.
    fillX = paddingStart + (int) (usableWidth * progress);
  }

  /**
   * 填充结束位置
   */
  public int getFillEnd() {
    // Holds the edge from the most recent drawSections call, so it is meaningful only after a
    // draw.
    return fillEnd;
  }
}
