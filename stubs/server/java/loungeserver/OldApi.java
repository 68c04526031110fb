/*
 * Stand-in for the app's server: the paths of the older screens' Retrofit client (webservice.WebServiceClient).
 * They name the user by "token" (the AccessToken) or "userId" and read errors from "msg".
 */
package loungeserver;

import static loungeserver.LoungeServer.ok;

import loungeserver.LoungeServer.ApiError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OldApi {

    private final Store store;
    private final Orders orders;
    private final Catalog catalog;

    OldApi(Store store, Orders orders, Catalog catalog) {
        this.store = store;
        this.orders = orders;
        this.catalog = catalog;
    }

    private Store.User byToken(Req req) throws ApiError {
        Store.User user = store.userByToken(req.str("token"));
        if (user == null) throw new ApiError(5401, "登录已失效，请重新登录");
        return user;
    }

    private Store.User byId(Req req) throws ApiError {
        Store.User user = store.userById(req.text("userId"));
        if (user == null) throw new ApiError(1, "用户不存在");
        return user;
    }

    /** data: whether the user has a free pick-up/send-off left. */
    Map<String, Object> transNum(Req req) throws ApiError {
        return ok(byId(req).remain_jieji > 0);
    }

    /** The benefits of the user's cards (or of membership when there is none) and the banner pictures. */
    Map<String, Object> cardRight(Req req) {
        Store.User user = store.userByToken(req.str("token"));
        StringBuilder right = new StringBuilder();
        if (user != null) {
            for (Store.Card card : user.vipCards) {
                right.append("<h4>").append(card.cardName).append("</h4>")
                        .append(store.category(card.card_category_id).vip_card_remark);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("right", right.length() > 0 ? right.toString() : store.card_right);
        data.put("images", store.home_ads);
        return ok(data);
    }

    /** Airports offering pick-up in the city (by name); all such airports when no city is sent. */
    Map<String, Object> pickUpAirports(Req req) throws ApiError {
        byToken(req);
        String city = req.text("city");
        List<Store.Airport> list = new ArrayList<>();
        for (Store.Airport a : store.airports) {
            if (a.vip_pickup_status == 1 && (city.isEmpty() || a.city.equals(city))) list.add(a);
        }
        return ok(list);
    }

    /** A pick-up (type 1) or send-off (2) order against the free allowance. */
    Map<String, Object> sendPickUp(Req req) throws ApiError {
        Store.User user = byToken(req);
        Store.Airport a = store.airport(req.text("airportId"));
        if (a == null || a.vip_pickup_status != 1) throw new ApiError(1, "该机场暂不提供接送机服务");
        Store.ServiceOrder o = orders.newServiceOrder(user, 4);
        o.pickup_type = req.integer("type", 1);
        o.user_name = user.customerName;
        o.user_phone = Orders.first(req.text("phone"), user.phone, "");
        o.airport_id = a.airportId;
        o.airport_name = a.airportName;
        o.flight_num = req.text("flightNo");
        o.service_nums = Math.max(req.integer("persons", 1), 1);
        o.flight_date = time(req.text("flightDate"));
        o.service_stime = time(req.text("startTime"));
        o.detail_address = req.text("location");
        if (!orders.useAllowance(user, 4, 1)) throw new ApiError(1, "暂无接送机赠送次数");
        o.state = 2;
        o.pay_type = 5;
        store.serviceOrders.add(o);
        return ok(null);
    }

    private static long time(String text) throws ApiError {
        try {
            return new SimpleDateFormat("yyyy-M-d H:m:s").parse(text).getTime();
        } catch (ParseException e) {
            throw new ApiError(1, "时间格式不正确");
        }
    }

    /** Only the fields sent are changed. */
    Map<String, Object> updateUserInfo(Req req) throws ApiError {
        Store.User user = byId(req);
        if (req.str("provinceName") != null) user.provinceName = req.str("provinceName");
        if (req.str("province") != null) user.province = req.str("province");
        if (req.str("cityName") != null) user.cityName = req.str("cityName");
        if (req.str("city") != null) user.city = req.str("city");
        if (req.str("email") != null) user.email = req.str("email");
        return ok(null);
    }

    Map<String, Object> logout(Req req) throws ApiError {
        byToken(req).token = null;
        return ok(null);
    }

    /** The user as the old UserInfo bean reads it (dates as text). */
    Map<String, Object> userInfo(Req req) throws ApiError {
        Store.User user = byId(req);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("customerId", user.customerId);
        data.put("phone", user.phone);
        data.put("customerName", user.customerName);
        data.put("email", user.email);
        data.put("province", user.province);
        data.put("provinceName", user.provinceName);
        data.put("city", user.city);
        data.put("cityName", user.cityName);
        data.put("address", user.address);
        data.put("sex", user.sex);
        data.put("cardType", user.cardType);
        data.put("createTime", date(user.createTime));
        List<Map<String, Object>> cards = new ArrayList<>();
        for (Store.Card c : user.vipCards) {
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("cardNo", c.cardNo);
            card.put("cardName", c.cardName);
            card.put("cardType", c.cardType);
            card.put("cardState", c.cardState);
            card.put("customerId", c.customerId);
            card.put("activeTime", date(c.activeTime));
            card.put("expiryTime", date(c.expiryTime));
            card.put("valideTime", String.valueOf(c.valideTime));
            card.put("initMoney", String.valueOf(c.initMoney));
            card.put("remainMoney", String.valueOf(c.remainMoney));
            cards.add(card);
        }
        data.put("vipCards", cards);
        return ok(data);
    }

    private static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    /** The uses of one of the user's cards. */
    Map<String, Object> cardUse(Req req) throws ApiError {
        Store.User user = byToken(req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = store.consumeRecords.size() - 1; i >= 0; i--) {
            Store.ConsumeRecord r = store.consumeRecords.get(i);
            if (r.customer_id.equals(user.customerId) && r.card_no.equals(req.text("cardNo"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("viproomName", r.viproom_name);
                item.put("consumeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(r.consume_time)));
                item.put("consumeMoney", String.valueOf(r.consume_money));
                list.add(item);
            }
        }
        return ok(list);
    }

    Map<String, Object> airports(Req req) {
        String province = req.text("province");
        List<Store.Airport> list = new ArrayList<>();
        for (Store.Airport a : store.airports) {
            if (province.isEmpty() || a.province.equals(province)) list.add(a);
        }
        return ok(list);
    }

    /** data: {total, list} of one page (pageIndex from 1). */
    Map<String, Object> vipRooms(Req req) {
        List<Store.Room> all = catalog.rooms(req.text("province"), req.text("airportId"), req.text("keyword"));
        int size = Math.max(req.integer("pageSize", 10), 1);
        int from = Math.min((Math.max(req.integer("pageIndex", 1), 1) - 1) * size, all.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", all.size());
        data.put("list", all.subList(from, Math.min(from + size, all.size())));
        return ok(data);
    }

    /** The provinces (pid "0"). */
    Map<String, Object> provinces(Req req) {
        List<Store.City> list = new ArrayList<>();
        for (Store.City c : store.cities) {
            if (c.pid.equals("0")) list.add(c);
        }
        return ok(list);
    }
}
