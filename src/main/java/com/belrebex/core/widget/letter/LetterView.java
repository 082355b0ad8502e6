/*
 * Side bar that lists the indexer's section letters in one column, highlights the current one with
 * a circle, and turns touches into letter selections. Once bound to a ListView it becomes the
 * list's scroll listener, passes each callback on to the caller's listener, and moves the
 * highlight to the section of the first visible item when scrolling stops. onDraw reads the theme
 * attributes on first use and computes cellHeight and topOffset. dispatchTouchEvent reuses those
 * values to map a touch to a section, so touches rely on an earlier draw.
 */
package com.belrebex.core.widget.letter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.belrebex.hbcy.R;

import java.util.List;

/**
 * 侧边字母栏
 */
public class LetterView extends View implements AbsListView.OnScrollListener
{

    public interface TouchingLetterListener
    {
        void onLetterSelected(String letter);
    }

    public interface TouchingLetterFinishListener
    {
        void onTouchingLetteFinish();
    }

    private float topOffset;
    /**
     * Index into the indexer's sections that is drawn highlighted.
     */
    private int   currentSection = 0;

    private int textColor;
    private int selectedColor;
    private int hintTextColor;
    private int shadowColor;
    private int alpha;

    private float hintTextSize;
    private float hintOffset;
    private float letterSize;
    private float cellHeight;
    private float totalHeight;

    // 监听
    private AbsListView.OnScrollListener scrollListener;

    public void setLetterIndex(LetterIndexer letterIndex)
    {
        this.indexer = letterIndex;
    }

    // 选择动作
    private TouchingLetterListener     touchingLetterListener;
    private TouchingLetterFinishListener finishListener;

    private final Paint textPaint   = new Paint();
    private final Paint titlePaint  = new Paint();
    private final Paint circlePaint = new Paint();

    // 数据
    private int firstVisibleItem;
    private LetterIndexer indexer;


    public LetterView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    public LetterView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public LetterView(Context context){
        this(context, null);
    }

    /**
     * Replaces any scroll listener already on the list; the given listener, which may be null,
     * still gets every callback through this view.
     */
    public void bindListView(ListView listView, AbsListView.OnScrollListener listener){
        listView.setOnScrollListener(this);
        this.scrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState){
        if(scrollListener != null){
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        if(this.indexer == null){
            return;
        }
        List<String> sessions = indexer.getSessions();
        if(sessions == null || sessions.size() == 0){
            return;
        }
        // Only the idle state moves the highlight; first item 0 forces section 0, and a -1 lookup
        // keeps the old highlight.
        if(scrollState == SCROLL_STATE_IDLE){
            if(firstVisibleItem == 0){
                currentSection = 0;
            }else {
                int section = indexer.getSectionForPosition(firstVisibleItem);
                if (section >= 0) {
                    currentSection = section;
                }
            }
            invalidate();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
        if(scrollListener != null){
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        if(indexer == null){
            return;
        }
        List<String> sessions = indexer.getSessions();
        if(sessions == null || sessions.size() == 0){
            return;
        }
        // A textColor of 0 means "not read yet", so a theme text color of 0 makes the attributes
        // be read again on every draw.
        if(textColor == 0){
            readAttributes();
        }
        totalHeight = sessions.size() * cellHeight;
        // The column is centered vertically: 20 letters with letterSize 20 give cells of 40 and
        // 800 px in all, so in a 1000 px view the column starts at 100.
        topOffset = (getHeight() - totalHeight) / 2;
        // The column starts 2 × letterSize from the right edge, and titleOffsetX centers each
        // letter within a letterSize width.
        float startX = getWidth() - 2 * letterSize;
        textPaint.setColor(textColor);
        textPaint.setAlpha(255);
        for(int i = 0, count = indexer.getSessions().size(); i < count; i++){
            float startY = topOffset + (i * cellHeight);
            // Subtracting the negative ascent puts the top of the glyphs at the top of the cell.
            float baseline = topOffset + (i * cellHeight) - textPaint.ascent();
            float titleOffsetX = (letterSize - textPaint.measureText(sessions.get(i))) / 2;
            if(i == currentSection){
                textPaint.setColor(selectedColor);
                // The circle of radius letterSize sits half a text height below the cell top and
                // is drawn before the text, so the selected letter shows on top of it.
                canvas.drawCircle(startX + letterSize - textPaint.measureText("A") / 2, startY - (textPaint.ascent() - textPaint.descent()) / 2, letterSize, circlePaint);
            }else {
                textPaint.setColor(textColor);
            }
            canvas.drawText(sessions.get(i), startX + titleOffsetX, baseline, textPaint);
        }
    }

    private void readAttributes(){
        // 读取属性
        ContextThemeWrapper cw = new ContextThemeWrapper(getContext(), R.style.mainListViewStyle);
        // The index-bar attributes are resolved through the mainListViewStyle theme and read by
        // index.
        TypedArray a =  cw.obtainStyledAttributes(null,
                com.belrebex.uban.R.styleable.indexBarTheme, com.belrebex.base.R.attr.indexBarStyle, 0);

        letterSize = a.getDimension(9, 0);
        textPaint.setStrokeWidth(letterSize);
        textPaint.setTextSize(a.getDimension(1, 0));
        textColor = a.getColor(0, 0);

        // 弹起字母的颜色
        circlePaint.setColor(a.getColor(8, cw.getResources().getColor(com.belrebex.didi.R.color.c_brand)));
        selectedColor = a.getColor(10, cw.getResources().getColor(com.belrebex.didi.R.color.c_white));

        titlePaint.setTextSize(a.getDimension(7, 0));
        hintTextColor = a.getColor(3, 0);
        alpha = (int) (a.getFloat(2, 0) * 255);
        shadowColor = a.getColor(6, 0);
        hintTextSize = a.getDimension(5, 0);
        hintOffset = a.getDimension(4, 0);
        a.recycle();

        // Each cell is twice letterSize tall, and this height feeds both topOffset and the touch
        // mapping.
        cellHeight = letterSize * 2;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event){
        if(indexer == null){
            return super.dispatchTouchEvent(event);
        }
        List<String> sessions = indexer.getSessions();
        if(sessions == null || sessions.size() == 0){
            return super.dispatchTouchEvent(event);
        }
        int sessionCount = sessions.size();
        int action = event.getAction();
        // With topOffset 100 and cellHeight 40, a touch at y 230 gives (230 − 100) / 40 = 3.25, so
        // section 3; the int cast truncates toward zero, so up to one cell above the column still
        // maps to 0.
        float y = event.getY() - topOffset;
        int section = (int) (y / cellHeight);
        int oldCurrentSection = currentSection;
        TouchingLetterListener listener = touchingLetterListener;
        TouchingLetterFinishListener finishListener = this.finishListener;

        switch (action){
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(finishListener != null){
                    finishListener.onTouchingLetteFinish();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // A selection fires only when the section changes, lies in range and a letter
                // listener is set; without that listener the highlight does not follow touches.
                if(oldCurrentSection != section){
                    if(listener != null && section >= 0 && section < sessionCount){
                        listener.onLetterSelected(sessions.get(section));
                        currentSection = section;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(oldCurrentSection != section){
                    if(listener != null && section >= 0 && section < sessionCount){
                        listener.onLetterSelected(sessions.get(section));
                        currentSection = section;
                        invalidate();
                    }
                }
                break;
            default:
        }
        // Returning true consumes every event while sections exist, so this view receives the rest
        // of the gesture and onTouchEvent is not called.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        return super.onTouchEvent(event);
    }

    public void setOnTouchingLetterChangedListener(TouchingLetterListener listener){
        this.touchingLetterListener = listener;
    }

    public void setOnTouchingLetterFinishListener(TouchingLetterFinishListener listener){
        this.finishListener = listener;
    }

}
