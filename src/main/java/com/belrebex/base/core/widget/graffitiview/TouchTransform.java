/*
 * Converts view touch coordinates into bitmap pixel coordinates for drawing and pinch zoom.
 * fitToView sets the base scale and centering offsets, beginZoom and updateZoom adjust zoomFactor
 * and translation, and toContentX/Y divide all of them out; getTransform exposes the same values
 * for rendering. Drawing runs beginGesture, then moveGesture on each move, with getStartPoint and
 * getCurvePoints read in between.
 */
package com.belrebex.base.core.widget.graffitiview;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.belrebex.base.core.widget.graffitiview.GraffitiTypes.MatrixValues;
import com.belrebex.base.core.widget.graffitiview.GraffitiTypes.QuadPoints;
import com.belrebex.base.core.widget.graffitiview.GraffitiTypes.StartPoint;

/**
 * 只负责触摸坐标转换
 */
public class TouchTransform {
	// fit --> zoom --> translate
	private float translateX = 0f;
	private float translateY = 0f;
	private float zoomFactor = 1f;

	private float scale;
	private float offsetX;
	private float offsetY;

	private float fitScale;

	// touch model value
	private float prevX;
	private float prevY;
	private float curX;
	private float curY;
	private float downX;
	private float downY;
	private boolean moved;

	// pinch zoom values
	private float pivotX;
	private float pivotY;
	private float initialSpan;

	private boolean needsPinchInit = true;

	/**
	 * fit 运算，完成 scale offsetX offsetY 的运算
	 */
	public void fitToView(int viewWidth, int viewHeight, int bitmapWidth, int bitmapHeight) {
		// For a 1000x1000 view and a 2000x1000 bitmap, the width ratio 0.5 is not above the height
		// ratio 1. So scale and fitScale become 1, offsetWidth and offsetHeight 1000, offsetX 500
		// and offsetY 0. A zero bitmap dimension makes a ratio infinite.
		float scalePercentWidth = (viewWidth * 1.0f) / bitmapWidth;
		float scalePercentHeight = (viewHeight * 1.0f) / bitmapHeight;
		int offsetWidth;
		int offsetHeight;
		if (scalePercentWidth > scalePercentHeight) {
			fitScale = scale = 1 / scalePercentWidth;
			offsetHeight = (int) (viewHeight * scale);
			offsetWidth = bitmapWidth;
		} else {
			fitScale = scale = 1 / scalePercentHeight;
			offsetWidth = (int) (viewWidth * scale);
			offsetHeight = bitmapHeight;
		}
		this.offsetX = (bitmapWidth - offsetWidth) / 2f;
		this.offsetY = (bitmapHeight - offsetHeight) / 2f;
	}

	public MatrixValues getTransform() {
		float ratio = scale * zoomFactor;
		float translateXF = (offsetX + translateX) / ratio;
		float translateYF = (offsetY + translateY) / ratio;

		return new MatrixValues(ratio, translateXF, translateYF);
	}

	public void beginZoom(MotionEvent e) {
		PointF midPoint = getMidpoint(e);
		initialSpan = getSpacing(e);

		// zoom 以 midPoint centered
		pivotX = toContentX(midPoint.x);
		pivotY = toContentY(midPoint.y);
		needsPinchInit = true;
	}

	public void updateZoom(MotionEvent e) {
		// Runs once per pinch: it folds the previous zoomFactor into scale and rebases the
		// offsets, so the new zoomFactor is relative to the span at beginZoom.
		if (needsPinchInit) {
			needsPinchInit = false;
			scale *= zoomFactor;
			offsetX = (offsetX + translateX) / scale;
			offsetY = (offsetY + translateY) / scale;
		}

		PointF midPoint = getMidpoint(e);
		zoomFactor = getSpacing(e) / initialSpan;
		// Clamps the total scale*zoomFactor to between 0.5 and 3 times fitScale; with fitScale 1
		// and scale 2, zoomFactor stays within 0.25 and 1.5.
		if (zoomFactor < 0.5f * fitScale / scale) {
			zoomFactor = 0.5f * fitScale / scale;
		}
		if(zoomFactor > 3f * fitScale / scale){
			zoomFactor = 3f * fitScale / scale;
		}

		// These translations make toContentX/Y of the finger midpoint equal the pivot, so the
		// pinched content point stays under the fingers.
		translateX = computeX(midPoint.x, pivotX);
		translateY = computeY(midPoint.y, pivotY);
	}

	// draw use bitmap pixel coordinate
	public StartPoint getStartPoint() {
		StartPoint startPoint = new StartPoint();
		startPoint.startX = toContentX(downX);
		startPoint.startY = toContentY(downY);
		return startPoint;
	}

	public QuadPoints getCurvePoints() {
		QuadPoints points = new QuadPoints();
		points.controlX = toContentX(prevX);
		points.controlY = toContentY(prevY);
		// Same midpoint smoothing as stroke building: previous (10,10) and current (20,30) give
		// control (10,10) and end (15,20) before conversion.
		points.endX = toContentX((curX + prevX) / 2);
		points.endY = toContentY((curY + prevY) / 2);
		return points;
	}

	public void beginGesture(float x, float y) {
		moved = false;
		this.prevX = x;
		this.curX = x;
		this.downX = x;

		this.prevY = y;
		this.curY = y;
		this.downY = y;
	}

	public void moveGesture(float x, float y) {
		this.prevX = curX;
		this.prevY = curY;
		this.curX = x;
		this.curY = y;

		// 简单移动判断 Move eliminate slice
		if (!moved) {
			// Once either axis strays more than 1 pixel from the down point, moved stays true
			// until the next beginGesture.
			moved = Math.abs(downX - x) > 1f || Math.abs(downY - y) > 1f;
		}
	}

	public boolean isMoved() {
		return moved;
	}

	public float toContentX(float x) {
		return (x - offsetX - translateX) / (scale * zoomFactor);
	}

	public float toContentY(float y) {
		return (y - offsetY - translateY) / (scale * zoomFactor);
	}

	/**
	 * Reads pointer index 1, so the event must carry at least two pointers.
	 */
	public float getSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	public PointF getMidpoint(MotionEvent event) {
		float x = (event.getX(1) + event.getX(0)) / 2;
		float y = (event.getY(1) + event.getY(0)) / 2;
		return new PointF(x, y);
	}

	public final float computeX(float focusX, float vertexX) {
		return -vertexX * (scale * zoomFactor) + focusX - offsetX;
	}

	public final float computeY(float focusY, float vertexY) {
		return -vertexY * (scale * zoomFactor) + focusY - offsetY;
	}

	public float getFitScale() {
		return fitScale;
	}
}
