/*
 * Stand-in for the app's server, which cannot be had: a plain JDK HTTP server on a free port of 127.0.0.1 with
 * in-memory state (Store). It answers the paths of request.ApiEndpoint, the Retrofit paths of
 * webservice.WebServiceClient and the avatar upload. Tests and the start command run it in-process.
 */
package loungeserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoungeServer {

    /** One path's work: returns the whole reply object. */
    interface Handler {
        Map<String, Object> handle(Req req) throws ApiError;
    }

    /** A refused request: a non-zero code and its message. */
    static class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Store store = Store.load();
    private final Orders orders = new Orders(store);
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;

    public static LoungeServer start() throws IOException {
        LoungeServer server = new LoungeServer();
        // Unlike the app's real server, this one listens only on the loopback address, on a port
        // the system picks (port 0). start() then points the app at it through the vip.server
        // system property.
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        System.setProperty("vip.server", "http://127.0.0.1:" + server.port());
        return server;
    }

    private LoungeServer() {
        Accounts accounts = new Accounts(store);
        Catalog catalog = new Catalog(store);
        OldApi old = new OldApi(store, orders, catalog);
        String p = "/capp-server";
        routes.put(p + "/user/login", accounts::login);
        routes.put(p + "/user/registerMobileUser", accounts::registerMobile);
        routes.put(p + "/user/registerEmailUser", accounts::registerEmail);
        routes.put(p + "/user/resetPwdSMS", accounts::resetPassword);
        routes.put(p + "/user/logoff", accounts::logoff);
        routes.put(p + "/user/updateUserInfo", accounts::updateUserInfo);
        routes.put(p + "/user/uploadUserPic", accounts::uploadUserPic);
        routes.put(p + "/user/getMyFeedBackList", accounts::feedbackList);
        routes.put(p + "/user/addUserFeedback", accounts::addFeedback);
        routes.put(p + "/user/getMyVipCards", accounts::myVipCards);
        routes.put(p + "/user/getMyConsumeRecorders", accounts::consumeRecords);
        routes.put(p + "/user/getMyCouponGifts", accounts::myCouponGifts);
        routes.put(p + "/user/getQrCode", accounts::qrCode);
        routes.put(p + "/sys/getSystemParam", catalog::systemParams);
        routes.put(p + "/sys/getAllCityInfo", catalog::allCityInfo);
        routes.put(p + "/sys/getShowMePage", catalog::homeAds);
        routes.put(p + "/sys/getAirportBaseList", catalog::airports);
        routes.put(p + "/sys/getHeartAirPorts", catalog::hotAirports);
        routes.put(p + "/sys/getAirportDInfo", catalog::airportDetail);
        routes.put(p + "/sys/getVipRoomList", catalog::vipRooms);
        routes.put(p + "/sys/getVipRoomListByCardNo", catalog::vipRoomsByCardNo);
        routes.put(p + "/sys/getVipRoomListByCardCateID", catalog::vipRoomsByCategory);
        routes.put(p + "/sys/getVipRoomDInfo", catalog::vipRoomDetail);
        routes.put(p + "/sys/getVipCardCategories", catalog::cardCategories);
        routes.put(p + "/faxian/getActivityList", catalog::activities);
        routes.put(p + "/faxian/getCouponList", catalog::coupons);
        routes.put(p + "/faxian/fetchCoupon", catalog::fetchCoupon);
        routes.put(p + "/faxian/shareActivity", catalog::shareActivity);
        routes.put(p + "/vcorderpay/getFreeVipCardNO", catalog::freeCardNo);
        routes.put(p + "/orderpay/createServiceOrder", orders::createServiceOrder);
        routes.put(p + "/orderpay/getMyServiceOrders", orders::serviceOrders);
        routes.put(p + "/orderpay/payServiceOrder", orders::pay);
        routes.put(p + "/orderpay/queryOrderPayStatus", orders::payState);
        routes.put(p + "/vcorderpay/createVipCardOrder", orders::createCardOrder);
        routes.put(p + "/vcorderpay/getMyVipCardOrders", orders::cardOrders);
        routes.put(p + "/vcorderpay/payVipCardOrder", orders::pay);
        routes.put(p + "/traveOrder/addTravelOrder", orders::addTravelOrder);
        routes.put(p + "/old/getTransNum", old::transNum);
        routes.put(p + "/old/getHomeAD", catalog::homeAds);
        routes.put(p + "/old/getCardRight", old::cardRight);
        routes.put(p + "/old/getPickUpAirportList", old::pickUpAirports);
        routes.put(p + "/old/sendPickUp", old::sendPickUp);
        routes.put(p + "/old/updateUserInfo", old::updateUserInfo);
        routes.put(p + "/old/logout", old::logout);
        routes.put(p + "/old/getUserInfo", old::userInfo);
        routes.put(p + "/old/getCardUse", old::cardUse);
        routes.put(p + "/old/getAirportList", old::airports);
        routes.put(p + "/old/getViproomList", old::vipRooms);
        routes.put(p + "/old/getProvince", old::provinces);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, Object> reply;
        int status = 200;
        try {
            Req req = new Req(exchange, readAll(exchange.getRequestBody()));
            Handler handler = routes.get(req.path);
            if (handler == null) {
                status = 404;
                reply = reply(404, "no such path: " + req.path);
            } else {
                synchronized (store) {
                    Signature.check(req);
                    reply = handler.handle(req);
                }
            }
        } catch (ApiError e) {
            reply = reply(e.code, e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            reply = reply(500, String.valueOf(e));
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A success reply; old and new screens read the message as "msg" and "message". */
    static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = reply(0, "成功");
        reply.put("data", data);
        return reply;
    }

    static Map<String, Object> reply(int code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        reply.put("msg", message);
        return reply;
    }

    /* ---- test hooks and readers ---- */

    /** The SMS code last made for this phone (nothing sends SMS). */
    public String authCode(String phone) {
        synchronized (store) {
            return store.authCodes.get(phone);
        }
    }

    /** Registers a phone user with this password (stored as its md5, as registration stores it), if not there yet. */
    public Store.User addUser(String phone, String password) {
        synchronized (store) {
            Store.User user = store.userByLogin(phone);
            if (user == null) {
                user = new Store.User();
                user.customerId = String.valueOf(store.next());
                user.phone = phone;
                user.password = Signature.md5(password);
                user.createTime = System.currentTimeMillis();
                store.users.add(user);
            }
            return user;
        }
    }

    /** Marks a service or card order paid, as the payment provider's notice would; a paid card order adds the card. */
    public void markPaid(String orderId) {
        synchronized (store) {
            orders.markPaid(orderId);
        }
    }

    /** The user has bought and paid a card of the category (its next free card number); returns the card number. */
    public String giveCard(String phone, int categoryId) {
        synchronized (store) {
            return orders.giveCard(store.userByLogin(phone), categoryId);
        }
    }

    /** A fast-channel order (service type 2) at the airport, unpaid as booking one leaves it; returns its id. */
    public String bookChannel(String phone, String airportId) throws Exception {
        synchronized (store) {
            Store.Airport airport = store.airport(airportId);
            Store.ServiceOrder o = orders.newServiceOrder(store.userByLogin(phone), 2);
            o.user_phone = phone;
            o.airport_id = airportId;
            o.airport_name = airport.airportName;
            o.service_nums = 1;
            o.order_price = o.pay_price = airport.vip_channel_fee;
            store.serviceOrders.add(o);
            return o.order_id;
        }
    }

    /** The lounge scans the card and takes one use of it in this room, as its verifier would: a consumption record. */
    public void useCardAt(String cardNo, String viproomId) throws Exception {
        synchronized (store) {
            orders.useCardAt(cardNo, viproomId);
        }
    }

    /** The lounge's staff answer the user's feedback thread, as its back office would: a reply (auto 2) in the user's list. */
    public void replyFeedback(String phone, String content) {
        synchronized (store) {
            Store.Feedback reply = new Store.Feedback();
            reply.id = store.next();
            reply.auto = 2;
            reply.userId = store.userByLogin(phone).customerId;
            for (Store.Feedback f : store.feedback) {
                if (f.userId.equals(reply.userId) && reply.parentId == 0) reply.parentId = f.parentId == 0 ? f.id : f.parentId;
            }
            reply.feedbackContent = content;
            reply.feedbackTime = reply.handleTime = System.currentTimeMillis();
            store.feedback.add(reply);
        }
    }

    public List<Store.User> users() {
        synchronized (store) {
            return new ArrayList<>(store.users);
        }
    }

    public Store.User user(String phone) {
        synchronized (store) {
            return store.userByLogin(phone);
        }
    }

    public List<Store.ServiceOrder> serviceOrders() {
        synchronized (store) {
            return new ArrayList<>(store.serviceOrders);
        }
    }

    public List<Store.CardOrder> cardOrders() {
        synchronized (store) {
            return new ArrayList<>(store.cardOrders);
        }
    }

    public List<Store.Feedback> feedback() {
        synchronized (store) {
            return new ArrayList<>(store.feedback);
        }
    }

    public List<JsonObject> travelOrders() {
        synchronized (store) {
            return new ArrayList<>(store.travelOrders);
        }
    }

    public List<Store.ConsumeRecord> consumeRecords() {
        synchronized (store) {
            return new ArrayList<>(store.consumeRecords);
        }
    }
}
