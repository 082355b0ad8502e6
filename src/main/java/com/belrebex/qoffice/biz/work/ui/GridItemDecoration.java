/*
 * Reserves and paints the gaps between cells of a grid or staggered-grid RecyclerView.
 * getItemOffsets splits horizontalSpacing across each row's columns and adds verticalSpacing under
 * every row but the last; onDrawOver then fills those gaps with one solid-color drawable. Both
 * paths read the span count from the layout manager on every call, so a span change takes effect
 * on the next layout pass. Instances come only from Builder, because the constructor is private.
 */
package com.belrebex.qoffice.biz.work.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.View;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

	/**
	 * When true, the last row also gets bottom spacing and a horizontal strip beneath it.
	 */
	private boolean  includeEdge;
	private int      verticalSpacing;
	private int      horizontalSpacing;
	private Drawable divider;
	/**
	 * When true, children whose attached index is below the span count also get a strip of height
	 * verticalSpacing that starts at their top edge.
	 */
	private boolean drawSideDividers;

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		// Horizontal strips are drawn before vertical ones, and both are drawn on top of the
		// children because this runs in onDrawOver.
		drawHorizontalDividers(c, parent);
		drawVerticalDividers(c, parent);
	}

	/**
	 * Draws a strip of height verticalSpacing under each attached child, skipping the last row
	 * unless includeEdge is set. The last row is judged by layout position and adapter item
	 * count; the index i counts attached children.
	 */
	private void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);

			if (!isLastRowItem(parent, ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition(),
					getSpanCount2(parent), parent.getAdapter().getItemCount()) || includeEdge) {
				RecyclerView.LayoutParams params =
						(RecyclerView.LayoutParams) child.getLayoutParams();
				final int left = child.getLeft() - params.leftMargin;
				final int right = child.getRight() + params.rightMargin;
				final int top = child.getBottom() + params.bottomMargin;
				final int bottom = top + verticalSpacing;
				divider.setBounds(left, top, right, bottom);
				divider.draw(canvas);
				// getSpanCount2 is called again for every child here, so this test always uses the
				// current span count.
				if (i < getSpanCount2(parent) && drawSideDividers){
					final int left1 = child.getLeft() - params.leftMargin;
					final int right1 = child.getRight() + params.rightMargin;
					final int top1 = child.getTop() + params.bottomMargin;
					final int bottom1 = top1 + verticalSpacing;
					divider.setBounds(left1, top1, right1, bottom1);
					divider.draw(canvas);
				}
			}
		}
	}

	/**
	 * Draws a strip of width horizontalSpacing to the right of each attached child, except for
	 * children in the last column. Example with span 4: adapter position 3 becomes 4, and 4 % 4 ==
	 * 0, so no strip is drawn; position 2 becomes 3, so it gets a strip.
	 */
	private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {

		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);

			RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
			// RecyclerView returns NO_POSITION (-1) while updates are pending; adding 1 turns it
			// into 0, which counts as a last-column item, so no strip is drawn.
			int adapterPosition = holder.getAdapterPosition();
			adapterPosition = adapterPosition + 1;
			
			if (adapterPosition % getSpanCount2(parent) != 0) {
				RecyclerView.LayoutParams params =
						(RecyclerView.LayoutParams) child.getLayoutParams();
				final int top = child.getTop() - params.topMargin;
				// Extending the bottom by verticalSpacing fills the corner where a column gap
				// meets the row gap below it.
				final int bottom = child.getBottom() + params.bottomMargin +verticalSpacing;
				final int left = child.getRight() + params.rightMargin;
				final int right = left + horizontalSpacing;
				divider.setBounds(left, top, right, bottom);
				divider.draw(canvas);
			}
		}
	}

	/**
	 * Worked example with horizontalSpacing 12 and span 4. Column 0 gets left 0 and right 9,
	 * column 1 gets 3 and 6, column 2 gets 6 and 3, and column 3 gets 9 and 0. Each pair of
	 * neighbours therefore adds up to 12, and the outer edges get nothing. The top offset is
	 * always 0.
	 */
	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int    spanCount = getSpanCount2(parent);
		int    childCount = parent.getAdapter().getItemCount();
		int    position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
		// A negative layout position returns early and leaves outRect as the caller passed it.
		if (position < 0) {
			return;
		}
		int     column = position % spanCount;

		// 横向间距按列均分到每个item的左右两边
		int itemWidth = horizontalSpacing;
		int itemHeight = 0;
		int hasLeft = column * itemWidth / spanCount;
		int hasRight = itemWidth- (column+1) *itemWidth / spanCount;
		if (isLastRowItem(parent, position, spanCount, childCount)) {
			itemHeight = includeEdge ? verticalSpacing : 0;
		} else {
			itemHeight = verticalSpacing;
		}
		outRect.set(hasLeft, 0, hasRight, itemHeight);
	}


	/**
	 * Returns -1 for any layout manager that is neither GridLayoutManager nor
	 * StaggeredGridLayoutManager.
	 */
	private int getSpanCount2(RecyclerView parent) {
		int spanCount = -1;
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
		} else if (layoutManager instanceof StaggeredGridLayoutManager) {
			spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
		}
		return spanCount;
	}

	/**
	 * In a horizontal staggered grid, the "last row" means the items where (pos + 1) is a multiple
	 * of spanCount. Any other layout manager type returns false.
	 */
	private boolean isLastRowItem(RecyclerView parent, int pos, int spanCount, int childCount) {
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			return isLastRowPosition(pos, spanCount, childCount);
		} else if (layoutManager instanceof StaggeredGridLayoutManager) {
			int orientation =
					((StaggeredGridLayoutManager) layoutManager).getOrientation();
			if (orientation == StaggeredGridLayoutManager.VERTICAL) {
				return isLastRowPosition(pos, spanCount, childCount);
			} else {
				if ((pos + 1) % spanCount == 0) {
					return true;
				} else {
					return false;
				}
			}
		}

		return false;
	}

	/**
	 * Example with span 4: 10 items leave remainder 2, so positions 8 and 9 are the last row. 8
	 * items leave remainder 0, so positions 4 to 7 are. 3 items leave remainder 3, so all of them
	 * are.
	 */
	private boolean isLastRowPosition(int pos, int spanCount, int childCount) {
		int remainder = childCount % spanCount;
		// 如果总数没有占满一行，那么最后一整行就是余数那些；否则才是最后spanCount那些
		if (remainder == 0) {
			if (pos >= childCount - spanCount) {
				return true;
			}
		} else if (pos >= childCount - remainder) {
			return true;
		}
		return false;
	}

	/**
	 * Defaults: both spacings 0, white color, side dividers on, includeEdge off.
	 */
	public static class Builder {

		private Context   context;
		private Resources resources;

		private int  verticalSpacing;
		private int  horizontalSpacing;
		private int  color;
		private boolean drawSideDividers;
		private boolean includeEdge;

		public Builder(Context context) {
			this.context = context;
			resources = context.getResources();
			drawSideDividers = true;
			verticalSpacing = 0;
			horizontalSpacing = 0;
			color = Color.WHITE;
		}

		/**
		 * Resolves a color resource id through ContextCompat, then stores it as for setColor.
		 */
		public Builder setColorRes(int res) {
			return setColor(ContextCompat.getColor(context, res));
		}

		public Builder setColor(int color) {
			this.color = color;
			return this;
		}

		/**
		 * COMPLEX_UNIT_PX returns the value unchanged, so the argument is already in pixels. The
		 * int cast drops any fraction, so 12.7 becomes 12.
		 */
		public Builder setHorizontalSpacing(float horizontalSpacing) {
			this.horizontalSpacing =
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, horizontalSpacing, resources.getDisplayMetrics());
			return this;
		}

		public Builder setVerticalSpacing(float verticalSpacing) {
			this.verticalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, verticalSpacing, resources.getDisplayMetrics());
			return this;
		}

		public Builder setDrawSideDividers(boolean drawSideDividers){
			this.drawSideDividers = drawSideDividers;
			return this;
		}

		public Builder setIncludeEdge(boolean includeEdge) {
			this.includeEdge = includeEdge;
			return this;
		}

		public GridItemDecoration build() {
			return new GridItemDecoration(verticalSpacing, horizontalSpacing,
					color,includeEdge,drawSideDividers);
		}
	}

	/**
	 * A single ColorDrawable serves every strip; each draw call resets its bounds first.
	 */
	private GridItemDecoration(int verticalSpacing, int horizontalSpacing,
							   int color,boolean includeEdge, boolean drawSideDividers) {
		this.verticalSpacing = verticalSpacing;
		this.includeEdge = includeEdge;
		this.horizontalSpacing = horizontalSpacing;
		this.divider = new ColorDrawable(color);
		this.drawSideDividers = drawSideDividers;
	}
}
