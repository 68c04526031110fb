/*
 * Flat bean describing one card record: its identity (number, name, type, category, customer),
 * state flags, timestamps, and two amount pairs, one for money and one for consume counts. It has
 * no nested types and no logic. Every field is read and written only through its own getter and
 * setter, and fields that are never set stay 0 if numeric and null if strings.
 */
package com.zalrolix.vip.user.webservice.response;

public class VipCardsEntity {

    /**
     * activeTime, expiryTime, importTime and saleTime are long, while valideTime is an int; none
     * is converted or compared here, so their units come from whoever sets them.
     */
    private long activeTime;
    private String cardName;
    private String cardNo;
    /**
     * cardState, cardType, delivery_state, dtflag and physical_state are raw ints with no
     * constants or checks in this class, so any value is accepted.
     */
    private int cardState;
    private int cardType;
    /**
     * Names mix camelCase and snake_case, and each getter and setter keeps its field's spelling,
     * such as getCard_category_id, so renaming a field means renaming its accessors too.
     */
    private int card_category_id;
    private int card_source_type;
    private String customerId;
    private int delivery_state;
    private int dtflag;
    private long expiryTime;
    private long importTime;
    /**
     * initMoney and remainMoney are doubles stored independently; nothing here keeps remainMoney
     * within initMoney or recomputes it.
     */
    private double initMoney;
    /**
     * Likewise init_consume_num and remain_consume_num are separate ints; a setter call on one
     * never changes the other.
     */
    private int init_consume_num;
    private int physical_state;
    private double remainMoney;
    private int remain_consume_num;
    private long saleTime;
    private int valideTime;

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

    public void setInit_consume_num(int init_consume_num) {
        this.init_consume_num = init_consume_num;
    }

    public void setPhysical_state(int physical_state) {
        this.physical_state = physical_state;
    }

    public void setRemainMoney(double remainMoney) {
        this.remainMoney = remainMoney;
    }

    public void setRemain_consume_num(int remain_consume_num) {
        this.remain_consume_num = remain_consume_num;
    }

    public void setSaleTime(long saleTime) {
        this.saleTime = saleTime;
    }

    public void setValideTime(int valideTime) {
        this.valideTime = valideTime;
    }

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

    public int getInit_consume_num() {
        return init_consume_num;
    }

    public int getPhysical_state() {
        return physical_state;
    }

    public double getRemainMoney() {
        return remainMoney;
    }

    public int getRemain_consume_num() {
        return remain_consume_num;
    }

    public long getSaleTime() {
        return saleTime;
    }

    public int getValideTime() {
        return valideTime;
    }
}
