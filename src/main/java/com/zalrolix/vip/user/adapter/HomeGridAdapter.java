/*
 * Shows a small fixed grid of entry buttons, each an icon with a title, taken from the parallel
 * arrays iconRes and titles. The constructor fills them with three entries, and loadItems swaps in
 * four others. Taps are not interpreted here. bind tags each row's root with its position, and
 * onClick passes that position to the OnGridItemClickListener given at construction, so the caller
 * decides what each index means.
 */
package com.zalrolix.vip.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.fragment.HomeFragment;


public class HomeGridAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private LayoutInflater inflater;
    /**
     * Parallel to titles: index i gives icon i and title i. getItemCount uses this array's length,
     * so titles must be at least as long.
     */
    private int[] iconRes;
    private String[] titles;
    /**
     * Must not be null, since onClick calls it without a check.
     */
    private OnGridItemClickListener listener;

    public HomeGridAdapter(Context context, OnGridItemClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        iconRes = new int[]{R.mipmap.cw_vip, R.mipmap.qy_cl, R.mipmap.qy_hd};
        titles = new String[]{"成为会员", "企业差旅", "企业活动"};
    }

    public interface OnGridItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 旧首页的四个入口：贵宾室、VIP卡权益、接送机、VIP通道
     */
    public void loadItems() {
        // Both arrays are replaced together so they stay the same length. notifyDataSetChanged
        // then rebinds every row, so icons, titles and position tags all match the new set.
        iconRes = new int[]{R.mipmap.myorder_viproom, R.mipmap.myorder_vip, R.mipmap.jsj, R.mipmap.kstd};
        titles = new String[]{"贵宾室", "VIP卡权益", "接送机", "VIP通道"};
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return iconRes.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HomeGridHolder) holder, position);
    }

    public void bindHolder(HomeGridHolder holder, int position) {
        holder.bind(holder, position);
    }

    public HomeGridHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.home_grid_recomm_item, parent, false);
        return new HomeGridHolder(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root_view:
                // bind boxes the row position into the tag. Unboxing it gives the index shown in
                // that row, for example 2 for the third entry.
                int position = (Integer) v.getTag();
                listener.onItemClick(position);
                break;
        }
    }

    public class HomeGridHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView titleText;
        private LinearLayout root;

        public HomeGridHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.grid_item);
            titleText = (TextView) view.findViewById(R.id.tv_name);
            root = (LinearLayout) view.findViewById(R.id.root_view);
        }

        public void bind(HomeGridHolder holder, int position) {
            // The icon is set as the view's background, not its image source.
            holder.icon.setBackgroundResource(iconRes[position]);
            holder.titleText.setText(titles[position]);
            holder.root.setOnClickListener(HomeGridAdapter.this);
            holder.root.setTag(position);
        }
    }
}
