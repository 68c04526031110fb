/*
 * Stand-in for the app's server: accounts (register, log in, log off, password reset), profile and avatar,
 * feedback, my cards and their records, my coupons and gifts, card QR data.
 */
package loungeserver;

import static loungeserver.LoungeServer.ok;

import loungeserver.LoungeServer.ApiError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class Accounts {

    private final Store store;
    private final Random random = new Random();

    Accounts(Store store) {
        this.store = store;
    }

    /** username = phone or e-mail, userpwd = md5(stored md5 password + Timestamp). */
    Map<String, Object> login(Req req) throws ApiError {
        Store.User user = store.userByLogin(req.str("username"));
        if (user == null) throw new ApiError(1, "用户不存在");
        if (!Signature.md5(user.password + req.text("Timestamp")).equals(req.text("userpwd"))) {
            throw new ApiError(2, "密码错误");
        }
        return loggedIn(user);
    }

    /** The user's data as UserInfoLoginEntity reads it, and the token later requests carry. */
    private Map<String, Object> loggedIn(Store.User user) {
        if (user.token == null) {
            user.token = UUID.randomUUID().toString().replace("-", "");
        }
        Map<String, Object> reply = ok(user);
        reply.put("AccessToken", user.token);
        return reply;
    }

    /** Only "phone": makes an SMS code; with "auth_code" and "password" (md5): registers and logs in. */
    Map<String, Object> registerMobile(Req req) throws ApiError {
        String phone = req.text("phone");
        if (phone.isEmpty()) throw new ApiError(1, "请输入手机号");
        if (store.userByLogin(phone) != null) throw new ApiError(1, "该手机号已注册");
        if (req.text("auth_code").isEmpty()) return sendCode(phone);
        checkCode(phone, req.text("auth_code"));
        Store.User user = newUser(req.text("password"));
        user.phone = phone;
        store.authCodes.remove(phone);
        return loggedIn(user);
    }

    Map<String, Object> registerEmail(Req req) throws ApiError {
        String email = req.text("email");
        if (email.isEmpty()) throw new ApiError(1, "请输入邮箱");
        if (store.userByLogin(email) != null) throw new ApiError(1, "该邮箱已注册");
        Store.User user = newUser(req.text("password"));
        user.email = email;
        return loggedIn(user);
    }

    /** Only "phone": makes an SMS code; with "auth_code" and "password" (md5): sets the new password. */
    Map<String, Object> resetPassword(Req req) throws ApiError {
        String phone = req.text("phone");
        Store.User user = store.userByLogin(phone);
        if (phone.isEmpty() || user == null) throw new ApiError(1, "该手机号未注册");
        if (req.text("auth_code").isEmpty()) return sendCode(phone);
        checkCode(phone, req.text("auth_code"));
        if (req.text("password").isEmpty()) throw new ApiError(1, "请输入密码");
        user.password = req.text("password");
        store.authCodes.remove(phone);
        return ok(null);
    }

    private Map<String, Object> sendCode(String phone) {
        // The six-digit code is only kept in memory, where the authCode test hook reads it back.
        // No SMS goes out, though the reply tells the app a code was sent as the real verification
        // service would.
        store.authCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return LoungeServer.reply(0, "验证码已发送");
    }

    private void checkCode(String phone, String code) throws ApiError {
        if (!code.equals(store.authCodes.get(phone))) throw new ApiError(1, "验证码错误");
    }

    private Store.User newUser(String password) throws ApiError {
        if (password.isEmpty()) throw new ApiError(1, "请输入密码");
        Store.User user = new Store.User();
        user.customerId = String.valueOf(store.next());
        user.password = password;
        user.createTime = System.currentTimeMillis();
        store.users.add(user);
        return user;
    }

    Map<String, Object> logoff(Req req) throws ApiError {
        store.signedIn(req).token = null;
        return ok(null);
    }

    Map<String, Object> updateUserInfo(Req req) throws ApiError {
        Store.User user = store.signedIn(req);
        if (req.str("user_name") != null) user.customerName = req.str("user_name");
        if (req.str("default_addr") != null) user.address = req.str("default_addr");
        if (req.str("email_addr") != null) user.email = req.str("email_addr");
        if (req.str("province_name") != null) user.provinceName = req.str("province_name");
        if (req.str("city_name") != null) user.cityName = req.str("city_name");
        if (req.str("region") != null) user.region = req.str("region");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_name", user.customerName);
        data.put("default_addr", user.address);
        data.put("email_addr", user.email);
        return ok(data);
    }

    /** Multipart part "hdr_img"; the reply's resource_uri is relative to the resource_prefix system parameter. */
    Map<String, Object> uploadUserPic(Req req) throws ApiError {
        Store.User user = store.signedIn(req);
        byte[] image = req.part("hdr_img");
        if (image == null || image.length == 0) throw new ApiError(1, "没有收到头像图片");
        user.avatar = image;
        user.hdr_img = "avatar/" + user.customerId + "_" + store.next() + ".png";
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("resource_uri", user.hdr_img);
        return ok(data);
    }

    Map<String, Object> feedbackList(Req req) throws ApiError {
        Store.User user = store.signedIn(req);
        List<Store.Feedback> list = new ArrayList<>();
        for (int i = store.feedback.size() - 1; i >= 0; i--) {
            if (store.feedback.get(i).userId.equals(user.customerId)) list.add(store.feedback.get(i));
        }
        return ok(req.page(list));
    }

    Map<String, Object> addFeedback(Req req) throws ApiError {
        Store.User user = store.signedIn(req);
        String content = req.text("feedback_content").trim();
        if (content.isEmpty()) throw new ApiError(1, "请输入反馈内容");
        Store.Feedback feedback = new Store.Feedback();
        feedback.id = store.next();
        feedback.parentId = req.integer("parent_id", 0);
        feedback.userId = user.customerId;
        feedback.feedbackContent = content;
        feedback.feedbackTime = System.currentTimeMillis();
        store.feedback.add(feedback);
        return ok(null);
    }

    Map<String, Object> myVipCards(Req req) throws ApiError {
        return ok(store.signedIn(req).vipCards);
    }

    Map<String, Object> consumeRecords(Req req) throws ApiError {
        Store.Card card = myCard(req);
        List<Store.ConsumeRecord> list = new ArrayList<>();
        for (int i = store.consumeRecords.size() - 1; i >= 0; i--) {
            if (store.consumeRecords.get(i).card_no.equals(card.cardNo)) list.add(store.consumeRecords.get(i));
        }
        return ok(req.page(list));
    }

    Map<String, Object> myCouponGifts(Req req) throws ApiError {
        List<Store.Gift> list = new ArrayList<>(store.signedIn(req).gifts);
        Collections.reverse(list);
        return ok(req.page(list));
    }

    /** What an airport card's QR code carries. */
    Map<String, Object> qrCode(Req req) throws ApiError {
        Store.Card card = myCard(req);
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("card_no", card.cardNo);
        data.put("customer_id", card.customerId);
        data.put("time_stamp", time);
        data.put("qrcode_url", store.system_params.get("qrcode_url_prefix").getAsString() + "?card_no=" + card.cardNo
                + "&customer_id=" + card.customerId + "&time_stamp=" + time);
        return ok(data);
    }

    private Store.Card myCard(Req req) throws ApiError {
        Store.Card card = store.signedIn(req).card(req.text("card_no"));
        if (card == null) throw new ApiError(1, "没有这张VIP卡");
        return card;
    }
}
