/*
 * Backs a grid of need items that toggle on tap: each tap flips the item's click flag and redraws
 * the grid, so the selection lives in the NeedBean objects rather than in the adapter.
 */
package com.zalrolix.vip.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.webservice.response.NeedBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制旅游的需求网格，点一下选中，再点取消
 */
public class NeedGridAdapter extends BaseAdapter {

    private Context context;
    private List<NeedBean> items = new ArrayList<NeedBean>();

    public NeedGridAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<NeedBean> items) {
        // Keeps the caller's list itself, so toggled flags are visible to the caller and later
        // changes to that list show after the next redraw.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_text, parent, false);
        }
        final NeedBean need = items.get(position);
        TextView nameText = (TextView) convertView.findViewById(R.id.tv_grid_text);
        nameText.setText(need.getName());
        // Selected items get white text on gold and the others dark grey on light grey; both
        // colours are set on every bind because a reused convertView still carries the previous
        // item's look.
        nameText.setTextColor(need.isClick() ? Color.WHITE : Color.parseColor("#333333"));
        nameText.setBackgroundColor(need.isClick() ? Color.parseColor("#dfc48c") : Color.parseColor("#eeeeee"));
        // A new listener per bind captures this row's item, so a recycled view always toggles the
        // item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                need.setClick(!need.isClick());
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
