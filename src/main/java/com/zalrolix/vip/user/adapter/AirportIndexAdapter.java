/*
 * Feeds a list of airports grouped under first-letter headers, where a row shows its header only
 * if it is the first row for that letter. setAirports swaps in a whole new list and refreshes the
 * view. getView asks the section methods whether its row is the first of its letter, and shows or
 * hides the header text to match.
 */
package com.zalrolix.vip.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.webservice.response.AirportKV;

import java.util.ArrayList;
import java.util.List;

public class AirportIndexAdapter extends BaseAdapter implements SectionIndexer{
	/**
	 * Starts empty so the counts are zero before setAirports runs; setAirports replaces this
	 * reference rather than copying the list it is given.
	 */
	private List<AirportKV> airports = new ArrayList<AirportKV>();
	private Context context;
	public AirportIndexAdapter(Context ctx){
		this.context = ctx;
	}
	public void setAirports(List<AirportKV> airports){
		this.airports = airports;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return airports.size();
	}
	@Override
	public Object getItem(int position) {
		return airports.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	static final class ViewHolder{
		View divider;
		TextView tvTitle;
		TextView tvCatalog;
	}
	@Override
	public int getPositionForSection(int sectionIndex) {
		for(int i=0;i<getCount();i++){
			if(airports.get(i).getFirstName().toUpperCase().charAt(0) == sectionIndex){
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the raw first character of the first name as its int code, e.g. "Beijing" gives
		// 66; charAt(0) throws on an empty name.
		return airports.get(position).getFirstName().charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		AirportKV entity = airports.get(position);
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_car_brand, null);
			holder.tvTitle = (TextView)convertView.findViewById(R.id.title);
			holder.tvCatalog = (TextView)convertView.findViewById(R.id.catalog);
			holder.divider = convertView.findViewById(R.id.line2);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		int section = getSectionForPosition(position);
		// The header is visible only on the row the scan finds first for this character, and every
		// call sets visibility either way, so a recycled row never keeps a stale header.
		if(position == getPositionForSection(section)){
			holder.tvCatalog.setVisibility(View.VISIBLE);
			holder.tvCatalog.setText(entity.getFirstName());
		}else{
			holder.tvCatalog.setVisibility(View.GONE);
		}
		holder.tvTitle.setText(airports.get(position).getAirportName());
		return convertView;
	}
}
