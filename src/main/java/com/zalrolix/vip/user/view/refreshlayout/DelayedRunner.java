/*
 * Posts a task to the main thread's looper to run after delayMillis, using a new Handler on each
 * call.
 */
package com.zalrolix.vip.user.view.refreshlayout;

import android.os.Handler;
import android.os.Looper;

/**
 * 延时在主线程执行任务
 */
public class DelayedRunner {

    public static void runDelayed(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
