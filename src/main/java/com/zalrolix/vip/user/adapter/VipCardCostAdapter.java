/*
 * Shows the VIP card types for sale as selectable tiles, one per entry. The tile at selectedIndex
 * is highlighted with a distinct background, a visible marker image and gold text. Each tile's
 * root view has this adapter as its click listener and its row position as its tag, so a click
 * reports that position to the registered OnItemClickListener. The highlight changes only through
 * setSelectedIndex or selectIndex, never from a click alone.
 */
package com.zalrolix.vip.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.fragment.BuyCardFragment;
import com.zalrolix.vip.user.webservice.response.VipCardCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class VipCardCostAdapter extends RecyclerView.Adapter<VipCardCostAdapter.ViewHolder> implements View.OnClickListener{
    private LayoutInflater inflater;
    private BuyCardFragment fragment;
    private List<VipCardCategoryBean.DataEntity> entities;
    private Context context;
    /**
     * Defaults to the first tile; an index outside the list highlights no tile.
     */
    int selectedIndex = 0;
    /**
     * While null, tile clicks are ignored.
     */
    private OnItemClickListener listener = null;
    public interface OnItemClickListener{
       void onItemClick(int position);
    }

    @Override
    public VipCardCostAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    public void bindHolder(VipCardCostAdapter.ViewHolder viewHolder, int position){
        VipCardCategoryBean.DataEntity entity = entities.get(position);
        // Re-tagged on every bind so a recycled tile reports the position it shows now.
        viewHolder.itemView.setTag(position);
        viewHolder.bind(viewHolder, position, entity);
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(VipCardCostAdapter.ViewHolder viewHolder, int position) {
        bindHolder(viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    public void setEntities(List<VipCardCategoryBean.DataEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    public ViewHolder createHolder(ViewGroup viewGroup, int viewType){
        View v = inflater.inflate(R.layout.cost_gridview_item, viewGroup, false);
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }
    /**
     * Changes the selection without redrawing; visible tiles change only when next rebound, unlike
     * selectIndex, which redraws them all.
     */
    public void setSelectedIndex(int index){
        selectedIndex = index;
    }
    public void selectIndex(int index){
        selectedIndex = index;
        notifyDataSetChanged();
    }
    public VipCardCostAdapter(Context context, BuyCardFragment fragment) {
        this.inflater = LayoutInflater.from(context);
        this.fragment = fragment;
        this.context = context;
        entities = new ArrayList<VipCardCategoryBean.DataEntity>();
    }

    @Override
    public void onClick(View v) {
        if(listener != null){
            // Unboxes the Integer position stored as the tile's tag during binding.
            listener.onItemClick((int) v.getTag());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvName;
        private TextView tvDesc;
        private TextView tvPrice;
        private ImageView imgChild;
        private RelativeLayout rlEnroll;
        public ViewHolder(View view){
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_cost_name);
            tvDesc = (TextView) view.findViewById(R.id.tv_des);
            tvPrice = (TextView) view.findViewById(R.id.tv_cost_price);
            imgChild = (ImageView) view.findViewById(R.id.img_child);
            rlEnroll = (RelativeLayout) view.findViewById(R.id.rel_child_enroll);
        }

        public void bind(ViewHolder holder, int position, VipCardCategoryBean.DataEntity entity){
            holder.tvName.setText(entity.getName());
            if (entity.getVip_card_remark() != null) {
                // The remark is HTML; after parsing it is turned back into a plain string, so only
                // its text is shown and any styling is lost.
                Spanned spanned = Html.fromHtml(entity.getVip_card_remark());
                holder.tvDesc.setText(String.valueOf(spanned));
            }
            // E.g. a sell price of 299 is shown as "￥299".
            holder.tvPrice.setText("￥" + String.valueOf(entity.getSell_price()));
            // Both branches set background, marker and both text colours, so a recycled tile never
            // keeps a stale highlight.
            if(selectedIndex == position){
                holder.rlEnroll.setBackgroundResource(R.drawable.button_enroll_pre);
                holder.imgChild.setVisibility(View.VISIBLE);
                holder.tvName.setTextColor(context.getResources().getColor(R.color.color_gold));
                holder.tvPrice.setTextColor(context.getResources().getColor(R.color.color_gold));
            }else{
                holder.rlEnroll.setBackgroundResource(R.drawable.button_enroll_nor);
                holder.imgChild.setVisibility(View.GONE);
                holder.tvName.setTextColor(context.getResources().getColor(R.color.black_60));
                holder.tvPrice.setTextColor(context.getResources().getColor(R.color.black_60));
            }
        }
    }
}
