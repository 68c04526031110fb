/*
 * Holds one customer's profile values and a list of nested card records, each as a mutable field
 * with its own getter and setter. Neither class validates, converts or copies anything: each
 * setter stores its argument as given, and each getter returns the stored field. No equals,
 * hashCode or toString is declared, so instances compare by identity. Several getters return a
 * String field typed as Object, so callers that need text must cast.
 */
package com.zalrolix.vip.user.webservice.response;

import java.util.List;

public class UserInfo {

  private String customerId;
  private String address;
  private String code;
  private String createTime;
  private String customerIdenti;
  private String customerName;
  private String email;
  private String orderStatu;
  private String phone;
  private String province;
  private String provinceName;
  private String remark1;
  /**
   * sex and cardType are ints, so on an instance where they were never set they read as 0, which
   * cannot be told apart from an explicit 0.
   */
  private int sex;
  private int cardType;
  /**
   * cityName sits beside the city field below; the two are set separately, and nothing here keeps
   * them consistent.
   */
  private String cityName;
  /**
   * 城市编码
   */
  private String city;
  /**
   * Stays null until setVipCards is called, so callers must check for null before iterating.
   */
  private List<VipCardsBean> vipCards;

  public String getAddress() {
    return address;
  }

  public int getCardType() {
    return cardType;
  }

  public String getCity() {
    return city;
  }

  public String getCityName() {
    return cityName;
  }

  public String getCode() {
    return code;
  }

  /**
   * Returns the String createTime typed as Object; a caller wanting its length must first cast, as
   * in ((String) info.getCreateTime()).length().
   */
  public Object getCreateTime() {
    return createTime;
  }

  public String getCustomerId() {
    return customerId;
  }

  public String getCustomerIdenti() {
    return customerIdenti;
  }

  public String getCustomerName() {
    return customerName;
  }

  public String getEmail() {
    return email;
  }

  public Object getOrderStatu() {
    return orderStatu;
  }

  public String getPhone() {
    return phone;
  }

  public String getProvince() {
    return province;
  }

  public String getProvinceName() {
    return provinceName;
  }

  public Object getRemark1() {
    return remark1;
  }

  public int getSex() {
    return sex;
  }

  /**
   * Returns the same list reference held by the field, so adding or removing cards through the
   * result changes this object's cards.
   */
  public List<VipCardsBean> getVipCards() {
    return vipCards;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setCardType(int cardType) {
    this.cardType = cardType;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setCityName(String cityName) {
    this.cityName = cityName;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }

  public void setCustomerIdenti(String customerIdenti) {
    this.customerIdenti = customerIdenti;
  }

  public void setCustomerName(String customerName) {
    this.customerName = customerName;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setOrderStatu(String orderStatu) {
    this.orderStatu = orderStatu;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setProvince(String province) {
    this.province = province;
  }

  public void setProvinceName(String provinceName) {
    this.provinceName = provinceName;
  }

  public void setRemark1(String remark1) {
    this.remark1 = remark1;
  }

  public void setSex(int sex) {
    this.sex = sex;
  }

  /**
   * Stores the caller's list by reference rather than as a copy, so later changes to that list
   * show up through getVipCards.
   */
  public void setVipCards(List<VipCardsBean> vipCards) {
    this.vipCards = vipCards;
  }

  /**
   * One card record under a customer; because it is a static nested class, it can be created
   * without a UserInfo instance and holds no link back to one.
   */
  public static class VipCardsBean {

    private String activeTime;
    private String cardName;
    private String cardNo;
    private int cardState;
    private int cardType;
    /**
     * Each card carries its own customerId, separate from the enclosing UserInfo's field, and
     * nothing here checks that the two match.
     */
    private String customerId;
    private String dtflag;
    private String expiryTime;
    private String importTime;
    /**
     * initMoney and remainMoney are held as strings that no code here parses, so the caller must
     * convert them before doing any arithmetic.
     */
    private String initMoney;
    private String nfcId;
    private String remainMoney;
    private String valideTime;

    public String getActiveTime() {
      return activeTime;
    }

    public Object getCardName() {
      return cardName;
    }

    public String getCardNo() {
      return cardNo;
    }

    public int getCardState() {
      return cardState;
    }

    public int getCardType() {
      return cardType;
    }

    public Object getCustomerId() {
      return customerId;
    }

    public String getDtflag() {
      return dtflag;
    }

    public Object getExpiryTime() {
      return expiryTime;
    }

    public Object getImportTime() {
      return importTime;
    }

    public Object getInitMoney() {
      return initMoney;
    }

    public Object getNfcId() {
      return nfcId;
    }

    public Object getRemainMoney() {
      return remainMoney;
    }

    public Object getValideTime() {
      return valideTime;
    }

    public void setActiveTime(String activeTime) {
      this.activeTime = activeTime;
    }

    public void setCardName(String cardName) {
      this.cardName = cardName;
    }

    public void setCardNo(String cardNo) {
      this.cardNo = cardNo;
    }

    public void setCardState(int cardState) {
      this.cardState = cardState;
    }

    public void setCardType(int cardType) {
      this.cardType = cardType;
    }

    public void setCustomerId(String customerId) {
      this.customerId = customerId;
    }

    public void setDtflag(String dtflag) {
      this.dtflag = dtflag;
    }

    public void setExpiryTime(String expiryTime) {
      this.expiryTime = expiryTime;
    }

    public void setImportTime(String importTime) {
      this.importTime = importTime;
    }

    public void setInitMoney(String initMoney) {
      this.initMoney = initMoney;
    }

    public void setNfcId(String nfcId) {
      this.nfcId = nfcId;
    }

    public void setRemainMoney(String remainMoney) {
      this.remainMoney = remainMoney;
    }

    public void setValideTime(String valideTime) {
      this.valideTime = valideTime;
    }
  }
}
