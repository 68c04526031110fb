/*
 * Holds one usage record of three Strings: amount, time and room name. Because money and time are
 * text here, sorting or summing them needs parsing by the caller first.
 */
package com.zalrolix.vip.user.webservice.response;

public class CardUseItem {

  private String consumeMoney;
  private String consumeTime;
  private String viproomName;

  public void setConsumeMoney(String consumeMoney) {
    this.consumeMoney = consumeMoney;
  }

  public void setConsumeTime(String consumeTime) {
    this.consumeTime = consumeTime;
  }

  public void setViproomName(String viproomName) {
    this.viproomName = viproomName;
  }

  public String getConsumeMoney() {
    return consumeMoney;
  }

  public String getConsumeTime() {
    return consumeTime;
  }

  public String getViproomName() {
    return viproomName;
  }
}
