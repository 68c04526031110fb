/*
 * Stand-in for the app's server: the in-memory state (seed data from seed.json plus what the app's users create).
 * Field names are the JSON names the app's beans read, so the objects are sent as they are.
 */
package loungeserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

    static final long DAY = 24L * 3600 * 1000;

    public JsonObject system_params;
    public List<City> cities;
    public List<Airport> airports;
    public List<String> hot_airports;
    public List<JsonObject> home_ads;
    public List<Room> viprooms;
    public List<Category> card_categories;
    public List<FreeCard> free_card_numbers;
    public List<Activity> activities;
    public List<Coupon> coupons;
    public String card_right;

    public final transient List<User> users = new ArrayList<>();
    public final transient List<ServiceOrder> serviceOrders = new ArrayList<>();
    public final transient List<CardOrder> cardOrders = new ArrayList<>();
    public final transient List<Feedback> feedback = new ArrayList<>();
    public final transient List<JsonObject> travelOrders = new ArrayList<>();
    public final transient List<ConsumeRecord> consumeRecords = new ArrayList<>();
    public final transient Map<String, String> authCodes = new HashMap<>();
    transient int sequence = 100000;

    static Store load() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, Store.class);
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    int next() {
        return ++sequence;
    }

    /** The user the request's UserID and AccessToken name; refused with the app's code 5401 otherwise. */
    User signedIn(Req req) throws LoungeServer.ApiError {
        User user = userById(req.params.get("UserID"));
        if (user == null || user.token == null || !user.token.equals(req.params.get("AccessToken"))) {
            throw new LoungeServer.ApiError(5401, "登录已失效，请重新登录");
        }
        return user;
    }

    User userById(String customerId) {
        for (User u : users) {
            if (u.customerId.equals(customerId)) return u;
        }
        return null;
    }

    User userByToken(String token) {
        for (User u : users) {
            if (token != null && token.equals(u.token)) return u;
        }
        return null;
    }

    User userByLogin(String name) {
        for (User u : users) {
            if (name != null && (name.equals(u.phone) || name.equals(u.email))) return u;
        }
        return null;
    }

    Airport airport(String id) {
        for (Airport a : airports) {
            if (a.airportId.equals(id)) return a;
        }
        return null;
    }

    Room room(String id) {
        for (Room r : viprooms) {
            if (r.viproomId.equals(id)) return r;
        }
        return null;
    }

    Category category(int id) {
        for (Category c : card_categories) {
            if (c.category_id == id) return c;
        }
        return null;
    }

    /** A service order or a card order; both are paid through the same calls. */
    Order order(String orderId) {
        for (ServiceOrder o : serviceOrders) {
            if (o.order_id.equals(orderId)) return o;
        }
        for (CardOrder o : cardOrders) {
            if (o.order_id.equals(orderId)) return o;
        }
        return null;
    }

    boolean cardNoTaken(String cardNo) {
        for (CardOrder o : cardOrders) {
            if (o.card_no.equals(cardNo)) return true;
        }
        return false;
    }

    public static class City {
        public String cid, name, pid;
    }

    public static class Airport {
        public String airportId, airportName, province, city, country, address, headerName, headerPhone, latitude, longitude;
        public int pt_bordp_status, pt_boardp_fee_type, vip_channel_status, vip_channel_feetype, battery_car_status,
                battery_car_fee_type, vip_pickup_status, state, dtflag;
        public double pt_boardp_fee, vip_channel_fee, battery_car_fee;
        public String pt_bordp_stime, pt_bordp_etime, vip_channel_stime, vip_channel_etime, battery_car_stime, battery_car_etime;
    }

    public static class Room {
        public String viproomId, viproomName, airportId, airportName, province, address, roomNum, picture_url, remark1;
        public double singleconsumeMoney;
        public int useType;
        public long createTime;
        public List<JsonObject> pictures;
    }

    public static class Category {
        public int category_id, quotation_mode, total_consume_num, valide_days, status, picture_id;
        public String name, picture_url, used_vip_rooms, vip_card_remark;
        public double sell_price;
        public long create_time;
        public int gift_jieji, gift_djpdy, gift_dpche, gift_kstd;

        boolean covers(String viproomId) {
            return ("|" + used_vip_rooms + "|").contains("|" + viproomId + "|");
        }
    }

    public static class FreeCard {
        public String card_no;
        public int category_id, entity_card;
    }

    public static class Activity {
        public int id, b_gift_share, gift_num, gift_type, issued_quantity, received_num, cover_img_id, creator_id;
        public String title, cover_url, content, used_airport_id, used_airport_name;
        public long active_stime, active_etime, time_effect, time_expiry;
    }

    public static class Coupon {
        public int id, attributes_type, attributes_num, b_sattributes, issued_quantity, received_num, cover_img_id, creator_id;
        public String title, cover_url, content, used_airport_id, used_airport_name;
        public long time_effect, time_expiry;
    }

    public static class User {
        public String customerId, phone, email, customerName, provinceName, cityName, province, city, region, address,
                hdr_img, customerIdenti, remark1;
        public String country = "中国";
        public int sex, cardType, remain_jieji, remain_djpdy, remain_dpche, remain_kstd;
        public long birthDay, createTime;
        public List<Card> vipCards = new ArrayList<>();
        public transient String password, token;
        public transient byte[] avatar;
        public final transient List<Gift> gifts = new ArrayList<>();

        Card card(String cardNo) {
            for (Card c : vipCards) {
                if (c.cardNo.equals(cardNo)) return c;
            }
            return null;
        }
    }

    public static class Card {
        public String cardNo, cardName, customerId;
        public int cardState = 1, cardType, card_category_id, card_source_type = 1, physical_state, delivery_state, dtflag,
                valideTime, init_consume_num, remain_consume_num;
        public long activeTime, saleTime, importTime, expiryTime;
        public double initMoney, remainMoney;
    }

    public static class Gift {
        public int id, cg_nums, remain_nums, cg_source_id, cg_type, source_type, use_type;
        public String customer_id, cg_source_title, used_airport_id, used_airport_name;
        public long received_time, time_effect, time_expiry;
    }

    /** What the pay calls need of an order. */
    public abstract static class Order {
        public String order_id, customer_id;
        public int pay_type;
        public long pay_time;
        transient int requestedPayType;

        abstract boolean paid();

        abstract double price();
    }

    public static class ServiceOrder extends Order {
        public int id, service_type, state, service_nums, pickup_type, reserve_code;
        public double order_price, pay_price;
        public long create_time, flight_date, service_stime, service_etime, reply_time, hand_finish_time;
        public String user_name, user_phone, airport_id, airport_name, flight_num, detail_address, viproom_id,
                viproom_name, card_no, card_name;
        public String handler_name = "", handler_phone = "";
        public List<String> passenger_list = new ArrayList<>();

        boolean paid() {
            return state != 1;
        }

        double price() {
            return pay_price;
        }
    }

    public static class CardOrder extends Order {
        public int id, order_state, vip_category_id, card_type, need_entity_card, id_type, sex, invoice_flag,
                invoice_type, invoice_kind;
        public int service_type = 6;
        public double order_price, pay_money, pay_price;
        public long order_time, create_time, birthday;
        public String card_no, card_name, user_name, user_phone, personal_id, card_post_address, invoice_title,
                company_name, company_tax_no, invoice_content, email, province, city, region, address;

        boolean paid() {
            return order_state != 0;
        }

        double price() {
            return pay_money;
        }
    }

    public static class Feedback {
        public int id, parentId, auto = 1, feedbackState, dtflag;
        public String userId, feedbackContent, handleuserId;
        public long feedbackTime, handleTime;
    }

    public static class ConsumeRecord {
        public String consume_id, card_no, customer_id, user_name, user_phone, airport_id, airport_name, viproom_id,
                viproom_name;
        public double consume_money;
        public int consume_nums, consume_type, verify_id;
        public long consume_time;
    }
}
