package com.belrebex.base.core.widget.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of texts that turns round: the chosen text stands in the middle between two lines,
 * its neighbours fade above and below. Dragging turns the wheel one text per row; the listener
 * hears of the text that is chosen when the finger lifts.
 */
public class PickerView extends View {

  public interface OnSelectListener {
    void onSelect(PickerView pickView, int position, String value);
  }

  private static final int VISIBLE_ROWS = 5;

  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private List<String> data = new ArrayList<>();
  private int selected;
  private float lastY;
  private float offset;
  private OnSelectListener listener;
  // Text sizes in pixels; 0 sizes the text to the rows.
  private float normalTextSize;
  private float selectedTextSize;

  public PickerView(Context context) {
    this(context, null);
  }

  public PickerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setColor(Color.DKGRAY);
    linePaint.setColor(Color.LTGRAY);
  }

  public void setData(List<String> data) {
    this.data = data != null ? data : new ArrayList<>();
    selected = 0;
    offset = 0;
    invalidate();
  }

  /**
   * Sets the texts and chooses the middle one.
   */
  public void setDataAndSelect(List<String> data) {
    setData(data);
    selected = this.data.size() / 2;
  }

  /**
   * Chooses this text, if the wheel has it.
   */
  public void setSelected(String value) {
    int index = data.indexOf(value);
    if (index >= 0) {
      selected = index;
      offset = 0;
      invalidate();
    }
  }

  public void setOnSelectListener(OnSelectListener listener) {
    this.listener = listener;
  }

  /**
   * Sizes in sp for the texts around the middle and for the chosen one.
   */
  public void setTextSizes(float normalSp, float selectedSp) {
    float scale = getResources().getDisplayMetrics().scaledDensity;
    normalTextSize = normalSp * scale;
    selectedTextSize = selectedSp * scale;
    invalidate();
  }

  public void setLineColor(int color) {
    linePaint.setColor(color);
    invalidate();
  }

  private float rowHeight() {
    return getHeight() > 0 ? getHeight() / (float) VISIBLE_ROWS : 1;
  }

  private int wrap(int index) {
    int size = data.size();
    return ((index % size) + size) % size;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (data.isEmpty()) {
      return;
    }
    float row = rowHeight();
    float centerY = getHeight() / 2f;
    for (int i = -VISIBLE_ROWS / 2 - 1; i <= VISIBLE_ROWS / 2 + 1; i++) {
      float size = i == 0 ? selectedTextSize : normalTextSize;
      textPaint.setTextSize(size > 0 ? size : row * 0.45f);
      float y = centerY + i * row + offset;
      float distance = Math.min(1f, Math.abs(y - centerY) / (row * (VISIBLE_ROWS / 2f)));
      textPaint.setAlpha((int) (255 * (1 - 0.7f * distance)));
      canvas.drawText(data.get(wrap(selected + i)), getWidth() / 2f, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
    canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, linePaint);
    canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, linePaint);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (data.isEmpty()) {
      return false;
    }
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        lastY = event.getY();
        return true;
      case MotionEvent.ACTION_MOVE:
        offset += event.getY() - lastY;
        lastY = event.getY();
        float row = rowHeight();
        while (offset > row / 2) {
          offset -= row;
          selected = wrap(selected - 1);
        }
        while (offset < -row / 2) {
          offset += row;
          selected = wrap(selected + 1);
        }
        invalidate();
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        offset = 0;
        invalidate();
        if (listener != null) {
          listener.onSelect(this, selected, data.get(selected));
        }
        return true;
      default:
        return super.onTouchEvent(event);
    }
  }
}
