/*
 * Copies views out of a layout root into the fields of a MadeTravelTwoActivity, looking each up by
 * resource id and checking its type, and clears them again on unbind. The constructor needs the
 * target's layout to be in place already. unbind nulls every field it set and also the stored
 * target, so the binding can be released only once.
 */
package com.zalrolix.vip.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.view.CustomeGridView;

public class MadeTravelTwoActivity_ViewBinding<T extends MadeTravelTwoActivity> implements Unbinder {

    protected T target;

    /**
     * Each lookup throws if the id is absent or the view has a different type, and its message
     * names the field. Fields assigned before the failing lookup stay set.
     */
    public MadeTravelTwoActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.imageLeft = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'imageLeft'", LinearLayout.class);
        target.barTitle = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
        target.gridH = Utils.findRequiredViewAsType(source, R.id.grid_h, "field 'gridH'", CustomeGridView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
        target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
        target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", EditText.class);
        target.relBuyInfo = Utils.findRequiredViewAsType(source, R.id.rel_buy_info, "field 'relBuyInfo'", LinearLayout.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        target.edit_company = Utils.findRequiredViewAsType(source, R.id.edit_company, "field 'edit_company'", EditText.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local, and the field is nulled before the views are cleared. A
        // second unbind call then meets the null check and throws instead of silently doing
        // nothing.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageLeft = null;
        target.barTitle = null;
        target.gridH = null;
        target.editText = null;
        target.editName = null;
        target.editPhone = null;
        target.editEmail = null;
        target.relBuyInfo = null;
        target.btnSubmit = null;
        target.edit_company = null;
    }
}
