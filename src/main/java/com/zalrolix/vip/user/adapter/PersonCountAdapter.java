/*
 * Supplies a fixed spinner list of four party sizes, one to four people, each pairing a count with
 * its display label. The list is built once in the constructor, and getView inflates the spinner
 * layout only when no recycled view is given, keeping its TextView in a holder stored as the
 * view's tag.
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

public class PersonCountAdapter extends BaseAdapter {
	private List<CountItem> items = new ArrayList<>();
	private LayoutInflater inflater;

	public PersonCountAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		initItems();
	}

	/**
	 * The order of the adds fixes the positions: position 0 is one person and position 3 is four,
	 * so callers turn a selected position into a count through itemAt(position).getCount().
	 */
	private void initItems() {
		CountItem item = new CountItem();
		item.setCount(1);
		item.setLabel("1人");
		items.add(item);


		item = new CountItem();
		item.setCount(2);
		item.setLabel("2人");
		items.add(item);


		item = new CountItem();
		item.setCount(3);
		item.setLabel("3人");
		items.add(item);

		item = new CountItem();
		item.setCount(4);
		item.setLabel("4人");
		items.add(item);
	}

	private void bindView(CountItem item, SpinnerViewHolder holder) {
		holder.labelText.setText(item.getLabel());		
	}

	/**
	 * Throws IndexOutOfBoundsException for any position outside 0 to 3.
	 */
	public  CountItem itemAt(int position) {
		return items.get(position);
	}
	
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return itemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id because the list never changes after construction.
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // The holder is created once per inflated view and reused whenever the view is
            // recycled, so bindView only has to set the label.
            convertView = inflater.inflate(R.layout.spinner, null);
            convertView.setTag(new SpinnerViewHolder(convertView));
        }

        bindView(itemAt(pos), (SpinnerViewHolder) convertView.getTag());
        return convertView;
    }

    public class CountItem {
        int count;
        String label;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

    }

    class SpinnerViewHolder {
        private TextView labelText;

        public SpinnerViewHolder(View view) {
            labelText = (TextView) view.findViewById(R.id.text);
        }
    }	
}
