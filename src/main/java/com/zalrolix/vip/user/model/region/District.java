/*
 * Plain district record holding a name and a code, with an empty constructor and setters so it can
 * be filled one field at a time.
 */
package com.zalrolix.vip.user.model.region;

/**
 * 区县
 */
public class District {

    private String name;
    private String code;

    public District() {
    }

    public District(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
