/*
 * Builds the pull-to-refresh header and an optional footer in code. It exposes them, the header
 * height and the load-more flag to BGARefreshLayout in the same package, which drives it through
 * changeState and handlePull.
 */
package com.zalrolix.vip.user.view.refreshlayout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新头部（图片 + 状态文字）与加载更多尾部，均在代码中构建
 */
public class RefreshViewHolder {
    /**
     * Indexed by the layout's state constants; idle and pull-down share the same text.
     */
    private static final String[] STATE_TEXTS = {"下拉刷新", "下拉刷新", "释放刷新", "正在刷新..."};
    final LinearLayout headerView;
    final TextView footerView;
    final int headerHeight;
    final boolean loadingMoreEnabled;
    private final Context context;
    private final ImageView imageView;
    private final TextView stateText;

    public RefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        this.context = context;
        loadingMoreEnabled = isLoadingMoreEnabled;
        // 60 dp in pixels, for example 180 at density 3; the icon is a square of half that size,
        // and the text is padded by a quarter.
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        headerView.addView(imageView, new LinearLayout.LayoutParams(headerHeight / 2, headerHeight / 2));
        stateText = new TextView(context);
        stateText.setText(STATE_TEXTS[BGARefreshLayout.STATE_IDLE]);
        stateText.setPadding(headerHeight / 4, 0, 0, 0);
        headerView.addView(stateText);
        if (isLoadingMoreEnabled) {
            footerView = new TextView(context);
            footerView.setGravity(Gravity.CENTER);
            footerView.setText("正在加载中...");
        } else {
            // Without load-more there is no footer, and the layout checks for this before touching
            // it.
            footerView = null;
        }
    }

    public void setStickinessColor(int colorResId) {
        stateText.setTextColor(ContextCompat.getColor(context, colorResId));
    }

    public void setRotateImage(int imageResId) {
        imageView.setImageResource(imageResId);
    }

    public void setStickinessImage(int imageResId) {
        // Has the same effect as setRotateImage: both set the single header image.
        imageView.setImageResource(imageResId);
    }

    void changeState(int state) {
        stateText.setText(STATE_TEXTS[state]);
    }

    void handlePull(float scale) {
        // A pull of the full header height flips the icon 180 degrees; pulling further keeps
        // rotating it.
        imageView.setRotation(scale * 180);
    }
}
