/*
 * Wires the fragment's five @BindView fields. The constructor looks up each id under the source
 * view with findRequiredViewAsType, which requires the view to exist and have the given type.
 * unbind sets the same fields back to null and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.zalrolix.vip.user.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrolix.vip.user.R;

/**
 * 电瓶车订单详情
 */

public class ElectroMobileOrderDetailFragment_ViewBinding<T extends ElectroMobileOrderDetailFragment> implements Unbinder {
    /**
     * Held only between construction and unbind. Because it is generic, a subclass of the fragment
     * can be bound by this class too.
     */
    protected T target;

    public ElectroMobileOrderDetailFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
        target.liear_platform_pay = Utils.findRequiredViewAsType(source, R.id.liear_platform_pay, "field 'liear_platform_pay'", LinearLayout.class);
        target.liear_platform_bottom = Utils.findRequiredViewAsType(source, R.id.liear_platform_bottom, "field 'liear_platform_bottom'", LinearLayout.class);
        target.tv_cl_time = Utils.findRequiredViewAsType(source, R.id.tv_cl_time, "field 'tv_cl_time'", TextView.class);
        target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    }


    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_pay_type = null;
        target.liear_platform_pay = null;
        target.liear_platform_bottom = null;
        target.tv_cl_time = null;
        target.tv_pay = null;


        this.target = null;
    }
}
