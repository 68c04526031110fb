/*
 * Holds only the error description of an error response.
 */
package com.zalrolix.vip.user.webservice.response;

/**
 * OAuth 形式的错误返回
 */
public class BaseResponse1 {

    private String error_description;

    public String getError_description() {
        return error_description;
    }
}
