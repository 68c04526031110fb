/*
 * Shows a list of orders in a RecyclerView, one item_myorder row per entry, and opens the order
 * detail screen when a row or its action button is tapped. The type given to the constructor picks
 * one of two ways to fill the same row. A type of 0 reads service-order fields such as state,
 * service type, handler and pay type, and any other value reads VIP-card fields such as order
 * state, card name and pay money. Binding stores each row's entry as a tag on both clickable
 * views, and the shared onClick reads it back to build the detail Intent. Callers replace the
 * whole list through setOrders.
 */
package com.zalrolix.vip.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.activity.OrderDetailActivity;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.DateUtil;
import com.zalrolix.vip.user.webservice.response.MyOrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is itself the click listener for every row; the clicked view's tag tells which order
 * was tapped.
 */
public class MyOrderAdapter extends RecyclerView.Adapter implements View.OnClickListener {
	private Context context;
	private LayoutInflater inflater;

	/**
	 * Starts empty so getItemCount returns 0 before the first setOrders; setOrders stores the
	 * caller's list itself rather than a copy.
	 */
	private List<MyOrderBean.DataEntity> orders;
	/**
	 * Scratch copy of the state of the row being bound, overwritten on every bind, so it only has
	 * meaning inside bindDetails.
	 */
	int state;
	/**
	 * Fixed at construction: 0 selects the service-order fields and anything else the VIP fields;
	 * openDetail additionally checks for exactly 1.
	 */
	int type;

	public MyOrderAdapter(Context context, int type) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		orders = new ArrayList<>();
		this.type = type;
	}

	@Override
	public int getItemCount() {
		return orders.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only returns holders from createHolder;
		// viewType is ignored, so every row uses the same layout.
		bindHolder((OrderViewHolder) holder, position);
	}

	public void bindHolder(OrderViewHolder holder, int position) {
		holder.bind(holder, orders.get(position));
	}

	/**
	 * Replaces the backing list and redraws every row; an empty list clears the view.
	 */
	public void setOrders(List<MyOrderBean.DataEntity> orders) {
		this.orders = orders;
		notifyDataSetChanged();
	}

	public OrderViewHolder createHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself, while passing parent
		// still lets the layout's own params apply.
		View convertView = inflater.inflate(R.layout.item_myorder, parent, false);
		return new OrderViewHolder(convertView);
	}

	public class OrderViewHolder extends RecyclerView.ViewHolder {
		private View rootView;
		private TextView orderNumberText;//订单号
		private TextView stateText;//状态
		private TextView createTimeText;//创建时间
		private TextView replyTimeText;//应答时间
		private TextView peopleText;//应答人
		private TextView payWayText;//支付方式
		private TextView phoneText;//处理手机
		private TextView numText;//数量
		private TextView priceText;//价格
		private TextView actionButton;//操作按钮
		private ImageView typeImage;

		/**
		 * Looks up every child view once, so rebinding while scrolling does not repeat
		 * findViewById.
		 */
		public OrderViewHolder(View itemView) {
			super(itemView);
			rootView = itemView.findViewById(R.id.root);
			orderNumberText = (TextView) itemView.findViewById(R.id.tv_order_number);//订单号
			stateText = (TextView) itemView.findViewById(R.id.tv_state);//状态
			createTimeText = (TextView) itemView.findViewById(R.id.tv_create_time);//创建时间
			replyTimeText = (TextView) itemView.findViewById(R.id.tv_yd_time);//应答时间
			peopleText = (TextView) itemView.findViewById(R.id.tv_people);//应答人
			payWayText = (TextView) itemView.findViewById(R.id.tv_way);//支付方式
			phoneText = (TextView) itemView.findViewById(R.id.tv_phone);//处理手机
			numText = (TextView) itemView.findViewById(R.id.text_num);//数量
			priceText = (TextView) itemView.findViewById(R.id.text_course_price);//价格
			actionButton = (TextView) itemView.findViewById(R.id.text_action);//操作按钮
			typeImage = (ImageView) itemView.findViewById(R.id.myorder_img);//类型图标
		}

		/**
		 * In the adapter's own call the holder argument is this same object. Listeners and tags
		 * are set on every bind because recycled rows are rebound, so a tap always opens the entry
		 * the row currently shows.
		 */
		public void bind(OrderViewHolder holder, MyOrderBean.DataEntity dataEntity) {
			//设置单击事件
			holder.rootView.setOnClickListener(MyOrderAdapter.this);
			holder.actionButton.setOnClickListener(MyOrderAdapter.this);
			holder.rootView.setTag(dataEntity);
			holder.actionButton.setTag(dataEntity);

			bindDetails(holder, dataEntity);
		}

	}

	private void bindDetails(OrderViewHolder holder, MyOrderBean.DataEntity dataEntity) {
		// Reset first because a recycled row may have had its button hidden by an earlier entry
		// that was not pending payment.
		holder.actionButton.setVisibility(View.VISIBLE);
		holder.actionButton.setEnabled(true);
		// For service orders the state switch sets the label texts and decides whether the action
		// button shows; only state 1, pending payment, keeps the button, styled white on the
		// common selector background.
		if (type == 0) {
			state = dataEntity.getState();
			int serviceType = dataEntity.getService_type();//服务类型

			switch (state) {
				// Before payment there is no handler to show, so the person, reply time and phone
				// views get their labels only.
				case 1://待支付
					holder.stateText.setText("待支付");
					holder.actionButton.setBackgroundResource(R.drawable.bg_comm_selector);
					holder.actionButton.setTextColor(context.getResources().getColor(R.color.white));
					holder.peopleText.setText("    应答人：");//应答人
					holder.replyTimeText.setText("应答时间：");//应答时间
					holder.phoneText.setText("处理手机：");//处理手机
					break;
				case 2://待应答
					holder.stateText.setText("待应答");
					holder.actionButton.setVisibility(View.GONE);
					holder.replyTimeText.setText("应答时间：");//应答时间
					holder.peopleText.setText("    应答人："+ dataEntity.getHandler_name());//应答人
					holder.phoneText.setText("处理手机："+dataEntity.getHandler_phone());//处理手机
					break;
				case 3://待处理
					holder.stateText.setText("待处理");
					holder.actionButton.setVisibility(View.GONE);
					// A reply time of zero is treated as not recorded and only the label is shown;
					// otherwise the value is divided by 1000 before formatting.
					if (dataEntity.getReply_time() != 0) {
						holder.replyTimeText.setText("应答时间：" + DateUtil.formatTime(dataEntity.getReply_time() / 1000));//应答时间
					} else {
						holder.replyTimeText.setText("应答时间：");//应答时间
					}
					holder.peopleText.setText("    应答人："+ dataEntity.getHandler_name());//应答人
					holder.phoneText.setText("处理手机："+dataEntity.getHandler_phone());//处理手机
					break;
				// Finished and cancelled rows reuse the reply-time view for the handling finish
				// time and relabel the person line as the handler.
				case 4://已完成
					holder.stateText.setText("已完成");
					holder.actionButton.setVisibility(View.GONE);
					if (dataEntity.getHand_finish_time() != 0) {
						holder.replyTimeText.setText("处理时间：" + DateUtil.formatTime(dataEntity.getHand_finish_time() / 1000));//处理时间
					} else {
						holder.replyTimeText.setText("处理时间：");//处理时间
					}
					holder.peopleText.setText("    处理人："+dataEntity.getHandler_name());//处理人
					holder.phoneText.setText("处理手机："+dataEntity.getHandler_phone());//处理手机
					break;
				case 5://已取消
					holder.stateText.setText("已取消");
					holder.actionButton.setVisibility(View.GONE);
					if (dataEntity.getHand_finish_time() != 0) {
						holder.replyTimeText.setText("处理时间：" + DateUtil.formatTime(dataEntity.getHand_finish_time() / 1000));//处理时间
					} else {
						holder.replyTimeText.setText("处理时间：");//处理时间
					}
					holder.peopleText.setText("    处理人："+dataEntity.getHandler_name());//处理人
					holder.phoneText.setText("处理手机："+dataEntity.getHandler_phone());//处理手机
					break;
			}
			// Picks the type icon for service types 1 to 6; any other value leaves the icon
			// unchanged.
			switch (serviceType) {
				case 1:
					holder.typeImage.setBackgroundResource(R.mipmap.myorder_djp);
					break;
				case 2:
					holder.typeImage.setBackgroundResource(R.mipmap.myorder_kstd);
					break;
				case 3:
					holder.typeImage.setBackgroundResource(R.mipmap.myorder_dpc);
					break;
				case 4:
					holder.typeImage.setBackgroundResource(R.mipmap.myorder_jsj);
					break;
				case 5:
					holder.typeImage.setBackgroundResource(R.mipmap.myorder_viproom);
					break;
				case 6:
					holder.typeImage.setBackgroundResource(R.mipmap.myorder_vip);
					break;
			}


			holder.orderNumberText.setText(dataEntity.getOrder_id());//订单号
			holder.createTimeText.setText("创建时间："+DateUtil.formatTime(dataEntity.getCreate_time() / 1000));//创建时间
			holder.payWayText.setText("支付方式：" + getPayTypeName(dataEntity.getPay_type()));//支付方式
			holder.priceText.setText("￥" + dataEntity.getPay_price());//价格
		}else {//VIP
			state = dataEntity.getOrder_state();
			switch (state) {
				case 0://待支付
					holder.stateText.setText("待支付");
					holder.actionButton.setBackgroundResource(R.drawable.bg_comm_selector);
					holder.actionButton.setTextColor(context.getResources().getColor(R.color.white));
					holder.actionButton.setVisibility(View.VISIBLE);
					break;
				case 1://已支付
					holder.stateText.setText("已支付");
					holder.actionButton.setVisibility(View.GONE);
					break;
				case 2://正在审核
					holder.stateText.setText("正在审核");
					holder.actionButton.setVisibility(View.GONE);
					break;
				case 3://审核通过
					holder.stateText.setText("审核通过");
					holder.actionButton.setVisibility(View.GONE);
					break;
				case 4://已退款
					holder.stateText.setText("已退款");
					holder.actionButton.setVisibility(View.GONE);
					break;
				case 5://已失效
					holder.stateText.setText("已失效");
					holder.actionButton.setVisibility(View.GONE);
					break;
			}

			holder.orderNumberText.setText(dataEntity.getOrder_id());//订单号
			holder.createTimeText.setText("创建时间："+DateUtil.formatTime(dataEntity.getOrder_time() / 1000));//创建时间
			// A VIP row hides the reply time, pay way and phone views and reuses the person line
			// for the card name; its icon is always the VIP one.
			holder.replyTimeText.setVisibility(View.GONE);
			holder.payWayText.setVisibility(View.GONE);
			holder.peopleText.setText("VIP卡名称："+dataEntity.getCard_name());//VIP卡名称
			holder.phoneText.setVisibility(View.GONE);
			holder.priceText.setText("￥" + dataEntity.getPay_money());//价格
			holder.typeImage.setBackgroundResource(R.mipmap.myorder_vip);//类型图标
		}
	}

	@Override
	public void onClick(View v) {
		// The row and its action button both open the same detail screen, reading the entry from
		// the tag set in bind.
		switch (v.getId()) {
			//订单item
			case R.id.root:
			case R.id.text_action:
				openDetail((MyOrderBean.DataEntity) v.getTag());
				break;
		}
	}

	/**
	 * 跳转到订单详情
	 */
	private void openDetail(MyOrderBean.DataEntity dataEntity) {
		// When type is exactly 1, the entry's service type is set to 6, the value the
		// service-order icon switch maps to the VIP icon, before it is sent; this changes the same
		// object the list holds.
		if(type == 1){
			dataEntity.setService_type(6);
		}
		Intent intent = new Intent(context,OrderDetailActivity.class);
		// Sending the entry as an Intent extra means its class must be Serializable or Parcelable.
		intent.putExtra(AppConstants.EXTRA_ORDER,dataEntity);
		context.startActivity(intent);
	}

	/**
	 * 获得支付方式名称
	 */
	private String getPayTypeName(int pay_type) {
		// Codes 0 to 7 each map to a name, for example pay_type 2 gives 支付宝; any other code leaves
		// the name blank, so the row shows only its label.
		String name = "";
		switch (pay_type) {
			case 0://未支付
				name = "未支付";
				break;
			case 1://微信支付
				name = "微信支付";
				break;
			case 2://支付宝
				name = "支付宝";
				break;
			case 3://银联刷卡
				name = "银联刷卡";
				break;
			case 4://现金
				name = "现金";
				break;
			case 5://开卡赠送服务
				name = "开卡赠送服务";
				break;
			case 6://优惠券
				name = "优惠券";
				break;
			case 7://预约码
				name = "预约码";
				break;
		}
		return name;
	}
}
