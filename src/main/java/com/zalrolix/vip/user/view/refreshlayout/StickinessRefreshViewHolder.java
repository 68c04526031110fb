/*
 * Adds no behavior of its own; constructing it builds exactly the same header and footer as
 * RefreshViewHolder.
 */
package com.zalrolix.vip.user.view.refreshlayout;

import android.content.Context;

/**
 * 粘性风格的下拉刷新头部，这里与普通头部相同
 */
public class StickinessRefreshViewHolder extends RefreshViewHolder {

    public StickinessRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }
}
