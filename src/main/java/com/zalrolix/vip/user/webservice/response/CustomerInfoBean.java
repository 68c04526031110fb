/*
 * Holds one customer-profile response: a status code, a message and a single nested DataEntity
 * carrying identity and contact fields, four remain_ counters, a header image string and two lists
 * of nested CouponsEntity and VipCardsEntity records. Every class in this tree implements
 * Serializable, so a whole response can be written with Java object serialization as long as the
 * list implementations stored in coupons and vipCards are serializable too. The classes only store
 * and return values; no method validates, converts or copies anything.
 */
package com.zalrolix.vip.user.webservice.response;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and serialized forms written before the change then fail to read
 * back with InvalidClassException.
 */
public class CustomerInfoBean implements Serializable{

    private int code;
    /**
     * A single object rather than a List, unlike the list-shaped data in the sibling response
     * beans; null until setData runs.
     */
    private DataEntity data;
    private String message;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Implements Serializable itself because Java serialization needs every non-transient field's
     * object to be serializable; without it, writing the outer bean with non-null data would throw
     * NotSerializableException.
     */
    public static class DataEntity implements Serializable {

        private String address;
        /**
         * birthDay and createTime are longs; the bean applies no time zone, unit or range check to
         * them.
         */
        private long birthDay;
        /**
         * This cardType is separate from VipCardsEntity's cardType; setting one does not touch the
         * other.
         */
        private int cardType;
        private String cityName;
        private String country;
        private long createTime;
        /**
         * customerId is a String here and in VipCardsEntity; nothing ties the two values together,
         * so matching cards to this customer is left to the reader.
         */
        private String customerId;
        private String customerIdenti;
        private String customerName;
        private String email;
        private String phone;
        private String provinceName;
        private String remark1;
        /**
         * sex is an int with no range check; any int, negatives included, is stored.
         */
        private int sex;
        /**
         * Both lists are null until set, not empty, so iterating getCoupons() or getVipCards() on
         * a fresh bean throws NullPointerException; the getters return the stored list itself
         * rather than a copy.
         */
        private List<CouponsEntity> coupons;
        private List<VipCardsEntity> vipCards;

        /**
         * The four remain_ counters are plain ints whose accessors sit after the list setters;
         * they default to 0, so an unset counter and a real zero look the same.
         */
        private int remain_djpdy;
        private int remain_jieji;
        private int remain_kstd;
        private int remain_dpche;
        /**
         * hdr_img keeps its underscore name, so its accessors are getHdr_img and setHdr_img;
         * renaming the field or these methods changes the property name seen by any tool that
         * binds by accessor or field name.
         */
        private String hdr_img;

        public String getAddress() {
            return address;
        }

        public long getBirthDay() {
            return birthDay;
        }

        public int getCardType() {
            return cardType;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCountry() {
            return country;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getCustomerIdenti() {
            return customerIdenti;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getRemark1() {
            return remark1;
        }

        public int getSex() {
            return sex;
        }

        public List<CouponsEntity> getCoupons() {
            return coupons;
        }

        public List<VipCardsEntity> getVipCards() {
            return vipCards;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBirthDay(long birthDay) {
            this.birthDay = birthDay;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public void setCustomerIdenti(String customerIdenti) {
            this.customerIdenti = customerIdenti;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setRemark1(String remark1) {
            this.remark1 = remark1;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setCoupons(List<CouponsEntity> coupons) {
            this.coupons = coupons;
        }

        public void setVipCards(List<VipCardsEntity> vipCards) {
            this.vipCards = vipCards;
        }

        public int getRemain_djpdy() {
            return remain_djpdy;
        }

        public int getRemain_jieji() {
            return remain_jieji;
        }

        public int getRemain_kstd() {
            return remain_kstd;
        }

        public int getRemain_dpche() {
            return remain_dpche;
        }

        public void setRemain_djpdy(int remain_djpdy) {
            this.remain_djpdy = remain_djpdy;
        }

        public void setRemain_jieji(int remain_jieji) {
            this.remain_jieji = remain_jieji;
        }

        public void setRemain_kstd(int remain_kstd) {
            this.remain_kstd = remain_kstd;
        }

        public void setRemain_dpche(int remain_dpche) {
            this.remain_dpche = remain_dpche;
        }

        public String getHdr_img() {
            return hdr_img;
        }

        public void setHdr_img(String hdr_img) {
            this.hdr_img = hdr_img;
        }

        /**
         * Static and Serializable like its parent, so it can be created and serialized without a
         * CustomerInfoBean or DataEntity instance; one instance per element of coupons.
         */
        public static class CouponsEntity implements Serializable {

            /**
             * cg_nums and remain_nums are independent ints; nothing here keeps remain_nums between
             * 0 and cg_nums.
             */
            private int cg_nums;
            private int cg_source_id;
            /**
             * cg_type is a String in this class, whereas MyGiftsBean.DataEntity declares a field
             * of the same name as int, so values cannot be passed between the two without
             * conversion.
             */
            private String cg_type;
            private int id;
            private int remain_nums;
            private int source_type;
            private int use_type;

            public int getCg_nums() {
                return cg_nums;
            }

            public int getCg_source_id() {
                return cg_source_id;
            }

            public String getCg_type() {
                return cg_type;
            }

            public int getId() {
                return id;
            }

            public int getRemain_nums() {
                return remain_nums;
            }

            public int getSource_type() {
                return source_type;
            }

            public int getUse_type() {
                return use_type;
            }

            public void setCg_nums(int cg_nums) {
                this.cg_nums = cg_nums;
            }

            public void setCg_source_id(int cg_source_id) {
                this.cg_source_id = cg_source_id;
            }

            public void setCg_type(String cg_type) {
                this.cg_type = cg_type;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setRemain_nums(int remain_nums) {
                this.remain_nums = remain_nums;
            }

            public void setSource_type(int source_type) {
                this.source_type = source_type;
            }

            public void setUse_type(int use_type) {
                this.use_type = use_type;
            }
        }

        /**
         * Static and Serializable; one instance per element of vipCards.
         */
        public static class VipCardsEntity implements Serializable {

            /**
             * activeTime, expiryTime, importTime and saleTime are longs while valideTime below is
             * an int; the bean derives none of them from the others and checks no order among
             * them.
             */
            private long activeTime;
            private String cardName;
            private String cardNo;
            /**
             * cardState, delivery_state, physical_state and dtflag are plain ints stored as given;
             * no constants or checks here constrain their values.
             */
            private int cardState;
            private int cardType;
            private int card_category_id;
            private int card_source_type;
            private String customerId;
            private int delivery_state;
            private int dtflag;
            private long expiryTime;
            private long importTime;
            /**
             * initMoney and remainMoney are doubles, so sums or comparisons on them follow binary
             * floating-point rounding, for example 0.1 + 0.2 gives 0.30000000000000004; nothing
             * keeps remainMoney at or below initMoney.
             */
            private double initMoney;
            private int physical_state;
            private double remainMoney;
            private long saleTime;
            /**
             * valideTime is an int, unlike the long time fields above, so it holds values only up
             * to 2147483647.
             */
            private int valideTime;

            public long getActiveTime() {
                return activeTime;
            }

            public String getCardName() {
                return cardName;
            }

            public String getCardNo() {
                return cardNo;
            }

            public int getCardState() {
                return cardState;
            }

            public int getCardType() {
                return cardType;
            }

            public int getCard_category_id() {
                return card_category_id;
            }

            public int getCard_source_type() {
                return card_source_type;
            }

            public String getCustomerId() {
                return customerId;
            }

            public int getDelivery_state() {
                return delivery_state;
            }

            public int getDtflag() {
                return dtflag;
            }

            public long getExpiryTime() {
                return expiryTime;
            }

            public long getImportTime() {
                return importTime;
            }

            public double getInitMoney() {
                return initMoney;
            }

            public int getPhysical_state() {
                return physical_state;
            }

            public double getRemainMoney() {
                return remainMoney;
            }

            public long getSaleTime() {
                return saleTime;
            }

            public int getValideTime() {
                return valideTime;
            }

            public void setActiveTime(long activeTime) {
                this.activeTime = activeTime;
            }

            public void setCardName(String cardName) {
                this.cardName = cardName;
            }

            public void setCardNo(String cardNo) {
                this.cardNo = cardNo;
            }

            public void setCardState(int cardState) {
                this.cardState = cardState;
            }

            public void setCardType(int cardType) {
                this.cardType = cardType;
            }

            public void setCard_category_id(int card_category_id) {
                this.card_category_id = card_category_id;
            }

            public void setCard_source_type(int card_source_type) {
                this.card_source_type = card_source_type;
            }

            public void setCustomerId(String customerId) {
                this.customerId = customerId;
            }

            public void setDelivery_state(int delivery_state) {
                this.delivery_state = delivery_state;
            }

            public void setDtflag(int dtflag) {
                this.dtflag = dtflag;
            }

            public void setExpiryTime(long expiryTime) {
                this.expiryTime = expiryTime;
            }

            public void setImportTime(long importTime) {
                this.importTime = importTime;
            }

            public void setInitMoney(double initMoney) {
                this.initMoney = initMoney;
            }

            public void setPhysical_state(int physical_state) {
                this.physical_state = physical_state;
            }

            public void setRemainMoney(double remainMoney) {
                this.remainMoney = remainMoney;
            }

            public void setSaleTime(long saleTime) {
                this.saleTime = saleTime;
            }

            public void setValideTime(int valideTime) {
                this.valideTime = valideTime;
            }
        }

    }
}
