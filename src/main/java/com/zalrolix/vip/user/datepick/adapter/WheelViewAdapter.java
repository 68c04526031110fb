/*
 * Supplies a wheel with its item count and the text for each index from 0 to that count minus one.
 */
package com.zalrolix.vip.user.datepick.adapter;

/**
 * 滚轮的数据：项数与每项的文字
 */
public interface WheelViewAdapter {

    int getItemsCount();

    CharSequence getItemText(int index);
}
