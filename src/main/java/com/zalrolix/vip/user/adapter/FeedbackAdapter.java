/*
 * Shows a feedback conversation in a RecyclerView. Each item is either a message from the user or
 * a reply from the service. Both kinds use the same feedback_list_item row, which shows one of two
 * sub-layouts and hides the other. The user's avatar path and the image host are read from SpUtil
 * once, in the constructor, and reused for every user message. setData supplies the list, and each
 * DataEntity goes through bindHolder to the holder's bind, which picks the side from getAuto().
 */
package com.zalrolix.vip.user.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.DateUtil;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.webservice.response.FeedBackListbean;

import java.util.ArrayList;
import java.util.List;


public class FeedbackAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    /**
     * Avatar path for user messages. When it equals "", the bundled default head image is shown
     * instead.
     */
    String imagePath;
    String baseUrl;
    private Context context;
    private List<FeedBackListbean.DataEntity> items = new ArrayList<>();

    public FeedbackAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        imagePath = SpUtil.getString(AppConstants.KEY_IMAGE_PATH, "", context);
        baseUrl = SpUtil.getString(AppConstants.KEY_BASE_URL, "", context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FeedbackHolder) holder, position);
    }

    public void bindHolder(FeedbackHolder holder, int position) {
        holder.bind(holder, items.get(position));
    }

    /**
     * Keeps the given list itself and rebinds every row. bind also checks this list for null or
     * empty.
     */
    public void setData(List<FeedBackListbean.DataEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public FeedbackHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.feedback_list_item, parent, false);
        return new FeedbackHolder(view);
    }


    public class FeedbackHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView headImage;
        TextView contentText;
        TextView replyText;
        TextView userTimeText;
        TextView replyTimeText;
        RelativeLayout userRoot;
        RelativeLayout serverRoot;

        public FeedbackHolder(View view) {
            super(view);
            headImage = (SimpleDraweeView) view.findViewById(R.id.head_user);
            contentText = (TextView) view.findViewById(R.id.editContent);
            replyText = (TextView) view.findViewById(R.id.reply_content);
            userTimeText = (TextView) view.findViewById(R.id.user_time);
            replyTimeText = (TextView) view.findViewById(R.id.reply_time);
            userRoot = (RelativeLayout) view.findViewById(R.id.rel_user);
            serverRoot = (RelativeLayout) view.findViewById(R.id.rel_server);
        }


        public void bind(FeedbackHolder holder, FeedBackListbean.DataEntity item) {
            // Both sides are hidden only when the adapter's own list is null or empty. In that
            // case the item is not read.
            if (items == null || items.size() <= 0) {
                holder.userRoot.setVisibility(View.GONE);
                holder.serverRoot.setVisibility(View.GONE);
            } else {
                // A getAuto() value of 1 draws the user side. Any other value, such as 0 or 2, is
                // drawn as a service reply.
                if (item.getAuto() == 1) {
                    // Both roots are set on every bind because rows are recycled. A row that last
                    // showed a reply would otherwise keep its reply layout visible.
                    holder.userRoot.setVisibility(View.VISIBLE);
                    holder.serverRoot.setVisibility(View.GONE);
                    holder.contentText.setText(item.getFeedbackContent());
                    // The feedback time is divided by 1000 before formatting; for example, 3000000
                    // is passed as 3000.
                    holder.userTimeText.setText(DateUtil.formatDate(item.getFeedbackTime() / 1000));
                    if (imagePath.equals("")) {
                        Uri imgUri = Uri.parse("res://" + context.getPackageName() + "/" + R.mipmap.defalt_head);
                        // headImage here is this holder's field. It is the same view as
                        // holder.headImage, because bindHolder passes the holder to its own bind.
                        headImage.setImageURI(imgUri);
                    } else {
                        // For example, a stored path "h/1.png" gives the URL baseUrl + "h/1.png".
                        String headPath = baseUrl + imagePath;
                        headImage.setImageURI(headPath);
                    }
                } else {
                    holder.serverRoot.setVisibility(View.VISIBLE);
                    holder.userRoot.setVisibility(View.GONE);
                    // Replies always use the bundled default head. This also replaces any avatar
                    // left on a recycled user row.
                    Uri imgUri = Uri.parse("res://" + context.getPackageName() + "/" + R.mipmap.defalt_head);
                    headImage.setImageURI(imgUri);
                    // A missing or empty reply shows the feedback_reply placeholder string and
                    // clears the reply time, so no time is formatted for an entry with no answer.
                    if (item.getFeedbackContent() == null || item.getFeedbackContent().equals("")) {
                        holder.replyText.setText(context.getResources().getString(R.string.feedback_reply));
                        holder.replyTimeText.setText("");
                    } else {
                        holder.replyText.setText(item.getFeedbackContent());
                        // The reply time comes from getHandleTime, not from the feedback time, and
                        // is also divided by 1000.
                        holder.replyTimeText.setText(DateUtil.formatDate(item.getHandleTime() / 1000));
                    }

                }
            }

        }
    }
}
