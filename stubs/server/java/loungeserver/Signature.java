/*
 * Stand-in for the app's server: checks the request signature the app's CommonSend makes,
 * Base64(HmacSHA1(SECOND, Base64(HmacSHA1(FIRST, UserID + md5(remoteKey) + Timestamp)))).
 */
package loungeserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class Signature {

    static final String FIRST_KEY = "zalrolix-vip-sign-key-1";
    static final String SECOND_KEY = "zalrolix-vip-sign-key-2";

    /**
     * Signature "null" (system parameters, cities) and no Signature (the Retrofit paths) are not checked. The app
     * never receives a remote key, so it signs with "NULL" when UserID is "NULL" and with "" otherwise.
     */
    static void check(Req req) throws LoungeServer.ApiError {
        String signature = req.params.get("Signature");
        if (signature == null || signature.equals("null")) return;
        String userId = req.params.get("UserID");
        String remoteKey = "NULL".equals(userId) ? "NULL" : "";
        String expected = hmac(hmac(userId + md5(remoteKey) + req.params.get("Timestamp"), FIRST_KEY), SECOND_KEY);
        if (!expected.equals(signature)) {
            throw new LoungeServer.ApiError(5403, "签名错误");
        }
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hmac(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
