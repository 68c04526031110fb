/*
 * Only the nested DataBean holds data: a service module's click URL and name, both read-only.
 */
package com.zalrolix.vip.user.webservice.response;

/**
 * 便捷服务模块
 */
public class ModulesBean {

    public static class DataBean {

        private String clickUrl;
        private String name;

        public String getClickUrl() {
            return clickUrl;
        }

        public String getName() {
            return name;
        }
    }
}
