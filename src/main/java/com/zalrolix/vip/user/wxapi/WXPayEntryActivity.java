/*
 * Receives the WeChat payment result and decides where the user goes next. onCreate and
 * onNewIntent hand each incoming intent to the SDK, which calls back onResp. A failed or cancelled
 * payment shows a blocking dialog that leads back to the main screen. A successful one either
 * opens the success screen with a tip chosen by the stored pay type or, when the application
 * object holds an order list, first queries that order's pay state. handlePayStateResult takes the
 * result of that query.
 */
package com.zalrolix.vip.user.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalrolix.vip.user.activity.AppointmentSuccessActivity;
import com.zalrolix.vip.user.activity.MainActivity1;
import com.zalrolix.vip.user.app.VApplication;
import com.zalrolix.vip.user.request.ApiEndpoint;
import com.zalrolix.vip.user.request.CommonSend;
import com.zalrolix.vip.user.request.RequestType;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.JsonUtil;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.webservice.response.BaseResponse;
import com.zalrolix.vip.user.webservice.response.PayStateBean;

import java.util.List;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // The activity itself is the event handler, so the SDK dispatches the parsed intent to
        // onReq or onResp.
        wxApi.handleIntent(this.getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {

        Log.e("wx支付回调==", resp.errCode + "");
        // Read before branching because the success path picks its tip from it; 0 is the default
        // when nothing was stored.
        int payType = SpUtil.getInt(AppConstants.PAY_TYPE, 0, this);
        // 5: response to a pay request
        if (resp.getType() == 5) {
            if (resp.errCode == -2) {
                showPayFailDialog();
            } else if (resp.errCode == 0) {
                List<String> payOrder = VApplication.getInstance().getPayOrderInfo();
                if (payOrder != null) { // 我的订单里付的单：查询它的支付状态
                    // Cleared before the query is sent, so a later payment callback finds null
                    // here and takes the normal success path.
                    VApplication.getInstance().setPayOrderInfo(null);
                    // The list's first two entries become the order-id and query-type values, in
                    // that order, to match the key array; returning here leaves the success screen
                    // to handlePayStateResult.
                    CommonSend.getInstance(this).send(null, ApiEndpoint.API_GetVCOrderPayState, new String[]{AppConstants.KEY_ORDER_ID, AppConstants.KEY_QUERY_TYPE}, payOrder.toArray(new String[0]), this, RequestType.GetOrderPayState_WX);
                    return;
                }
                Intent intent = new Intent(this, AppointmentSuccessActivity.class);
                SpUtil.putInt(AppConstants.PAY_TYPE, payType, this);
                // Pay types without a case, including the default 0, start the success screen with
                // no tip extra. For example, payType 2 sets the fast-track tip and 6 sets the VIP
                // card purchase tip.
                switch (payType) {
                    case 1:
                        intent.putExtra(AppConstants.SUCCESS_TIP, "您的登机牌服务预约成功");
                        break;
                    case 2: //快速通道
                        intent.putExtra(AppConstants.SUCCESS_TIP, "您的快速通道服务预约成功");
                        break;
                    case 3:
                        intent.putExtra(AppConstants.SUCCESS_TIP, "您的电瓶车服务预约成功");
                        break;
                    case 5:
                        intent.putExtra(AppConstants.SUCCESS_TIP, "您的VIP贵宾室服务预约成功");

                        break;
                    case 6:
                        intent.putExtra(AppConstants.SUCCESS_TIP, "您购买的VIP卡支付成功");

                        break;
                }
                startActivity(intent);
                finish();
            } else {
                showPayFailDialog();
            }

        }
    }

    private void showPayFailDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("订单支付失败,去我的订单页面完成支付");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(WXPayEntryActivity.this, MainActivity1.class);
                VApplication.getInstance().setCurrentPage(1);
                startActivity(intent);
                dialog.dismiss();
                finish();
                // The broadcast is sent after finish(), so listeners still learn of the failure
                // while this activity closes.
                Intent infoIntent = new Intent();
                infoIntent.setAction(AppConstants.PAY_FAIL_ACTION);
                sendBroadcast(infoIntent);
            }
        });
        // Not cancelable, so the confirm button is the only way out.
        builder.setCancelable(false);
        builder.create().show();
    }

    public void handlePayStateResult(String result, boolean isSuccess, RequestType requestType) {
        if (isSuccess) {
            // The whole reply is first parsed as BaseResponse only to check its envelope code; a
            // non-zero code shows the server message instead.
            BaseResponse baseResponse = (BaseResponse) JsonUtil.parse(result,
                    BaseResponse.class, 65537);
            Log.e("支付状态 ==", result);
            if (baseResponse.getCode() == 0) {
                switch (requestType) {
                    case GetOrderPayState_WX:
                        // The same text is parsed a second time into PayStateBean, whose own code
                        // decides whether the success screen opens.
                        PayStateBean payStateBean = (PayStateBean) JsonUtil.parse(result,
                                PayStateBean.class, 65537);
                        if (payStateBean.getCode() == 0) {
                            Intent intent = new Intent(this, AppointmentSuccessActivity.class);
                            intent.putExtra("nowPage", 5);
                            intent.putExtra(AppConstants.SUCCESS_TIP, "支付成功");
                            intent.putExtra("TITLE", "购买成功");
                            startActivity(intent);
                            finish();
                        }
                        break;
                }
            } else {
                ToastUtil.show(this, baseResponse.getMessage());
            }
        }
        // Runs on every path, including after the success branch has already called finish, so a
        // non-zero PayStateBean code or a failed request closes this screen without any message.
        finish(); // 查询失败或未支付：回到付款的页面
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new result, and handleIntent processes it here
        // because a reused instance does not pass through onCreate again.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }
}
