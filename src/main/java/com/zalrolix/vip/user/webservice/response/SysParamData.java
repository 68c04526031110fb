/*
 * Holds a flat set of string and int parameter values; Lombok's @Data generates getters, setters,
 * equals, hashCode and toString over every field, and the accessor names keep the underscores, as
 * in getHonglinjing_url.
 */
package com.zalrolix.vip.user.webservice.response;

import lombok.Data;

@Data
public class SysParamData {

  private String honglinjing_url;
  private String resource_prefix;
  private String vishow_shop_url;
  private String shareurl_prefix;
  private String lios_appversion;
  private String mios_appversion;
  private String landroid_appversion;
  private String mandroid_appversion;
  private String landroid_appfile;
  private String orderTimeOut;
  private String imserverIp;
  private int imserverPort;
  private String works_url;
  private String homework_url;
  private String publish_works;
  private String works_share_url;
  private int ufubank_use_type;
}
