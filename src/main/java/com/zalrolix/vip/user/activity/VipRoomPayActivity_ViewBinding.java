/*
 * Links the six @BindView fields of VipRoomPayActivity to views found by id inside a source view,
 * and clears them again on unbind. The constructor looks up each id through
 * Utils.findRequiredViewAsType, which requires that the view exists and has the declared type.
 * unbind sets the same six fields and the stored target to null, so calling it a second time
 * throws.
 */
package com.zalrolix.vip.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrolix.vip.user.R;

public class VipRoomPayActivity_ViewBinding<T extends VipRoomPayActivity> implements Unbinder {
  protected T target;

  public VipRoomPayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rel_no_airport = Utils.findRequiredViewAsType(source, R.id.rel_no_airport, "field 'rel_no_airport'", RelativeLayout.class);
    target.liear_has_airport = Utils.findRequiredViewAsType(source, R.id.liear_has_airport, "field 'liear_has_airport'", LinearLayout.class);
    target.edit_flight_info = Utils.findRequiredViewAsType(source, R.id.edit_flight_info, "field 'edit_flight_info'", EditText.class);
    target.rel_start_time = Utils.findRequiredViewAsType(source, R.id.rel_start_time, "field 'rel_start_time'", RelativeLayout.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_p = Utils.findRequiredViewAsType(source, R.id.tv_p, "field 'tv_p'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run. The exception makes a second call fail instead
    // of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rel_no_airport = null;
    target.liear_has_airport = null;
    target.edit_flight_info = null;
    target.rel_start_time = null;
    target.tv_start_time = null;
    target.tv_p = null;

    this.target = null;
  }
}
