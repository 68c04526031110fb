/*
 * Draws a vertical picker from a WheelViewAdapter's item texts and lets a finger drag change the
 * selected index. Touch moves feed drag, which accumulates a pixel offset and turns it into whole
 * item steps through setCurrentItem. setCurrentItem wraps or clamps the index and notifies
 * changing listeners only on a real change. Scroll listeners hear a start on the first move and a
 * finish on up or cancel. At that point the leftover offset is dropped so the text snaps to the
 * selected row, and cyclic mode wraps indices both in drawing and in selection.
 */
package com.zalrolix.vip.user.datepick.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalrolix.vip.user.datepick.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：绘制适配器各项的文字，上下拖动换项，松手停在最近的一项
 */
public class WheelView extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * Row height fixed at 40 dp in pixels; dragging one row's height moves one item.
     */
    private final int itemHeight;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private WheelViewAdapter adapter;
    private int visibleItems = 5;
    private int currentItem;
    private boolean cyclic;
    /**
     * Pixel shift of all text from its resting place. drag keeps it within about half a row, so
     * the centre row stays the selected one.
     */
    private float offset;
    private float lastY;
    private boolean scrolling;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(density);
        itemHeight = (int) (40 * density);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        // Fits the current index into the new adapter's range without notifying listeners. An
        // empty adapter gives min(currentItem, -1) and then max with 0, so the index becomes 0.
        currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // The cyclic wrap also handles negative indices, for example count 12 and index -1 give
        // (-1 % 12 + 12) % 12 = 11. Otherwise the index is clamped to 0..count-1.
        index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
        // An unchanged index causes no redraw and no listener call.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidate();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (int i = 0; adapter != null && i < adapter.getItemsCount(); i++) {
            textWidth = Math.max(textWidth, textPaint.measureText(adapter.getItemText(i).toString()));
        }
        // Width is the widest item text plus one row height, and height is visibleItems rows, for
        // example 5 rows of 40 dp give 200 dp. Each is then resolved against the parent's spec.
        setMeasuredDimension(resolveSize((int) textWidth + itemHeight, widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Centres the glyphs on the middle row: ascent is negative, so subtracting half of ascent
        // + descent moves the baseline down. offset then shifts every row with the finger.
        float baseline = centerY - (metrics.ascent + metrics.descent) / 2 + offset;
        // Draws one more row on each side than fits, so text sliding in from the edges during a
        // drag is visible. For example a 200 dp height with 40 dp rows gives 5 / 2 + 1 = 3.
        int half = getHeight() / itemHeight / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            textPaint.setColor(i == 0 ? 0xFF333333 : 0xFF999999);
            canvas.drawText(adapter.getItemText(index).toString(), getWidth() / 2f, baseline + i * itemHeight, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                drag(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dropping the remaining offset on release snaps the text to the current row, with
                // no fling or animation.
                offset = 0;
                invalidate();
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * 文字随手指移动，每移过半项换一项
     */
    private void drag(float dy) {
        offset += dy;
        // Rounding changes the item once a drag passes half a row. For example, 80 px rows and an
        // offset of 50 give 1 step and leave an offset of -30.
        int steps = Math.round(offset / itemHeight);
        offset -= steps * itemHeight;
        // A downward drag (positive dy) moves to a lower index, so earlier items come in from
        // above.
        setCurrentItem(currentItem - steps);
        int last = adapter.getItemsCount() - 1;
        // At either end of a non-cyclic list, the offset toward the missing items is cleared, so
        // the text cannot be pulled past the first or last row.
        if (!cyclic && (currentItem == 0 && offset > 0 || currentItem == last && offset < 0)) {
            offset = 0;
        }
        invalidate();
    }
}
