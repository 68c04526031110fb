/*
 * A LinearLayoutManager whose vertical scrolling a caller can turn off and back on; other behavior
 * is unchanged.
 */
package com.zalrolix.vip.user.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 可关闭竖直滚动的 LinearLayoutManager（RecyclerView 放在 ScrollView 中时用）
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Scrolling needs the flag set and a vertical orientation, so enabling the flag cannot
        // make a horizontal list scroll vertically.
        return scrollEnabled && super.canScrollVertically();
    }
}
