/*
 * Wraps a flat list of province and city rows, each with cid, name and pid, plus the response code
 * and message.
 */
package com.zalrolix.vip.user.webservice.response;

import java.util.List;

/**
 * 省市列表：pid 为 "0" 的是省
 */
public class CommProviceBean {

    private int code;
    private String msg;
    private List<DataEntity> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String cid;
        private String name;
        private String pid;

        public String getCid() {
            return cid;
        }

        /**
         * Alias of getCid, so code that asks for getId gets the same cid value.
         */
        public String getId() {
            return getCid();
        }

        public String getName() {
            return name;
        }

        public String getPid() {
            return pid;
        }
    }
}
