/*
 * Wraps the avatar upload result; getData().getResource_uri() gives the address, and data is null
 * if the response has none.
 */
package com.zalrolix.vip.user.webservice.response;

/**
 * 头像上传结果：resource_uri 为头像地址
 */
public class HeadImgBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String resource_uri;

        public String getResource_uri() {
            return resource_uri;
        }
    }
}
