/*
 * Shows a fixed grid of four VIP services (pickup, boarding pass printing, electric cart and fast
 * channel), each with a badge holding the user's remaining count for it. Counts and login state
 * live in shared preferences and are read again on every bind and every tap, so refresh only has
 * to rebind to pick up changes. A tap carries the row position through the view tag to onClick and
 * then openService, which sends logged-out users to login and otherwise opens the service screen
 * only when its count is above zero and, for the last three, a current airport id is present. The
 * order of the list must match the position cases in openService and bind.
 */
package com.zalrolix.vip.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.activity.BoardingCheckActivity;
import com.zalrolix.vip.user.activity.ElectromobileActivity;
import com.zalrolix.vip.user.activity.FastChannelActivity;
import com.zalrolix.vip.user.activity.LoginActivity;
import com.zalrolix.vip.user.activity.PickupActivity1;
import com.zalrolix.vip.user.app.VApplication;
import com.zalrolix.vip.user.fragment.UserCenterFragment;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.webservice.response.MenberBean;

import java.util.ArrayList;
import java.util.List;

public class VipMenuAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private UserCenterFragment fragment;
    /**
     * Built once in the constructor and never changed afterwards, so getItemCount always returns
     * 4.
     */
    private List<MenberBean> menuItems;
    private LayoutInflater inflater;

    public VipMenuAdapter(Context context, UserCenterFragment fragment) {
        this.fragment = fragment;
        this.context = context;
        inflater = LayoutInflater.from(context);
        menuItems = new ArrayList<>();
        menuItems.add(new MenberBean(R.mipmap.jsj, "接送机"));
        menuItems.add(new MenberBean(R.mipmap.djp, "打印登机牌"));
        menuItems.add(new MenberBean(R.mipmap.dpc, "电瓶车"));
        menuItems.add(new MenberBean(R.mipmap.kstd, "快速通道"));

    }

    /**
     * position is the index stored as tag in bind; a value outside 0 to 3 passes the login check
     * and then matches no case, so nothing happens.
     */
    private void openService(int position) {

        // Not logged in: go to the login screen first
        String u_id = SpUtil.getString(AppConstants.KEY_USER_ID, "", context);
        if (u_id.equals("")) {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            // The extra tells the login screen the request came from a VIP service tap; the
            // service itself is not opened here, and nothing in this method reopens it after
            // login.
            loginIntent.putExtra(AppConstants.EXTRA_LOGIN_FROM, AppConstants.LOGIN_FROM_VIP_SERVICE);
            context.startActivity(loginIntent);
            return;
        }

        switch (position) {
            case 0:
                // Pickup checks only its count, with 0 as the default when nothing was saved;
                // unlike the other three services it needs no airport id.
                int pickup = SpUtil.getInt(AppConstants.KEY_PICKUP_COUNT, 0, context);
                if (pickup > 0) {
                    Intent intent = new Intent(context, PickupActivity1.class);
                    context.startActivity(intent);
                } else {
                    ToastUtil.show(context, "暂无赠送次数够买此服务");
                }

                break;
            case 1:
                int boarding = SpUtil.getInt(AppConstants.KEY_BOARDING_PASS_COUNT, 0, context);
                if (boarding > 0) {
                    Intent boardingIntent = new Intent(context, BoardingCheckActivity.class);
                    // Both the airport object and its id are checked, since either may be missing;
                    // with a count but no airport the user gets a toast asking to locate the
                    // airport again on the home page instead of the screen.
                    if (VApplication.getInstance().getAirport() != null && VApplication.getInstance().getAirport().getAirportId() != null) {
                        boardingIntent.putExtra(AppConstants.EXTRA_AIRPORT_ID, VApplication.getInstance().getAirport().getAirportId());
                        context.startActivity(boardingIntent);
                    } else {
                        ToastUtil.show(context, "未获取到场站信息，请在首页重新定位场站");
                    }

                } else {
                    ToastUtil.show(context, "暂无赠送次数够买此服务");
                }

                break;
            case 2:
                int electro = SpUtil.getInt(AppConstants.KEY_ELECTROMOBILE_COUNT, 0, context);
                if (electro > 0) {
                    Intent electromobileIntent = new Intent(context, ElectromobileActivity.class);
                    // Same airport check as the boarding pass case.
                    if (VApplication.getInstance().getAirport() != null && VApplication.getInstance().getAirport().getAirportId() != null) {
                        electromobileIntent.putExtra(AppConstants.EXTRA_AIRPORT_ID, VApplication.getInstance().getAirport().getAirportId());
                        context.startActivity(electromobileIntent);
                    } else {
                        ToastUtil.show(context, "未获取到场站信息，请在首页重新定位场站");
                    }

                } else {
                    ToastUtil.show(context, "暂无赠送次数够买此服务");
                }

                break;
            case 3:
                int fast = SpUtil.getInt(AppConstants.KEY_FAST_CHANNEL_COUNT, 0, context);
                if (fast > 0) {
                    Intent fastChannelIntent = new Intent(context, FastChannelActivity.class);
                    if (VApplication.getInstance().getAirport() != null && VApplication.getInstance().getAirport().getAirportId() != null) {
                        fastChannelIntent.putExtra(AppConstants.EXTRA_AIRPORT_ID, VApplication.getInstance().getAirport().getAirportId());
                        context.startActivity(fastChannelIntent);
                    } else {
                        ToastUtil.show(context, "未获取到场站信息，请在首页重新定位场站");
                    }

                } else {
                    ToastUtil.show(context, "暂无赠送次数够买此服务");
                }

                break;
        }

    }

    /**
     * 登录状态或剩余次数变了，重新显示
     */
    public void refresh() {
        // notifyDataSetChanged rebinds every row, and bind rereads all four counts and the user id
        // from preferences, so nothing has to be passed in.
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((VipMenuHolder) holder, position);
    }

    public void bindHolder(VipMenuHolder holder, int position) {
       holder.bind(holder,position);
    }

    public VipMenuHolder createHolder(ViewGroup parent, int viewType) {

        View v = inflater.inflate(R.layout.mine_vip_item, parent, false);
        return new VipMenuHolder(v);
    }

    public class VipMenuHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name;
        private LinearLayout container;
        private TextView msgPoint;

        public VipMenuHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.grid_item);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            container = (LinearLayout) itemView.findViewById(R.id.root_view);
            // Badge text view holding the remaining count for this row's service.
            msgPoint = (TextView) itemView.findViewById(R.id.msg_point);
        }

        public void bind(final VipMenuHolder holder, final int position) {
            icon.setBackgroundResource(menuItems.get(position).getIcon());
            name.setText(menuItems.get(position).getName());
            container.setOnClickListener(VipMenuAdapter.this);
            // The position is stored as an autoboxed Integer so onClick can map the tapped view
            // back to a service.
            holder.container.setTag(position);

            // All four counts are read on every bind though only the one for this position is
            // shown; for example position 2 shows the electric cart count.
            int pickup = SpUtil.getInt(AppConstants.KEY_PICKUP_COUNT, 0, context);
            int boarding = SpUtil.getInt(AppConstants.KEY_BOARDING_PASS_COUNT, 0, context);
            int electro = SpUtil.getInt(AppConstants.KEY_ELECTROMOBILE_COUNT, 0, context);
            int fast = SpUtil.getInt(AppConstants.KEY_FAST_CHANNEL_COUNT, 0, context);
            switch (position) {
                case 0:
                    msgPoint.setText(String.valueOf(pickup));
                    break;
                case 1:
                    msgPoint.setText(String.valueOf(boarding));
                    break;
                case 2:
                    msgPoint.setText(String.valueOf(electro));
                    break;
                case 3:
                    msgPoint.setText(String.valueOf(fast));
                    break;
            }

            // Remaining counts are only shown to logged-in users
            String u_id = SpUtil.getString(AppConstants.KEY_USER_ID, "", context);
            if (u_id.equals("")) {
                msgPoint.setVisibility(View.GONE);
            } else {
                msgPoint.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root_view:
                // getTag returns Object; the cast to int unboxes the Integer set in bind.
                int position = (int) v.getTag();
                openService(position);
                break;
        }
    }


}
