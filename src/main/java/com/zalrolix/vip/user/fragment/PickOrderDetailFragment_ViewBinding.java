/*
 * Binds four views of a PickOrderDetailFragment: the constructor looks each id up in the source
 * view and stores it in the target's field with the expected type, and unbind clears the same four
 * fields so the fragment no longer holds those views.
 */
package com.zalrolix.vip.user.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrolix.vip.user.R;

public class PickOrderDetailFragment_ViewBinding<T extends PickOrderDetailFragment> implements Unbinder {
    protected T target;

    public PickOrderDetailFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name goes into that error message.
        target.liear_platform_pay = Utils.findRequiredViewAsType(source, R.id.liear_platform_pay, "field 'liear_platform_pay'", LinearLayout.class);
        target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
        target.liear_platform_bottom = Utils.findRequiredViewAsType(source, R.id.liear_platform_bottom, "field 'liear_platform_bottom'", LinearLayout.class);
        target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    }

    @Override
    public void unbind() {
        target.liear_platform_pay = null;
        target.tv_pay_type = null;
        target.liear_platform_bottom = null;
        target.tv_pay = null;
    }
}
