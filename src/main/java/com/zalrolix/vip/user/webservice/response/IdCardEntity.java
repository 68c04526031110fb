/*
 * Holds a passenger's name and ID number as plain strings, settable and readable, with no format
 * check on either.
 */
package com.zalrolix.vip.user.webservice.response;

/**
 * 乘机人姓名与身份证号
 */
public class IdCardEntity {

    private String name;
    private String number;

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
