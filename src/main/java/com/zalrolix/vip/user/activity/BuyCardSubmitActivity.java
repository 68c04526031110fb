/*
 * Collects the buyer's details for a VIP card order and submits it: holder name, phone, ID type
 * and number, an optional mailed card and an optional invoice. onCreate reads the card category
 * from the intent and asks the server for a free card number; the reply lands in onRequestResult
 * and fills the cardNumbers slot for the current cardType. One reusable list dialog serves four
 * pickers, with pickerType recording which list is open so onItemClick knows which field gets the
 * choice; a bottom dialog with three cascading wheels picks province, city and district. The buy
 * button validates the form in a fixed order before submitOrder posts a JSON map, and a success
 * reply opens BuyCardPayActivity with the entered values and the returned order. The flags
 * cardType, hasInvoice, invoiceType, addressType, idType and sex are shared by the listeners, the
 * validation, the request and the result handler.
 */
package com.zalrolix.vip.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.adapter.ChooseAdapter;
import com.zalrolix.vip.user.callback.OnDateSelectedListener;
import com.zalrolix.vip.user.datepick.adapter.ArrayWheelAdapter;
import com.zalrolix.vip.user.datepick.wheelview.WheelView;
import com.zalrolix.vip.user.request.ApiEndpoint;
import com.zalrolix.vip.user.request.CommonSend;
import com.zalrolix.vip.user.request.RequestType;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.DateUtil;
import com.zalrolix.vip.user.util.IdCardUtil;
import com.zalrolix.vip.user.util.JsonUtil;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.StatusBarUtil;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.webservice.response.BaseResponse;
import com.zalrolix.vip.user.webservice.response.CardNoBean;
import com.zalrolix.vip.user.webservice.response.CreateOrderBean;
import com.zalrolix.vip.user.webservice.response.VipCardCategoryBean;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * 确认信息
 */

public class BuyCardSubmitActivity extends DatePickerActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Must be checked before the buy button calls submitOrder; the agreement text itself opens
     * from liear_agree.
     */
    @BindView(R.id.checkbox_agree)
    CheckBox checkbox_agree;
    /**
     * Sets sex through GroupCheckListener, but for ID type 1 submitOrder overwrites sex with the
     * gender read from the ID number.
     */
    @BindView(R.id.group_sex)
    RadioGroup groupSex;
    @BindView(R.id.rb_female)
    RadioButton rbMadam;
    @BindView(R.id.rb_male)
    RadioButton rbMale;
    /**
     * Sex and birth date rows stay hidden while idType is 1, because both values then come from
     * the ID number.
     */
    @BindView(R.id.liear_sex)
    LinearLayout liearSex;
    @BindView(R.id.rel_date)
    RelativeLayout relDate;
    @BindView(R.id.liear_date)
    LinearLayout liearDate;
    @BindView(R.id.rel_credentials)
    RelativeLayout relCredentials;
    /**
     * Mail-card address block, visible only while cardType is 1.
     */
    @BindView(R.id.liear_card_address)
    LinearLayout liear_card_address;

    @BindView(R.id.tv_credentials)
    TextView tvCredentials;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.liear_id)
    LinearLayout liear_id;
    @BindView(R.id.liear_agree)
    LinearLayout liear_agree;

    /**
     * Title bar back arrow; its click finishes the activity.
     */
    private View backView;
    private EditText etBuyName, etBuyPhone, etTaxNo, etEmail, etSendAddress, etCompany, etDetailAddress;
    private TextView tvPrice, tvArea, tvInvoiceType, cardNumView, tvInvoiceContent, tvId, tvIdentifyNum;
    private CheckBox cbSendAddress, cbInvoice;

    /**
     * Card category from the intent extra; supplies price and category id here and is forwarded to
     * the pay screen.
     */
    private VipCardCategoryBean.DataEntity category;
    /**
     * Created once on first use and reused; its content view is inflated again each time it opens.
     */
    public Dialog invoiceDialog;
    private Dialog areaDialog;
    private ChooseAdapter chooseAdapter;
    /**
     * Item lists for the shared picker dialog, filled by initInvoiceData; the order of
     * credentialTypes matters because onItemClick maps position 0..3 to idType 1..4.
     */
    private List<String> invoiceTitles = new ArrayList<String>();
    private List<String> companyLabels = new ArrayList<String>();
    private List<String> invoiceContents = new ArrayList<String>();

    private List<String> credentialTypes = new ArrayList<>();

    private LinearLayout invoiceLayout, companyLayout;
    public RadioGroup groupInvoice;
    public RadioButton rbPerson, rbCompany;
    /**
     * Stays 0 when no category extra is passed, so the price label then reads "￥0.0".
     */
    private double sellPrice;
    private String selectedProvince;
    private String selectedCity;
    /**
     * Written when the list dialog opens and read in onItemClick to route the chosen text to the
     * right field.
     */
    int pickerType = 0;  // 1 发票抬头 2 发票识别号  3发票内容  4证件性质
    int categoryId;
    private CreateOrderBean orderBean;
    /**
     * 1 while the invoice checkbox is checked, else 0; sent as invoice_flag and gates all invoice
     * fields and checks.
     */
    private int hasInvoice;
    /**
     * invoiceKind is 0, 1 or 2 from setInvoiceKind; invoiceType 0 is personal and 1 company;
     * addressType 0 means an email invoice and 1 a postal one; cardType 0 is the electronic card
     * and 1 the mailed card.
     */
    int invoiceKind, invoiceType, addressType, cardType = 0; // 0个人 1公司
    /**
     * Index 0 holds the number fetched for cardType 0 and index 1 for cardType 1; an empty slot
     * makes the checkbox listener request a number instead of reusing one.
     */
    String[] cardNumbers = {"", ""}; //卡号--配送卡号
    /**
     * Formatted date from the date dialog; used for the birthday only when idType is not 1.
     */
    public String birthDate = "";
    int sex = 1; // 0女1男
    int idType = 1; // 1身份证 2护照 3军官证 4回乡证

    /**
     * Order matters: the category is read before initViews shows sellPrice and before
     * requestCardNo sends categoryId; parseProvinceXml fills the area data the wheels read later;
     * listeners bind only after initViews has found their views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buycard_submit);
        ButterKnife.bind(this);

        category = (VipCardCategoryBean.DataEntity) getIntent().getSerializableExtra(AppConstants.EXTRA_CATEGORY);
        if (null != category) {
            sellPrice = category.getSell_price();
            categoryId = category.getCategory_id();
        }

        initViews();
        requestCardNo();

        parseProvinceXml();
        bindListeners();
        initInvoiceData();

        StatusBarUtil.setStatusBar(this);
    }

    /**
     * Finds the views and sets the default screen: invoice section off, personal invoice title,
     * email and postal rows hidden, and credential label matching the default idType 1.
     */
    private void initViews() {
        context = this;
        TextView titleView = (TextView) findViewById(R.id.bar_title);
        titleView.setText(R.string.submit_order);
        findViewById(R.id.image_right).setVisibility(View.GONE);
        backView = findViewById(R.id.image_left);
        backView.setVisibility(View.VISIBLE);

        cardNumView = (TextView) findViewById(R.id.vipcard_num);
        tvInvoiceType = (TextView) findViewById(R.id.tv_invoice_type);
        tvInvoiceContent = (TextView) findViewById(R.id.tv_invoice_content);
        tvId = (TextView) findViewById(R.id.tv_id);
        invoiceLayout = (LinearLayout) findViewById(R.id.liear_invoice_layout);
        tvIdentifyNum = (TextView) findViewById(R.id.tv_identify_num);
        etEmail = (EditText) findViewById(R.id.edit_eail_address);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        etDetailAddress = (EditText) findViewById(R.id.edit_detail_address);
        etBuyName = (EditText) findViewById(R.id.edit_buy_name);
        etBuyPhone = (EditText) findViewById(R.id.edit_buycard_phone);
        etSendAddress = (EditText) findViewById(R.id.edit_send_address);
        etTaxNo = (EditText) findViewById(R.id.edit_identify_num);
        etCompany = (EditText) findViewById(R.id.edit_company);
        tvArea = (TextView) findViewById(R.id.tv_area);

        cbSendAddress = (CheckBox) findViewById(R.id.checkbox_address);
        cbInvoice = (CheckBox) findViewById(R.id.checkbox_invoice);

        // Set before bindListeners attaches the listener, so no change callback fires and
        // hasInvoice stays 0.
        cbInvoice.setChecked(false);
        invoiceLayout.setVisibility(View.GONE);

        companyLayout = (LinearLayout) findViewById(R.id.liear_company);
        rbPerson = (RadioButton) findViewById(R.id.rb_person);
        rbCompany = (RadioButton) findViewById(R.id.rb_company);
        // Checked before the group listener is bound, matching the default invoiceType 0 without a
        // callback.
        rbPerson.setChecked(true);
        companyLayout.setVisibility(View.GONE);
        groupInvoice = (RadioGroup) findViewById(R.id.group);
        chooseAdapter = new ChooseAdapter(this);

        // String.valueOf on a double keeps a decimal part, so a price of 199 shows as "￥199.0".
        tvPrice.setText("￥" + String.valueOf(sellPrice));

        // Both rows stay hidden until an invoice type is picked, which shows one of them.
        findViewById(R.id.rel_email).setVisibility(View.GONE);
        findViewById(R.id.rel_send_address).setVisibility(View.GONE);

        //显示默认
        tvCredentials.setText("身份证");
        liearSex.setVisibility(View.GONE);
        liearDate.setVisibility(View.GONE);
    }

    /**
     * The activity is the click listener for every view here and onClick dispatches on the view
     * id; the area dialog's confirm and cancel buttons are bound separately in bindAreaListeners.
     */
    private void bindListeners() {
        backView.setOnClickListener(this);
        findViewById(R.id.btn_buy).setOnClickListener(this);
        findViewById(R.id.rel_invoice).setOnClickListener(this);
        findViewById(R.id.rel_invoice_content).setOnClickListener(this);
        relCredentials.setOnClickListener(this);
        findViewById(R.id.rel_area).setOnClickListener(this);
        relDate.setOnClickListener(this);
        tvIdentifyNum.setOnClickListener(this);

        // Two separate listener instances, but each reacts only by comparing the source button, so
        // one class serves both boxes.
        cbInvoice.setOnCheckedChangeListener(new CompoundCheckListener());
        cbSendAddress.setOnCheckedChangeListener(new CompoundCheckListener());
        groupInvoice.setOnCheckedChangeListener(new GroupCheckListener());
        groupSex.setOnCheckedChangeListener(new GroupCheckListener());

        liear_agree.setOnClickListener(this);
    }

    /**
     * Builds the order as a key/value map, checks the ID number when idType is 1, derives sex and
     * birthday, then posts the map as JSON; the reply comes back to onRequestResult as
     * ORDER_CREATE_VIPCARD.
     */
    private void submitOrder() {
        Map<String, Object> map = new HashMap<String, Object>();
        // Falls back to an empty user id when none is stored.
        String userId = SpUtil.getString(AppConstants.SP_USER_ID, "", this);

        map.put(AppConstants.KEY_CATEGORY_ID, category.getCategory_id());
        map.put(AppConstants.KEY_USER_ID, userId);
        map.put(AppConstants.KEY_BUY_NAME, etBuyName.getText().toString());
        map.put(AppConstants.KEY_BUY_PHONE, etBuyPhone.getText().toString());
        map.put(AppConstants.KEY_PRICE, sellPrice);
        map.put("personal_id", tvId.getText().toString());
        // The postal address for the card is sent only for the mailed card.
        if (cardType == 1) {
            map.put("card_post_address", etSendAddress.getText().toString());
        }
        map.put("invoice_flag", hasInvoice);
        // Invoice fields go out only with an invoice; the title sent is the label text of the
        // checked radio button, and company name and tax number only for a company title.
        if (hasInvoice == 1) {
            if (invoiceType == 0) {
                map.put("invoice_title", rbPerson.getText().toString());
            } else {
                map.put("invoice_title", rbCompany.getText().toString());
                map.put("company_name", etCompany.getText().toString());
                map.put("company_tax_no", etTaxNo.getText().toString());
            }
            map.put("invoice_type", invoiceType);
            map.put("invoice_content", tvInvoiceContent.getText().toString());
            map.put("invoice_kind", invoiceKind);
            // Email invoices send the email; postal ones send the three area parts plus one joined
            // address, e.g. "P" + "C" + "D" + "Room 5" gives "PCDRoom 5".
            if (addressType == 0) {
                map.put("email", etEmail.getText().toString());
                Log.e(" email==", "" + etEmail.getText().toString());
            } else {
                map.put("province", selectedProvince);
                map.put("city", selectedCity);
                map.put("region", selectedDistrict);
                map.put("address", selectedProvince + selectedCity + selectedDistrict + etDetailAddress.getText().toString());
                Log.e(" address==", "" + etDetailAddress.getText().toString());
            }
        }
        // Sends the number from the slot matching the current card kind, so switching the checkbox
        // switches which number is ordered.
        if (cardType == 0) {
            map.put("card_no", cardNumbers[0]);
        } else {
            map.put("card_no", cardNumbers[1]);
        }
        Log.e(" need_entity_card==", "" + cardType);
        Log.e(" invoice_flag==", "" + hasInvoice);
        map.put(AppConstants.KEY_PAY_TYPE, 6);
        map.put("id_type", idType);
        Log.e(" id_type==", "" + idType);
        map.put("personal_id", tvId.getText().toString());
        Log.e(" personal_id==", tvId.getText().toString());
        // For an ID card the number must be non-empty and pass IdCardUtil.isValid, otherwise a
        // toast is shown and nothing is sent even though the map is partly built.
        if (idType == 1) {
            String iNum = tvId.getText().toString().trim();
            if (iNum.equals("")) {
                ToastUtil.show(this, "请输入身份证号码");
                return;
            }
            if (!IdCardUtil.isValid(iNum)) {
                ToastUtil.show(this, "身份证号码格式不正确");
                return;
            }
            // Gender code "M" in any case gives sex 1, any other code gives 0, overriding the
            // radio group.
            String sexCode = IdCardUtil.getGender(iNum);
            if (sexCode.equalsIgnoreCase("M")) {
                sex = 1; //男
            } else {
                sex = 0; //女
            }
            // The 1000L factor forces long arithmetic and turns seconds into milliseconds, e.g.
            // 631152000 seconds becomes 631152000000.
            long iDate = DateUtil.toSeconds(IdCardUtil.getBirthday(iNum)) * 1000L;
            map.put("birthday", iDate);
        } else {
            // The birthday comes from the picked date; onClick already required tvDate to be
            // non-empty for these ID types.
            long bd = DateUtil.toSeconds(birthDate) * 1000L;
            map.put("birthday", bd);
        }

        map.put("sex", sex);
        Log.e("sex==", "" + sex);

        // The JSON is encoded as UTF-8; if that throws, the stack trace is printed and no request
        // is made.
        try {
            StringEntity entity = new StringEntity(JsonUtil.toJson(map), "utf-8");
            CommonSend.getInstance(this).send(entity, ApiEndpoint.API_CreateVipCardOrder, null, null, this, RequestType.ORDER_CREATE_VIPCARD);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for a free number for this category and card kind, e.g. category 12 with cardType 1
     * sends "12" and "1"; onRequestResult passes the reply to showCardNo as GET_CARD_NO.
     */
    private void requestCardNo() {
        CommonSend common = CommonSend.getInstance(this);
        String[] keys = {"category_id", "entity_card"};
        String[] values = {String.valueOf(categoryId), String.valueOf(cardType)};
        common.send(null, ApiEndpoint.API_getFreeVipCardNO, keys, values, this, RequestType.GET_CARD_NO);
    }

    /**
     * Fills the picker lists once. Only invoice_1 is listed as a title, so picking it gives
     * invoiceKind 0 and therefore the postal rows.
     */
    private void initInvoiceData() {
        invoiceTitles.add(getResources().getString(R.string.invoice_1));

        companyLabels.add("纳税人识别号");

        invoiceContents.add("服务费");
        invoiceContents.add("咨询费");
        invoiceContents.add("会员费服务费");

        credentialTypes.add("身份证");
        credentialTypes.add("护照");
        credentialTypes.add("军官证");
        credentialTypes.add("回乡证");
    }

    /**
     * Builds a new bottom-anchored area dialog each time and points the wheel and button fields at
     * its fresh views, so listeners and adapters act on the visible dialog.
     */
    private void showAreaDialog() {
        areaDialog = new Dialog(this, R.style.head_dialog);
        View view = getLayoutInflater().inflate(R.layout.province_city_layout, null);
        areaDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = areaDialog.getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        params.y = getWindowManager().getDefaultDisplay().getHeight();  //参数设置为屏幕底端
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        areaDialog.onWindowAttributesChanged(params);
        areaDialog.setCanceledOnTouchOutside(true);
        areaDialog.show();

        provinceWheel = (WheelView) view.findViewById(R.id.id_province);
        cityWheel = (WheelView) view.findViewById(R.id.id_city);
        districtWheel = (WheelView) view.findViewById(R.id.id_district);
        confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        cancelButton = (Button) view.findViewById(R.id.btn_cancle);

        // Listeners are bound after the views are found and before the wheels get their data.
        bindAreaListeners();
        initAreaWheels();
    }

    private void bindAreaListeners() {
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Restores the last chosen indices: each update call resets the next wheel to item 0, and the
     * following setCurrentItem moves it back to the saved index.
     */
    private void initAreaWheels() {
        provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, provinceNames));
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);

        provinceWheel.setCurrentItem(provinceIndex);
        updateCityWheel();
        cityWheel.setCurrentItem(cityIndex);
        updateDistrictWheel();
        districtWheel.setCurrentItem(districtIndex);
    }

    /**
     * Takes the city at the city wheel's position in the current province's list, with a bounds
     * check so a stale index does not read past the array.
     */
    private void updateDistrictWheel() {
        int cityIndex = cityWheel.getCurrentItem();

        if (cityNamesByProvince.containsKey(selectedProvince) && cityIndex < cityNamesByProvince.get(selectedProvince).length) {
            selectedCity = cityNamesByProvince.get(selectedProvince)[cityIndex];
        }
        // Saved so initAreaWheels can restore this city the next time the dialog opens.
        this.cityIndex = cityIndex;

        String[] districts = districtNamesByCity.get(selectedCity);
        // A city with no district list gets one blank entry, so the wheel never has an empty
        // adapter and districts[0] always exists.
        if (districts == null) {
            districts = new String[]{""};
        }
        districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, districts));
        // A new city always starts at its first district, which becomes the selected district.
        districtWheel.setCurrentItem(0);
        selectedDistrict = districts[0];
    }

    /**
     * Sets the province from the wheel position, loads its cities with a blank fallback, selects
     * the first city and then refreshes districts, so one province change updates all three
     * levels.
     */
    private void updateCityWheel() {
        int provinceIndex = provinceWheel.getCurrentItem();

        if (provinceIndex < provinceNames.length) {
            selectedProvince = provinceNames[provinceIndex];
        }
        this.provinceIndex = provinceIndex;

        String[] cities = cityNamesByProvince.get(selectedProvince);
        if (cities == null) {
            cities = new String[]{""};
        }
        cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        cityWheel.setCurrentItem(0); //更新了地级市数据就默认选中第一条
        selectedCity = cities[0];

        updateDistrictWheel();
    }

    /**
     * Writes the joined area text that the buy-button check requires to be non-empty, then closes
     * the dialog.
     */
    private void confirmArea() {
        Log.i("province==", selectedProvince);
        Log.i("tv_city==", selectedCity);
        Log.i("area==", selectedDistrict);
        tvArea.setText(selectedProvince + selectedCity + selectedDistrict);
        areaDialog.cancel();
    }

    /**
     * Called on any wheel movement; a province change cascades through updateCityWheel into
     * districts, a city change refreshes districts, and a district change stores the district, its
     * index and its code from codeByName.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == provinceWheel) {
            updateCityWheel();
        } else if (wheel == cityWheel) {
            updateDistrictWheel();
        } else if (wheel == districtWheel) {
            selectedDistrict = districtNamesByCity.get(selectedCity)[newValue];
            districtIndex = newValue; //获取点选的地区的index
            defaultProvinceCode = codeByName.get(selectedDistrict);
        }
    }

    /**
     * Handles both server calls; a failed request does nothing. The access token is stored
     * whenever the reply carries one, even with a non-zero code.
     */
    public void onRequestResult(String result, boolean isSuccess, RequestType type) {
        if (isSuccess) {
            BaseResponse bs = JsonUtil.fromJson(result, BaseResponse.class, 65537);
            if (bs.getAccessToken() != null) {
                SpUtil.putString(AppConstants.SP_ACCESS_TOKEN, bs.getAccessToken(), this);
            }

            Log.e("创建订单信息 ==", result);
            // Code 0 means the call succeeded; the request type then chooses between opening the
            // pay screen and showing the card number.
            if (bs.getCode() == 0) {
                switch (type) {
                    case ORDER_CREATE_VIPCARD:
                        // Parses the order from the same reply text and hands it to
                        // BuyCardPayActivity with the form values.
                        orderBean = JsonUtil.fromJson(result, CreateOrderBean.class, 65537);
                        Intent intent = new Intent(this, BuyCardPayActivity.class);

                        intent.putExtra(AppConstants.EXTRA_BUY_NAME, etBuyName.getText().toString());
                        intent.putExtra(AppConstants.EXTRA_BUY_PHONE, etBuyPhone.getText().toString());
                        intent.putExtra(AppConstants.EXTRA_BUY_ID, tvId.getText().toString());
                        intent.putExtra(AppConstants.EXTRA_SEND_ADDRESS, etSendAddress.getText().toString());
                        intent.putExtra(AppConstants.EXTRA_INVOICE_TYPE, invoiceType); //0个人 1公司
                        intent.putExtra(AppConstants.EXTRA_INVOICE_CONTENT, tvInvoiceContent.getText().toString());
                        // A personal invoice sends the fixed label "个人" as the company, a company
                        // invoice sends the entered name.
                        if (invoiceType == 0) {
                            intent.putExtra(AppConstants.EXTRA_INVOICE_COMPANY, "个人");
                        } else {
                            intent.putExtra(AppConstants.EXTRA_INVOICE_COMPANY, etCompany.getText().toString());
                        }
                        intent.putExtra(AppConstants.EXTRA_IDENTIFY_NUM, tvIdentifyNum.getText().toString());
                        intent.putExtra(AppConstants.EXTRA_HAS_INVOICE, hasInvoice);
                        intent.putExtra(AppConstants.EXTRA_ADDRESS_TYPE, addressType);
                        intent.putExtra(AppConstants.EXTRA_CARD_TYPE, cardType);
                        // Matches submitOrder: the email for email invoices, otherwise the joined
                        // area and detail address.
                        if (addressType == 0) {
                            intent.putExtra(AppConstants.EXTRA_ADDRESS, etEmail.getText().toString());
                        } else {
                            intent.putExtra(AppConstants.EXTRA_ADDRESS, selectedProvince + selectedCity + selectedDistrict + etDetailAddress.getText().toString());
                        }
                        if (cardType == 0) {
                            intent.putExtra(AppConstants.EXTRA_CARD_NO, cardNumbers[0]);
                        } else {
                            intent.putExtra(AppConstants.EXTRA_CARD_NO, cardNumbers[1]);
                        }

                        // Order and category travel as serializable extras in one bundle.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(AppConstants.EXTRA_ORDER, orderBean);
                        bundle.putSerializable(AppConstants.EXTRA_CATEGORY, category);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;

                    case GET_CARD_NO:
                        CardNoBean cb = JsonUtil.fromJson(result, CardNoBean.class, 65537);
                        showCardNo(cb);
                        break;
                }
            } else {
                // A failed card-number call still shows its message and runs showCardNo, so a
                // reply without a number clears the slot and the empty label later blocks the buy
                // button.
                if (type == RequestType.GET_CARD_NO) {
                    ToastUtil.show(this, bs.getMessage());
                    CardNoBean cb = JsonUtil.fromJson(result, CardNoBean.class, 65537);
                    showCardNo(cb);
                } else {
                    ToastUtil.show(this, bs.getMessage());
                }
            }
        }
    }

    /**
     * 显示卡号
     */
    private void showCardNo(CardNoBean cb) {

        // A null bean leaves everything unchanged. The number goes into the slot for the current
        // cardType; a missing number becomes "", which the buy check reports as no card available.
        if (cb != null) {
            // The electronic card needs no postal address, so the address block is hidden.
            if (cardType == 0) { //电子卡
                liear_card_address.setVisibility(View.GONE);
                if (cb.getCard_no() != null) {
                    cardNumbers[0] = cb.getCard_no();
                } else
                    cardNumbers[0] = "";
                cardNumView.setText(cardNumbers[0]);
            } else if (cardType == 1) { //配送卡
                liear_card_address.setVisibility(View.VISIBLE);

                if (cb.getCard_no() != null) {
                    cardNumbers[1] = cb.getCard_no();
                } else
                    cardNumbers[1] = "";
                cardNumView.setText(cardNumbers[1]);
            }
        }
    }

    /**
     * 弹出选择发票类型、证件性质对话框
     */
    public void invoiceAlterDialog(View view) {
        // Fills the shared dialog with one of four lists chosen by the tapped view and records the
        // choice in pickerType for onItemClick.
        if (null == invoiceDialog) {
            invoiceDialog = new Dialog(this, R.style.dialog);
        }
        View dialogView = getLayoutInflater().inflate(R.layout.list_select_type, null);
        invoiceDialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = invoiceDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
        invoiceDialog.onWindowAttributesChanged(params);
        invoiceDialog.setCanceledOnTouchOutside(true);
        // Skips showing while the activity is finishing, since a window cannot be shown then.
        if (!this.isFinishing()) {
            invoiceDialog.show();
        }

        // listView is reassigned to this dialog's list, and onItemClick only acts on clicks from
        // that exact list.
        listView = (ListView) dialogView.findViewById(R.id.lv_select_type);
        listView.setAdapter(chooseAdapter);

        // Views are matched by identity against the layout's views, so each branch matches only
        // its own row.
        if (view == findViewById(R.id.rel_invoice)) {  //显示发票类型
            pickerType = 1;
            chooseAdapter.setItems(invoiceTitles);
        } else if (view == tvIdentifyNum) { // 显示纳税人识别号
            pickerType = 2;
            chooseAdapter.setItems(companyLabels);
        } else if (view == findViewById(R.id.rel_invoice_content)) {  // 显示发票内容
            pickerType = 3;
            chooseAdapter.setItems(invoiceContents);
        } else if (view == findViewById(R.id.rel_credentials)) {  //显示证件性质
            pickerType = 4;
            chooseAdapter.setItems(credentialTypes);
        }
        listView.setOnItemClickListener(this);
    }

    /**
     * Dispatches every click by view id, including the area dialog buttons.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_left:
                finish();
                break;
            case R.id.btn_buy:
                // Checks run in order and only the first failure is toasted; a birth date is
                // required only for ID types other than 1, and a mail address only while the
                // mail-card box is checked.
                if (cardNumView.getText().toString().equals("")) {
                    ToastUtil.show(this, "没有可用的卡号");
                } else if (etBuyName.getText().toString().equals("")) {
                    ToastUtil.show(this, "请输入持卡人姓名");
                } else if (etBuyPhone.getText().toString().equals("")) {
                    ToastUtil.show(this, "请输入手机号");
                } else if (idType != 1 && tvDate.getText().toString().equals("")) {
                    ToastUtil.show(this, "请选择出生日期");
                } else if (tvId.getText().toString().equals("")) {
                    ToastUtil.show(this, "请输入证件号");
                } else if (cbSendAddress.isChecked() && etSendAddress.getText().toString().equals("")) {
                    ToastUtil.show(this, "请输入寄卡地址");
                } else {
                    // Each invoice check that fails leaves the switch through break, skipping both
                    // the agreement check and the submit.
                    if (hasInvoice == 1) {
                        if (tvInvoiceType.getText().toString().equals("")) {
                            ToastUtil.show(this, "请选择发票类型");
                            break;
                        } else if (tvInvoiceContent.getText().toString().equals("")) {
                            ToastUtil.show(this, "请选择发票内容");
                            break;
                        } else if (invoiceType != 0) {
                            if (etCompany.getText().toString().equals("")) {
                                ToastUtil.show(this, "请输入公司名称");
                                break;
                            } else if (etTaxNo.getText().toString().equals("")) {
                                ToastUtil.show(this, "请输入纳税人编码");
                                break;
                            } else if (addressType == 0) {
                                if (etEmail.getText().toString().equals("")) {
                                    ToastUtil.show(this, "请输入邮箱地址");
                                    break;
                                }
                            } else {
                                if (tvArea.getText().toString().equals("")) {
                                    ToastUtil.show(this, "请选择省市区");
                                    break;
                                } else if (etDetailAddress.getText().toString().equals("")) {
                                    ToastUtil.show(this, "请输入详细地址");
                                    break;
                                }
                            }
                        } else if (addressType == 0) {
                            if (etEmail.getText().toString().equals("")) {
                                ToastUtil.show(this, "请输入邮箱地址");
                                break;
                            }
                        } else {
                            if (tvArea.getText().toString().equals("")) {
                                ToastUtil.show(this, "请选择省市区");
                                break;
                            } else if (etDetailAddress.getText().toString().equals("")) {
                                ToastUtil.show(this, "请输入详细地址");
                                break;
                            }
                        }
                    }
                    // The agreement is checked last, so other missing fields are reported first.
                    if (!checkbox_agree.isChecked()) {
                        ToastUtil.show(this, "请同意VIP贵宾室协议");
                    } else submitOrder();
                }
                break;
            case R.id.liear_agree:
                startActivity(new Intent(this, AgreementActivity.class));
                break;
            // All four rows open the same list dialog; the tapped view decides its contents.
            case R.id.rel_credentials:
            case R.id.tv_identify_num:
            case R.id.rel_invoice: //发票抬头
            case R.id.rel_invoice_content: //发票内容
                invoiceAlterDialog(view);
                break;
            case R.id.rel_date:
                // The picker's aptDateText is converted to seconds and formatted again, then kept
                // in birthDate for submitOrder and shown in tvDate for validation.
                showDateDialog(new OnDateSelectedListener() {
                    @Override
                    public void onDateSelected() {
                        birthDate = DateUtil.formatDate(DateUtil.toSeconds(aptDateText));
                        tvDate.setText(birthDate);
                    }
                });
                break;
            case R.id.rel_area:
                showAreaDialog();
                break;
            // These ids come from the area dialog, whose buttons were bound in bindAreaListeners.
            case R.id.btn_cancle:
                areaDialog.dismiss();
                break;
            case R.id.btn_confirm:
                confirmArea();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the chosen text, applies it to the field named by pickerType, then dismisses the
     * dialog.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String str = (String) adapterView.getItemAtPosition(position);

        if (adapterView == listView) {
            switch (pickerType) {
                case 1:  //发票类型
                    tvInvoiceType.setText(str);
                    setInvoiceKind(str);
                    // Kind 2 is an email invoice (addressType 0) and shows the email row; any
                    // other kind is postal and shows the address row.
                    if (invoiceKind == 2) {
                        addressType = 0;
                        findViewById(R.id.rel_email).setVisibility(View.VISIBLE);
                        findViewById(R.id.rel_send_address).setVisibility(View.GONE);
                    } else {
                        addressType = 1;
                        findViewById(R.id.rel_email).setVisibility(View.GONE);
                        findViewById(R.id.rel_send_address).setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    tvIdentifyNum.setText(str);
                    break;
                case 3:
                    tvInvoiceContent.setText(str);
                    break;
                case 4:
                    tvCredentials.setText(str);
                    // Position maps to idType, e.g. position 1 gives 2; only idType 1 hides sex
                    // and date, since the ID number supplies both.
                    if (position == 0) {
                        idType = 1;
                        liearSex.setVisibility(View.GONE);
                        liearDate.setVisibility(View.GONE);
                    } else if (position == 1) {
                        idType = 2;
                        liearSex.setVisibility(View.VISIBLE);
                        liearDate.setVisibility(View.VISIBLE);
                    } else if (position == 2) {
                        liearSex.setVisibility(View.VISIBLE);
                        liearDate.setVisibility(View.VISIBLE);
                        idType = 3;
                    } else if (position == 3) {
                        liearSex.setVisibility(View.VISIBLE);
                        liearDate.setVisibility(View.VISIBLE);
                        idType = 4;
                    }
                    break;
            }
            invoiceDialog.dismiss();
        }
    }

    /**
     * 根据发票类型设置发票类别码
     */
    private void setInvoiceKind(String str) {
        // Matches the text against three string resources; text matching none leaves invoiceKind
        // as it was.
        if (str.equals(getResources().getString(R.string.invoice_1))) {
            invoiceKind = 0;
        } else if (str.equals(getResources().getString(R.string.invoice_2))) {
            invoiceKind = 1;
        } else if (str.equals(getResources().getString(R.string.invoice_3))) {
            invoiceKind = 2;
        }
        Log.e("invoice_kind", "" + invoiceKind);
    }


    /**
     * The mail-card box switches cardType and reuses the cached number for that kind, or requests
     * one when its slot is empty; the invoice box switches hasInvoice and the invoice section.
     */
    class CompoundCheckListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (compoundButton == cbSendAddress) {
                if (isChecked) {
                    liear_card_address.setVisibility(View.VISIBLE);
                    cardType = 1;
                    if (cardNumbers[1].equals("")) {
                        requestCardNo();
                    } else {
                        cardNumView.setText(cardNumbers[1]);
                    }
                } else {
                    liear_card_address.setVisibility(View.GONE);
                    cardType = 0;
                    if (cardNumbers[0].equals("")) {
                        requestCardNo();
                    } else {
                        cardNumView.setText(cardNumbers[0]);
                    }
                }
            } else if (compoundButton == cbInvoice) {
                if (isChecked) {
                    hasInvoice = 1;
                    invoiceLayout.setVisibility(View.VISIBLE);
                } else {
                    hasInvoice = 0;
                    invoiceLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Maps the checked radio id to invoiceType for the invoice group or to sex for the sex group;
     * the company block is shown only for a company title.
     */
    public class GroupCheckListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (group == groupInvoice) {
                if (checkedId == rbPerson.getId()) {
                    companyLayout.setVisibility(View.GONE);
                    invoiceType = 0;
                }
                if (checkedId == rbCompany.getId()) {
                    companyLayout.setVisibility(View.VISIBLE);
                    invoiceType = 1;
                }
            } else if (group == groupSex) {
                if (checkedId == rbMale.getId()) {
                    sex = 1;
                }
                if (checkedId == rbMadam.getId()) {
                    sex = 0;
                }
            }
        }
    }
}
