/*
 * Stand-in for the app's server: system parameters, provinces and cities, banners, airports, VIP rooms,
 * card categories and free card numbers, activities and coupons (fetching a coupon, sharing for a gift).
 */
package loungeserver;

import static loungeserver.LoungeServer.ok;

import loungeserver.LoungeServer.ApiError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Catalog {

    private final Store store;

    Catalog(Store store) {
        this.store = store;
    }

    Map<String, Object> systemParams(Req req) {
        return ok(store.system_params);
    }

    /** Provinces (pid "0") and their cities. */
    Map<String, Object> allCityInfo(Req req) {
        return ok(store.cities);
    }

    Map<String, Object> homeAds(Req req) {
        return ok(store.home_ads);
    }

    /** "province" is a province id or, from the airport search, any part of an airport's, city's or province's name. */
    Map<String, Object> airports(Req req) {
        String key = req.text("province");
        List<Store.Airport> list = new ArrayList<>();
        for (Store.Airport a : store.airports) {
            if (key.isEmpty() || inRegion(key, a.province) || a.airportName.contains(key) || a.city.contains(key)
                    || provinceName(a.province).contains(key)) {
                list.add(a);
            }
        }
        return ok(req.page(list));
    }

    /** A province id, or the id of one of its cities (the app sends whichever region name matched last). */
    boolean inRegion(String id, String province) {
        for (Store.City c : store.cities) {
            if (c.cid.equals(id)) return c.cid.equals(province) || c.pid.equals(province);
        }
        return false;
    }

    String provinceName(String cid) {
        for (Store.City c : store.cities) {
            if (c.cid.equals(cid)) return c.name;
        }
        return "";
    }

    Map<String, Object> hotAirports(Req req) {
        List<Store.Airport> list = new ArrayList<>();
        for (String id : store.hot_airports) {
            list.add(store.airport(id));
        }
        return ok(list);
    }

    /** A request that names a user must carry the user's current token: an ended session is refused (5401). */
    Map<String, Object> airportDetail(Req req) throws ApiError {
        if (!req.text("UserID").isEmpty()) store.signedIn(req);
        Store.Airport airport = store.airport(req.text("airportId"));
        if (airport == null) throw new ApiError(1, "没有找到该机场");
        return ok(airport);
    }

    Map<String, Object> vipRooms(Req req) {
        return ok(rooms(req.text("province"), req.text("airportId"), req.text("keyword")));
    }

    /** Rooms in a province and at an airport whose name or airport contains the keyword; "" matches all. */
    List<Store.Room> rooms(String province, String airportId, String keyword) {
        List<Store.Room> list = new ArrayList<>();
        for (Store.Room r : store.viprooms) {
            if ((province.isEmpty() || inRegion(province, r.province)) && (airportId.isEmpty() || r.airportId.equals(airportId))
                    && (r.viproomName.contains(keyword) || r.airportName.contains(keyword))) {
                list.add(r);
            }
        }
        return list;
    }

    /** The rooms one of my cards may be used in. */
    Map<String, Object> vipRoomsByCardNo(Req req) throws ApiError {
        Store.Card card = store.signedIn(req).card(req.text("card_no"));
        if (card == null) throw new ApiError(1, "没有这张VIP卡");
        return ok(roomsOf(store.category(card.card_category_id)));
    }

    Map<String, Object> vipRoomsByCategory(Req req) throws ApiError {
        Store.Category category = store.category(req.integer("category_id", 0));
        if (category == null) throw new ApiError(1, "没有这类VIP卡");
        return ok(roomsOf(category));
    }

    private List<Store.Room> roomsOf(Store.Category category) {
        List<Store.Room> list = new ArrayList<>();
        for (Store.Room r : store.viprooms) {
            if (category.covers(r.viproomId)) list.add(r);
        }
        return list;
    }

    Map<String, Object> vipRoomDetail(Req req) throws ApiError {
        Store.Room room = store.room(req.text("vipRoomId"));
        if (room == null) throw new ApiError(1, "没有找到该贵宾室");
        return ok(room);
    }

    Map<String, Object> cardCategories(Req req) {
        List<Store.Category> list = new ArrayList<>();
        for (Store.Category c : store.card_categories) {
            if (c.status == 1) list.add(c);
        }
        return ok(list);
    }

    Map<String, Object> activities(Req req) {
        return ok(req.page(store.activities));
    }

    Map<String, Object> coupons(Req req) {
        return ok(req.page(store.coupons));
    }

    /** received_num is what is left to fetch; one of each coupon per user. */
    Map<String, Object> fetchCoupon(Req req) throws ApiError {
        Store.User user = store.signedIn(req);
        int id = req.integer("coupon_id", 0);
        for (Store.Coupon c : store.coupons) {
            if (c.id != id) continue;
            if (hasGift(user, 1, id)) throw new ApiError(1, "您已领取过该优惠券");
            if (c.received_num <= 0) throw new ApiError(1, "此优惠券已被领完");
            c.received_num--;
            addGift(user, 1, id, c.title, 1, 1, c.attributes_type, c.time_effect, c.time_expiry, c.used_airport_id,
                    c.used_airport_name);
            return ok(null);
        }
        throw new ApiError(1, "没有这张优惠券");
    }

    /** Sharing an activity with b_gift_share 1 gives its gift once per user. */
    Map<String, Object> shareActivity(Req req) throws ApiError {
        Store.User user = store.signedIn(req);
        int id = req.integer("activity_id", 0);
        for (Store.Activity a : store.activities) {
            if (a.id != id) continue;
            if (a.b_gift_share != 1) throw new ApiError(1, "该活动没有分享礼品");
            if (hasGift(user, 2, id)) throw new ApiError(1, "您已领取过该活动的分享礼品");
            if (a.received_num <= 0) throw new ApiError(1, "礼品已被领完");
            a.received_num--;
            addGift(user, 2, id, a.title, 2, a.gift_num, a.gift_type, a.time_effect, a.time_expiry, a.used_airport_id,
                    a.used_airport_name);
            return ok(null);
        }
        throw new ApiError(1, "没有这个活动");
    }

    private boolean hasGift(Store.User user, int sourceType, int sourceId) {
        for (Store.Gift g : user.gifts) {
            if (g.source_type == sourceType && g.cg_source_id == sourceId) return true;
        }
        return false;
    }

    private void addGift(Store.User user, int sourceType, int sourceId, String title, int type, int nums, int useType,
                         long effect, long expiry, String airportIds, String airportNames) {
        Store.Gift g = new Store.Gift();
        g.id = store.next();
        g.customer_id = user.customerId;
        g.source_type = sourceType;
        g.cg_source_id = sourceId;
        g.cg_source_title = title;
        g.cg_type = type;
        g.cg_nums = nums;
        g.remain_nums = nums;
        g.use_type = useType;
        g.received_time = System.currentTimeMillis();
        g.time_effect = effect;
        g.time_expiry = expiry;
        g.used_airport_id = airportIds;
        g.used_airport_name = airportNames;
        user.gifts.add(g);
    }

    /** The first card number of the category (entity_card 0 e-card, 1 physical card) no card order holds yet. */
    Map<String, Object> freeCardNo(Req req) throws ApiError {
        Store.Category category = store.category(req.integer("category_id", 0));
        if (category == null) throw new ApiError(1, "没有这类VIP卡");
        int entity = req.integer("entity_card", 0);
        for (Store.FreeCard f : store.free_card_numbers) {
            if (f.category_id == category.category_id && f.entity_card == entity && !store.cardNoTaken(f.card_no)) {
                Map<String, Object> reply = ok(null);
                reply.put("card_no", f.card_no);
                reply.put("category_id", String.valueOf(category.category_id));
                reply.put("category_name", category.name);
                reply.put("entity_card", entity);
                return reply;
            }
        }
        throw new ApiError(1, "该类VIP卡已售完");
    }
}
