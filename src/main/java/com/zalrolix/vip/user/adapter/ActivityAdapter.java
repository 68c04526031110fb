/*
 * Shows a list of activity entries in a RecyclerView, each row with a title, a cover image and a
 * validity period, and opens ActivityDetailActivity when a row is tapped. The caller supplies rows
 * with setData, and RecyclerView then calls onCreateViewHolder and onBindViewHolder, which hand
 * off to createHolder and the holder's bind. The adapter itself is the one click listener for
 * every row. bind stores each row's DataEntity as the root view's tag, and onClick reads that tag
 * back to build the Intent.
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
import com.zalrolix.vip.user.webservice.response.ActivityBean;

import java.util.ArrayList;
import java.util.List;


public class ActivityAdapter extends RecyclerView.Adapter implements
        View.OnClickListener {
    private LayoutInflater inflater;
    private Context context;
    private List<ActivityBean.DataEntity> activities;
    /**
     * Image host prefix, read once in the constructor with "" as the default. Cover paths are
     * appended to it, so a value stored later only reaches adapters created after that.
     */
    private String baseUrl;


    public ActivityAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        activities = new ArrayList<>();
        baseUrl = SpUtil.getString(AppConstants.KEY_BASE_URL, "", context);
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ActivityHolder) holder, position);
    }

    public void bindHolder(ActivityHolder holder, int position) {
        // The holder is passed to its own bind, so the fields bind writes are the fields of the
        // row being bound.
        holder.bind(holder, activities.get(position));
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every row. The list must not be null,
     * because getItemCount calls size() on it.
     */
    public void setData(List<ActivityBean.DataEntity> activities) {
        this.activities = activities;
        notifyDataSetChanged();
    }

    public ActivityHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row gets the parent's layout params while RecyclerView
        // attaches the view itself.
        View view = inflater.inflate(R.layout.find_list_item, parent, false);
        return new ActivityHolder(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.root:
                // The tag is the DataEntity that bind last stored on this row, so a recycled row
                // opens the item it currently shows.
                ActivityBean.DataEntity data = (ActivityBean.DataEntity) view.getTag();
                Intent intent = new Intent(context, ActivityDetailActivity.class);
                intent.putExtra("link_url", data.getContent());
                // A value of 1 marks this list as the source. ActivityGiftAdapter sends 2 to the
                // same activity.
                intent.putExtra("isFrom", 1);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ActivityBean", data);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
        }
    }

    public class ActivityHolder extends RecyclerView.ViewHolder {
        private View root;
        private SimpleDraweeView image;
        private TextView nameText;
        private TextView timeText;


        public ActivityHolder(View view) {
            super(view);
            root = view.findViewById(R.id.root);
            image = (SimpleDraweeView) view.findViewById(R.id.image_activity);
            nameText = (TextView) view.findViewById(R.id.text_name);
            timeText = (TextView) view.findViewById(R.id.text_time);
        }

        public void bind(ActivityHolder holder, ActivityBean.DataEntity item) {
            holder.nameText.setText(item.getTitle());
            // Only a non-empty path ending in .png or .jpg is loaded from the server. For example,
            // "a/b.jpg" becomes baseUrl + "a/b.jpg", while "a/b.jpeg" or null falls back to the
            // bundled default icon.
            if ((item.getCover_url() != null) && !item.getCover_url().equals("") && (item.getCover_url().endsWith(".png") || item.getCover_url().endsWith(".jpg"))) {
                String url = baseUrl + item.getCover_url();
                holder.image.setImageURI(url);
            } else {
                // This branch also resets the image on a recycled row, so a previous row's cover
                // does not stay shown.
                Uri imgUri = Uri.parse("res://" + context.getPackageName() + "/" + R.mipmap.ic_app_default);
                holder.image.setImageURI(imgUri);
            }
            String startTime;
            String endTime;
            // A zero time leaves its side of the label blank, so with both times zero the text
            // ends in just "-". Other values are divided by 1000 before DateUtil.formatDate; for
            // example, 1500000 is passed as 1500.
            if (item.getActive_stime() != 0) {
                startTime = DateUtil.formatDate(item.getActive_stime() / 1000);
            } else {
                startTime = "";
            }
            if (item.getActive_etime() != 0) {
                endTime = DateUtil.formatDate(item.getActive_etime() / 1000);
            } else {
                endTime = "";
            }
            holder.timeText.setText("有效期:" + startTime + "-" + endTime);
            // The same adapter instance is set on every row, and the tag on the next line is what
            // tells onClick which item was tapped.
            holder.root.setOnClickListener(ActivityAdapter.this);
            holder.root.setTag(item);


        }
    }
}
