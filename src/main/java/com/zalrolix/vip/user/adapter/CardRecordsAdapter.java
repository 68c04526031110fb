/*
 * Shows a list of card usage records in a RecyclerView, one row per record with airport name, room
 * name and a formatted consume time. The adapter starts with an empty list and shows rows only
 * after setRecords hands it data, which triggers a full rebind. onCreateViewHolder and
 * onBindViewHolder just forward to createHolder and bindHolder, which inflate the row layout and
 * copy one record's fields into the holder's three text views.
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
import com.zalrolix.vip.user.webservice.response.MyCardRecordsBean;

import java.util.ArrayList;
import java.util.List;

public class CardRecordsAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Replaced as a whole by setRecords and never appended to; getItemCount reads its size, so it
     * must not be set to null.
     */
    private List<MyCardRecordsBean.DataEntity> records;

    public CardRecordsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        records=new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place holders are made here, and it
        // always builds a CardRecordHolder.
        bindHolder((CardRecordHolder) holder,position);
    }

    public void bindHolder(CardRecordHolder holder, int position) {

        holder.bindRecord(holder, records.get(position));
    }

    public void setRecords(List<MyCardRecordsBean.DataEntity> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    public CardRecordHolder createHolder(ViewGroup parent, int viewType) {

        View v = inflater.inflate(R.layout.mycard_records_list_item,parent,false);
        return new CardRecordHolder(v);
    }


    public class CardRecordHolder extends RecyclerView.ViewHolder{

        private TextView airportName;
        private TextView roomName;
        private TextView timeText;
        public CardRecordHolder(View itemView) {
            super(itemView);
            airportName=(TextView)itemView.findViewById(R.id.tv_airportName);
            roomName=(TextView)itemView.findViewById(R.id.tv_viproom);
            timeText=(TextView)itemView.findViewById(R.id.tv_time);

        }

        public void bindRecord(CardRecordHolder holder, MyCardRecordsBean.DataEntity entity) {

            holder.airportName.setText(entity.getAirport_name());
            holder.roomName.setText(entity.getViproom_name());
            // The raw consume time is integer-divided by 1000 before formatting, so 1500000000123
            // is passed on as 1500000000.
            holder.timeText.setText(DateUtil.formatDateTime(entity.getConsume_time()/1000));
        }
    }
}
