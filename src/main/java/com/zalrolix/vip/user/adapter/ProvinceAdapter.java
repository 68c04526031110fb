/*
 * Backs a province chooser list, showing each entry's name in a choose_item row. The list holds
 * either the single placeholder entry from initData or the loaded provinces given to setData; both
 * replace the list and redraw.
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
import com.zalrolix.vip.user.util.JsonUtil;
import com.zalrolix.vip.user.webservice.response.CommProviceBean;

import java.util.ArrayList;
import java.util.List;

public class ProvinceAdapter extends BaseAdapter {
	private Context context;
	private List<CommProviceBean.DataEntity> data;

	public ProvinceAdapter(Context context) {
		this.context = context;
		data = new ArrayList<>();
	}

	public void setData(List<CommProviceBean.DataEntity> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	/**
	 * 省份列表加载前只有一项“请选择省份”（id 为空，即不限省份）
	 */
	public void initData() {
		data = new ArrayList<>();
		// The placeholder is parsed from a JSON literal with the same shape as a loaded entry, so
		// callers can handle it like any other item.
		data.add(JsonUtil.fromJson("{\"cid\":\"\",\"name\":\"请选择省份\"}", CommProviceBean.DataEntity.class, 65537));
		notifyDataSetChanged();
	}

	public CommProviceBean.DataEntity getItemAt(int position) {
		return data.get(position);
	}

	@Override
	public int getCount() {
		// The null check means a null list from setData shows as empty instead of throwing from
		// the count.
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data != null ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChooseViewHolder holder;
		// Views are inflated only when there is nothing to recycle, and the holder tag spares
		// repeated findViewById calls.
		if (convertView == null) {
			holder = new ChooseViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.choose_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.item_name_text);
			holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.root_item);
			convertView.setTag(holder);
		} else {
			holder = (ChooseViewHolder) convertView.getTag();
		}

		CommProviceBean.DataEntity dataEntity = data.get(position);
		holder.nameText.setText(dataEntity.getName());
		return convertView;
	}

	class ChooseViewHolder {
		TextView nameText;
		RelativeLayout rootLayout;
	}
}
