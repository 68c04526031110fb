/*
 * Lists the user's VIP cards, filling each row from a VipCardsEntity according to its card type
 * and sending taps on two controls to other screens. setCards swaps in the list and rebinds;
 * bindCard labels the card by type (count card with remaining uses, year card, booking card, or
 * the plain name for any other type), attaches the adapter itself as click listener and stores the
 * card as the view tag. onClick then reads that tag to open either the card's usage records or the
 * VIP room list, so a row must be bound before a tap on it can resolve its card.
 */
package com.zalrolix.vip.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.activity.MyVipCardRecordsActivity;
import com.zalrolix.vip.user.activity.VipRoomListShowActivity;
import com.zalrolix.vip.user.app.VApplication;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.DateUtil;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.webservice.response.VipCardsEntity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class VipCardAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private List<VipCardsEntity> cards;
    /**
     * Read from shared preferences at construction; bindCard joins them into the head image URL
     * and sets no image when imagePath is empty.
     */
    String imagePath;
    String imageBase;

    public VipCardAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        cards = new ArrayList<>();
        imagePath=SpUtil.getString(AppConstants.KEY_HEAD_IMAGE,"",context);
        imageBase=SpUtil.getString(AppConstants.KEY_IMAGE_BASE_URL,"",context);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((VipCardHolder) holder, position);
    }

    public void bindHolder(VipCardHolder holder, int position) {

        holder.bindCard(holder, position,cards.get(position));
    }


    public void setCards(List<VipCardsEntity> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    public VipCardHolder createHolder(ViewGroup parent, int viewType) {

        View v = inflater.inflate(R.layout.mycard_list_item, parent, false);
        return new VipCardHolder(v);
    }

    public class VipCardHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView headImage;
        private TextView cardName;
        private TextView cardNum;
        private TextView timeText;
        private View topLayout;
        private RelativeLayout ewmLayout;
        private TextView actionText;

        public VipCardHolder(View itemView) {
            super(itemView);
            headImage = (SimpleDraweeView) itemView.findViewById(R.id.img_head);
            cardName = (TextView) itemView.findViewById(R.id.tv_card_name);
            cardNum = (TextView) itemView.findViewById(R.id.tv_card_num);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            topLayout = itemView.findViewById(R.id.rel_top);
            ewmLayout = (RelativeLayout) itemView.findViewById(R.id.rel_ewm);
            actionText = (TextView) itemView.findViewById(R.id.text_action);

        }



        /**
         * The type code drives the whole row: 0 shows the remaining consume count, 1 and 2 show a
         * validity range, and any other value shows only the raw card name.
         */
        public void bindCard(final VipCardHolder holder, int position, final VipCardsEntity card) {

            holder.cardNum.setText("卡号："+card.getCardNo());
            if (card.getCardType()==0){
                holder.timeText.setVisibility(View.VISIBLE);
                if (card.getCardName()!=null) {
                    holder.cardName.setText("次卡："+card.getCardName());
                }else
                {
                    holder.cardName.setText("次卡：");
                }
                holder.timeText.setText("剩余消费次数："+card.getRemain_consume_num());
            }else if(card.getCardType()==1) {
                if (card.getCardName()!=null) {
                    holder.cardName.setText("年卡："+card.getCardName());
                }else
                {
                    holder.cardName.setText("年卡：");
                }
                holder.timeText.setVisibility(View.GONE);
                // Without an expiry time the end date is derived from the sale date
                if (card.getSaleTime()==0||card.getExpiryTime()==0){
                    try {
                        // The end date is the sale date, formatted and then moved forward by
                        // getValideTime() days through DateUtil.addDays; if parsing that formatted
                        // date throws, the exception is only printed and setText is not called.
                        holder.timeText.setText("有效期："+DateUtil.formatDate(card.getSaleTime()/1000)+"至"+DateUtil.addDays(DateUtil.formatDate(card.getSaleTime()/1000),card.getValideTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }else {
                    holder.timeText.setText("有效期："+DateUtil.formatDate(card.getSaleTime()/1000)+"至"+DateUtil.formatDate(card.getExpiryTime()/1000));
                }
            }else if(card.getCardType()==2) {
                holder.cardName.setText("预约卡："+card.getCardName());
                holder.timeText.setVisibility(View.GONE);
                // Same fallback as the year card, but the span is a fixed 365 days instead of the
                // card's own valid-time value.
                if (card.getSaleTime()==0||card.getExpiryTime()==0){
                    try {
                        holder.timeText.setText("有效期："+DateUtil.formatDate(card.getSaleTime()/1000)+"至"+DateUtil.addDays(DateUtil.formatDate(card.getSaleTime()/1000),365));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }else {
                    holder.timeText.setText("有效期："+DateUtil.formatDate(card.getSaleTime()/1000)+"至"+DateUtil.formatDate(card.getExpiryTime()/1000));
                }
            }else {
                holder.cardName.setText(card.getCardName());
                holder.timeText.setVisibility(View.GONE);
            }
            // One listener instance serves every row; the card stored as tag is what tells onClick
            // which card was tapped, so tag and listener are set again on each bind of a recycled
            // holder.
            holder.ewmLayout.setOnClickListener(VipCardAdapter.this);
            holder.ewmLayout.setTag(card);
            holder.actionText.setOnClickListener(VipCardAdapter.this);
            holder.actionText.setTag(card);
            if (!imagePath.equals("")) {
                // The URL is a plain string join of base and path; nothing is loaded when no head
                // image path was saved.
                headImage.setImageURI(imageBase + imagePath);
            }
            if (card.getCardType()==2){
                holder.actionText.setText("预约贵宾室");
            }else
            {
                holder.actionText.setText("VIP贵宾室");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The braces give this case its own scope, so the next case can declare another local
            // named card.
            case R.id.rel_ewm: {
                VipCardsEntity card= (VipCardsEntity) v.getTag();
                Intent records=new Intent(context, MyVipCardRecordsActivity.class);
                // Only the card number is passed to the records screen, under EXTRA_CARD_NO.
                records.putExtra(AppConstants.EXTRA_CARD_NO,card.getCardNo());
                context.startActivity(records);
            }
            break;
            case R.id.text_action:

                VipCardsEntity card= (VipCardsEntity) v.getTag();
                Intent intent=new Intent(context, VipRoomListShowActivity.class);
                // The whole card goes to the application-wide VApplication instance instead of
                // into the Intent, and it is set before the activity is started.
                VApplication.getInstance().setCurrentCard(card);
                context.startActivity(intent);

                break;
        }

    }

}
