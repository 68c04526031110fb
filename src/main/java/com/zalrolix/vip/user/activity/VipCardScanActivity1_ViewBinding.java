/*
 * Connects VipCardScanActivity1's title, pager and back-button fields to the views with matching
 * ids under source, and throws if one is missing or of the wrong type. unbind sets those fields
 * back to null and throws IllegalStateException if it is called a second time.
 */
package com.zalrolix.vip.user.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrolix.vip.user.R;

public class VipCardScanActivity1_ViewBinding<T extends VipCardScanActivity1> implements Unbinder {
  protected T target;

  public VipCardScanActivity1_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    target.my_vp = Utils.findRequiredViewAsType(source, R.id.my_vp, "field 'my_vp'", ViewPager.class);
    target.mBack = Utils.findRequiredView(source, R.id.image_left, "field 'mBack'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.my_vp = null;
    target.mBack = null;

    this.target = null;
  }
}
