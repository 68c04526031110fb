/*
 * Holds a response with a status code, a message and a list of DataEntity records, each a flat set
 * of ints, longs and Strings stored and returned unchanged by paired accessors. Unlike
 * CustomerInfoBean, neither class implements Serializable, so passing an instance to Java object
 * serialization throws NotSerializableException.
 */
package com.zalrolix.vip.user.webservice.response;

import java.util.List;

/**
 * 反馈列表
 */
public class FeedBackListbean {

    private int code;
    /**
     * Null until setData runs; the getter returns the stored list itself, so changes made through
     * it show up in the bean.
     */
    private List<DataEntity> data;
    private String message;

    public int getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested class, so it can be built without a FeedBackListbean; one instance per element
     * of data.
     */
    public static class DataEntity {

        private int auto;
        private int dtflag;
        private String feedbackContent;
        private int feedbackState;
        /**
         * feedbackTime and handleTime are longs; handleTime stays 0 unless set, and no ordering
         * between the two is checked.
         */
        private long feedbackTime;
        private long handleTime;
        /**
         * handleuserId and userId are Strings while id and parentId are ints, so comparisons
         * between these two kinds of id need conversion.
         */
        private String handleuserId;
        private int id;
        /**
         * parentId is only an int; nothing here looks it up among the other elements of data or
         * checks that it exists.
         */
        private int parentId;
        private String userId;

        public int getAuto() {
            return auto;
        }

        public int getDtflag() {
            return dtflag;
        }

        public String getFeedbackContent() {
            return feedbackContent;
        }

        public int getFeedbackState() {
            return feedbackState;
        }

        public long getFeedbackTime() {
            return feedbackTime;
        }

        public long getHandleTime() {
            return handleTime;
        }

        public String getHandleuserId() {
            return handleuserId;
        }

        public int getId() {
            return id;
        }

        public int getParentId() {
            return parentId;
        }

        public String getUserId() {
            return userId;
        }

        public void setAuto(int auto) {
            this.auto = auto;
        }

        public void setDtflag(int dtflag) {
            this.dtflag = dtflag;
        }

        public void setFeedbackContent(String feedbackContent) {
            this.feedbackContent = feedbackContent;
        }

        public void setFeedbackState(int feedbackState) {
            this.feedbackState = feedbackState;
        }

        public void setFeedbackTime(long feedbackTime) {
            this.feedbackTime = feedbackTime;
        }

        public void setHandleTime(long handleTime) {
            this.handleTime = handleTime;
        }

        public void setHandleuserId(String handleuserId) {
            this.handleuserId = handleuserId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
