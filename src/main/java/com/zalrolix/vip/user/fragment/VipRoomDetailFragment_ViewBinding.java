/*
 * Connects the order detail fragment's annotated fields to the views of its inflated layout. The
 * constructor looks up each id in the source view and assigns the result to the matching field on
 * the target. unbind clears those fields again so the fragment stops holding the views.
 */
package com.zalrolix.vip.user.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrolix.vip.user.R;

/**
 * The type parameter lets the same binding fill a subclass of the fragment.
 */
public class VipRoomDetailFragment_ViewBinding<T extends VipRoomDetailFragment> implements Unbinder {
    /**
     * Kept so unbind can reach the fields later. It is set to null once unbinding is done.
     */
    protected T target;

    /**
     * Each lookup searches the given source view, which is the inflated root from onCreateView.
     * Every field is set before the constructor returns.
     */
    public VipRoomDetailFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or has the wrong view
        // type. The quoted field name appears in that error message.
        target.orderDetailName = Utils.findRequiredViewAsType(source, R.id.order_detail_name, "field 'orderDetailName'", TextView.class);
        target.order_detail_state = Utils.findRequiredViewAsType(source, R.id.order_detail_state, "field 'order_detail_state'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.relBuyInfo = Utils.findRequiredViewAsType(source, R.id.rel_buy_info, "field 'relBuyInfo'", LinearLayout.class);
        target.tvXTime = Utils.findRequiredViewAsType(source, R.id.tv_x_time, "field 'tvXTime'", TextView.class);
        target.linCancel = Utils.findRequiredViewAsType(source, R.id.lin_cancel, "field 'linCancel'", LinearLayout.class);
        target.linLayoutPay = Utils.findRequiredViewAsType(source, R.id.lin_layout_pay, "field 'linLayoutPay'", LinearLayout.class);
        target.liearPlatformBottom = Utils.findRequiredViewAsType(source, R.id.liear_platform_bottom, "field 'liearPlatformBottom'", LinearLayout.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
        target.orderDetailImg = Utils.findRequiredViewAsType(source, R.id.order_detail_img, "field 'orderDetailImg'", ImageView.class);
        target.tv_service_airport = Utils.findRequiredViewAsType(source, R.id.tv_service_airport, "field 'tv_service_airport'", TextView.class);
        target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
        target.liear_platform_pay = Utils.findRequiredViewAsType(source, R.id.liear_platform_pay, "field 'liear_platform_pay'", LinearLayout.class);
        target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
        target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
        target.tv_airportName = Utils.findRequiredViewAsType(source, R.id.tv_airportName, "field 'tv_airportName'", TextView.class);
        target.tv_viproom = Utils.findRequiredViewAsType(source, R.id.tv_viproom, "field 'tv_viproom'", TextView.class);
        target.layout_yuye = Utils.findRequiredViewAsType(source, R.id.layout_yuye, "field 'layout_yuye'", LinearLayout.class);
        target.tv_flight_number = Utils.findRequiredViewAsType(source, R.id.tv_flight_number, "field 'tv_flight_number'", TextView.class);
        target.tv_flight_date = Utils.findRequiredViewAsType(source, R.id.tv_flight_date, "field 'tv_flight_date'", TextView.class);
    }

    /**
     * A second call finds target already null and returns at once, so calling unbind twice does
     * nothing the second time.
     */
    @Override
    public void unbind() {
        // A local copy lets the fields be cleared through it while this.target is kept until the
        // very end.
        T target = this.target;
        if (target == null) {
            return;
        }
        // Release the bound views so the fragment does not keep them alive
        target.orderDetailName = null;
        target.order_detail_state = null;
        target.tvOrderNum = null;
        target.tvPrice = null;
        target.tvContact = null;
        target.tvPhone = null;
        target.relBuyInfo = null;
        target.tvXTime = null;
        target.linCancel = null;
        target.linLayoutPay = null;
        target.liearPlatformBottom = null;
        target.content = null;
        target.orderDetailImg = null;
        target.tv_service_airport = null;
        target.tvTimes = null;
        target.liear_platform_pay = null;
        target.tv_pay_type = null;
        target.tv_pay = null;
        target.tv_airportName = null;
        target.tv_viproom = null;
        target.layout_yuye = null;
        target.tv_flight_number = null;
        target.tv_flight_date = null;
        // Clearing the reference last marks this binding as finished, which the null check above
        // relies on.
        this.target = null;
    }

}
