/*
 * Flat response that keeps the card fields (number, category id and name, and an int entity_card)
 * beside code and message at the top level, not inside a data object. Each field is read and
 * written directly and defaults to 0 or null.
 */
package com.zalrolix.vip.user.webservice.response;

public class CardNoBean {

  private String card_no;
  private String category_id;
  private String category_name;
  private int code;
  private int entity_card;
  private String message;

  public void setCard_no(String card_no) {
    this.card_no = card_no;
  }

  public void setCategory_id(String category_id) {
    this.category_id = category_id;
  }

  public void setCategory_name(String category_name) {
    this.category_name = category_name;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setEntity_card(int entity_card) {
    this.entity_card = entity_card;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public String getCard_no() {
    return card_no;
  }

  public String getCategory_id() {
    return category_id;
  }

  public String getCategory_name() {
    return category_name;
  }

  public int getCode() {
    return code;
  }

  public int getEntity_card() {
    return entity_card;
  }

  public String getMessage() {
    return message;
  }
}
