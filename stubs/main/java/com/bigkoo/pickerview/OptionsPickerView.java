/*
 * Small working stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview), which no registry
 * serves with this API: a dialog with two linked NumberPickers (an item is shown by its toString()); OK reports the
 * chosen indices.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;

public class OptionsPickerView<T> {

    private final Context context;
    private final NumberPicker picker1;
    private final NumberPicker picker2;
    private ArrayList<ArrayList<String>> options2;
    private boolean cyclic1, cyclic2;
    private String title;
    private OnOptionsSelectListener listener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public OptionsPickerView(Context context) {
        this.context = context;
        picker1 = new NumberPicker(context);
        picker2 = new NumberPicker(context);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showOptions2(newVal, 0);
            }
        });
    }

    /** The second list shown is always the one of the chosen first item. */
    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<String>> options2, boolean linkage) {
        // The linkage argument is ignored here: the second wheel always follows the first wheel's
        // choice, whereas the library keeps the wheels independent when linkage is false.
        this.options2 = options2;
        String[] names = new String[options1.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(options1.get(i));
        }
        setValues(picker1, names, 0, cyclic1);
        showOptions2(0, 0);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        // cyclic3 is ignored, as this stub has only two wheels where the library's
        // OptionsPickerView also has a third.
        this.cyclic1 = cyclic1;
        this.cyclic2 = cyclic2;
        picker1.setWrapSelectorWheel(cyclic1);
        picker2.setWrapSelectorWheel(cyclic2);
    }

    public void setSelectOptions(int option1, int option2) {
        picker1.setValue(option1);
        showOptions2(option1, option2);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.addView(picker1);
        layout.addView(picker2);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onOptionsSelect(picker1.getValue(), picker2.getValue(), 0);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void showOptions2(int option1, int option2) {
        setValues(picker2, options2.get(option1).toArray(new String[0]), option2, cyclic2);
    }

    private static void setValues(NumberPicker picker, String[] values, int index, boolean cyclic) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(index);
        picker.setWrapSelectorWheel(cyclic);
    }
}
