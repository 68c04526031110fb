/*
 * Supplies rows for an airport drop-down, each row showing one airport name in the shared spinner
 * layout at text size 15. The list is either reset to a single placeholder entry or replaced with
 * a given list. Neither method calls notifyDataSetChanged, so the caller must trigger a refresh
 * after changing the data.
 */
package com.zalrolix.vip.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.webservice.response.AirportKV;

import java.util.ArrayList;
import java.util.List;

public class AirportSpinnerAdapter extends BaseAdapter {
	protected class ViewHolder{
		private TextView tvName;
		public ViewHolder(View v){
			tvName = (TextView)v.findViewById(R.id.text);
			tvName.setTextSize(15);
		}
	}
	private List<AirportKV> airports = new ArrayList<AirportKV>();
	private LayoutInflater inflater;
	public AirportSpinnerAdapter(Context context){
		inflater = LayoutInflater.from(context);
	}
	private void bindView(AirportKV entity, ViewHolder viewHolder){
		viewHolder.tvName.setText(entity.getAirportName());
	}
	public AirportKV getAirport(int position){
		return airports.get(position);
	}
	/**
	 * Leaves exactly one entry, whose id is empty and whose name is a prompt to pick an airport,
	 * so position 0 is the placeholder until real airports are set.
	 */
	public void resetWithPlaceholder(){
		airports.clear();
		AirportKV entity = new AirportKV();
		entity.setAirportId("");
		entity.setAirportName("请选择机场");
		airports.add(entity);
	}
	/**
	 * Copies the entries into the adapter's own list, so later changes to the caller's list don't
	 * show up here; any placeholder is dropped.
	 */
	public void setAirports(List<AirportKV> entities){
		airports.clear();
		airports.addAll(entities);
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
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflates a row only when there is nothing to recycle, and keeps its holder in the view
		// tag so the text view is looked up once per row.
		if(convertView == null){ 
			convertView = inflater.inflate(R.layout.spinner, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		AirportKV entity = getAirport(position);
		bindView(entity, viewHolder);
		return convertView;
	}
}
