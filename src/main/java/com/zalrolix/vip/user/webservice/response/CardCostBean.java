/*
 * Response holding an access token, code, message and a list of DataEntity entries, each with an
 * id, name, description, price, an enrolment count and a limit. Values pass through unchanged;
 * nothing relates enroll_num to num_limit or checks the price.
 */
package com.zalrolix.vip.user.webservice.response;

import java.io.Serializable;
import java.util.List;

public class CardCostBean implements Serializable {

  /**
   * The field name is capitalised but its accessors are getAccessToken/setAccessToken, so
   * java.beans introspection derives the property name accessToken while field-based access sees
   * AccessToken.
   */
  private String AccessToken;
  private int code;
  private String message;
  private List<DataEntity> data;

  public void setAccessToken(String AccessToken) {
    this.AccessToken = AccessToken;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setData(List<DataEntity> data) {
    this.data = data;
  }

  public String getAccessToken() {
    return AccessToken;
  }

  public int getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

  public List<DataEntity> getData() {
    return data;
  }

  public static class DataEntity implements Serializable {

    private String costId;
    private String des;
    private int enroll_num;
    private String name;
    private int num_limit;
    /**
     * Stored as a double, so a value such as 19.9 is held only approximately; exact money
     * arithmetic needs care in the caller.
     */
    private double price;

    public void setCostId(String costId) {
      this.costId = costId;
    }

    public void setDes(String des) {
      this.des = des;
    }

    public void setEnroll_num(int enroll_num) {
      this.enroll_num = enroll_num;
    }

    public void setName(String name) {
      this.name = name;
    }

    public void setNum_limit(int num_limit) {
      this.num_limit = num_limit;
    }

    public void setPrice(double price) {
      this.price = price;
    }

    public String getCostId() {
      return costId;
    }

    public String getDes() {
      return des;
    }

    public int getEnroll_num() {
      return enroll_num;
    }

    public String getName() {
      return name;
    }

    public int getNum_limit() {
      return num_limit;
    }

    public double getPrice() {
      return price;
    }
  }
}
