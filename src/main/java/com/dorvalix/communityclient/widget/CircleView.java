/*
 * Draws a stroked circle with a text title centred inside it, taking colours, title and text size
 * from the CircleTextView styled attributes. A single Paint serves both shapes: onDraw swaps its
 * colour for the circle and then the text, and the STROKE style set for the circle also applies to
 * the text. mBound holds the measured text bounds. It is used to centre the title in onDraw and as
 * the content size in onMeasure under AT_MOST.
 */
package com.dorvalix.communityclient.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dorvalix.communityclient.R;

public class CircleView extends View {
    /**
     * The circle's stroke colour. It stays 0, fully transparent, unless the attribute or setter
     * gives one.
     */
    private int CircleColors;
    private String titleCircle = "";
    private int titleCircleColors;
    private Rect mBound;
    private Paint mPaint;
    private int titleCircleSize;

    public CircleView(Context context) {
        this(context,null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only attributes present in XML are visited. Absent ones keep the field defaults: color
        // 0, size 0 and an empty title.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.CircleTextView, defStyleAttr, 0);
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.CircleTextView_circleColor:
                    // The red fallback is used only when the attribute is present but yields no
                    // colour value.
                    CircleColors = a.getColor(attr,0xffff0000);
                    break;
                case R.styleable.CircleTextView_titleCircle:
                    titleCircle= a.getString(attr);
                    break;
                case R.styleable.CircleTextView_titleCircleColor:
                    titleCircleColors = a.getColor(attr,0xffff0000);
                    break;
                case R.styleable.CircleTextView_titleCircleSize:
                    // The 14sp fallback is converted to pixels, so at a scaled density of 2 it
                    // becomes 28 px.
                    titleCircleSize = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
                    break;
            }
        }
            // Recycling returns the TypedArray to the shared pool, so it must come after the last
            // read from a.
            a.recycle();
        mPaint = new Paint();
        // With no titleCircleSize attribute, this sets a text size of 0 and mBound measures as
        // empty.
        mPaint.setTextSize(titleCircleSize);
        mPaint.setColor(titleCircleColors);
        mBound = new Rect();
        // Text bounds are measured here and again by the title and size setters.
        mPaint.getTextBounds(titleCircle,0,titleCircle.length(),mBound);
    }

    /**
     * The setters redraw the view; the title and size setters also measure the text again and ask
     * for a new layout.
     */
    public void setTitleCircleColors(int titleCircleColorss) {
        titleCircleColors = titleCircleColorss;
        invalidate();
    }

    public void setCircleColors(int circleColors) {
        CircleColors = circleColors;
        invalidate();
    }

    public void setTitleCircle(String title) {
        titleCircle = title;
        mPaint.getTextBounds(titleCircle,0,titleCircle.length(),mBound);
        requestLayout();
        invalidate();
    }

    public void setTitleCircleSize(int titleCircleSize) {
        this.titleCircleSize = titleCircleSize;
        mPaint.setTextSize(titleCircleSize);
        mPaint.getTextBounds(titleCircle,0,titleCircle.length(),mBound);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(CircleColors);
        mPaint.setStyle(Paint.Style.STROKE);
        // The radius is half the width even when the height differs. A 200x100 view has its centre
        // at (100,50) with radius 100, so the top and bottom of the circle are clipped. Integer
        // division drops odd pixels.
        canvas.drawCircle(getWidth()/2,getHeight()/2,getWidth()/2,mPaint);
        mPaint.setColor(titleCircleColors);
        // The x position is the left edge of the centred text, and the baseline sits half the text
        // height below centre. For a 200x100 view with 60x20 text, x is 70 and the baseline is at
        // 60.
        canvas.drawText(titleCircle,getWidth()/2-mBound.width()/2,getHeight()/2+mBound.height()/2,mPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int heigth = 0;
        int wodthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        // UNSPECIFIED is not handled and leaves the size 0. EXACTLY takes the given size, which
        // already holds the padding.
        switch (widthModel) {
            case MeasureSpec.AT_MOST:
                // With wrap_content, the width is only padding plus text width, and the spec's
                // upper bound is ignored. For example, 10 + 10 + 60 gives 80.
                width = getPaddingLeft()+getPaddingRight()+mBound.width();
                break;
            case MeasureSpec.EXACTLY:
                width = wodthSize;
                break;
        }

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        switch (heightModel) {
            case MeasureSpec.AT_MOST:
                // Height also uses the text width, so with wrap_content on both axes the box is
                // square. For example, 60 wide text with 10 padding each side gives 80x80.
                heigth = getPaddingTop()+getPaddingBottom()+mBound.width();
                break;
            case MeasureSpec.EXACTLY:
                heigth = heightSize;
                break;

        }

        setMeasuredDimension(width,heigth);
    }
}
