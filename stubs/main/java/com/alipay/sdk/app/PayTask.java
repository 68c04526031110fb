/*
 * Billing stand-in for the Alipay SDK's PayTask, which no registry serves: no money moves, so every payment
 * answers "cancelled by the user" (6001); only a test's own call to setPaidForTest(true) makes it answer paid (9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /** For tests only: makes the following payments answer paid (true) or unpaid (false). */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (paidForTest) {
            return "resultStatus={9000};memo={};result={success=true}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
