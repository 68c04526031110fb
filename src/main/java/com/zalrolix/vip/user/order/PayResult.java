/*
 * Parses a pay result string once in the constructor, keeping the resultStatus and result values;
 * a key that is absent gives null.
 */
package com.zalrolix.vip.user.order;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付结果："resultStatus={..};memo={..};result={..}"
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        resultStatus = valueOf(rawResult, "resultStatus");
        result = valueOf(rawResult, "result");
    }

    private static String valueOf(String rawResult, String key) {
        // Takes the text from key={ up to the first } that is followed by ;name={ or the end, so
        // "resultStatus={9000};memo={};result={a}b}" yields "9000" and "a}b".
        Matcher matcher = Pattern.compile(key + "=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL).matcher(rawResult);
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * 结果码，"9000" 为支付成功，"8000" 为处理中，"6001" 为用户取消
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
