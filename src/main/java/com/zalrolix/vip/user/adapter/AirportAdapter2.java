/*
 * Feeds a list of AirportKV entries to an AdapterView and shows each airport's name in a
 * hot_air_item row. Rows are reused through the view-holder pattern. The first getView call for a
 * new view stores an AirportHolder in its tag, and later calls for that recycled view read the
 * holder back instead of searching for the child views again.
 */
package com.zalrolix.vip.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.webservice.response.AirportKV;

import java.util.ArrayList;
import java.util.List;

public class AirportAdapter2 extends BaseAdapter {
    private Context context;
    private List<AirportKV> airports = new ArrayList<>();
    private LayoutInflater inflater;

    public AirportAdapter2(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Reads straight from the current list, so a position outside 0..getCount()-1 throws.
     */
    public AirportKV getAirport(int position) {
        return airports.get(position);
    }

    /**
     * Stores the list reference itself and refreshes the view. A null list would fail in getCount.
     */
    public void setAirports(List<AirportKV> airports) {
        this.airports = airports;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return airports.size();
    }

    @Override
    public Object getItem(int position) {
        return getAirport(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids move with the entries when the list order
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AirportHolder holder;
        // Only a fresh view is inflated and searched for its children. A recycled view brings its
        // holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hot_air_item, parent, false);
            holder = new AirportHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.root = (RelativeLayout) convertView.findViewById(R.id.root_view);
            convertView.setTag(holder);
        } else {
            holder = (AirportHolder) convertView.getTag();
        }
        AirportKV air = airports.get(position);
        holder.nameText.setText(air.getAirportName());
        return convertView;
    }

    class AirportHolder {
        private TextView nameText;
        private RelativeLayout root;
    }
}
