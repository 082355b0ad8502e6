/*
 * Turns taps on a RecyclerView into row clicks. onInterceptTouchEvent sees each touch first and
 * feeds it to a GestureDetector that answers true only at a single tap's lift. On that answer it
 * calls the listener with the child under the finger and the child's adapter position. It never
 * intercepts, so scrolling and the rows' own touch handling go on as before.
 */
package com.belrebex.component.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Reports a tap on a RecyclerView's row with the row's view and adapter position. */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // True only at the lift of a tap, so gestureDetector.onTouchEvent reports one
                // click per tap and nothing for the down, the moves or a fling.
                return true;
            }
        });
        // Each tap counts: a second quick tap is not taken as a double tap.
        gestureDetector.setOnDoubleTapListener(null);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // The position can be RecyclerView.NO_POSITION when the row under the finger is being
            // removed or the adapter changed before the next layout.
            listener.onItemClick(child, view.getChildAdapterPosition(child));
        }
        // Returning false leaves the gesture with the RecyclerView, so this listener's
        // onTouchEvent is never called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
