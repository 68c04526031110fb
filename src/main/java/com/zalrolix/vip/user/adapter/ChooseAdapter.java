/*
 * Lists plain strings in choose_item rows for an AdapterView and reuses rows through a
 * ChooseHolder kept in each view's tag. setItems swaps in a new list. getCount and getItem treat a
 * null list as empty.
 */
package com.zalrolix.vip.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrolix.vip.user.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseAdapter extends BaseAdapter {
	private Context context;
	private List<String> items;

	public ChooseAdapter(Context context) {
		this.context = context;
		items = new ArrayList<>();
	}

	public void setItems(List<String> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is not asked for any position.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChooseHolder holder;
		// A new view is inflated and its text view looked up once. After that, the holder in the
		// tag supplies it.
		if (convertView == null) {
			holder = new ChooseHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.choose_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.item_name_text);
			convertView.setTag(holder);
		} else {
			holder = (ChooseHolder) convertView.getTag();
		}
		String item = items.get(position);
		holder.nameText.setText(item);
		return convertView;
	}

	class ChooseHolder {
		TextView nameText;
	}
}
