/*
 * Shows a block of text, with emoji rendered through EmojiUtil, in a title-less full-screen
 * dialog. The dialog closes on a click of the close view or on a quick tap on the scrolling text.
 * The static show method builds and opens it, and onCreate binds the views and listeners. onTouch
 * tracks one gesture across down, move and up events in the touch fields, and only the up event
 * decides whether to dismiss.
 */
package com.belrebex.qoffice.biz.im;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrebex.core.error.EmojiUtil;
import com.belrebex.didi.R;

import java.util.Calendar;

public class ImLookDialog extends Dialog implements View.OnClickListener, View.OnTouchListener {

    private TextView textView;
    private View closeView;
    private ScrollView scroller;
    private String content;
    /**
     * Movement since the last down, in raw screen pixels. Both are reset on each down, so a tap
     * with no move events counts as zero movement.
     */
    private int touchDeltaX = 0;
    private int touchDeltaY = 0;
    private int touchDownX = 0;
    private int touchDownY = 0;
    /**
     * Wall-clock time of the last down, in milliseconds, compared on up.
     */
    private long touchDownTime = 0;

    public static void show(Context context, String content) {
        ImLookDialog dialog = new ImLookDialog(context, R.style.AppTheme, content);
        // Requested before show, because window features must be set before onCreate calls
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    public ImLookDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(com.belrebex.hbcy.R.layout.dialog_imlook);
        getWindow().getDecorView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        textView = (TextView) findViewById(com.belrebex.base.R.id.text);
        closeView = findViewById(com.belrebex.hbcy.R.id.view);
        scroller = (ScrollView) findViewById(com.belrebex.hbcy.R.id.scroller);
        // The two trailing line breaks leave blank space below the last line inside the scroller.
        textView.setText(EmojiUtil.toSpannable(getContext(), content + "\n\n"));
        closeView.setOnClickListener(this);
        scroller.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDeltaX = 0;
                touchDeltaY = 0;
                touchDownX = (int) event.getRawX();
                touchDownY = (int) event.getRawY();
                touchDownTime = Calendar.getInstance().getTime().getTime();
                break;
            case MotionEvent.ACTION_MOVE:
                touchDeltaX = (int) (event.getRawX() - touchDownX);
                touchDeltaY = (int) (event.getRawY() - touchDownY);
                break;
            case MotionEvent.ACTION_UP:
                // a short tap without movement closes the dialog
                if (Math.abs(touchDeltaX) < 24 && Math.abs(touchDeltaY) < 24
                        && Calendar.getInstance().getTime().getTime() - touchDownTime < 100) {
                    dismiss();
                    // Returning false lets the scroller still handle the up event itself.
                    return false;
                } else {
                    return super.onTouchEvent(event);
                }
                
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
