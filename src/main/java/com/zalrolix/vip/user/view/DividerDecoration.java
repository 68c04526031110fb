/*
 * Draws a rectangle below each visible row and reserves matching space under every item, so rows
 * never overlap the line.
 */
package com.zalrolix.vip.user.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 竖直列表的分割线：每项下方一条线，左右缩进、上下留白（像素）
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int marginLeft;
    private final int marginTop;
    private final int marginRight;
    private final int marginBottom;
    private float dividerHeight;

    public DividerDecoration(int marginLeft, int marginTop, int marginRight, int marginBottom, int dividerHeight) {
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
        this.dividerHeight = dividerHeight;
        paint.setColor(Color.LTGRAY);
    }

    public void setDividerHeight(float dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    /**
     * Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException on an
     * unknown string.
     */
    public void setDividerColor(String color) {
        paint.setColor(Color.parseColor(color));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, including the last, gets bottom space equal to the top margin, the
        // rounded-up height and the bottom margin. With 8, 1.5 and 8 pixels, that is 8+2+8=18.
        outRect.set(0, 0, 0, marginTop + (int) Math.ceil(dividerHeight) + marginBottom);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The horizontal bounds respect the list's padding plus the side margins, and each line
        // starts marginTop below its child's bottom edge.
        float left = parent.getPaddingLeft() + marginLeft;
        float right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            float top = parent.getChildAt(i).getBottom() + marginTop;
            canvas.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
