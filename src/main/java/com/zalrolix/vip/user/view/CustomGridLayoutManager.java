/*
 * A GridLayoutManager whose vertical scrolling can be switched off at runtime through a flag;
 * everything else is inherited.
 */
package com.zalrolix.vip.user.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 可关闭竖直滚动的 GridLayoutManager（RecyclerView 放在 ScrollView 中时用）
 */
public class CustomGridLayoutManager extends GridLayoutManager {
    private boolean scrollEnabled = true;

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Both the flag and the inherited orientation check must allow scrolling, so a horizontal
        // grid never scrolls vertically either way.
        return scrollEnabled && super.canScrollVertically();
    }
}
