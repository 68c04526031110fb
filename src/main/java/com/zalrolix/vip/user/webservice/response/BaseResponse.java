/*
 * Holds the common response envelope: a code, two alternative message fields and a token. A field
 * the response leaves out stays 0 or null.
 */
package com.zalrolix.vip.user.webservice.response;

/**
 * 通用返回：code 为 0 表示成功；新接口用 message，旧接口用 msg；服务器可能下发新的 AccessToken
 */
public class BaseResponse {

    private int code;
    private String message;
    private String msg;
    private String AccessToken;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return msg;
    }

    public String getAccessToken() {
        return AccessToken;
    }
}
