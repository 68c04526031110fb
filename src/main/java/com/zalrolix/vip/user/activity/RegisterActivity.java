/*
 * Registers a phone number with an SMS code and a repeated password, then logs in straight away.
 * Both the code request and the registration post a UTF-8 JSON body to API_REGISTER and are told
 * apart by RequestType. A successful REGISTER_SUCCESS reply triggers LoginActivity.sendLogin with
 * the stored phone and raw password. Its REGISTER_LOGIN reply goes to LoginActivity.saveLogin, and
 * on success the screen returns RESULT_OK, which makes a LoginActivity that opened it close too.
 */
package com.zalrolix.vip.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.request.ApiEndpoint;
import com.zalrolix.vip.user.request.CommonSend;
import com.zalrolix.vip.user.request.RequestType;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.CryptoUtil;
import com.zalrolix.vip.user.util.JsonUtil;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.StatusBarUtil;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.webservice.response.BaseResponse;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * 手机号注册：短信验证码 + 两次密码，注册成功后直接登录
 */
public class RegisterActivity extends DatePickerActivity implements View.OnClickListener {

    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    private EditText passwordAgainEdit;
    /**
     * Kept as fields because the login that follows registration runs from handleResponse and
     * needs the same credentials.
     */
    private String phone;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ((TextView) findViewById(R.id.bar_title)).setText("注册");
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        codeEdit = (EditText) findViewById(R.id.edit_code);
        passwordEdit = (EditText) findViewById(R.id.edit_password);
        passwordAgainEdit = (EditText) findViewById(R.id.edit_password_again);
        findViewById(R.id.image_left).setOnClickListener(this);
        findViewById(R.id.btn_get_code).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        StatusBarUtil.setStatusBar(this);
    }

    @Override
    public void onClick(View v) {
        // Reassigned on every click, including the back button, so phone always holds the field's
        // content at the most recent click.
        phone = phoneEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.image_left:
                finish();
                break;
            case R.id.btn_get_code:
                if (phone.equals("")) {
                    ToastUtil.show(this, "请输入手机号码");
                } else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("phone", phone);
                    post(params, RequestType.GET_AUTH_CODE);
                }
                break;
            case R.id.btn_register:
                String code = codeEdit.getText().toString().trim();
                password = passwordEdit.getText().toString();
                if (phone.equals("")) {
                    ToastUtil.show(this, "请输入手机号码");
                } else if (code.equals("")) {
                    ToastUtil.show(this, "请输入验证码");
                } else if (password.equals("")) {
                    ToastUtil.show(this, "请输入密码");
                } else if (!password.equals(passwordAgainEdit.getText().toString())) {
                    ToastUtil.show(this, "两次输入的密码不一致");
                } else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("phone", phone);
                    params.put("auth_code", code);
                    params.put("password", CryptoUtil.digest(password));
                    post(params, RequestType.REGISTER_SUCCESS);
                }
                break;
        }
    }

    private void post(Map<String, Object> params, RequestType type) {
        try {
            StringEntity entity = new StringEntity(JsonUtil.toJson(params), "utf-8");
            CommonSend.getInstance(this).send(entity, ApiEndpoint.API_REGISTER, null, null, this, type);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void handleResponse(String result, boolean isSuccess, RequestType requestType) {
        if (!isSuccess) {
            return;
        }
        // The login reply is handled before the BaseResponse parse below, because saveLogin parses
        // it and shows any error itself.
        if (requestType == RequestType.REGISTER_LOGIN) {
            if (LoginActivity.saveLogin(this, result, password)) {
                setResult(RESULT_OK);
                finish();
            }
            return;
        }
        BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class, 65537);
        if (response.getAccessToken() != null) {
            SpUtil.putString(AppConstants.ACCESS_TOKEN, response.getAccessToken(), this);
        }
        if (response.getCode() == 0) {
            switch (requestType) {
                case GET_AUTH_CODE:
                    ToastUtil.show(this, "验证码已发送");
                    break;
                case REGISTER_SUCCESS:
                    ToastUtil.show(this, "注册成功");
                    // Uses the password captured at the register click, so it matches the digest
                    // just registered even if the field changed since.
                    LoginActivity.sendLogin(this, phone, password, RequestType.REGISTER_LOGIN);
                    break;
            }
        } else {
            ToastUtil.show(this, response.getMessage());
        }
    }
}
