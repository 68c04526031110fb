/*
 * Models a list response: an integer code, a message, and a list of DataEntity items, each
 * carrying numeric times and counts, ids, titles and an optional MapInfoEntity that repeats many
 * of the same field names as Strings. Values move only through plain setters and getters. Nothing
 * here converts between the numeric fields of DataEntity and the string copies in MapInfoEntity,
 * so the two can disagree. All three levels implement Serializable, so a whole response can go
 * through Java serialization as long as the List passed to setData is itself serializable, as
 * java.util.ArrayList is.
 */
package com.zalrolix.vip.user.webservice.response;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing
 * or retyping a field changes it, and streams written before the change no longer read back.
 */
public class ActivityBean implements Serializable{

  private int code;
  private String message;
  /**
   * Null until setData is called; setData keeps the caller's list reference, so later changes to
   * that list show through getData, and the reverse.
   */
  private List<DataEntity> data;

  public void setCode(int code) {
    this.code = code;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setData(List<DataEntity> data) {
    this.data = data;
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

  /**
   * Static nested and Serializable in its own right, which Java serialization needs for each
   * element of the outer data list; a non-serializable element type would make writing the outer
   * bean throw NotSerializableException.
   */
  public static class DataEntity implements Serializable{

    /**
     * This and active_stime are longs with no unit or epoch fixed here, and the setters accept any
     * pair, including an end before the start.
     */
    private long active_etime;
    private long active_stime;
    private int b_gift_share;
    private String content;
    private int cover_img_id;
    private String cover_url;
    private int creator_id;
    private int gift_num;
    private int gift_type;
    private int id;
    private int issued_quantity;
    /**
     * Optional nested copy that is null until setMapInfo; its fields are Strings even where the
     * same name here is numeric, e.g. gift_num is an int here but a String there.
     */
    private MapInfoEntity mapInfo;
    private int received_num;
    /**
     * time_effect and time_expiry are longs stored as given; as with the active times, ordering
     * between them is left to the caller.
     */
    private long time_effect;
    private long time_expiry;
    private String title;
    private String used_airport_id;
    private String used_airport_name;

    public void setActive_etime(long active_etime) {
      this.active_etime = active_etime;
    }

    public void setActive_stime(long active_stime) {
      this.active_stime = active_stime;
    }

    public void setB_gift_share(int b_gift_share) {
      this.b_gift_share = b_gift_share;
    }

    public void setContent(String content) {
      this.content = content;
    }

    public void setCover_img_id(int cover_img_id) {
      this.cover_img_id = cover_img_id;
    }

    public void setCover_url(String cover_url) {
      this.cover_url = cover_url;
    }

    public void setCreator_id(int creator_id) {
      this.creator_id = creator_id;
    }

    public void setGift_num(int gift_num) {
      this.gift_num = gift_num;
    }

    public void setGift_type(int gift_type) {
      this.gift_type = gift_type;
    }

    public void setId(int id) {
      this.id = id;
    }

    public void setIssued_quantity(int issued_quantity) {
      this.issued_quantity = issued_quantity;
    }

    /**
     * Stores the reference as given with no copy, so later changes to the passed object are
     * visible through getMapInfo.
     */
    public void setMapInfo(MapInfoEntity mapInfo) {
      this.mapInfo = mapInfo;
    }

    public void setReceived_num(int received_num) {
      this.received_num = received_num;
    }

    public void setTime_effect(long time_effect) {
      this.time_effect = time_effect;
    }

    public void setTime_expiry(long time_expiry) {
      this.time_expiry = time_expiry;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public void setUsed_airport_id(String used_airport_id) {
      this.used_airport_id = used_airport_id;
    }

    public void setUsed_airport_name(String used_airport_name) {
      this.used_airport_name = used_airport_name;
    }

    public long getActive_etime() {
      return active_etime;
    }

    public long getActive_stime() {
      return active_stime;
    }

    public int getB_gift_share() {
      return b_gift_share;
    }

    public String getContent() {
      return content;
    }

    public int getCover_img_id() {
      return cover_img_id;
    }

    public String getCover_url() {
      return cover_url;
    }

    public int getCreator_id() {
      return creator_id;
    }

    public int getGift_num() {
      return gift_num;
    }

    public int getGift_type() {
      return gift_type;
    }

    public int getId() {
      return id;
    }

    public int getIssued_quantity() {
      return issued_quantity;
    }

    public MapInfoEntity getMapInfo() {
      return mapInfo;
    }

    public int getReceived_num() {
      return received_num;
    }

    public long getTime_effect() {
      return time_effect;
    }

    public long getTime_expiry() {
      return time_expiry;
    }

    public String getTitle() {
      return title;
    }

    public String getUsed_airport_id() {
      return used_airport_id;
    }

    public String getUsed_airport_name() {
      return used_airport_name;
    }

    /**
     * Every field is a String, including ones that are numeric in DataEntity such as id and
     * issued_quantity, so reading them as numbers needs Integer.parseInt or similar, which throws
     * NumberFormatException on null or non-digit text; status exists only in this type.
     */
    public static class MapInfoEntity implements Serializable{

      private String active_etime;
      private String active_stime;
      private String b_gift_share;
      private String gift_num;
      private String gift_type;
      private String id;
      private String issued_quantity;
      private String received_num;
      private String status;
      private String time_effect;
      private String time_expiry;
      private String title;
      private String used_airport_id;
      private String used_airport_name;

      public void setActive_etime(String active_etime) {
        this.active_etime = active_etime;
      }

      public void setActive_stime(String active_stime) {
        this.active_stime = active_stime;
      }

      public void setB_gift_share(String b_gift_share) {
        this.b_gift_share = b_gift_share;
      }

      public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
      }

      public void setGift_type(String gift_type) {
        this.gift_type = gift_type;
      }

      public void setId(String id) {
        this.id = id;
      }

      public void setIssued_quantity(String issued_quantity) {
        this.issued_quantity = issued_quantity;
      }

      public void setReceived_num(String received_num) {
        this.received_num = received_num;
      }

      public void setStatus(String status) {
        this.status = status;
      }

      public void setTime_effect(String time_effect) {
        this.time_effect = time_effect;
      }

      public void setTime_expiry(String time_expiry) {
        this.time_expiry = time_expiry;
      }

      public void setTitle(String title) {
        this.title = title;
      }

      public void setUsed_airport_id(String used_airport_id) {
        this.used_airport_id = used_airport_id;
      }

      public void setUsed_airport_name(String used_airport_name) {
        this.used_airport_name = used_airport_name;
      }

      public String getActive_etime() {
        return active_etime;
      }

      public String getActive_stime() {
        return active_stime;
      }

      public String getB_gift_share() {
        return b_gift_share;
      }

      public String getGift_num() {
        return gift_num;
      }

      public String getGift_type() {
        return gift_type;
      }

      public String getId() {
        return id;
      }

      public String getIssued_quantity() {
        return issued_quantity;
      }

      public String getReceived_num() {
        return received_num;
      }

      public String getStatus() {
        return status;
      }

      public String getTime_effect() {
        return time_effect;
      }

      public String getTime_expiry() {
        return time_expiry;
      }

      public String getTitle() {
        return title;
      }

      public String getUsed_airport_id() {
        return used_airport_id;
      }

      public String getUsed_airport_name() {
        return used_airport_name;
      }
    }
  }
}
