/*
 * Connects VipCardDetailActivity's four @BindView fields to views found by id under the given
 * root, and clears them again on unbind; ButterKnife.bind creates it.
 */
package com.zalrolix.vip.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalrolix.vip.user.R;

public class VipCardDetailActivity_ViewBinding<T extends VipCardDetailActivity> implements Unbinder {
  protected T target;

  public VipCardDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when an id is missing or its
    // view is of another type.
    target.icon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.content = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.price = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once: it nulls the fields and the target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.name = null;
    target.content = null;
    target.price = null;

    this.target = null;
  }
}
