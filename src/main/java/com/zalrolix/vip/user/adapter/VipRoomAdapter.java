/*
 * Lists VIP room entries in a RecyclerView. Each row shows a picture, the room name, the airport
 * name, a price and an action marker whose visibility depends on the use type. Tapping a row opens
 * VipRoomDetailActivity. setData supplies the list, and onBindViewHolder goes through bindHolder
 * to the holder's bind. The adapter is the single click listener for every row: bind puts the
 * row's DataEntity in the root view's tag, and onClick reads it back to fill the Intent extras
 * under AppConstants keys.
 */
package com.zalrolix.vip.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.activity.VipRoomDetailActivity;
import com.zalrolix.vip.user.app.VApplication;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.PayTypeUtil;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.webservice.response.VipRoomListEntity;

import java.util.ArrayList;
import java.util.List;


public class VipRoomAdapter extends RecyclerView.Adapter implements
        View.OnClickListener {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Starts as an empty list, so getItemCount returns 0 until setData is called.
     */
    private List<VipRoomListEntity.DataEntity> items = new ArrayList<>();

    public VipRoomAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((VipRoomHolder) holder, position);
    }

    public void bindHolder(VipRoomHolder holder, int position) {
        holder.bind(holder, items.get(position));
    }


    /**
     * Keeps the passed list itself and rebinds every row. A null list would make getItemCount
     * fail.
     */
    public void setData(List<VipRoomListEntity.DataEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever entries move.
        return position;
    }

    public VipRoomHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.home_list_item, parent, false);
        return new VipRoomHolder(view);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root:
                // The tag is the entity bound to this row, so the extras describe the room
                // currently shown there.
                VipRoomListEntity.DataEntity data = (VipRoomListEntity.DataEntity) v.getTag();
                String viproomId = data.getViproomId();
                Intent intent = new Intent(context, VipRoomDetailActivity.class);
                intent.putExtra(AppConstants.KEY_VIPROOM_ID, viproomId);
                intent.putExtra(AppConstants.KEY_PICTURE_URL, data.getPicture_url());
                intent.putExtra(AppConstants.KEY_VIPROOM_NAME, data.getViproomName());
                intent.putExtra(AppConstants.KEY_USE_TYPE, data.getUseType());
                // The single-consume amount is turned into text with String.valueOf, so the detail
                // screen receives it as a String extra rather than a number.
                intent.putExtra(AppConstants.KEY_SINGLE_CONSUME_MONEY, String.valueOf(data.getSingleconsumeMoney()));
                // Clear any previously selected card before opening the room detail
                VApplication.getInstance().setCurrentCard(null);
                context.startActivity(intent);
                break;
        }
    }

    public class VipRoomHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView icon;
        private TextView nameText;
        private TextView contentText;
        private TextView priceText;
        private View root;
        private TextView actionText;

        public VipRoomHolder(View view) {
            super(view);
            root = view.findViewById(R.id.root);
            icon = (SimpleDraweeView) view.findViewById(R.id.icon);
            nameText = (TextView) view.findViewById(R.id.name);
            contentText = (TextView) view.findViewById(R.id.content);
            priceText = (TextView) view.findViewById(R.id.price);
            actionText = (TextView) view.findViewById(R.id.text_action);
        }

        public void bind(VipRoomHolder holder, VipRoomListEntity.DataEntity data) {
            // Unlike the other adapters, the base URL is read from SpUtil on every bind, so a
            // newly stored value affects every row bound after the change.
            String baseUrl = SpUtil.getString(AppConstants.KEY_BASE_URL, "", context);
            String imageUrl = baseUrl + data.getPicture_url();
            PayTypeUtil.loadImage(holder.icon, imageUrl);
            holder.nameText.setText(data.getViproomName());
            holder.contentText.setText(data.getAirportName());
            // The price is "¥" followed by the amount's string form.
            holder.priceText.setText("¥" + data.getSingleconsumeMoney());
            holder.root.setOnClickListener(VipRoomAdapter.this);
            holder.root.setTag(data);
            // The action text is always disabled, so it only displays. Its visibility is the only
            // part tied to the data: it is shown when useType is 1 and hidden otherwise. Both
            // branches run on every bind, so a recycled row never keeps its old state.
            holder.actionText.setEnabled(false);
            if (data.getUseType() == 1) {
                holder.actionText.setVisibility(View.VISIBLE);
            } else {
                holder.actionText.setVisibility(View.GONE);
            }

        }
    }
}
