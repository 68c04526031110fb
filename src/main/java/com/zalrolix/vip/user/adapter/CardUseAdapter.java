/*
 * Lists usage records of a card in a RecyclerView, followed by one footer row. Positions below the
 * record count use view type 0 and bind a record's time, room name and money with a currency
 * suffix. The single extra position uses type 1, a footer that is never bound. addItems appends
 * each new batch and refreshes the whole list, so earlier records stay in place.
 */
package com.zalrolix.vip.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.webservice.response.CardUseItem;

import java.util.ArrayList;
import java.util.List;

public class CardUseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Non-static so bind can read the adapter's context for the currency string; the context
     * passed to this constructor is not stored.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTime;
        private TextView tvRoom;
        private TextView tvPrice;

        public ItemViewHolder(View container, Context context){
            super(container);
            tvTime = (TextView) container.findViewById(R.id.time);
            tvRoom = (TextView) container.findViewById(R.id.room);
            tvPrice = (TextView) container.findViewById(R.id.price);
        }

        public void bind(CardUseItem cardUseItem){
            tvTime.setText(cardUseItem.getConsumeTime());
            tvRoom.setText(cardUseItem.getViproomName());
            // E.g. a consume money of "120" is shown as "120" followed by the yuan string
            // resource.
            tvPrice.setText(cardUseItem.getConsumeMoney() + context.getResources().getString(R.string.yuan));
        }

    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder{
        public FooterViewHolder(View container){
            super(container);
            // Makes the footer view draw with a software layer instead of hardware acceleration.
            container.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    private LayoutInflater inflater;
    private List<CardUseItem> items = new ArrayList<CardUseItem>();
    private static final String TAG = CardUseAdapter.class.getSimpleName();
    private Context context;

    public CardUseAdapter(Context context){
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    private RecyclerView.ViewHolder createFooter(ViewGroup viewGroup){
        View view = inflater.inflate(R.layout.card_use_footer, viewGroup, false);
        return new FooterViewHolder(view);
    }

    private RecyclerView.ViewHolder createItem(ViewGroup viewGroup){
        View view = inflater.inflate(R.layout.card_use_item, viewGroup, false);
        return new ItemViewHolder(view, viewGroup.getContext());
    }

    private void bindItem(RecyclerView.ViewHolder holder, int position){
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        CardUseItem item = items.get(position);
        // A null entry skips binding, so the row keeps whatever text its recycled holder last
        // showed.
        if(item != null){
            viewHolder.bind(item);
        }
    }

    @Override
    public int getItemCount() {
        // Always one more than the record count, so even an empty list shows the footer.
        return items.size() + 1;
    }

    // The last position is the footer
    @Override
    public int getItemViewType(int position) {
        // E.g. with 5 records, positions 0 to 4 are type 0 and position 5 is the footer, type 1.
        return position < items.size() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if(viewType == 0){
            holder = createItem(viewGroup);
        }else if (viewType == 1){
            holder = createFooter(viewGroup);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer position is skipped, since it has nothing to bind.
        if(getItemViewType(position) == 0) {
            bindItem(holder, position);
        }
    }
    /**
     * Appends to the existing list rather than replacing it, then redraws every row.
     */
    public void addItems(List<CardUseItem> items){
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
