/*
 * Stand-in for the app's server: service orders (1 boarding pass, 2 fast channel, 3 electromobile, 4 pick-up and
 * send-off, 5 VIP room), VIP card orders, pay requests and pay state, custom travel orders.
 * Payment is billing: a pay request only returns the pay parameters; markPaid (tests) marks an order paid.
 */
package loungeserver;

import static loungeserver.LoungeServer.ok;

import com.google.gson.JsonObject;

import loungeserver.LoungeServer.ApiError;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class Orders {

    private final Store store;
    private final Random random = new Random();

    Orders(Store store) {
        this.store = store;
    }

    /**
     * "type" is the service type; the service's free allowance (pick-up and send-off only by it), or the card named
     * for a room, covers the order when it can, else the order waits for payment (state 1).
     */
    Map<String, Object> createServiceOrder(Req req) throws ApiError {
        Store.User user = store.signedIn(req);
        int type = req.integer("type", 0);
        Store.ServiceOrder o = newServiceOrder(user, type);
        o.user_name = first(req.text("contact_name"), req.text("user_name"), user.customerName);
        o.user_phone = first(req.text("contact_phone"), req.text("user_phone"), user.phone);
        o.flight_num = req.text("flight_num");
        o.service_nums = Math.max(req.integer("count", 1), 1);
        if (type == 5) {
            Store.Room room = store.room(req.text("viproom_id"));
            if (room == null) throw new ApiError(1, "没有找到该贵宾室");
            o.viproom_id = room.viproomId;
            o.viproom_name = room.viproomName;
            o.airport_id = room.airportId;
            o.airport_name = room.airportName;
            o.flight_date = req.number("flight_time");
            o.order_price = room.singleconsumeMoney * o.service_nums;
            String cardNo = req.text("card_no");
            if (!cardNo.isEmpty()) {
                useCard(user, cardNo, room, o);
            }
        } else {
            Store.Airport a = store.airport(first(req.text("airport_id"), req.text("product_id"), ""));
            if (a == null) throw new ApiError(1, "没有找到该机场");
            o.airport_id = a.airportId;
            o.airport_name = a.airportName;
            double fee;
            if (type == 1 && a.pt_bordp_status == 1) {
                fee = a.pt_boardp_fee;
                o.passenger_list = req.strings("id_cards");
                o.service_nums = Math.max(o.passenger_list.size(), 1);
                o.flight_date = o.service_stime = req.number("service_time");
            } else if (type == 2 && a.vip_channel_status == 1) {
                fee = a.vip_channel_fee;
                o.flight_date = o.service_stime = req.number("service_time");
            } else if (type == 3 && a.battery_car_status == 1) {
                fee = a.battery_car_fee;
                o.service_stime = req.number("start_time");
                o.service_etime = req.number("end_time");
            } else if (type == 4 && a.vip_pickup_status == 1) {
                fee = 0;
                o.pickup_type = req.integer("pick_type", 1);
                o.detail_address = req.text("address");
                o.service_stime = req.number("use_time");
            } else {
                throw new ApiError(1, "该机场暂不提供此项服务");
            }
            o.order_price = fee * o.service_nums;
            if (useAllowance(user, type, o.service_nums)) {
                o.state = 2;
                o.pay_type = 5;
            } else if (type == 4) {
                throw new ApiError(1, "暂无接送机赠送次数");
            }
        }
        o.pay_price = o.state == 1 ? o.order_price : 0;
        store.serviceOrders.add(o);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_id", o.order_id);
        data.put("pay_price", o.pay_price);
        data.put("pay_type", o.pay_type);
        data.put("state", o.state);
        data.put("service_code", type);
        data.put("card_no", o.card_no);
        return ok(data);
    }

    Store.ServiceOrder newServiceOrder(Store.User user, int type) throws ApiError {
        if (type < 1 || type > 5) throw new ApiError(1, "不支持的服务类型");
        Store.ServiceOrder o = new Store.ServiceOrder();
        o.id = store.next();
        o.order_id = "S" + o.id;
        o.customer_id = user.customerId;
        o.service_type = type;
        o.state = 1;
        o.create_time = System.currentTimeMillis();
        return o;
    }

    static String first(String a, String b, String c) {
        return a != null && !a.isEmpty() ? a : b != null && !b.isEmpty() ? b : c;
    }

    /** Takes n free uses of service type 1-4 (remain_djpdy, remain_kstd, remain_dpche, remain_jieji) if there are n. */
    boolean useAllowance(Store.User u, int type, int n) {
        int left = type == 1 ? u.remain_djpdy : type == 2 ? u.remain_kstd : type == 3 ? u.remain_dpche : u.remain_jieji;
        if (left < n) return false;
        if (type == 1) u.remain_djpdy -= n;
        else if (type == 2) u.remain_kstd -= n;
        else if (type == 3) u.remain_dpche -= n;
        else u.remain_jieji -= n;
        return true;
    }

    /** A room paid with one of the user's cards: a reservation card books it (pay_type 7), others count a use (5). */
    private void useCard(Store.User user, String cardNo, Store.Room room, Store.ServiceOrder o) throws ApiError {
        Store.Card card = user.card(cardNo);
        if (card == null) throw new ApiError(1, "没有这张VIP卡");
        if (!store.category(card.card_category_id).covers(room.viproomId) || card.expiryTime < System.currentTimeMillis()) {
            throw new ApiError(1, "该VIP卡不能在此贵宾室使用");
        }
        if (card.cardType == 0) {
            if (card.remain_consume_num < o.service_nums) throw new ApiError(1, "VIP卡剩余次数不足");
            card.remain_consume_num -= o.service_nums;
        }
        o.pay_type = card.cardType == 2 ? 7 : 5;
        o.reserve_code = card.cardType == 2 ? 1 : 0;
        o.state = 2;
        o.card_no = card.cardNo;
        o.card_name = card.cardName;
        Store.ConsumeRecord r = new Store.ConsumeRecord();
        r.consume_id = String.valueOf(store.next());
        r.card_no = card.cardNo;
        r.customer_id = user.customerId;
        r.user_name = o.user_name;
        r.user_phone = o.user_phone;
        r.airport_id = room.airportId;
        r.airport_name = room.airportName;
        r.viproom_id = room.viproomId;
        r.viproom_name = room.viproomName;
        r.consume_money = o.order_price;
        r.consume_nums = o.service_nums;
        r.consume_type = card.cardType;
        r.consume_time = System.currentTimeMillis();
        store.consumeRecords.add(r);
    }

    /** "state": 0 all, else the order state (1 unpaid, 2 awaiting response, 3 being processed, 4 done, 5 cancelled). */
    Map<String, Object> serviceOrders(Req req) throws ApiError {
        Store.User user = store.signedIn(req);
        int state = req.integer("state", 0);
        List<Store.ServiceOrder> list = new ArrayList<>();
        for (int i = store.serviceOrders.size() - 1; i >= 0; i--) {
            Store.ServiceOrder o = store.serviceOrders.get(i);
            if (o.customer_id.equals(user.customerId) && (state == 0 || o.state == state)) list.add(o);
        }
        return ok(req.page(list));
    }

    /** "state": -1 all, else order_state (0 unpaid, 1 paid). */
    Map<String, Object> cardOrders(Req req) throws ApiError {
        Store.User user = store.signedIn(req);
        int state = req.integer("state", -1);
        List<Store.CardOrder> list = new ArrayList<>();
        for (int i = store.cardOrders.size() - 1; i >= 0; i--) {
            Store.CardOrder o = store.cardOrders.get(i);
            if (o.customer_id.equals(user.customerId) && (state < 0 || o.order_state == state)) list.add(o);
        }
        return ok(req.page(list));
    }

    /** The card number must be a free number of the category (getFreeVipCardNO); the price is the category's. */
    Map<String, Object> createCardOrder(Req req) throws ApiError {
        Store.User user = store.signedIn(req);
        Store.Category c = store.category(req.integer("category_id", 0));
        if (c == null) throw new ApiError(1, "没有这类VIP卡");
        if (req.text("buy_name").isEmpty() || req.text("buy_phone").isEmpty()) {
            throw new ApiError(1, "请填写购卡人姓名和手机号");
        }
        Store.FreeCard free = null;
        for (Store.FreeCard f : store.free_card_numbers) {
            if (f.card_no.equals(req.text("card_no")) && f.category_id == c.category_id && !store.cardNoTaken(f.card_no)) {
                free = f;
            }
        }
        if (free == null) throw new ApiError(1, "该卡号不可用，请重新获取卡号");
        Store.CardOrder o = new Store.CardOrder();
        o.id = store.next();
        o.order_id = "C" + o.id;
        o.customer_id = user.customerId;
        o.order_time = o.create_time = System.currentTimeMillis();
        o.vip_category_id = c.category_id;
        o.card_name = c.name;
        o.card_no = free.card_no;
        o.card_type = c.quotation_mode;
        o.need_entity_card = free.entity_card;
        o.order_price = o.pay_money = o.pay_price = c.sell_price;
        o.user_name = req.text("buy_name");
        o.user_phone = req.text("buy_phone");
        o.personal_id = req.text("personal_id");
        o.id_type = req.integer("id_type", 1);
        o.birthday = req.number("birthday");
        o.sex = req.integer("sex", 0);
        o.card_post_address = req.str("card_post_address");
        o.invoice_flag = req.integer("invoice_flag", 0);
        o.invoice_title = req.str("invoice_title");
        o.company_name = req.str("company_name");
        o.company_tax_no = req.str("company_tax_no");
        o.invoice_type = req.integer("invoice_type", 0);
        o.invoice_content = req.str("invoice_content");
        o.invoice_kind = req.integer("invoice_kind", 0);
        o.email = req.str("email");
        o.province = req.str("province");
        o.city = req.str("city");
        o.region = req.str("region");
        o.address = req.str("address");
        store.cardOrders.add(o);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_id", o.order_id);
        data.put("pay_price", o.pay_money);
        data.put("pay_type", 0);
        data.put("state", o.order_state);
        data.put("card_no", o.card_no);
        return ok(data);
    }

    /** Both pay paths take either kind of order ("type" 1 WeChat, 2 Alipay); the order stays unpaid. */
    Map<String, Object> pay(Req req) throws ApiError {
        Store.Order o = myOrder(req);
        if (o.paid()) throw new ApiError(1, "订单已支付");
        int payType = req.integer("type", 0);
        String price = String.format("%.2f", o.price());
        Map<String, Object> data = new LinkedHashMap<>();
        if (payType == 2) {
            data.put("order_string", "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + o.order_id
                    + "&total_amount=" + price + "&sign_type=RSA2&sign=" + Signature.md5(o.order_id + price));
            data.put("app_schmem", "zalrolixvip");
        } else if (payType == 1) {
            String nonce = Integer.toHexString(random.nextInt());
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            String prepayId = "wx" + time + o.order_id;
            data.put("appid", "YOUR_WECHAT_APP_ID");
            data.put("partnerid", "1900000109");
            data.put("prepayid", prepayId);
            data.put("package", "Sign=WXPay");
            data.put("noncestr", nonce);
            data.put("timestamp", time);
            data.put("sign", Signature.md5(prepayId + nonce + time).toUpperCase());
        } else {
            throw new ApiError(1, "请选择支付方式");
        }
        o.requestedPayType = payType;
        return ok(data);
    }

    /** code 0 only once the order is paid. */
    Map<String, Object> payState(Req req) throws ApiError {
        Store.Order o = myOrder(req);
        if (!o.paid()) throw new ApiError(1, "订单未支付");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_id", o.order_id);
        data.put("pay_type", o.pay_type);
        return ok(data);
    }

    private Store.Order myOrder(Req req) throws ApiError {
        Store.User user = store.signedIn(req);
        Store.Order o = store.order(req.text("order_id"));
        if (o == null || !o.customer_id.equals(user.customerId)) throw new ApiError(1, "订单不存在");
        return o;
    }

    void markPaid(String orderId) {
        Store.Order o = store.order(orderId);
        if (o == null) throw new IllegalArgumentException("no order " + orderId);
        if (o.paid()) return;
        o.pay_type = o.requestedPayType != 0 ? o.requestedPayType : 2;
        o.pay_time = System.currentTimeMillis();
        if (o instanceof Store.ServiceOrder) {
            ((Store.ServiceOrder) o).state = 2;
        } else {
            Store.CardOrder co = (Store.CardOrder) o;
            co.order_state = 1;
            addCard(store.userById(co.customer_id), co);
        }
    }

    String giveCard(Store.User user, int categoryId) {
        Store.CardOrder o = new Store.CardOrder();
        o.id = store.next();
        o.order_id = "C" + o.id;
        o.customer_id = user.customerId;
        o.vip_category_id = categoryId;
        o.card_name = store.category(categoryId).name;
        o.order_time = o.create_time = System.currentTimeMillis();
        o.order_price = o.pay_money = o.pay_price = store.category(categoryId).sell_price;
        for (Store.FreeCard f : store.free_card_numbers) {
            if (o.card_no == null && f.category_id == categoryId && !store.cardNoTaken(f.card_no)) o.card_no = f.card_no;
        }
        if (o.card_no == null) throw new IllegalStateException("no free card number of category " + categoryId);
        store.cardOrders.add(o);
        markPaid(o.order_id);
        return o.card_no;
    }

    void useCardAt(String cardNo, String viproomId) throws ApiError {
        for (Store.User user : store.users) {
            if (user.card(cardNo) != null) {
                Store.ServiceOrder o = newServiceOrder(user, 5);
                o.user_name = user.customerName;
                o.user_phone = user.phone;
                o.service_nums = 1;
                o.order_price = store.room(viproomId).singleconsumeMoney;
                useCard(user, cardNo, store.room(viproomId), o);
            }
        }
    }

    /** The bought card, with the category's uses, validity and free services. */
    private void addCard(Store.User user, Store.CardOrder order) {
        Store.Category c = store.category(order.vip_category_id);
        Store.Card card = new Store.Card();
        card.cardNo = order.card_no;
        card.cardName = c.name;
        card.customerId = user.customerId;
        card.cardType = c.quotation_mode;
        card.card_category_id = c.category_id;
        card.init_consume_num = card.remain_consume_num = c.total_consume_num;
        card.activeTime = card.saleTime = order.pay_time;
        card.valideTime = c.valide_days;
        card.expiryTime = order.pay_time + c.valide_days * Store.DAY;
        card.initMoney = card.remainMoney = c.sell_price;
        card.physical_state = order.need_entity_card;
        user.vipCards.add(card);
        user.cardType = card.cardType;
        user.remain_jieji += c.gift_jieji;
        user.remain_djpdy += c.gift_djpdy;
        user.remain_dpche += c.gift_dpche;
        user.remain_kstd += c.gift_kstd;
    }

    /** A custom travel / company event request; logging in is not needed. */
    Map<String, Object> addTravelOrder(Req req) throws ApiError {
        if (req.text("name").isEmpty() || req.text("mobile").isEmpty()) throw new ApiError(1, "请填写姓名和手机号");
        JsonObject order = req.json.deepCopy();
        order.addProperty("id", store.next());
        order.addProperty("customer_id", req.params.get("UserID"));
        order.addProperty("create_time", System.currentTimeMillis());
        store.travelOrders.add(order);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", order.get("id").getAsInt());
        return ok(data);
    }
}
