/*
 * Supplies drop-down rows for name entries, each showing the entry's name in the shared spinner
 * layout at text size 15. Inflated rows are reused through a holder kept in the view tag. getCount
 * reports the size of the items list, which starts empty.
 */
package com.zalrolix.vip.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.webservice.response.CommonKV;

import java.util.ArrayList;
import java.util.List;

public class CommonKvSpinnerAdapter extends BaseAdapter {
    private List<CommonKV> items = new ArrayList<CommonKV>();
    private LayoutInflater inflater;
    public CommonKvSpinnerAdapter(Context context){
        inflater = LayoutInflater.from(context);
    }
    private void bindView(CommonKV kv, ViewHolder holder){
        holder.tvName.setText(kv.getName());
    }
    public CommonKV getKv(int position){
        return items.get(position);
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getKv(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates without a parent only when nothing is recycled; the holder in the tag spares
        // repeated view lookups.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.spinner, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CommonKV kv = getKv(position);
        bindView(kv, viewHolder);
        return convertView;
    }

    /**
     * Sets the text size once when a row is created; recycled rows keep it.
     */
    class ViewHolder{
        private TextView tvName;
        public ViewHolder(View view){
            tvName = (TextView) view.findViewById(R.id.text);
            tvName.setTextSize(15);
        }
    }
}
