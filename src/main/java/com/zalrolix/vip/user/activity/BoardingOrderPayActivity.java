/*
 * Runs a two-step booking and payment screen for a boarding-pass service. In step 0 the user lists
 * ID cards and contact details. In step 1 the created order is shown and payment starts. onCreate
 * reads the service details from the intent, builds the views and only then sets up the pay APIs.
 * Submitting filters the valid cards into selectedIdCards and posts a create-order request.
 * onRequestResult dispatches every reply by RequestType: creation moves to step 1 and stores
 * orderId and payPrice, the pay reply hands order data to a pay helper, and a successful state
 * query opens AppointmentSuccessActivity. The state shared across these steps is step, idCards,
 * selectedIdCards, orderId and payPrice.
 */
package com.zalrolix.vip.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.adapter.IdCardAdapter;
import com.zalrolix.vip.user.callback.PayCallback;
import com.zalrolix.vip.user.request.ApiEndpoint;
import com.zalrolix.vip.user.request.CommonSend;
import com.zalrolix.vip.user.request.RequestType;
import com.zalrolix.vip.user.payment.PayManager;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.DateUtil;
import com.zalrolix.vip.user.util.IdCardUtil;
import com.zalrolix.vip.user.util.JsonUtil;
import com.zalrolix.vip.user.util.NetworkUtil;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.StatusBarUtil;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.view.MyListView;
import com.zalrolix.vip.user.view.refreshlayout.BGARefreshLayout;
import com.zalrolix.vip.user.webservice.response.AliPayOrderBean;
import com.zalrolix.vip.user.webservice.response.BaseResponse;
import com.zalrolix.vip.user.webservice.response.CreateOrderBean;
import com.zalrolix.vip.user.webservice.response.IdCardEntity;
import com.zalrolix.vip.user.webservice.response.PayStateBean;
import com.zalrolix.vip.user.webservice.response.WxPayOrderBean;
import com.zalrolix.vip.user.wxpay.WxPayHelper;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class BoardingOrderPayActivity extends LoadingStateActivity implements View.OnClickListener, PayCallback {
	private TextView titleText;
	
	private Button submitButton;
	public  Dialog idDialog; 
	/**
	 * Locale.US symbols keep a dot as the decimal separator on any device locale, so the output
	 * can be parsed back with Double.parseDouble; for example 99.999 formats as "100.00".
	 */
	DecimalFormat priceFormat = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
	/**
	 * Rows being edited in step 0, including blank rows added by addIdCard.
	 */
	private  List<IdCardEntity>  idCards;
	/**
	 * Rebuilt on each valid submit from the idCards entries whose numbers pass IdCardUtil.isValid;
	 * its size sets both the count and the price sent with the order.
	 */
	private  List<IdCardEntity>  selectedIdCards;
	
	/**
	 * Card being edited in the dialog; it changes only when a non-null entity is passed, so an
	 * edit call with null reuses the last card set.
	 */
	private  IdCardEntity  currentIdCard;
	
	private  RelativeLayout  addLayout ;//添加布局
	private  LinearLayout  submitLayout;//提交布局
	
	private  LinearLayout  payBtnLayout;//支付布局
	
	private  LinearLayout  editLayout;//编辑布局
	private  RelativeLayout  payLayout;//支付布局
	
	
	
	private  MyListView  infoListView;
	
	private  MyListView   idCardListView;
	private  EditText   nameEdit;
	
	private  EditText   phoneEdit;
	
	private  LinearLayout  payButtonLayout;
	private  TextView  phoneText;
	private  TextView contactText;
	private  TextView totalPriceText;//总价
	// 0: entering passengers, 1: order created, waiting for payment
	private  int  step;
	private  TextView  payPriceText;//付款金额
	private  TextView  orderNumberText ; //订单编号
	private  TextView serviceText ;//服务名称
	private  TextView flightNumberText ; //航班号
	
	private View backView;
	private String  originCode;
	private String serviceName;
	private String flightNumber;
	/**
	 * Per-passenger price parsed from the intent; every displayed total is the row count times
	 * this value.
	 */
	private double unitPrice;
	/**
	 * Held in seconds as returned by DateUtil.toSeconds and turned back into milliseconds when the
	 * order is sent.
	 */
	private long  serviceTime;
	protected BGARefreshLayout refreshLayout;
    private IdCardAdapter idCardAdapter;
	/**
	 * Set from the create-order reply; its state decides whether the pay click skips payment.
	 */
	CreateOrderBean   createOrderBean;
	
	private String  orderId;
	
	/**
	 * These two fields are assigned only in the submit branch of onClick; initViews reads the
	 * stored values into locals of the same names.
	 */
	private String  contactName;
	
	private String  contactPhone;
	/**
	 * Server pay price rounded to two decimals; in the payType 2 branch a value of zero or less
	 * skips the payment call.
	 */
	private  double  payPrice;
	/**
	 * Called last in onCreate; payManager.init receives this activity in all three arguments, so
	 * pay results come back through onPayResult.
	 */
	private void initPayApis() {
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		payManager = PayManager.getInstance();
		wxPayHelper = WxPayHelper.getInstance();
		payManager.init(this, this, this);
	}
	/**
	 * Attaches one adapter to both lists and creates the empty card lists. It fills the header
	 * from the intent values, then prefills the contact fields from SpUtil or shows a hint when
	 * the stored value is empty.
	 */
	private void initViews()
	{
		 appContext=this;
		 titleText = (TextView) findViewById(R.id.bar_title);
		titleText.setText(R.string.submit_order);
		 refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh_layout);
		 findViewById(R.id.image_right).setVisibility(View.GONE);
		 findViewById(R.id.liear_service_time).setVisibility(View.GONE);


		 backView = findViewById(R.id.image_left);
		 backView.setVisibility(View.VISIBLE);
		 idCardListView=(MyListView)findViewById(R.id.addListview);
		 submitButton=(Button)findViewById(R.id.btn_submit);
		 idCardAdapter=new IdCardAdapter(this,this);

		 addLayout=(RelativeLayout) findViewById(R.id.rel_img_add);
		 submitLayout=(LinearLayout) findViewById(R.id.linear_btn_submit);

		 payBtnLayout=(LinearLayout) findViewById(R.id.linear_btn_pay);

		 editLayout=(LinearLayout) findViewById(R.id.layout_edit);
		 payLayout=(RelativeLayout) findViewById(R.id.layout_pay);

		 infoListView=(MyListView)findViewById(R.id.addListview_info);

		 nameEdit=(EditText)findViewById(R.id.edit_name);
		 phoneEdit=(EditText)findViewById(R.id.edit_phone);

		 payButtonLayout=(LinearLayout)findViewById(R.id.lin_layout_pay);

		 contactText=(TextView)findViewById(R.id.tv_contact);
		 phoneText=(TextView)findViewById(R.id.tv_phone);
		 totalPriceText=(TextView)findViewById(R.id.tv_price);
		 payPriceText=(TextView)findViewById(R.id.text_pay_price_bottom);
		 serviceText=(TextView)findViewById(R.id.tv_service_air);
		 flightNumberText=(TextView)findViewById(R.id.tv_flight_number);
		 orderNumberText=(TextView)findViewById(R.id.tv_order_number);
	     // Both lists share one adapter; calls pass 0 with idCards while editing and 1 with
	     // selectedIdCards once cards are submitted.
	     idCardListView.setAdapter(idCardAdapter );
	     infoListView.setAdapter(idCardAdapter);
	      idCards=new ArrayList<IdCardEntity>();
	      selectedIdCards=new ArrayList<IdCardEntity>();

		 flightNumberText.setText(flightNumber);
		 serviceText.setText(serviceName);
		 // Shows the raw double through String.valueOf, so a price of 88 shows as "￥88.0" rather
		 // than two decimals.
		 totalPriceText.setText("￥"+String.valueOf(unitPrice));

		String  contactName= SpUtil.getString(AppConstants.USER_NAME, "",this);
		String  contactPhone= SpUtil.getString(AppConstants.USER_PHONE, "",this);
		if(contactName.equals(""))
		{

			nameEdit.setHint("请输入联系人");
		}
		else
		{
			nameEdit.setText(contactName);

		}
		if(contactPhone.equals(""))
		{
			phoneEdit.setHint("请输入联系方式");
		}
		else
		{
			phoneEdit.setText(contactPhone);
		}



	}
	/**
	 * Every listener routes to onClick, so this must run after initViews has found the views.
	 */
	private void bindClickListeners()
	{
		backView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		addLayout.setOnClickListener(this);
		payButtonLayout.setOnClickListener(this);
	}

	/**
	 * Step 0 also reloads idCards into the adapter, replacing the selected list shown after
	 * submit; step 1 leaves the adapter alone, so callers set selectedIdCards themselves.
	 */
	private void refreshStepView()
	{
		if (step == 0) {
			editLayout.setVisibility(View.VISIBLE);
			payLayout.setVisibility(View.GONE);

			submitLayout.setVisibility(View.VISIBLE);
			payBtnLayout.setVisibility(View.GONE);
			idCardAdapter.setCards(idCards,0);
		}
		else  if(step==1)
		{
			editLayout.setVisibility(View.GONE);
			payLayout.setVisibility(View.VISIBLE);

			submitLayout.setVisibility(View.GONE);
			payBtnLayout.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Sends only the numbers of selectedIdCards; the price is count times unitPrice, for example 3
	 * × 88.0 = 264.0. The reply arrives in onRequestResult as ORDER_CREATE_BOARDING, and if the
	 * body cannot be encoded nothing is sent.
	 */
	private  void  submitOrder()
	{
		List<String> id_cards = new ArrayList<>();

		for (int i = 0; i < selectedIdCards.size(); i++) {
			id_cards.add(selectedIdCards.get(i).getNumber());
		}
		Map<String, Object> temMap = new HashMap<String, Object>();
		String userId= SpUtil.getString(AppConstants.USER_ID, "", this);

		temMap.put(AppConstants.KEY_USER_ID, userId);
		temMap.put(AppConstants.KEY_CONTACT_NAME, contactName);
		temMap.put(AppConstants.KEY_CONTACT_PHONE, contactPhone);
		temMap.put(AppConstants.KEY_PRICE, selectedIdCards.size() * unitPrice);
		temMap.put(AppConstants.KEY_COUNT, selectedIdCards.size());
		temMap.put(AppConstants.KEY_ORIGIN_CODE, originCode);
		temMap.put(AppConstants.KEY_SERVICE_NAME, serviceName);
		temMap.put(AppConstants.KEY_FLIGHT_NUMBER, flightNumber);

		// Seconds back to milliseconds, for example 3600 becomes 3600000; the L suffix keeps the
		// product in long arithmetic.
		temMap.put(AppConstants.KEY_SERVICE_TIME, serviceTime*1000L);
		temMap.put(AppConstants.KEY_TYPE, 1);
		temMap.put(AppConstants.KEY_ID_CARDS, id_cards);

		try {
			StringEntity entity = new StringEntity(JsonUtil.toJson(temMap), "utf-8");
			CommonSend.getInstance(this).send(entity, ApiEndpoint.API_CreateOrder, null, null, this, RequestType.ORDER_CREATE_BOARDING);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}



	/**
	 * Sends no body; orderId and a query type of 2 go as name/value arrays, and the reply is
	 * handled in the GetVCOrderPayState case.
	 */
	private void queryPayState() {
		CommonSend.getInstance(this).send(null, ApiEndpoint.API_GetVCOrderPayState, new String[]{AppConstants.KEY_ORDER_ID, AppConstants.KEY_QUERY_TYPE}, new String[]{orderId, String.valueOf(2)}, this, RequestType.GetVCOrderPayState);
	}

	/**
	 * With isEdit 0 the dialog appends a new card; with isEdit 1 it prefills and overwrites
	 * currentIdCard. The Dialog object is reused, but its content is inflated again on every call,
	 * so the listeners attach to fresh views each time.
	 */
	public   void showIdCardDialog(final int  isEdit,IdCardEntity  idCardEntity )
	{

		if(!(idCardEntity==null))
		{
			currentIdCard=idCardEntity;
		}
		if(idDialog==null)
		{
			idDialog= new Dialog(this,R.style.head_dialog);
		}
		
	    View	headerView= LayoutInflater.from(this).inflate(R.layout.add_id_dialog_layout,null);
		payCloseLayout = (RelativeLayout) headerView.findViewById(R.id.btn_c);

	    Button   headerSubmit =(Button)headerView.findViewById(R.id.btn_submit);
	    final  EditText name=(EditText) headerView.findViewById(R.id.edit_name);
	    
	    final EditText  code=(EditText)headerView.findViewById(R.id.edit_code);
		
		
		idDialog.setContentView(headerView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		Window window =  idDialog.getWindow();
		
		window.setWindowAnimations(R.style.mypopwindow_anim_style);

		WindowManager.LayoutParams wl = window.getAttributes();
		// Sets the window's vertical offset to the full display height.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();

		wl.width = WindowManager.LayoutParams.FILL_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		
		
		// The keyboard starts hidden, and the window resizes when the keyboard appears.
		idDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Applies the changed width, height and offset to the dialog window.
		idDialog.onWindowAttributesChanged(wl);
		idDialog.setCanceledOnTouchOutside(true);

		idDialog.show();
		// The close area goes through onClick, whose btn_c case dismisses the dialog.
		payCloseLayout.setOnClickListener(this);

		
		if(isEdit==1)
		{
			
			name.setText(currentIdCard.getName());
			code.setText(currentIdCard.getNumber());
		}
		// An empty number or one that fails IdCardUtil.isValid only shows a toast and keeps the
		// dialog open. The name is not checked. Adding recomputes the total; editing keeps the row
		// count, so the total is left as is.
		headerSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(!(code.getText().toString().equals("")))
				{
					if(  !(IdCardUtil.isValid(code.getText().toString().trim())))
					{
					ToastUtil.show(BoardingOrderPayActivity.this,"身份证号码格式不正确");
					}
					else
					{
						if(isEdit==0)
						{
							IdCardEntity  temIdcard=new IdCardEntity();
					    	temIdcard.setNumber(code.getText().toString().trim());
							temIdcard.setName(name.getText().toString().trim());
							idCards.add(temIdcard);
							idCardAdapter.setCards(idCards, 0);
							totalPriceText.setText("￥"+String.valueOf(idCards.size()*unitPrice));
						}
						else if(isEdit==1)
						{
							
							  currentIdCard.setNumber(code.getText().toString().trim());
							  currentIdCard.setName(name.getText().toString().trim());
							  idCardAdapter.notifyDataSetChanged();
						}
						idDialog.dismiss();
					}
					
				}
				else
				{
					ToastUtil.show(BoardingOrderPayActivity.this, "请填写身份证号码");
				}
			}
		});
		
		
		
	}




/**
 * Receives every request sent from this screen and logs each response. When isSuccess is false
 * nothing happens. A nonzero code in the common BaseResponse shows the server message; otherwise
 * the switch handles the specific request.
 */
public void onRequestResult(String response, boolean isSuccess, RequestType
	requestType) {
	if (isSuccess) {
		BaseResponse baseResponse = (BaseResponse) JsonUtil.fromJson(response, BaseResponse.class, 65537);
		Log.e("创建订单信息 ==", response);
		if (baseResponse.getCode() == 0) {
			switch (requestType) {
				case ORDER_CREATE_BOARDING:
					createOrderBean = (CreateOrderBean) JsonUtil.fromJson(response, CreateOrderBean.class, 65537);
					step = 1;
					refreshStepView();
					// Runs after refreshStepView because the step 1 branch there does not set the
					// adapter's cards.
					idCardAdapter.setCards(selectedIdCards, 1);
					// Rounds the server amount through priceFormat, for example 99.999 becomes
					// 100.0.
					payPrice=Double.parseDouble(priceFormat.format(createOrderBean.getData().getPay_price()));
					phoneText.setText(contactPhone);
					contactText.setText(contactName);
					orderId = createOrderBean.getData().getOrder_id();
					orderNumberText.setText(orderId);
					payPriceText.setText("￥" + String.valueOf(payPrice));
					break;

				case PAY_BOARDING:
					// payType 2 reads an order string for payManager; payType 1 reads a WeChat
					// order bean for wxPayHelper.
					if (payType ==2) {//支付宝
						AliPayOrderBean aliPayOrderBean = (AliPayOrderBean) JsonUtil.fromJson(response, AliPayOrderBean.class,65537);
						if (aliPayOrderBean != null && aliPayOrderBean.getData() != null) {
							final String orderInfo = aliPayOrderBean.getData().getOrder_string();
							Log.i("order_== ", orderInfo);
							// A zero or negative amount skips the pay SDK and goes straight to the
							// success screen.
							if (payPrice <= 0) {
								Intent intent = new Intent(this, AppointmentSuccessActivity.class);
								intent.putExtra(AppConstants.EXTRA_SUCCESS_MESSAGE, "您的登机牌服务预约成功");
								SpUtil.putInt(AppConstants.KEY_TYPE, 1, this);

								startActivity(intent);
								finish();
							} else {
								payManager.pay(orderInfo);
							}
						}
					} else if (payType == 1) {//微信
						WxPayOrderBean wxPayOrderBean = (WxPayOrderBean) JsonUtil.fromJson(response, WxPayOrderBean.class,65537);
						// The same KEY_TYPE flag is stored on every path that leads to the success
						// screen; here it is stored before the WeChat payment starts.
						SpUtil.putInt(AppConstants.KEY_TYPE, 1, this);
						if (wxPayOrderBean != null && wxPayOrderBean.getData() != null)
							wxPayHelper.pay(this, wxApi, wxPayOrderBean);
					}
					break;

				case GetVCOrderPayState:
					Log.e("支付状态 ==", response);
					PayStateBean payStateBean = (PayStateBean) JsonUtil.fromJson(response, PayStateBean.class, 65537);
					// Only a zero code navigates; any other code leaves the user on this screen
					// with no message.
					if (payStateBean.getCode()==0) {
						Intent intent1=new Intent(this,AppointmentSuccessActivity.class);
						intent1.putExtra(AppConstants.EXTRA_SUCCESS_MESSAGE,"您的登机牌服务预约成功");
						SpUtil.putInt(AppConstants.KEY_TYPE, 1, this);
						startActivity(intent1);
						finish();

					}
					break;
			}
		} else {

			ToastUtil.show(this,baseResponse.getMessage());

		}
	}
}

	@Override
	public void onPayResult(String retCode) {
		if (TextUtils.equals(retCode, "9000")) {
			Toast.makeText(this,"支付成功",Toast.LENGTH_SHORT).show();
			queryPayState();
		} else if (TextUtils.equals(retCode, "8000")) {
			Toast.makeText(this,"支付结果确认中",Toast.LENGTH_SHORT).show();
		} else {
			// pay failed
			showPayFailDialog(this);
		}
	}

	@Override
	public void onPayClick() {

		if (payDialog != null) {
			payDialog.dismiss();
		}
		if (!NetworkUtil.isConnected(this))
		{
			ToastUtil.show(this,"没有网络！");
		} else
		{
			Map<String, Object> temMap = new HashMap<String, Object>();
			temMap.put(AppConstants.KEY_ORDER_ID, orderId);
			temMap.put(AppConstants.KEY_PAY_TYPE, payType);
			temMap.put(AppConstants.KEY_PAY_PRICE,payPrice);

			Log.i("ORDER_ID",orderId);
			Log.i("payType",payType + "");
			Log.i("PAY_PRICE",payPrice+"");

			try {
				StringEntity entity = new StringEntity(JsonUtil.toJson(temMap), "utf-8");
				CommonSend.getInstance(this).send(entity, ApiEndpoint.API_PayServiceOrder, null, null, this, RequestType.PAY_BOARDING);
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	
	
	
	/**
	 * position indexes into idCards, so a value outside the list throws IndexOutOfBoundsException;
	 * the total is recomputed from the new size.
	 */
	public void  removeIdCard(int   position)
	{
		
		idCards.remove(position);
		idCardAdapter.setCards(idCards, 0);
        totalPriceText.setText("￥"+String.valueOf(idCards.size()*unitPrice));

	}



	/**
	 * Adds a blank row with a placeholder name; the add button calls this only when the list is
	 * empty or the last number is valid, so a blank can only be the last row.
	 */
	public void  addIdCard()
	{
		IdCardEntity  temIdcard=new IdCardEntity();
		temIdcard.setName("身份证");
		temIdcard.setNumber("");
		idCards.add(temIdcard);
		idCardAdapter.setCards(idCards, 0);
		totalPriceText.setText("￥"+String.valueOf(idCards.size()*unitPrice));
	}
	@Override
	public void onClick(View view) {
		// In step 1 back returns to editing instead of closing; the title is reset because the pay
		// click changes it.
		switch (view.getId()) {
			case R.id.image_left:
				titleText.setText(R.string.submit_order);
				if (step == 0) {
					finish();
				}
				else  if(step==1)
				{
					step--;
					refreshStepView();
				}
				break;
			case R.id.rel_img_add:
		       // Blocks adding another row until the last row holds a valid number.
		       if(!(idCards.isEmpty()))
		       {
					String  code=idCards.get(idCards.size()-1 ).getNumber();//获取最后一个
					if(code.equals(""))
					{
				    	ToastUtil.show(BoardingOrderPayActivity.this, "请输入正确身份证号码");
					}
					else
					{
						if(  !(IdCardUtil.isValid(code)))
						{
							ToastUtil.show(BoardingOrderPayActivity.this, "身份证"+code+"格式不正确");
						}
						else
						{
							addIdCard();
						}
					}
				}
		       else
		       {
		    	   addIdCard();
		       }
				
				

				break;
			case R.id.btn_submit:



				// Only the last row is checked strictly; the others are filtered silently. For
				// example, the rows [valid A, invalid B, valid C] pass the check on C and submit
				// [A, C] with a count of 2.
				if(!(idCards.isEmpty()))
				{
					String  code=idCards.get(idCards.size()-1 ).getNumber();//获取最后一个
					if(code.equals(""))
					{
						ToastUtil.show(BoardingOrderPayActivity.this, "请输入身份证号码");
					}
					else
					{
						if(  !(IdCardUtil.isValid(code)))
						{
							ToastUtil.show(BoardingOrderPayActivity.this, "身份证"+code+"格式不正确");
						}
						else
						{

							selectedIdCards.clear();
							for (IdCardEntity idCardEntity : idCards) {
								if (IdCardUtil.isValid(idCardEntity.getNumber())) {
									selectedIdCards.add(idCardEntity);
								}
							}
							if (selectedIdCards.isEmpty()) {
								ToastUtil.show(this, "请添加正确的身份证信息");
								return;
							}
							// The adapter switches to the selected list before the contact check,
							// so a missing contact leaves that list shown while step stays 0.
							idCardAdapter.setCards(selectedIdCards, 1);
							contactName=nameEdit.getText().toString();
						  	contactPhone=phoneEdit.getText().toString();
							
							if(contactName.equals(""))
							{
								ToastUtil.show(BoardingOrderPayActivity.this, "请输入联系人");

							}
							else  if(contactPhone.equals(""))
							{
								ToastUtil.show(BoardingOrderPayActivity.this, "请输入手机号");
							}
							else
							{
								submitOrder();
							}

						}
					}
				}
				else
				{
					ToastUtil.show(BoardingOrderPayActivity.this, "请添加身份证信息");

				}
				
				
				
				
				break;
			case R.id.btn_c:
				idDialog.dismiss();
				break;
			case R.id.lin_layout_pay:
				// State 2 or 3 in the create-order reply skips payment and opens the success
				// screen with an extra note; any other state opens the pay dialog for payPrice.
				final  int payState=createOrderBean.getData().getState();
				
				if(payState==2||payState==3)
				{

					Intent  intent=new Intent(BoardingOrderPayActivity.this,AppointmentSuccessActivity.class);
					intent.putExtra(AppConstants.EXTRA_SUCCESS_NOTE,"后台使用了开卡赠送服务或者优惠券");
					intent.putExtra(AppConstants.EXTRA_SUCCESS_MESSAGE,"您的登机牌服务预约成功");
					SpUtil.putInt(AppConstants.KEY_TYPE, 1, this);

					startActivity(intent);
					finish();
				}
				else
				{
					titleText.setText(R.string.conform_pay);

					showPayDialog(payPrice, this, this);
				}

				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boarding_pay);

		Intent intent=getIntent();
		originCode=intent.getStringExtra(AppConstants.EXTRA_ORIGIN_CODE);
		 serviceName=intent.getStringExtra(AppConstants.KEY_SERVICE_NAME);
		flightNumber=intent.getStringExtra(AppConstants.KEY_FLIGHT_NUMBER);
		unitPrice=Double.parseDouble(intent.getStringExtra(AppConstants.KEY_PRICE));
		serviceTime=DateUtil.toSeconds(intent.getStringExtra(AppConstants.KEY_SERVICE_TIME));

		initViews();
		bindClickListeners();
		StatusBarUtil.setStatusBar(this);

		initPayApis();
	}
	
	



}
