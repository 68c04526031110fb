/*
 * Carries three editable profile Strings (default address, email address and user name), each set
 * and read directly with no validation, so any of them may be null or empty.
 */
package com.zalrolix.vip.user.webservice.response;

public class AlterInfoBean {

  private String default_addr;
  private String email_addr;
  private String user_name;

  public void setDefault_addr(String default_addr) {
    this.default_addr = default_addr;
  }

  public void setEmail_addr(String email_addr) {
    this.email_addr = email_addr;
  }

  public void setUser_name(String user_name) {
    this.user_name = user_name;
  }

  public String getDefault_addr() {
    return default_addr;
  }

  public String getEmail_addr() {
    return email_addr;
  }

  public String getUser_name() {
    return user_name;
  }
}
