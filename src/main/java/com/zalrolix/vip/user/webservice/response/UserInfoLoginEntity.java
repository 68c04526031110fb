/*
 * Models a reply made of an int code, a message string and a nested data record for one customer,
 * which in turn holds lists of coupon and card records. Values move in only through setters and
 * out only through getters; nothing is computed, validated or copied. The data record differs from
 * UserInfo in its types: createTime and birthDay are longs here rather than strings, and it adds
 * four int counters and a coupon list. A caller reading a reply must check getData for null before
 * going deeper, because the field starts out null.
 */
package com.zalrolix.vip.user.webservice.response;

import java.util.List;

public class UserInfoLoginEntity {

  /**
   * Defaults to 0 when never set; this class attaches no meaning to any code value.
   */
  private int code;
  /**
   * Null until setData is called, and every nested read goes through it.
   */
  private DataEntity data;
  private String message;

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public DataEntity getData() {
    return data;
  }

  public void setData(DataEntity data) {
    this.data = data;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  /**
   * A static nested record that can be created without an outer UserInfoLoginEntity and holds no
   * reference back to one.
   */
  public static class DataEntity {

    private String address;
    /**
     * birthDay and createTime are primitive longs, so an unset value reads as 0L rather than null,
     * and no date conversion happens here.
     */
    private long birthDay;
    private int cardType;
    private String cityName;
    private String country;
    /**
     * coupons and vipCards stay null until set; their setters store the given list by reference,
     * so later outside changes to that list are seen through the getters.
     */
    private List<CouponsEntity> coupons;
    private long createTime;
    private String customerId;
    private String customerIdenti;
    private String customerName;
    private String email;
    private String hdr_img;
    private String phone;
    private String provinceName;
    /**
     * These four int counters default to 0 and are stored as given; nothing here bounds them, so
     * negative values pass through unchanged.
     */
    private int remain_djpdy;
    private int remain_dpche;
    private int remain_jieji;
    private int remain_kstd;
    private String remark1;
    private int sex;
    private List<VipCardsEntity> vipCards;

    public String getAddress() {
      return address;
    }

    public void setAddress(String address) {
      this.address = address;
    }

    public long getBirthDay() {
      return birthDay;
    }

    public void setBirthDay(long birthDay) {
      this.birthDay = birthDay;
    }

    public int getCardType() {
      return cardType;
    }

    public void setCardType(int cardType) {
      this.cardType = cardType;
    }

    public String getCityName() {
      return cityName;
    }

    public void setCityName(String cityName) {
      this.cityName = cityName;
    }

    public String getCountry() {
      return country;
    }

    public void setCountry(String country) {
      this.country = country;
    }

    public List<CouponsEntity> getCoupons() {
      return coupons;
    }

    public void setCoupons(List<CouponsEntity> coupons) {
      this.coupons = coupons;
    }

    public long getCreateTime() {
      return createTime;
    }

    public void setCreateTime(long createTime) {
      this.createTime = createTime;
    }

    public String getCustomerId() {
      return customerId;
    }

    public void setCustomerId(String customerId) {
      this.customerId = customerId;
    }

    public String getCustomerIdenti() {
      return customerIdenti;
    }

    public void setCustomerIdenti(String customerIdenti) {
      this.customerIdenti = customerIdenti;
    }

    public String getCustomerName() {
      return customerName;
    }

    public void setCustomerName(String customerName) {
      this.customerName = customerName;
    }

    public String getEmail() {
      return email;
    }

    public void setEmail(String email) {
      this.email = email;
    }

    public String getHdr_img() {
      return hdr_img;
    }

    public void setHdr_img(String hdr_img) {
      this.hdr_img = hdr_img;
    }

    public String getPhone() {
      return phone;
    }

    public void setPhone(String phone) {
      this.phone = phone;
    }

    public String getProvinceName() {
      return provinceName;
    }

    public void setProvinceName(String provinceName) {
      this.provinceName = provinceName;
    }

    public int getRemain_djpdy() {
      return remain_djpdy;
    }

    public void setRemain_djpdy(int remain_djpdy) {
      this.remain_djpdy = remain_djpdy;
    }

    public int getRemain_dpche() {
      return remain_dpche;
    }

    public void setRemain_dpche(int remain_dpche) {
      this.remain_dpche = remain_dpche;
    }

    public int getRemain_jieji() {
      return remain_jieji;
    }

    public void setRemain_jieji(int remain_jieji) {
      this.remain_jieji = remain_jieji;
    }

    public int getRemain_kstd() {
      return remain_kstd;
    }

    public void setRemain_kstd(int remain_kstd) {
      this.remain_kstd = remain_kstd;
    }

    public String getRemark1() {
      return remark1;
    }

    public void setRemark1(String remark1) {
      this.remark1 = remark1;
    }

    public int getSex() {
      return sex;
    }

    public void setSex(int sex) {
      this.sex = sex;
    }

    public List<VipCardsEntity> getVipCards() {
      return vipCards;
    }

    public void setVipCards(List<VipCardsEntity> vipCards) {
      this.vipCards = vipCards;
    }

    /**
     * One entry in the coupons list; like the other records, it is a static nested class with
     * plain fields and no checks.
     */
    public static class CouponsEntity {

      /**
       * cg_nums and remain_nums are set separately, and no code here relates one to the other.
       */
      private int cg_nums;
      private int cg_source_id;
      private String cg_type;
      /**
       * id defaults to 0 if never set, so a 0 cannot be told apart from an unset id.
       */
      private int id;
      private int remain_nums;
      private int source_type;
      private int use_type;

      public int getCg_nums() {
        return cg_nums;
      }

      public void setCg_nums(int cg_nums) {
        this.cg_nums = cg_nums;
      }

      public int getCg_source_id() {
        return cg_source_id;
      }

      public void setCg_source_id(int cg_source_id) {
        this.cg_source_id = cg_source_id;
      }

      public String getCg_type() {
        return cg_type;
      }

      public void setCg_type(String cg_type) {
        this.cg_type = cg_type;
      }

      public int getId() {
        return id;
      }

      public void setId(int id) {
        this.id = id;
      }

      public int getRemain_nums() {
        return remain_nums;
      }

      public void setRemain_nums(int remain_nums) {
        this.remain_nums = remain_nums;
      }

      public int getSource_type() {
        return source_type;
      }

      public void setSource_type(int source_type) {
        this.source_type = source_type;
      }

      public int getUse_type() {
        return use_type;
      }

      public void setUse_type(int use_type) {
        this.use_type = use_type;
      }
    }
  }
}
