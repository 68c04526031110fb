/*
 * Bean for a response carrying an integer code, a msg string and one CardDataBean, which pairs a
 * right text with a list of ImagesBean entries; it only stores and returns what its setters
 * receive.
 */
package com.zalrolix.vip.user.webservice.response;

import java.util.List;

public class VipCardRight {

    private int code;
    private CardDataBean data;
    /**
     * Named msg here, not message as in VipCardCategoryBean and VipRoomListEntity, so code reading
     * several of these must call getMsg for this one.
     */
    private String msg;

    public int getCode() {
        return code;
    }

    public CardDataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(CardDataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class CardDataBean {

        private String right;
        private List<ImagesBean> images;

        public List<ImagesBean> getImages() {
            return images;
        }

        public String getRight() {
            return right;
        }

        public void setImages(List<ImagesBean> images) {
            this.images = images;
        }

        public void setRight(String right) {
            this.right = right;
        }
    }
}
