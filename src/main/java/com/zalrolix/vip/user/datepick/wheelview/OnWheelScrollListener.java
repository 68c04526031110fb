/*
 * Notified when the user starts and stops dragging a WheelView, with the wheel concerned passed
 * in.
 */
package com.zalrolix.vip.user.datepick.wheelview;

/**
 * 滚轮开始、结束拖动的监听
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
