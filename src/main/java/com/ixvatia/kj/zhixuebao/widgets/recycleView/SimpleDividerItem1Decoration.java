/*
 * Reserves dividerHeight pixels under each child in getItemOffsets, then paints a rectangle of the
 * same height into that gap in onDraw. The rectangle runs from the left padding plus the inset to
 * the right padding. Thickness and inset are given in dp and converted to pixels once, in the
 * constructor; subclasses choose thickness, inset and colour through the protected constructor.
 */
package com.ixvatia.kj.zhixuebao.widgets.recycleView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A thin grey line under every row of a vertical list, across the whole width.
 */
public class SimpleDividerItem1Decoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int dividerHeight;
    private final int insetLeft;

    public SimpleDividerItem1Decoration(Context context) {
        this(context, 1, 0, 0xFFE5E5E5);
    }

    /**
     * @param heightDp  thickness of the line
     * @param insetDp   gap between the list's left edge and the line
     */
    protected SimpleDividerItem1Decoration(Context context, float heightDp, float insetDp, int color) {
        float density = context.getResources().getDisplayMetrics().density;
        // Math.max keeps the line at least 1 px, so 0.4dp at density 1.0 rounds to 0 and is drawn
        // as 1 px.
        dividerHeight = Math.max(1, Math.round(heightDp * density));
        insetLeft = Math.round(insetDp * density);
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only a bottom offset is set, so the first row has no line above it and the last row
        // still has one below.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + insetLeft;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the child's bottom margin, inside the gap that getItemOffsets
            // added.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
