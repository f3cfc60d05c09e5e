/*
 * Draws a spinning loading indicator made of two round-capped arcs: an outer arc turning clockwise
 * and an inner arc turning the other way. A CountDownTimer, started in the constructor and created
 * again on attach if it was cleared, recomputes currentAngle every 10 ms from the time left and
 * invalidates, so onDraw repaints both arcs at the new angle. onFinish restarts whatever timer the
 * field still holds, which loops the spin. setFinish, also run on detach, nulls that field, which
 * stops the loop. onMeasure forces a square size, and onDraw uses that size for the arc bounds.
 */
package com.hx.ui.componet.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import com.hx.gs.lib.R;

public class CustomLoadingView extends View {
    /**
     * Length of one full turn in milliseconds, which is also the timer's total duration.
     */
    private int onceTime = 1500;
    /**
     * Default size in pixels for the measure pass; onMeasure overwrites both fields with the
     * chosen square side, so later passes start from the previous result.
     */
    private int width = 200;
    private int height = 300;

    private int outsideColor = Color.WHITE;
    private int insideColor = Color.WHITE;
    private float outsideStrokeWidth = 15f;
    private float insideStrokeWidth = 15f;
    private CountDownTimer timer;
    /**
     * Sweep in degrees of the outer arc. When the attribute is absent the constructor sets 300, so
     * this initial 330 is always replaced.
     */
    private float outsideAngle = 330f;
    /**
     * Sweep in degrees of the inner arc, drawn as a negative sweep in onDraw.
     */
    private float insideAngle = 60f;
    private float startAngle = 105;
    /**
     * Angle where the outer arc begins; each tick sets it to startAngle plus the elapsed part of a
     * turn.
     */
    private float currentAngle = startAngle;
    private Paint paint;

    public CustomLoadingView(Context context) {
        this(context, null);
    }

    public CustomLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each attribute falls back to the field's current value, except the outer angle (see
        // above); the TypedArray must be recycled once read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomLoadingView);
        onceTime = ta.getInteger(R.styleable.CustomLoadingView_round_once_time, onceTime);
        outsideColor = ta.getColor(R.styleable.CustomLoadingView_round_outside_color, outsideColor);
        insideColor = ta.getColor(R.styleable.CustomLoadingView_round_inside_color, insideColor);
        outsideAngle = ta.getFloat(R.styleable.CustomLoadingView_round_outside_angle, 300f);
        insideAngle = ta.getFloat(R.styleable.CustomLoadingView_round_inside_angle, insideAngle);
        startAngle = ta.getFloat(R.styleable.CustomLoadingView_round_start_angle, startAngle);
        ta.recycle();
        // The spin starts at construction, before the view is attached.
        restartTimer();
    }

    /**
     * Delegates to the two-argument constructor, so defStyleAttr has no effect.
     */
    public CustomLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    private void restartTimer() {
        if (timer != null) {
            timer.cancel();
            timer.onFinish();
            timer = null;
        }
        timer = new CountDownTimer(onceTime, 10L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Converts the time left into degrees turned, e.g. onceTime 1500 and 750 ms left
                // gives 360 - 750/1500*360 = 180, so currentAngle = 105 + 180 = 285.
                float value = (float) millisUntilFinished;
                float elapsedAngle = 360 - value / onceTime * 360f;
                currentAngle = startAngle + elapsedAngle;
                invalidate();
            }

            @Override
            public void onFinish() {
                // Reads the field rather than this timer, so once setFinish has set it to null no
                // restart happens and the loop ends.
                if (timer != null) timer.start();

            }
        };
        timer.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreates the timer after a detach, because setFinish cleared it.
        if (timer == null) restartTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer loop so it no longer invalidates a view that is off screen.
        setFinish();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //外环
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outsideStrokeWidth);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(outsideColor);

        Path path = new Path();
        // Outer arc inset 10 px from each edge, starting at currentAngle and sweeping outsideAngle
        // clockwise.
        path.addArc(10f, 10f, width - 10, height - 10, currentAngle, outsideAngle);
        canvas.drawPath(path, paint);

        // Clears the outer arc's settings before the inner arc is configured.
        paint.reset();
        //内环
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(insideStrokeWidth);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(insideColor);

        // The inner arc is inset 45 px (15 + 30). It starts at 360 - currentAngle with a negative
        // sweep, so it turns the opposite way: with currentAngle 285 it starts at 75 and sweeps
        // back 60 degrees to 15.
        float paintOffset = outsideStrokeWidth + 30f;
        canvas.drawArc(paintOffset, paintOffset, width - paintOffset, height - paintOffset, 360 - currentAngle, -insideAngle, false, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = measureSize(widthMeasureSpec, width);
        height = measureSize(heightMeasureSpec, height);
        // Keeps the smaller side so the arcs stay circular, e.g. 200 by 300 becomes 200 by 200.
        if (height > width) {
            height = width;
        } else {
            width = height;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Resolves one dimension from its MeasureSpec: UNSPECIFIED keeps the default, AT_MOST caps it
     * (default 200 with a limit of 150 gives 150), EXACTLY takes the spec size, and any other mode
     * gives 0.
     */
    private int measureSize(int measureSpec, int defaultSize) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = defaultSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(defaultSize, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }

    /**
     * onFinish runs first while the field is still set, which starts the timer again; cancel then
     * stops it, and nulling the field blocks further restarts and lets onAttachedToWindow build a
     * new one.
     */
    public void setFinish() {
        if (timer != null) {
            timer.onFinish();
            timer.cancel();
            timer = null;
        }
    }
}
