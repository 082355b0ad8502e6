/*
 * RecyclerView that detects a downward drag once the list is at its top and reports it to a
 * PullListener. onTouchEvent tracks one pull through isPulling and touchStartY. The first move at
 * the top starts a pull and records the start Y, later moves report the distance, and lifting the
 * finger reports the release. Moves consumed during a pull skip the normal scroll handling.
 */
package com.belrebex.core.widget.pullrv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class PullRecycleView extends RecyclerView{

    private PullListener pullListener;

    private boolean isPulling = false;

    public PullRecycleView(Context context){
        this(context, null);
    }

    public PullRecycleView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public PullRecycleView(Context context, AttributeSet attrs,
            int defStyle){
        super(context, attrs, defStyle);
        
    }

    /**
     * Y of the move event that started the current pull; every reported distance is measured from
     * it.
     */
    private float touchStartY = 0;
    @Override
    public boolean onTouchEvent(MotionEvent event){
        int action = event.getAction();
        Log.d("tag", "@@@@ action:"+action);
        if(action == MotionEvent.ACTION_DOWN){
            isPulling = false;
        }else if(action == MotionEvent.ACTION_MOVE){
            Log.d("tag", "@@@@ canScrollVertically(-1):"+canScrollVertically(-1));
            // canScrollVertically(-1) is false when the list cannot scroll further up, that is,
            // when it is at its top.
            if(!canScrollVertically(-1)){
                if(isPulling){
                    if(pullListener != null){
                        float distance = event.getY() - touchStartY;
                        Log.d("tag", "@@@@ distance:"+distance);
                        // A drag back above the start point ends the pull with no callback, e.g.
                        // start 200 and now 180 gives -20. The next move at the top then starts a
                        // new pull.
                        if(distance>0){
                            pullListener.onPull((int) distance);
                        }else{
                            isPulling = false;
                        }
                    }
                    // Returning true keeps the event from RecyclerView, so the list does not
                    // scroll while it is being pulled.
                    return true;
                }else{
                    // 列表已到顶部，开始下拉
                    isPulling = true;
                    touchStartY = event.getY();
                    if(pullListener!=null){
                        pullListener.onPullStart();
                    }
                }
            }
        }else if(action == MotionEvent.ACTION_UP){
            if(isPulling){
                if(pullListener != null){
                    pullListener.onRelease();
                    // isPulling is reset here only when a listener is set; ACTION_DOWN resets it
                    // at the start of the next gesture.
                    isPulling = false;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setPullListener(PullListener listener){
        this.pullListener = listener;
    }

    /**
     * Sets all four item animator durations to zero, so getItemAnimator must not return null.
     */
    public void disableItemAnimations() {
        getItemAnimator().setAddDuration(0);
        getItemAnimator().setChangeDuration(0);
        getItemAnimator().setMoveDuration(0);
        getItemAnimator().setRemoveDuration(0);
    }
}
