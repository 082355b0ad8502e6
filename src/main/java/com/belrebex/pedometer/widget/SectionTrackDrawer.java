/*
 * Draws a horizontal rounded bar filled with a left-to-right gradient between two resource
 * colours. It then draws sectionCount - 1 thin dividers in another colour that cut the bar into
 * sections. All geometry is fixed in the constructor from the view width, so a new size needs a
 * new drawer.
 */
package com.belrebex.pedometer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.belrebex.base.R;

public class SectionTrackDrawer {

    private int trackWidth;
    private int startX;
    private int dividerWidth;
    private int cornerRadius;
    private int sectionCount;
    private int centerY;
    private float sectionRemainder;
    private int sectionWidth;
    private Context context;
    private final Paint gradientPaint;
    private final Paint dividerPaint;

    public SectionTrackDrawer(int trackColor, int viewWidth, int dividerWidth, int cornerRadius, int sectionCount, int centerY, int startX, Context context) {
        this.context = context;
        // Insets both ends by startX: a viewWidth of 500 with startX 48 gives a 404-pixel track.
        this.trackWidth = viewWidth - startX * 2;
        this.startX = startX;
        this.dividerWidth = dividerWidth;
        this.cornerRadius = cornerRadius;
        this.sectionCount = sectionCount;
        this.centerY = centerY;

        // 404 / 5 = 80.8, so sectionWidth is 80 and 0.8 is kept in sectionRemainder. Because
        // dividers step by the truncated width, the last section comes out 4 pixels wider.
        float sectionMax = (float) trackWidth / this.sectionCount;
        sectionWidth = (int) sectionMax;
        sectionRemainder = sectionMax - sectionWidth;

        gradientPaint = new Paint();
        gradientPaint.setShader(new LinearGradient(this.startX, 0, this.startX + trackWidth, 0,
                this.context.getResources().getColor(R.color.c_a_yellow), this.context.getResources().getColor(R.color.c_a_orange), Shader.TileMode.CLAMP));
        gradientPaint.setAntiAlias(true);
        gradientPaint.setColor(trackColor);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(this.context.getResources().getColor(R.color.c_white));
    }

    void draw(Canvas canvas) {
        //画跑道铺底跑道部分，使用圆角
        int halfHeight = (int) (cornerRadius * 0.5);
        // The bar is cornerRadius tall, centred on centerY.
        int top = centerY - halfHeight;
        int bottom = centerY + halfHeight;
        canvas.drawRoundRect(new RectF(
                startX, top,
                startX + trackWidth, bottom
        ), cornerRadius, cornerRadius, gradientPaint);

        //画跑道分段分隔线
        int dividerX = startX;
        // Draws only the interior boundaries, so 5 sections give 4 dividers and a sectionCount of
        // 1 gives none.
        for (int i = 0; i < sectionCount - 1; i++) {
            dividerX += sectionWidth;
            // Each divider's left edge sits on a section boundary and extends dividerWidth to the
            // right.
            canvas.drawRect(dividerX, top, dividerX + dividerWidth, bottom, dividerPaint);
        }
    }

}
