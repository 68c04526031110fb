/*
 * Lists the user's gifts in a RecyclerView, one row each with a title, an optional airport
 * restriction line and an optional validity line. setGifts replaces the backing list and rebinds
 * every row; binding forwards to GiftHolder.bindGift, which decides per gift which lines show.
 * Each branch sets visibility explicitly, so a recycled row never keeps the state of the gift it
 * showed before.
 */
package com.zalrolix.vip.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.util.DateUtil;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.webservice.response.MyGiftsBean;

import java.util.ArrayList;
import java.util.List;

public class GiftsAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<MyGiftsBean.DataEntity> gifts;
    String imagePath;
    String imageBase;

    public GiftsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        gifts=new ArrayList<>();
        // Both values are read from shared preferences once, at construction, with an empty string
        // as the default when nothing was stored.
        imagePath=SpUtil.getString(AppConstants.KEY_HEAD_IMAGE,"",context);
        imageBase=SpUtil.getString(AppConstants.KEY_IMAGE_BASE_URL,"",context);
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GiftHolder) holder,position);
    }

    public void bindHolder(GiftHolder holder, int position) {

        holder.bindGift(holder, position,gifts.get(position));
    }

    public void setGifts(List<MyGiftsBean.DataEntity> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    public GiftHolder createHolder(ViewGroup parent, int viewType) {

        View v = inflater.inflate(R.layout.gifts_list_item,parent,false);
        return new GiftHolder(v);
    }


    public class GiftHolder extends RecyclerView.ViewHolder{

        private TextView date;
        private TextView title;
        private TextView usage;
        private TextView price;
        public GiftHolder(View itemView) {
            super(itemView);
            date=(TextView)itemView.findViewById(R.id.tv_date);
            title=(TextView)itemView.findViewById(R.id.name);
            usage=(TextView)itemView.findViewById(R.id.content);
            price=(TextView)itemView.findViewById(R.id.tv_price);

        }


        /**
         * In every call from bindHolder the holder argument is this same holder, so its fields are
         * written through it.
         */
        public void bindGift(GiftHolder holder, int position, MyGiftsBean.DataEntity entity) {

            holder.title.setText(entity.getCg_source_title());
            // Airport names arrive separated by '|'
            if (entity.getUsed_airport_name()!=null&&!entity.getUsed_airport_name().equals("")) {
                // replaceAll takes a regex in which a bare | means alternation, so it is escaped;
                // "A|B|C" becomes "A,B,C".
                String airportNames = entity.getUsed_airport_name().replaceAll("\\|",",");
                holder.usage.setText("仅限"+airportNames+"使用");
                holder.usage.setVisibility(View.VISIBLE);
            }else
            {
                // INVISIBLE rather than GONE keeps the line's space, so a row keeps its height
                // whether or not a restriction is shown.
                holder.usage.setVisibility(View.INVISIBLE);
            }
            // A zero time counts as absent: with both times set the row shows a start-to-end
            // range, with only an expiry it shows the end date alone, and with no expiry the line
            // is hidden even when a start time exists.
            if (entity.getTime_effect()!=0&&entity.getTime_expiry()!=0) {
                // Each time is integer-divided by 1000 before it goes to DateUtil.formatDate.
                holder.date.setText("有效期:" + DateUtil.formatDate(entity.getTime_effect() / 1000) + "至"
                        + DateUtil.formatDate(entity.getTime_expiry() / 1000));
                holder.date.setVisibility(View.VISIBLE);
            }else {
                if(entity.getTime_expiry()!=0) {
                    holder.date.setText("有效期至:" + DateUtil.formatDate(entity.getTime_expiry() / 1000));
                    holder.date.setVisibility(View.VISIBLE);
                }else
                {
                    holder.date.setVisibility(View.INVISIBLE);
                }
            }



        }
    }
}
