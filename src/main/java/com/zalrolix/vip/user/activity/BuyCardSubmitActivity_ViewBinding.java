/*
 * Binds the views of BuyCardSubmitActivity's layout into its fields by resource id and clears them
 * again on unbind. The constructor fills every field once, and unbind later sets each one to null
 * so the activity no longer holds its views.
 */
package com.zalrolix.vip.user.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrolix.vip.user.R;

public class BuyCardSubmitActivity_ViewBinding<T extends BuyCardSubmitActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks bindings already cleared.
   */
  protected T target;

  /**
   * Each lookup throws when its id is missing from the source view or the view has another type,
   * and the quoted field name goes into that error message.
   */
  public BuyCardSubmitActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rbMale'", RadioButton.class);
    target.rbMadam = Utils.findRequiredViewAsType(source, R.id.rb_madam, "field 'rbMadam'", RadioButton.class);
    target.groupSex = Utils.findRequiredViewAsType(source, R.id.group_sex, "field 'groupSex'", RadioGroup.class);
    target.liearSex = Utils.findRequiredViewAsType(source, R.id.liear_sex, "field 'liearSex'", LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.relDate = Utils.findRequiredViewAsType(source, R.id.rel_date, "field 'relDate'", RelativeLayout.class);
    target.liearDate = Utils.findRequiredViewAsType(source, R.id.liear_date, "field 'liearDate'", LinearLayout.class);
    target.liear_id = Utils.findRequiredViewAsType(source, R.id.liear_id, "field 'liear_id'", LinearLayout.class);
    target.liear_card_address = Utils.findRequiredViewAsType(source, R.id.liear_card_address, "field 'liear_card_address'", LinearLayout.class);
    target.liear_agree = Utils.findRequiredViewAsType(source, R.id.liear_agree, "field 'liear_agree'", LinearLayout.class);
    target.relCredentials = Utils.findRequiredViewAsType(source, R.id.rel_credentials, "field 'relCredentials'", RelativeLayout.class);
    target.tvCredentials = Utils.findRequiredViewAsType(source, R.id.tv_credentials, "field 'tvCredentials'", TextView.class);
    target.checkbox_agree = Utils.findRequiredViewAsType(source, R.id.checkbox_agree, "field 'checkbox_agree'", CheckBox.class);
  }

  /**
   * Clears the same fields the constructor set, then the target itself, so a second call fails
   * with IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbMale = null;
    target.rbMadam = null;
    target.groupSex = null;
    target.liearSex = null;
    target.tvDate = null;
    target.relDate = null;
    target.liearDate = null;
    target.liear_id = null;
    target.liear_card_address = null;
    target.liear_agree = null;
    target.relCredentials = null;
    target.tvCredentials = null;
    target.checkbox_agree = null;

    this.target = null;
  }
}
