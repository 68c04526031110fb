/*
 * Forces a flight number field to upper case: after each edit the text is compared with its
 * Locale.US upper-case form and the field is rewritten only when they differ.
 */
package com.zalrolix.vip.user.callback;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Locale;

/**
 * 航班号输入框：输入的字母转为大写
 */
public class FlightInfoWatcher implements TextWatcher {

    private final EditText editText;

    public FlightInfoWatcher(EditText editText, Context context) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String upper = text.toUpperCase(Locale.US);
        // The comparison ends the recursion, because setText fires this watcher again and the
        // second pass finds nothing to change; the cursor saved before setText is put back
        // afterwards.
        if (!text.equals(upper)) {
            int selection = editText.getSelectionStart();
            editText.setText(upper);
            editText.setSelection(selection);
        }
    }
}
