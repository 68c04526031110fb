/*
 * Two status bar modes: setStatusBar paints it black on API 21 and above, while adjustTitleBar
 * makes it translucent on API 19 and above and pushes the title bar's content down by the status
 * bar height plus an extra margin. Both do nothing when the context is not an Activity.
 */
package com.zalrolix.vip.user.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 状态栏：普通页面用深色状态栏；标题栏延伸到状态栏下的页面用透明状态栏并给标题栏留出状态栏高度
 */
public class StatusBarUtil {

    public static void setStatusBar(Context context) {
        if (context instanceof Activity && Build.VERSION.SDK_INT >= 21) {
            ((Activity) context).getWindow().setStatusBarColor(Color.BLACK);
        }
    }

    /**
     * 透明状态栏，标题栏顶部留出状态栏高度再加 extraDp
     */
    public static void adjustTitleBar(View titleView, Context context, int extraDp) {
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < 19) {
            return;
        }
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The height comes from the system dimen resource; if it is not found, it counts as 0.
        int statusBarHeight = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        // dp to px, e.g. 8 dp at density 2.0 gives 16 px, with the fraction dropped.
        int extra = (int) (extraDp * context.getResources().getDisplayMetrics().density);
        // Replaces the top padding rather than adding to it, so a second call does not stack.
        titleView.setPadding(titleView.getPaddingLeft(), statusBarHeight + extra,
                titleView.getPaddingRight(), titleView.getPaddingBottom());
    }
}
