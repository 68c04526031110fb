/*
 * Shows viproom search results loaded page by page. setData replaces the list and addData appends
 * a later page; neither redraws, so callers follow with refreshItems. Each row shows the first
 * picture, name, airport and single-visit price and hands taps to the ViproomClickListener.
 */
package com.zalrolix.vip.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.PayTypeUtil;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.webservice.response.ViproomItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 贵宾室搜索结果列表（分页追加），点一行回调 ViproomClickListener
 */
public class ViproomAdapter extends RecyclerView.Adapter<ViproomAdapter.ViproomHolder> {

    public interface ViproomClickListener {
        void onViproomClick(ViproomItemBean item);
    }

    private Context context;
    private List<ViproomItemBean> items = new ArrayList<ViproomItemBean>();
    /**
     * Must be set before any row is tapped, since the row click calls it with no null check.
     */
    private ViproomClickListener clickListener;

    public ViproomAdapter(Context context) {
        this.context = context;
    }

    public void setClickListener(ViproomClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 第一页数据；total 为总条数（翻页由调用方判断）
     */
    public void setData(List<ViproomItemBean> list, int total) {
        // total is not kept here; the caller holds it to decide when to stop paging.
        items.clear();
        addData(list);
    }

    public void addData(List<ViproomItemBean> list) {
        // A null page is skipped, so setData(null, n) simply empties the list.
        if (list != null) {
            items.addAll(list);
        }
    }

    public void refreshItems() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViproomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViproomHolder(LayoutInflater.from(context).inflate(R.layout.home_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViproomHolder holder, int position) {
        final ViproomItemBean item = items.get(position);
        // Rows without pictures leave the icon as it was, so a recycled holder can still show the
        // previous row's image.
        if (item.getPictures() != null && !item.getPictures().isEmpty()) {
            // The saved base is prepended with no separator added: base "B" and picture path
            // "p.jpg" give "Bp.jpg", and with no base saved the path is used as is.
            String baseUrl = SpUtil.getString(AppConstants.KEY_BASE_URL, "", context);
            PayTypeUtil.loadImage(holder.icon, baseUrl + item.getPictures().get(0).getPictureUrl());
        }
        holder.nameText.setText(item.getViproomName());
        holder.contentText.setText(item.getAirportName());
        // The amount is shown exactly as the bean returns it, after the yen sign, with no number
        // formatting.
        holder.priceText.setText("¥" + item.getSingleconsumeMoney());
        // home_list_item has an action label that this list never uses, so it is hidden on every
        // bind.
        holder.actionText.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onViproomClick(item);
            }
        });
    }

    public class ViproomHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView icon;
        private TextView nameText;
        private TextView contentText;
        private TextView priceText;
        private TextView actionText;

        public ViproomHolder(View view) {
            super(view);
            icon = (SimpleDraweeView) view.findViewById(R.id.icon);
            nameText = (TextView) view.findViewById(R.id.name);
            contentText = (TextView) view.findViewById(R.id.content);
            priceText = (TextView) view.findViewById(R.id.price);
            actionText = (TextView) view.findViewById(R.id.text_action);
        }
    }
}
