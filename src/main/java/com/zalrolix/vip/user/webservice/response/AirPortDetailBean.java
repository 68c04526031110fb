/*
 * Wraps a single DataEntity rather than a list, alongside code and message. The entity groups
 * per-service settings under three prefixes: battery_car, pt_boardp/pt_bordp and vip_channel. Each
 * prefix has start and end times as Strings, a double fee, an int fee type and an int status, plus
 * shared location, contact and timestamp fields. Unlike ActivityBean and CardCostBean, neither
 * class here implements Serializable.
 */
package com.zalrolix.vip.user.webservice.response;

public class AirPortDetailBean {

  /**
   * Null until setData, so a response without an entity makes getData return null.
   */
  private DataEntity data;
  private int code;
  private String message;

  public void setData(DataEntity data) {
    this.data = data;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public DataEntity getData() {
    return data;
  }

  public int getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

  /**
   * Static nested, so it is built on its own and then attached with setData; every numeric field
   * starts at 0 or 0.0 and every String at null.
   */
  public static class DataEntity {

    private String address;
    private String airportId;
    private String airportName;
    /**
     * Each service's stime/etime pair is stored as received text; comparing them against a clock
     * needs parsing in the caller.
     */
    private String battery_car_etime;
    /**
     * Fees are doubles, so summing 0.1 and 0.2 gives 0.30000000000000004; the fee-type int beside
     * each fee is stored without interpretation here.
     */
    private double battery_car_fee;
    private int battery_car_fee_type;
    private int battery_car_status;
    private String battery_car_stime;
    private String city;
    private String country;
    /**
     * createtime and updatetime are longs with no unit fixed in this class, and the setters do not
     * check which is later.
     */
    private long createtime;
    private int dtflag;
    /**
     * headerName and headerPhone are plain Strings; no format is checked.
     */
    private String headerName;
    private String headerPhone;
    /**
     * Latitude and longitude are Strings; Double.parseDouble on them throws NumberFormatException
     * for non-numeric text and NullPointerException for null.
     */
    private String latitude;
    private String longitude;
    private String province;
    /**
     * The accessor names follow the field spellings exactly, pt_boardp for the fee fields and
     * pt_bordp for the time and status fields, so callers must use each form as written.
     */
    private double pt_boardp_fee;
    private int pt_boardp_fee_type;
    private String pt_bordp_etime;
    private int pt_bordp_status;
    private String pt_bordp_stime;
    /**
     * state and dtflag are ints stored and returned unchanged; no meaning is attached to their
     * values in this class.
     */
    private int state;
    private long updatetime;
    private String vip_channel_etime;
    private double vip_channel_fee;
    /**
     * This name has no underscore before type, unlike battery_car_fee_type and pt_boardp_fee_type,
     * so its accessors are getVip_channel_feetype and setVip_channel_feetype.
     */
    private int vip_channel_feetype;
    private int vip_channel_status;
    private String vip_channel_stime;

    public void setAddress(String address) {
      this.address = address;
    }

    public void setAirportId(String airportId) {
      this.airportId = airportId;
    }

    public void setAirportName(String airportName) {
      this.airportName = airportName;
    }

    public void setBattery_car_etime(String battery_car_etime) {
      this.battery_car_etime = battery_car_etime;
    }

    public void setBattery_car_fee(double battery_car_fee) {
      this.battery_car_fee = battery_car_fee;
    }

    public void setBattery_car_fee_type(int battery_car_fee_type) {
      this.battery_car_fee_type = battery_car_fee_type;
    }

    public void setBattery_car_status(int battery_car_status) {
      this.battery_car_status = battery_car_status;
    }

    public void setBattery_car_stime(String battery_car_stime) {
      this.battery_car_stime = battery_car_stime;
    }

    public void setCity(String city) {
      this.city = city;
    }

    public void setCountry(String country) {
      this.country = country;
    }

    public void setCreatetime(long createtime) {
      this.createtime = createtime;
    }

    public void setDtflag(int dtflag) {
      this.dtflag = dtflag;
    }

    public void setHeaderName(String headerName) {
      this.headerName = headerName;
    }

    public void setHeaderPhone(String headerPhone) {
      this.headerPhone = headerPhone;
    }

    public void setLatitude(String latitude) {
      this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
      this.longitude = longitude;
    }

    public void setProvince(String province) {
      this.province = province;
    }

    public void setPt_boardp_fee(double pt_boardp_fee) {
      this.pt_boardp_fee = pt_boardp_fee;
    }

    public void setPt_boardp_fee_type(int pt_boardp_fee_type) {
      this.pt_boardp_fee_type = pt_boardp_fee_type;
    }

    public void setPt_bordp_etime(String pt_bordp_etime) {
      this.pt_bordp_etime = pt_bordp_etime;
    }

    public void setPt_bordp_status(int pt_bordp_status) {
      this.pt_bordp_status = pt_bordp_status;
    }

    public void setPt_bordp_stime(String pt_bordp_stime) {
      this.pt_bordp_stime = pt_bordp_stime;
    }

    public void setState(int state) {
      this.state = state;
    }

    public void setUpdatetime(long updatetime) {
      this.updatetime = updatetime;
    }

    public void setVip_channel_etime(String vip_channel_etime) {
      this.vip_channel_etime = vip_channel_etime;
    }

    public void setVip_channel_fee(double vip_channel_fee) {
      this.vip_channel_fee = vip_channel_fee;
    }

    public void setVip_channel_feetype(int vip_channel_feetype) {
      this.vip_channel_feetype = vip_channel_feetype;
    }

    public void setVip_channel_status(int vip_channel_status) {
      this.vip_channel_status = vip_channel_status;
    }

    public void setVip_channel_stime(String vip_channel_stime) {
      this.vip_channel_stime = vip_channel_stime;
    }

    public String getAddress() {
      return address;
    }

    public String getAirportId() {
      return airportId;
    }

    public String getAirportName() {
      return airportName;
    }

    public String getBattery_car_etime() {
      return battery_car_etime;
    }

    public double getBattery_car_fee() {
      return battery_car_fee;
    }

    public int getBattery_car_fee_type() {
      return battery_car_fee_type;
    }

    public int getBattery_car_status() {
      return battery_car_status;
    }

    public String getBattery_car_stime() {
      return battery_car_stime;
    }

    public String getCity() {
      return city;
    }

    public String getCountry() {
      return country;
    }

    public long getCreatetime() {
      return createtime;
    }

    public int getDtflag() {
      return dtflag;
    }

    public String getHeaderName() {
      return headerName;
    }

    public String getHeaderPhone() {
      return headerPhone;
    }

    public String getLatitude() {
      return latitude;
    }

    public String getLongitude() {
      return longitude;
    }

    public String getProvince() {
      return province;
    }

    public double getPt_boardp_fee() {
      return pt_boardp_fee;
    }

    public int getPt_boardp_fee_type() {
      return pt_boardp_fee_type;
    }

    public String getPt_bordp_etime() {
      return pt_bordp_etime;
    }

    public int getPt_bordp_status() {
      return pt_bordp_status;
    }

    public String getPt_bordp_stime() {
      return pt_bordp_stime;
    }

    public int getState() {
      return state;
    }

    public long getUpdatetime() {
      return updatetime;
    }

    public String getVip_channel_etime() {
      return vip_channel_etime;
    }

    public double getVip_channel_fee() {
      return vip_channel_fee;
    }

    public int getVip_channel_feetype() {
      return vip_channel_feetype;
    }

    public int getVip_channel_status() {
      return vip_channel_status;
    }

    public String getVip_channel_stime() {
      return vip_channel_stime;
    }
  }
}
