/*
 * Lists the ID cards attached to a boarding order, in one of two modes chosen by setCards. In mode
 * 0, each number sits in an editable field whose text is written back into its card entity as the
 * user types, next to a remove control. In any other mode, the number is read-only and the remove
 * control is hidden. Clicks on remove or submit come back to this adapter, which hands the row
 * position or card entity to the owning activity. The list is held by reference, so edits land in
 * the caller's entities.
 */
package com.zalrolix.vip.user.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.activity.BoardingOrderPayActivity;
import com.zalrolix.vip.user.webservice.response.IdCardEntity;

import java.util.ArrayList;
import java.util.List;

public class IdCardAdapter extends BaseAdapter implements View.OnClickListener {
	class ViewHolder{
		/**
		 * Updated on every getView so the text watcher writes into the card the row shows now, not
		 * the one it showed when the watcher was made.
		 */
		private int position;
		private EditText etCode;
		private RelativeLayout rlRemove;
		private View viewLine;
		private Button btnSubmit;

		private TextView tvCode;
		private TextView tvName;
		/**
		 * Kept so the old watcher can be removed before a new one is added; otherwise recycled
		 * rows would pile up watchers writing to several cards.
		 */
		private TextWatcher watcher;
	}
	private Context context;
	private BoardingOrderPayActivity activity;
	private List<IdCardEntity> cards = new ArrayList<IdCardEntity>();
	private List<IdCardEntity> extraCards = new ArrayList<IdCardEntity>();
	int mode;
	public IdCardAdapter(Context context, BoardingOrderPayActivity activity){
		this.context = context;
		this.activity = activity;
	}
	public IdCardEntity getCard(int pos){
		return cards.get(pos);
	}
	public void setCards(List<IdCardEntity> cards, int mode){
		this.cards = cards;
		this.mode = mode;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return cards.size();
	}
	@Override
	public Object getItem(int position) {
		return getCard(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (view == null){
			view = LayoutInflater.from(context).inflate(R.layout.add_layout_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.etCode = (EditText) view.findViewById(R.id.edit_code);
			viewHolder.rlRemove = (RelativeLayout) view.findViewById(R.id.rel_remove);
			viewHolder.viewLine = view.findViewById(R.id.view_line);
			viewHolder.btnSubmit = (Button) view.findViewById(R.id.btn_submit);
			viewHolder.tvCode = (TextView) view.findViewById(R.id.edit_code1);
			viewHolder.tvName = (TextView) view.findViewById(R.id.name);
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.position = position;
		final IdCardEntity entity = cards.get(position);
		viewHolder.rlRemove.setOnClickListener(this);
		viewHolder.btnSubmit.setOnClickListener(this);
		// The tags carry the card entity and the row position for onClick to read back.
		viewHolder.btnSubmit.setTag(entity);
		viewHolder.rlRemove.setTag(position);
		
		int n = cards.size();
		// Hides the divider under the last row only.
		if(position == (n -1)){
			viewHolder.viewLine.setVisibility(View.GONE);
		}else{
			viewHolder.viewLine.setVisibility(View.VISIBLE);
		}
		// The submit button stays hidden in both modes.
		viewHolder.btnSubmit.setVisibility(View.GONE);
		
		if(mode == 0){
			viewHolder.rlRemove.setVisibility(View.VISIBLE);
			viewHolder.etCode.setVisibility(View.VISIBLE);
			viewHolder.tvCode.setVisibility(View.GONE);
			viewHolder.etCode.setText(entity.getNumber());
			viewHolder.tvName.setText(entity.getName());
			// setText above runs while the previous watcher is still attached, but since the
			// position was already updated it just writes the card's own number back to it.
			viewHolder.etCode.removeTextChangedListener(viewHolder.watcher);
			viewHolder.etCode.addTextChangedListener(viewHolder.watcher = new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// Writes each edit straight into the adapter's list entry, so the activity can
					// read typed numbers from the same entities.
					cards.get(viewHolder.position).setNumber(s.toString());
				}
			});
		}else{
			viewHolder.rlRemove.setVisibility(View.GONE);
			viewHolder.etCode.setVisibility(View.GONE);
			viewHolder.tvCode.setVisibility(View.VISIBLE);
			viewHolder.tvCode.setText(entity.getNumber());
			viewHolder.tvName.setText(entity.getName());
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_submit:{
				IdCardEntity entity = (IdCardEntity) v.getTag();
				// Passes the entity stored in the button's tag to the activity's dialog.
				activity.showIdCardDialog(1, entity);
				break;
			}
			case R.id.rel_remove:{
				// The tag was stored as an Integer position and is unboxed here.
				int pos = (int) v.getTag();
				activity.removeIdCard(pos);
				break;
			}
			default:
				break;
		}
	}
}
