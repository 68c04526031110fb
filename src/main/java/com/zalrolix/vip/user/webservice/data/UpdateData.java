/*
 * Holds one update record as plain fields: a numeric id, and string channel, code, lowest code,
 * version, description and URL, plus a nested MapBean of three string entries. Every accessor
 * reads or writes its field directly, with no checks, conversions or derived values, so the
 * setters can be called in any order.
 */
package com.zalrolix.vip.user.webservice.data;

public class UpdateData {

  private String channel;
  private String code;
  private String describe;
  private int id;
  /**
   * Both this and code are Strings, so ordering them means parsing first; compared as text, "10"
   * sorts before "9".
   */
  private String lowestCode;
  /**
   * Null until setMap is called, so a chained read such as getMap().getVip_load_url() throws
   * NullPointerException when no map was set.
   */
  private UpdateData.MapBean map;
  private String updateUrl;
  private String version;

  public String getChannel() {
    return channel;
  }

  public String getCode() {
    return code;
  }

  public String getDescribe() {
    return describe;
  }

  public int getId() {
    return id;
  }

  public String getLowestCode() {
    return lowestCode;
  }

  public UpdateData.MapBean getMap() {
    return map;
  }

  public String getUpdateUrl() {
    return updateUrl;
  }

  public String getVersion() {
    return version;
  }

  public void setChannel(String channel) {
    this.channel = channel;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setDescribe(String describe) {
    this.describe = describe;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setLowestCode(String lowestCode) {
    this.lowestCode = lowestCode;
  }

  public void setMap(UpdateData.MapBean map) {
    this.map = map;
  }

  public void setUpdateUrl(String updateUrl) {
    this.updateUrl = updateUrl;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  /**
   * Static nested type, so it can be created without an UpdateData instance; its snake_case
   * accessor names follow the field spellings exactly.
   */
  public static class MapBean {

    private String company_kefu_phone;
    private String company_wechat_url;
    private String vip_load_url;

    public String getCompany_kefu_phone() {
      return company_kefu_phone;
    }

    public String getCompany_wechat_url() {
      return company_wechat_url;
    }

    public String getVip_load_url() {
      return vip_load_url;
    }

    public void setCompany_kefu_phone(String company_kefu_phone) {
      this.company_kefu_phone = company_kefu_phone;
    }

    public void setCompany_wechat_url(String company_wechat_url) {
      this.company_wechat_url = company_wechat_url;
    }

    public void setVip_load_url(String vip_load_url) {
      this.vip_load_url = vip_load_url;
    }
  }
}
