/*
 * Lets the user change the stored email address. onCreate fills the field from the session's user
 * info. The save button validates the text and sends it through the shared web service client. On
 * a zero response code it writes the email back into the session and returns RESULT_OK, so the
 * caller reads the new value from the session, not from an intent.
 */
package com.zalrolix.vip.user.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.util.EmailValidator;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.util.UserSession;
import com.zalrolix.vip.user.webservice.WebServiceClient;
import com.zalrolix.vip.user.webservice.response.BaseResponse;
import com.zalrolix.vip.user.webservice.response.UserInfo;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EditEmailActivity extends DatePickerActivity {
    private EditText emailInput;

    /**
     * Snapshot of the session user info taken in onCreate. The success callback sets the new email
     * on this object and saves it, so the other fields keep their onCreate values.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_email);
        // context must be set before UserSession and the click listeners use it.
        context = this;
        UserSession store = new UserSession(context);
        userInfo = store.getUserInfo();
        ((TextView)findViewById(R.id.bar_title)).setText(R.string.email);
        findViewById(R.id.image_right).setVisibility(View.GONE);
        View leftView = findViewById(R.id.text_left);
        leftView.setVisibility(View.VISIBLE);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View rightView = findViewById(R.id.text_right);
        rightView.setVisibility(View.VISIBLE);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String newEmail = emailInput.getText().toString();
                // Empty text or a failed validator check stops here with a toast, so no request is
                // sent.
                if(newEmail.equals("") || !EmailValidator.isValid(newEmail)){
                    ToastUtil.show(context, "请输入正确的邮箱地址。");
                    return;
                }
                showProgress(context, "保存...");
                WebServiceClient client = WebServiceClient.getSharedClient(context);
                UserSession storeTemp = new UserSession(context);
                UserInfo userInfoTemp = storeTemp.getUserInfo();
                // Only the phone and the new email are passed, and the province, city and their
                // ids go as null. The phone comes from a fresh session read taken at click time.
                client.updateUserInfo(storeTemp.getUserId(), userInfoTemp.getPhone(), null, null, null, null, newEmail, new Callback<BaseResponse>() {
                    @Override
                    public void success(BaseResponse resp, Response response) {
                        dismissProgress();
                        // A null body dismisses the progress and shows a toast but keeps the
                        // screen open. Every other outcome below closes it.
                        if (resp == null) {
                            ToastUtil.show(context, "error");
                        } else {
                            if (resp.getCode() == 0) {
                                ToastUtil.show(context, "更新成功");
                                UserSession storeTemp = new UserSession(context);
                                userInfo.setEmail(newEmail);
                                storeTemp.saveUserInfo(userInfo);
                                // RESULT_OK is set only for code 0, so the caller's request-code
                                // check refreshes the email only after a successful save.
                                setResult(RESULT_OK);
                            } else {
                                ToastUtil.show(context, resp.getMsg());
                            }
                            finish();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Any request error goes to the shared handler, and the screen closes
                        // without setting a result.
                        handleRequestError(error);
                        finish();
                    }
                });
            }
        });

        emailInput = (EditText)findViewById(R.id.mail);
        emailInput.setText(userInfo.getEmail());
        Editable etext = emailInput.getText();
        Selection.setSelection(etext, etext.length()); //移动光标到最后

        findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing leaves the field empty, which the save check rejects.
                emailInput.setText("");
            }
        });
    }
}
