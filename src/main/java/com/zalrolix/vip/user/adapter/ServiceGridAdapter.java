/*
 * Fills a grid with six fixed service labels; the position indexes straight into SERVICES, so the
 * grid always shows the same items in the same order.
 */
package com.zalrolix.vip.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrolix.vip.user.R;

/**
 * 贵宾室详情里的服务项目网格
 */
public class ServiceGridAdapter extends BaseAdapter {

    private static final String[] SERVICES = {"免费Wi-Fi", "茶饮咖啡", "精美点心", "报纸杂志", "手机充电", "舒适座椅"};
    private Context context;

    public ServiceGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return SERVICES.length;
    }

    @Override
    public Object getItem(int position) {
        return SERVICES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell skips inflation, but the label is set again on every call, so the cell
        // never keeps the text of another position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_text, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_grid_text)).setText(SERVICES[position]);
        return convertView;
    }
}
