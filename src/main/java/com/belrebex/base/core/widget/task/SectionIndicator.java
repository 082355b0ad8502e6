package com.belrebex.base.core.widget.task;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The handle at the end of a SectionSeekBar's fill: a filled, outlined oval centred where the
 * fill ends, reaching width and height to either side of that centre.
 */
public class SectionIndicator {
  private final int width;
  private final int height;
  private final int centerY;
  private final Paint fillPaint;
  private final Paint strokePaint;
  private int centerX;

  public SectionIndicator(int width, int height, int fillColor, int strokeColor, int centerY, int strokeWidth,
      Resources resources) {
    this.width = width;
    this.height = height;
    this.centerY = centerY;
    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    fillPaint.setColor(fillColor);
    strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setColor(strokeColor);
    strokePaint.setStrokeWidth(strokeWidth * resources.getDisplayMetrics().density);
  }

  public void setCenterX(int centerX) {
    this.centerX = centerX;
  }

  public void drawIndicator(Canvas canvas) {
    RectF oval = new RectF(centerX - width, centerY - height, centerX + width, centerY + height);
    canvas.drawOval(oval, fillPaint);
    canvas.drawOval(oval, strokePaint);
  }
}
