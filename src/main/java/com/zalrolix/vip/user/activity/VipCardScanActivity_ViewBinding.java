/*
 * Connects VipCardScanActivity's six view fields to the views with matching ids under source.
 * findRequiredView and findRequiredViewAsType throw if an id is absent or the view is of the wrong
 * type. unbind sets each field back to null and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.zalrolix.vip.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrolix.vip.user.R;

public class VipCardScanActivity_ViewBinding<T extends VipCardScanActivity> implements Unbinder {
  protected T target;

  /**
   * Runs when the activity calls ButterKnife.bind(this) after setContentView, so every id here
   * must exist in that content view.
   */
  public VipCardScanActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.scanCardName = Utils.findRequiredViewAsType(source, R.id.scan_card_name, "field 'scanCardName'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    target.scanCardNum = Utils.findRequiredViewAsType(source, R.id.scan_card_num, "field 'scanCardNum'", TextView.class);
    target.payQcode = Utils.findRequiredViewAsType(source, R.id.pay_qcode, "field 'payQcode'", ImageView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SimpleDraweeView.class);
    target.mBack = Utils.findRequiredView(source, R.id.image_left, "field 'mBack'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scanCardName = null;
    target.title = null;
    target.scanCardNum = null;
    target.payQcode = null;
    target.img = null;
    target.mBack = null;

    this.target = null;
  }
}
