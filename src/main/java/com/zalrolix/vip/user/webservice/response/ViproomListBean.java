/*
 * Wraps one page of lounges: code and message, plus data with a total count and this page's list.
 */
package com.zalrolix.vip.user.webservice.response;

import java.util.List;

/**
 * 贵宾室分页列表：total 为总数
 */
public class ViproomListBean {

    private int code;
    private String msg;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * Total counts all lounges, not just this page, so a total above the list's size means
         * more items exist beyond this page.
         */
        private int total;
        private List<ViproomItemBean> list;

        public int getTotal() {
            return total;
        }

        public List<ViproomItemBean> getList() {
            return list;
        }
    }
}
