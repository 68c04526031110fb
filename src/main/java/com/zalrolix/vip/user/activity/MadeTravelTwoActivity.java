/*
 * Second step of the custom travel request. It receives the first screen's values as intent
 * extras, lets the user tick needs in a grid and enter a remark and contact details, then posts
 * everything as one JSON body. onCreate reads the extras and then builds the views and need
 * options. submitOrder validates the input and sends it. handleResponse returns to MainActivity1
 * on reply code 0 and otherwise shows the server's message.
 */
package com.zalrolix.vip.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.adapter.NeedGridAdapter;
import com.zalrolix.vip.user.request.ApiEndpoint;
import com.zalrolix.vip.user.request.CommonSend;
import com.zalrolix.vip.user.request.RequestType;
import com.zalrolix.vip.user.util.DateUtil;
import com.zalrolix.vip.user.util.EmailValidator;
import com.zalrolix.vip.user.util.JsonUtil;
import com.zalrolix.vip.user.util.StatusBarUtil;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.view.CustomeGridView;
import com.zalrolix.vip.user.webservice.response.BaseResponse;
import com.zalrolix.vip.user.webservice.response.NeedBean;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class MadeTravelTwoActivity extends DatePickerActivity implements View.OnClickListener {
    @BindView(R.id.image_left)
    LinearLayout imageLeft;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.edit_text)
    EditText editText;

    @BindView(R.id.grid_h)
    CustomeGridView gridH;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_email)
    EditText editEmail;
    @BindView(R.id.rel_buy_info)
    LinearLayout relBuyInfo;
    @BindView(R.id.edit_company)
    EditText edit_company;

    /**
     * Copies of the first screen's extras, read once in onCreate. Missing int extras default to 0.
     */
    String currentPlace;
    String targetPlace;
    String startTime;
    String endTime;
    int isChange;
    int adultCount;
    int childCount;
    int amount;
    String category;

    NeedGridAdapter needAdapter;
    /**
     * Backs the need grid. Each NeedBean's click flag is read at submit time to build category.
     */
    List<NeedBean> needList = new ArrayList<>();

    private void initViews() {
        findViewById(R.id.image_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.bar_title)).setText("定制旅游");
        // Gives the remark field focus when the screen opens.
        editText.requestFocus();
        StatusBarUtil.setStatusBar(this);
        btnSubmit.setOnClickListener(this);
        imageLeft.setOnClickListener(this);

        needAdapter = new NeedGridAdapter(this);
        gridH.setAdapter(needAdapter);
    }

    /**
     * Adds five fixed needs, all unticked, and hands the list to the adapter.
     */
    private void initNeedOptions() {
        needList.add(new NeedBean("团建拓展", false));
        needList.add(new NeedBean("奖励旅游", false));
        needList.add(new NeedBean("会议会务", false));
        needList.add(new NeedBean("商务考察", false));
        needList.add(new NeedBean("企业年会", false));
        needAdapter.setItems(needList);
    }

    /**
     * Name and phone are required, and email is checked only when it is not empty. Checking stops
     * at the first failure, which shows a toast.
     */
    private void submitOrder() {
        if (editName.getText().toString().equals("")) {
            ToastUtil.show(this, "请输入姓名");
        } else if (editPhone.getText().toString().equals("")) {
            ToastUtil.show(this, "请输入手机号码");
        } else if (!editEmail.getText().toString().equals("") && !EmailValidator.isValid(editEmail.getText().toString())) {
            ToastUtil.show(this, "邮箱格式不正确");
        } else {
            category = "";
            // Joins the names of ticked needs with commas. Two ticked items give both names with
            // one comma between them and no trailing comma. With none ticked, category stays an
            // empty string.
            for (NeedBean need : needList) {
                if (need.isClick()) {
                    category += (category.isEmpty() ? "" : ",") + need.getName();
                }
            }

            Map<String, Object> params = new HashMap<>();
            params.put("current_place", currentPlace);
            params.put("target_place", targetPlace);
            // The DateUtil.toSeconds result is multiplied by 1000L, so the product is computed in
            // long arithmetic.
            params.put("start_time", DateUtil.toSeconds(startTime) * 1000L);
            params.put("end_time", DateUtil.toSeconds(endTime) * 1000L);
            params.put("is_change", isChange);
            params.put("grown_count", adultCount);
            params.put("child_count", childCount);
            params.put("amount", amount);
            params.put("categore", category);
            params.put("remark", editText.getText().toString());
            params.put("name", editName.getText().toString());
            params.put("mobile", editPhone.getText().toString());
            params.put("mail", editEmail.getText().toString());
            params.put("company_name", edit_company.getText().toString());
            Log.e("is_change ==", isChange + "");
            try {
                // Serialises the map to JSON and wraps it as a UTF-8 body. If an
                // UnsupportedEncodingException is thrown, its stack trace is printed and nothing
                // is sent.
                StringEntity entity = new StringEntity(JsonUtil.toJson(params), "utf-8");
                // Passes this activity and RequestType.AddTravelOrder along with the request, the
                // same type that handleResponse switches on.
                CommonSend.getInstance(this).send(entity, ApiEndpoint.API_AddTravelOrder, null, null, this, RequestType.AddTravelOrder);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when success is false. Otherwise it parses the message as a BaseResponse. Code
     * 0 counts as success, and any other code shows the response's message.
     */
    public void handleResponse(String message, boolean success, RequestType requestType) {
        if (success) {
            BaseResponse response = JsonUtil.fromJson(message, BaseResponse.class, 65537);
            Log.e("提交旅游信息 ==", message);
            if (response.getCode() == 0) {
                switch (requestType) {
                    // A successful order opens MainActivity1 and finishes this screen.
                    case AddTravelOrder:
                        ToastUtil.show(this, "提交成功");
                        Intent intent = new Intent(this, MainActivity1.class);
                        startActivity(intent);
                        finish();
                        break;
                }
            } else {
                ToastUtil.show(this, response.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                finish();
                break;
            case R.id.btn_submit:
                submitOrder();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_made_travel_two);
        ButterKnife.bind(this);
        // Reads the extras put by MadeTravelActivity. String extras are null if absent.
        Intent intent = getIntent();
        currentPlace = intent.getStringExtra("current_place");
        targetPlace = intent.getStringExtra("target_place");
        startTime = intent.getStringExtra("start_time");
        endTime = intent.getStringExtra("end_time");
        isChange = intent.getIntExtra("is_change", 0);
        adultCount = intent.getIntExtra("grown_count", 0);
        childCount = intent.getIntExtra("child_count", 0);
        amount = intent.getIntExtra("amount", 0);

        Log.i("grown_count", adultCount + "");
        Log.i("child_count", childCount + "");
        // initViews creates the adapter that initNeedOptions fills, so this order is required.
        initViews();
        initNeedOptions();
    }
}
