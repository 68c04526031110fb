/*
 * Runs an Alipay payment off the main thread and hands the result status to a callback. One shared
 * instance keeps the activity and callback given by init, so init must be called before pay. pay
 * starts a new thread that waits for PayTask.pay to return and then posts the raw result to
 * handler. The handler parses it into a PayResult and passes its status to the callback on the
 * handler's thread.
 */
package com.zalrolix.vip.user.payment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.zalrolix.vip.user.callback.PayCallback;
import com.zalrolix.vip.user.order.PayResult;

public class PayManager {
    private Activity activity;
    private Context context;
    private PayCallback callback;
    private static PayManager instance;

    public static PayManager getInstance()
    {
        if(instance == null)
        {
            synchronized(PayManager.class)
            {
                if(instance == null)
                {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each call replaces the stored activity and callback, so the latest caller receives later
     * results.
     */
    public void init(Context cxt, Activity act, PayCallback payCallback)
    {
        this.context = cxt;
        this.activity = act;
        this.callback = payCallback;
    }

    public void pay(final  String orderInfo)
    {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造支付任务对象
                PayTask aliPay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                String result = aliPay.pay(orderInfo,true);
                Log.i("支付  pay result = ", result);
                Message msg = new Message();
                // 1 is the only code handleMessage acts on.
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built without a Looper argument, so it binds to the looper of the thread that creates the
     * instance; results are delivered there, not on payThread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    callback.onPayResult(resultStatus);
                    Log.i("OrderBePayresultStatus=",resultStatus);
                    break;
                default:
                    break;
            }
        }
    };
}
