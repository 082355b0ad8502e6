/*
 * Holds one Paint set up as a black, anti-aliased, round-capped and round-joined stroke, which
 * DoodleBoard uses for every stroke.
 */
package com.belrebex.base.core.widget.doodle;

import android.graphics.Color;
import android.graphics.Paint;

import com.belrebex.base.core.util.AppUtils;

public class Brush {

	private Paint paint;
	/**
	 * Computed once when the class loads and shared by every Brush.
	 */
	private static final int strokeWidth = AppUtils.toPxWithAppContext(1);

	public Brush() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(Color.BLACK);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	public Paint getPaint() {
		return paint;
	}
}
