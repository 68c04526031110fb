/*
 * Connects MadeTravelActivity's bound fields to the views in its layout. The constructor looks up
 * each view by id in the source view and assigns it to the matching field, and unbind later sets
 * every one of those fields back to null.
 */
package com.zalrolix.vip.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrolix.vip.user.R;

/**
 * Generic over subclasses of MadeTravelActivity, so the same binder fills the inherited fields of
 * a subclass.
 */
public class MadeTravelActivity_ViewBinding<T extends MadeTravelActivity> implements Unbinder {
    protected T target;

    public MadeTravelActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.imageLeft = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'imageLeft'", LinearLayout.class);
        target.tvStarting = Utils.findRequiredViewAsType(source, R.id.tv_starting, "field 'tvStarting'", TextView.class);
        target.editDestination = Utils.findRequiredViewAsType(source, R.id.edit_destination, "field 'editDestination'", EditText.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.checkboxTime = Utils.findRequiredViewAsType(source, R.id.checkbox_time, "field 'checkboxTime'", CheckBox.class);
        target.tvAdultNum = Utils.findRequiredViewAsType(source, R.id.tv_adult_num, "field 'tvAdultNum'", EditText.class);
        target.relAdultAdd = Utils.findRequiredViewAsType(source, R.id.rel_adult_add, "field 'relAdultAdd'", RelativeLayout.class);
        target.relAdultJian = Utils.findRequiredViewAsType(source, R.id.rel_adult_jian, "field 'relAdultJian'", RelativeLayout.class);
        target.relChildJian = Utils.findRequiredViewAsType(source, R.id.rel_child_jian, "field 'relChildJian'", RelativeLayout.class);
        target.tvChikdNum = Utils.findRequiredViewAsType(source, R.id.tv_chikd_num, "field 'tvChikdNum'", EditText.class);
        target.relChildAdd = Utils.findRequiredViewAsType(source, R.id.rel_child_add, "field 'relChildAdd'", RelativeLayout.class);
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
        target.tvSelectContent = Utils.findRequiredViewAsType(source, R.id.tv_select_content, "field 'tvSelectContent'", TextView.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
        target.rel_select = Utils.findRequiredViewAsType(source, R.id.rel_select, "field 'rel_select'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target already null and throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageLeft = null;
        target.tvStarting = null;
        target.editDestination = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.checkboxTime = null;
        target.tvAdultNum = null;
        target.relAdultAdd = null;
        target.relAdultJian = null;
        target.relChildJian = null;
        target.tvChikdNum = null;
        target.relChildAdd = null;
        target.tvSelect = null;
        target.tvSelectContent = null;
        target.btn_submit = null;
        target.rel_select = null;

        // Dropping the target reference marks the binding as cleared for the check above.
        this.target = null;
    }
}
