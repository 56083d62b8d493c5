/*
 * An ImageView that can force its height from its width through a ratio and darkens its picture
 * while pressed. A nonzero ratio, from the ratio XML attribute or setRatio, rewrites the height
 * spec in onMeasure; zero leaves measuring to ImageView. A press adds a gray multiply filter, and
 * release or cancel clears it, before ImageView handles the event.
 */
package com.ixvatia.kj.zhixuebao.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.ixvatia.kj.zhixuebao.R;

public class RatioImageView extends ImageView {
    /**
     * Width divided by height; 0 means no forced height.
     */
    private float mRatio = 0f;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        mRatio = typedArray.getFloat(R.styleable.RatioImageView_ratio, 0f);
        typedArray.recycle();

    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置宽高比，默认为0，如果为0则按照图片实际宽高显示
     */
    public void setRatio(float ratio) {
        mRatio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (mRatio != 0) {
            // e.g. width 300 with ratio 1.5 gives height 200, passed as an exact spec so ImageView
            // measures to that height.
            height = (int) (width / mRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Drawable drawable = getDrawable();
                if (drawable != null) {
                    // mutate gives this view its own drawable state, so the filter does not darken
                    // other views sharing the drawable; multiplying by gray dims every pixel.
                    drawable.mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                }
                break;
            // 抬起或取消时清除按下效果
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Drawable drawable2 = getDrawable();
                if (drawable2 != null) {
                    drawable2.mutate().clearColorFilter();
                }
                break;
        }
        // Returning the superclass result keeps click handling working; the filter only changes
        // appearance.
        return super.onTouchEvent(event);
    }

}
