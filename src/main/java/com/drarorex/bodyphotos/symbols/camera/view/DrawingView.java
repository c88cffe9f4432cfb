/*
 * Freehand drawing surface: touches append to a single Path, and onDraw strokes that path in blue,
 * 20 px wide, with round caps and joins. clearAll erases everything at once; single strokes cannot
 * be undone.
 */
package com.drarorex.bodyphotos.symbols.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A view the user draws on with a finger; every stroke is kept in one path.
 */
public class DrawingView extends View {
    /**
     * All strokes share this path; each ACTION_DOWN starts a new subpath with moveTo, so separate
     * strokes are not joined.
     */
    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLUE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(20f);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_UP and other actions add nothing; the stroke simply ends at the last move point.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPath.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(event.getX(), event.getY());
                break;
        }
        invalidate();
        // Returning true claims the gesture, so the view keeps receiving the MOVE events that
        // follow DOWN.
        return true;
    }

    public void clearAll() {
        // reset drops every stroke; invalidate then redraws an empty view.
        mPath.reset();
        invalidate();
    }
}
