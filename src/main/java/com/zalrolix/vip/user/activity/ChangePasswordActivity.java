/*
 * Resets a forgotten password in two requests. The get-code button posts the phone number as
 * FINDPWD_AUTHCODE, and the submit button posts the phone, the SMS code and the digested new
 * password as FINDPWD_AUTHCODE_SUCCESS. Both go through post as a UTF-8 JSON body to the same
 * API_PHONE_RESET endpoint, so only the RequestType passed along separates them. handleResponse
 * stores any returned access token. On success it either toasts the code-sent notice or toasts and
 * closes the screen after a reset; a nonzero code shows the server's message instead.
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
 * 找回密码：手机号 + 短信验证码 + 新密码
 */
public class ChangePasswordActivity extends DatePickerActivity implements View.OnClickListener {

    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ((TextView) findViewById(R.id.bar_title)).setText("找回密码");
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        codeEdit = (EditText) findViewById(R.id.edit_code);
        passwordEdit = (EditText) findViewById(R.id.edit_password);
        findViewById(R.id.image_left).setOnClickListener(this);
        findViewById(R.id.btn_get_code).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        StatusBarUtil.setStatusBar(this);
    }

    @Override
    public void onClick(View v) {
        // The phone is read and trimmed before the switch so both request branches check the same
        // value, and whitespace-only input counts as empty.
        String phone = phoneEdit.getText().toString().trim();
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
                    post(params, RequestType.FINDPWD_AUTHCODE);
                }
                break;
            case R.id.btn_submit:
                String code = codeEdit.getText().toString().trim();
                // Unlike the phone and the code, the password is not trimmed, so leading or
                // trailing spaces become part of the new password.
                String password = passwordEdit.getText().toString();
                if (phone.equals("")) {
                    ToastUtil.show(this, "请输入手机号码");
                } else if (code.equals("")) {
                    ToastUtil.show(this, "请输入验证码");
                } else if (password.equals("")) {
                    ToastUtil.show(this, "请输入新密码");
                } else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("phone", phone);
                    params.put("auth_code", code);
                    // Only the digest leaves the device, the same single digest that
                    // LoginActivity.saveLogin stores as PASSWORD.
                    params.put("password", CryptoUtil.digest(password));
                    post(params, RequestType.FINDPWD_AUTHCODE_SUCCESS);
                }
                break;
        }
    }

    private void post(Map<String, Object> params, RequestType type) {
        try {
            StringEntity entity = new StringEntity(JsonUtil.toJson(params), "utf-8");
            // The RequestType is the only thing that distinguishes the two calls to this endpoint
            // in handleResponse.
            CommonSend.getInstance(this).send(entity, ApiEndpoint.API_PHONE_RESET, null, null, this, type);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void handleResponse(String result, boolean isSuccess, RequestType requestType) {
        // A failed transport returns here without any toast.
        if (!isSuccess) {
            return;
        }
        BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class, 65537);
        // The token is saved whenever the reply carries one, even when code is nonzero, so later
        // requests use the newest token.
        if (response.getAccessToken() != null) {
            SpUtil.putString(AppConstants.ACCESS_TOKEN, response.getAccessToken(), this);
        }
        if (response.getCode() == 0) {
            switch (requestType) {
                case FINDPWD_AUTHCODE:
                    ToastUtil.show(this, "验证码已发送");
                    break;
                case FINDPWD_AUTHCODE_SUCCESS:
                    ToastUtil.show(this, "密码修改成功，请重新登录");
                    // Closing after a successful reset returns to whichever screen opened this
                    // one, for example LoginActivity's forgot-password link.
                    finish();
                    break;
            }
        } else {
            ToastUtil.show(this, response.getMessage());
        }
    }
}
