package com.belrebex.base.core.widget.sectionbar;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrebex.base.R;

/**
 * The round handle of a SectionSeekBar: a dot in the brand colour on the scale's line, at the
 * position it is moved to.
 */
public class Indicator {
    private int radius;
    private int positionX;
    private int centerY;
    private Paint paint;

    public Indicator(int radius, int positionX, int centerY, Resources resources) {
        this.radius = radius;
        this.positionX = positionX;
        this.centerY = centerY;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(resources.getColor(R.color.c_brand));
    }

    public void setPosition(int x) {
        positionX = x;
    }

    public void draw(Canvas canvas) {
        canvas.drawCircle(positionX, centerY, radius, paint);
    }
}
