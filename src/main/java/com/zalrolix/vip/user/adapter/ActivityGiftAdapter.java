/*
 * Shows a list of gift entries in a RecyclerView with the same row layout as ActivityAdapter: a
 * title, a cover image and a validity period. A tap opens ActivityDetailActivity. setData supplies
 * the rows, and onBindViewHolder goes through bindHolder to the holder's bind. The adapter is the
 * single click listener for all rows. bind tags each root view with its DataEntity, and onClick
 * turns that tag into Intent extras, with isFrom set to 2 and the entity stored under the
 * "ActivityGiftsBean" key.
 */
package com.zalrolix.vip.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.activity.ActivityDetailActivity;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.DateUtil;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.webservice.response.ActivityGiftsBean;

import java.util.ArrayList;
import java.util.List;


public class ActivityGiftAdapter extends RecyclerView.Adapter implements
        View.OnClickListener {
    private LayoutInflater inflater;
    /**
     * Image host prefix read from SpUtil once, at construction. Every valid cover path is appended
     * to it.
     */
    String baseUrl;
    private Context context;
    private List<ActivityGiftsBean.DataEntity> gifts;

    public ActivityGiftAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        gifts = new ArrayList<>();
        baseUrl = SpUtil.getString(AppConstants.KEY_BASE_URL, "", context);
    }


    @Override
    public int getItemCount() {
        return gifts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ActivityGiftHolder) holder, position);
    }

    public void bindHolder(ActivityGiftHolder holder, int position) {
        holder.bind(holder, gifts.get(position));
    }


    /**
     * Keeps the passed list itself and redraws all rows. A null list would make getItemCount fail.
     */
    public void setData(List<ActivityGiftsBean.DataEntity> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    public ActivityGiftHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.find_list_item, parent, false);
        return new ActivityGiftHolder(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.root:
                // The tag was set in bind, so it always holds the gift currently shown in the
                // tapped row.
                ActivityGiftsBean.DataEntity data = (ActivityGiftsBean.DataEntity) view.getTag();
                Intent intent = new Intent(context, ActivityDetailActivity.class);
                // A value of 2 tells the detail screen the entry came from the gift list.
                // ActivityAdapter sends 1.
                intent.putExtra("isFrom", 2);
                intent.putExtra("link_url", data.getContent());
                Bundle bundle = new Bundle();
                // putSerializable needs the entity to be Serializable. The detail screen reads it
                // back under this exact key.
                bundle.putSerializable("ActivityGiftsBean", data);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
        }
    }


    public class ActivityGiftHolder extends RecyclerView.ViewHolder {
        private View root;
        private SimpleDraweeView image;
        private TextView nameText;
        private TextView timeText;


        public ActivityGiftHolder(View view) {
            super(view);
            root = view.findViewById(R.id.root);
            image = (SimpleDraweeView) view.findViewById(R.id.image_activity);
            nameText = (TextView) view.findViewById(R.id.text_name);
            timeText = (TextView) view.findViewById(R.id.text_time);
        }

        public void bind(ActivityGiftHolder holder, ActivityGiftsBean.DataEntity item) {

            holder.nameText.setText(item.getTitle());
            // Loads a remote cover only for a non-empty path ending in .png or .jpg. Anything
            // else, such as a null or ".gif" path, shows the bundled default icon, which also
            // clears a recycled row's old image.
            if ((item.getCover_url() != null) && !item.getCover_url().equals("") && (item.getCover_url().endsWith(".png") || item.getCover_url().endsWith(".jpg"))) {
                String url = baseUrl + item.getCover_url();
                holder.image.setImageURI(url);
            } else {
                Uri imgUri = Uri.parse("res://" + context.getPackageName() + "/" + R.mipmap.ic_app_default);
                holder.image.setImageURI(imgUri);
            }

            // Unlike ActivityAdapter, both times are formatted even when they are zero. Each is
            // divided by 1000 first; for example, 2000000 is passed as 2000.
            String startTime = DateUtil.formatDate(item.getTime_effect() / 1000);
            String endTime = DateUtil.formatDate(item.getTime_expiry() / 1000);
            holder.timeText.setText("有效期:" + startTime + "-" + endTime);
            holder.root.setOnClickListener(ActivityGiftAdapter.this);
            // onClick relies on this tag to know which gift was tapped.
            holder.root.setTag(item);


        }

    }
}
