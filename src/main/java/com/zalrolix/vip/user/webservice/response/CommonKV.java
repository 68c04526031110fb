/*
 * A read-only id and name pair; nothing in the class sets either field.
 */
package com.zalrolix.vip.user.webservice.response;

/**
 * 通用的 id / 名称 对
 */
public class CommonKV {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
