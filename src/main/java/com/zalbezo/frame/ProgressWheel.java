/*
 * Draws a quarter arc that moves 12 degrees each frame while spinning is on. Every draw asks for
 * the next frame, so the animation continues until stopSpinning clears the flag. After that the
 * next onDraw draws nothing and stops asking.
 */
package com.zalbezo.frame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A turning arc shown while a request is under way.
 */
public class ProgressWheel extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean spinning;
    private float angle;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.WHITE);
    }

    public void spin() {
        spinning = true;
        invalidate();
    }

    public void stopSpinning() {
        spinning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (spinning) {
            // The inset of 3 is half the stroke width of 6, so the stroke is not clipped at the
            // view's edges.
            canvas.drawArc(3, 3, getWidth() - 3, getHeight() - 3, angle, 90, false, paint);
            // Wraps at a full turn, e.g. 348 + 12 gives 0, so one turn takes 30 frames.
            angle = (angle + 12) % 360;
            postInvalidateOnAnimation();
        }
    }
}
