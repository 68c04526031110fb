/*
 * Lists travel entries, each row showing an icon, a name and an English name taken from the
 * TravelListBean at that position.
 */
package com.zalrolix.vip.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.webservice.response.TravelListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商旅出行列表：图标、中文名、英文名
 */
public class TravelAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty so getCount returns 0 before setTravelList is called.
     */
    private List<TravelListBean> travelList = new ArrayList<TravelListBean>();

    public TravelAdapter(Context context) {
        this.context = context;
    }

    public void setTravelList(List<TravelListBean> travelList) {
        // The list is stored by reference and must not be null, since getCount calls size on it.
        this.travelList = travelList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return travelList.size();
    }

    @Override
    public Object getItem(int position) {
        return travelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_travel, parent, false);
        }
        TravelListBean travel = travelList.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_travel_icon)).setImageResource(travel.getIcon());
        ((TextView) convertView.findViewById(R.id.tv_travel_name)).setText(travel.getName());
        ((TextView) convertView.findViewById(R.id.tv_travel_name_en)).setText(travel.getName_en());
        return convertView;
    }
}
