/*
 * Shows the detail of one order, passed in the Intent as a serialized MyOrderBean.DataEntity, in
 * one of six detail fragments chosen by the order's service type. onCreate reads the order and its
 * type before initViews, because initViews ends by calling showDetailFragment, which switches on
 * serviceType. The chosen fragment gets the order under ORDER_DATA in its arguments and replaces
 * the fragment in R.id.content.
 */
package com.zalrolix.vip.user.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.fragment.BoardingOrderDetailFragment;
import com.zalrolix.vip.user.fragment.ChennelOrderDetailFragment;
import com.zalrolix.vip.user.fragment.ElectroMobileOrderDetailFragment;
import com.zalrolix.vip.user.fragment.PickOrderDetailFragment;
import com.zalrolix.vip.user.fragment.VipCardOrderDetailFragment;
import com.zalrolix.vip.user.fragment.VipRoomDetailFragment;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.StatusBarUtil;
import com.zalrolix.vip.user.webservice.response.MyOrderBean;

public class OrderDetailActivity extends LoadingStateActivity implements View.OnClickListener {

    /**
     * onCreate dereferences this at once, so the Intent must carry ORDER_DATA.
     */
    MyOrderBean.DataEntity order;
    private BoardingOrderDetailFragment boardingFragment;
    private ChennelOrderDetailFragment channelFragment;
    private ElectroMobileOrderDetailFragment electroFragment;
    private PickOrderDetailFragment pickFragment;
    VipRoomDetailFragment vipRoomFragment;
    VipCardOrderDetailFragment vipCardFragment;
    /**
     * Copied from order.getService_type(); the values 1 to 6 each select a fragment.
     */
    int serviceType;

    private void initViews() {
        TextView titileTextView = (TextView) findViewById(R.id.bar_title);
        titileTextView.setText(R.string.order_detail);
        View btn_right = findViewById(R.id.image_right);
        btn_right.setVisibility(View.GONE);

        View backView = findViewById(R.id.image_left);
        backView.setOnClickListener(this);

        showDetailFragment();
    }

    /**
     * Shows the detail fragment that matches the order's service type.
     */
    private void showDetailFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Types 1 to 6 select BoardingOrderDetailFragment, ChennelOrderDetailFragment,
        // ElectroMobileOrderDetailFragment, PickOrderDetailFragment, VipRoomDetailFragment and
        // VipCardOrderDetailFragment in turn. Any other value matches no case, so an empty
        // transaction is committed.
        switch (serviceType) {
            case 1:
                // A fragment is created only when its field is null, and each branch builds a
                // fresh Bundle for it. Example: an order with type 3 gets an
                // ElectroMobileOrderDetailFragment whose ORDER_DATA argument is this order.
                if (boardingFragment == null) {
                    boardingFragment = new BoardingOrderDetailFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable(AppConstants.ORDER_DATA, order);
                boardingFragment.setArguments(bundle);
                transaction.replace(R.id.content, boardingFragment);
                break;
            case 2:
                if (channelFragment == null) {
                    channelFragment = new ChennelOrderDetailFragment();
                }
                bundle = new Bundle();
                bundle.putSerializable(AppConstants.ORDER_DATA, order);
                channelFragment.setArguments(bundle);
                transaction.replace(R.id.content, channelFragment);
                break;
            case 3:
                if (electroFragment == null) {
                    electroFragment = new ElectroMobileOrderDetailFragment();
                }
                bundle = new Bundle();
                bundle.putSerializable(AppConstants.ORDER_DATA, order);
                electroFragment.setArguments(bundle);
                transaction.replace(R.id.content, electroFragment);
                break;
            case 4:
                if (pickFragment == null) {
                    pickFragment = new PickOrderDetailFragment();
                }
                bundle = new Bundle();
                bundle.putSerializable(AppConstants.ORDER_DATA, order);
                pickFragment.setArguments(bundle);
                transaction.replace(R.id.content, pickFragment);
                break;
            case 5:
                if (vipRoomFragment == null) {
                    vipRoomFragment = new VipRoomDetailFragment();
                }
                bundle = new Bundle();
                bundle.putSerializable(AppConstants.ORDER_DATA, order);
                vipRoomFragment.setArguments(bundle);
                transaction.replace(R.id.content, vipRoomFragment);
                break;
            case 6:
                if (vipCardFragment == null) {
                    vipCardFragment = new VipCardOrderDetailFragment();
                }
                bundle = new Bundle();
                bundle.putSerializable(AppConstants.ORDER_DATA, order);
                vipCardFragment.setArguments(bundle);
                transaction.replace(R.id.content, vipCardFragment);
                break;

        }
        // Commit runs after the switch for every type, including ones that match no case.
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        order = (MyOrderBean.DataEntity) getIntent().getSerializableExtra(AppConstants.ORDER_DATA);
        serviceType = order.getService_type();
        initViews();
        StatusBarUtil.setStatusBar(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.image_left:
                finish();
                break;

            default:
                break;
        }
    }

}
