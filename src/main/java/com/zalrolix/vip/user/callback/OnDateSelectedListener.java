/*
 * Called when the date dialog's confirm is chosen; it carries no date itself.
 */
package com.zalrolix.vip.user.callback;

/**
 * 日期选择框点了确定
 */
public interface OnDateSelectedListener {

    void onDateSelected();
}
