/*
 * Wheel adapter for the consecutive integers from minValue to maxValue, both included, each shown
 * with an optional format and a suffix label.
 */
package com.zalrolix.vip.user.datepick.adapter;

import android.content.Context;

/**
 * 数字滚轮适配器：min 到 max，可带格式和单位（如 "%02d"、"月"）
 */
public class NumberAdapter implements WheelViewAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;
    private String label = "";

    public NumberAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumberAdapter(Context context, int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int getItemsCount() {
        // Requires minValue not above maxValue: 1 to 12 gives 12 items.
        return maxValue - minValue + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        int value = minValue + index;
        // With min 1, index 2, format "%02d" and label "月" this gives "03月"; without a format it
        // gives "3月".
        return (format == null ? String.valueOf(value) : String.format(format, value)) + label;
    }
}
