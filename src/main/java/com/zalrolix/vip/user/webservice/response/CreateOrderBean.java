/*
 * Order-creation response: code, message and one DataEntity with card number, order id, price, pay
 * type, service code and state. Both levels are Serializable, and the entity stays null until
 * setData is called.
 */
package com.zalrolix.vip.user.webservice.response;

import java.io.Serializable;

public class CreateOrderBean implements Serializable {

  private int code;
  private DataEntity data;
  private String message;

  public void setCode(int code) {
    this.code = code;
  }

  public void setData(DataEntity data) {
    this.data = data;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public int getCode() {
    return code;
  }

  public DataEntity getData() {
    return data;
  }

  public String getMessage() {
    return message;
  }

  public static class DataEntity implements Serializable {

    private String card_no;
    private String order_id;
    private double pay_price;
    private int pay_type;
    private int service_code;
    private int state;

    public void setCard_no(String card_no) {
      this.card_no = card_no;
    }

    public void setOrder_id(String order_id) {
      this.order_id = order_id;
    }

    public void setPay_price(double pay_price) {
      this.pay_price = pay_price;
    }

    /**
     * Overload taking an int, which widens to double, so setPay_price(30) stores 30.0 and
     * getPay_price returns 30.0. An int argument binds to this overload and a double argument
     * binds to the other. A long argument cannot narrow to int, so it widens to the double
     * overload.
     */
    public void setPay_price(int pay_price) {
      this.pay_price = pay_price;
    }

    public void setPay_type(int pay_type) {
      this.pay_type = pay_type;
    }

    public void setService_code(int service_code) {
      this.service_code = service_code;
    }

    public void setState(int state) {
      this.state = state;
    }

    public String getCard_no() {
      return card_no;
    }

    public String getOrder_id() {
      return order_id;
    }

    public double getPay_price() {
      return pay_price;
    }

    public int getPay_type() {
      return pay_type;
    }

    public int getService_code() {
      return service_code;
    }

    public int getState() {
      return state;
    }
  }
}
