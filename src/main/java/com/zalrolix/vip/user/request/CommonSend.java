/*
 * Builds a signed query-string URL for one API call and passes it, with the request body, to a new
 * ApiRequester. send reads the remote key, access token and user ID from shared preferences,
 * hashes the key with CryptoUtil.digest, and encrypts user ID + digest + timestamp twice with the
 * two sign keys. It then appends the fixed query parameters and any caller parameters. The last
 * call's signature, region, nonce and user ID stay in fields, which equals, hashCode and toString
 * read. The Context sits in a static field shared by every instance, including the singleton from
 * getInstance.
 */
package com.zalrolix.vip.user.request;

import android.content.Context;
import android.net.Uri;

import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.CryptoUtil;
import com.zalrolix.vip.user.util.NetworkUtil;
import com.zalrolix.vip.user.util.ServerConfig;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.TimeUtil;
import com.zalrolix.vip.user.util.ToastUtil;

import java.net.URLEncoder;

import org.apache.http.entity.StringEntity;

/**
 * 一般业务的请求接口,对参数进行加密,生成接口统一接口url,然后发送请求
 */
public class CommonSend {


    /**
     * 加密后的数据
     */
    private String signature;

    /**
     * 区域名称
     */
    private String region;
    /**
     * 随机数
     */
    private String nonce;
    /**
     * UserID
     */
    private String userId;
    /**
     * 机构名称
     */
    private String orgId;

    /**
     * 单例变量
     */
    private static CommonSend instance;

    /**
     * Context
     */
    private static Context appContext = null;

    /**
     * Writes the static appContext, so constructing any instance also changes the Context that the
     * singleton's send uses.
     */
    public CommonSend(Context context) {
        appContext = context;
    }

    /**
     * 获取实例
     *
     * @param context Context
     * @return CommonSend
     */
    public static CommonSend getInstance(Context context) {

        // Only the first call creates the instance; later calls return it and ignore their context
        // argument.
        if (instance == null) {
            synchronized (CommonSend.class) {
                // Checked again under the class lock so that two threads that both saw null do not
                // each construct one.
                if (instance == null) {
                    instance = new CommonSend(context);
                }
            }
        }

        return instance;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * @param entity     StringEntity 参数
     * @param endPoint   ApiEndpoint url
     * @param paramName  String[] 参数名
     * @param paramValue String[] 参数值
     * @param requestObject Object 接收应答的页面
     * @param type       RequestType 请求类型
     */
    public void send(StringEntity entity, ApiEndpoint endPoint, String[] paramName, String[] paramValue, Object requestObject, RequestType type) {

        //通过网络工具类判断网络是否可用，只有网络可用才能进行网络请求
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            // With no network nothing is built or sent, and the fields keep their values from the
            // previous call.
            ToastUtil.show(appContext, "没有网络！");
            return;
        }
        //组装请求参数
        String remoteKey = SpUtil.getString(AppConstants.PREF_REMOTE_KEY, "", appContext);
        region = ServerConfig.REGION;
        String timestamp = TimeUtil.getTimestamp();
        // Missing preferences come back as empty strings, so an unset token gives AccessToken=
        // with no value.
        String accessToken = SpUtil.getString(AppConstants.PREF_ACCESS_TOKEN, "", appContext);
        nonce = TimeUtil.getNonce();
        //读取本地保存的UserID
        userId = SpUtil.getString(AppConstants.PREF_USER_ID, "", appContext);

        // These five types send the literal text NULL as user ID and as the key that feeds the
        // digest; a signature is still computed from those values unless the check below drops it.
        if (type == RequestType.FINDPWD_AUTHCODE ||
                type == RequestType.FINDPWD_AUTHCODE_SUCCESS ||
                type == RequestType.GET_AUTH_CODE ||
                type == RequestType.REGISTER_SUCCESS ||
                type == RequestType.SYSTEM_PARAMETER) {
            userId = "NULL";
            remoteKey = "NULL";
        }

        String encryptedData = null;

        // If digest throws, encryptedData stays null and StringBuffer.append writes the four
        // characters null into the signed text.
        try {
            encryptedData = CryptoUtil.digest(remoteKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The signed text is user ID, then key digest, then timestamp, with no separators; for
        // example user 42 and timestamp T give "42" + digest + T.
        StringBuffer sb = new StringBuffer(userId);
        sb.append(encryptedData);
        sb.append(timestamp);

        // Reset on each call so that a failed encryption leaves an empty signature instead of the
        // previous request's.
        signature = "";

        try {
            // Encrypted with FIRST_SIGN_KEY first, and that result again with SECOND_SIGN_KEY;
            // swapping the order changes the output.
            signature = CryptoUtil.encrypt(CryptoUtil.encrypt(sb.toString(), ServerConfig.FIRST_SIGN_KEY),
                    ServerConfig.SECOND_SIGN_KEY);
            // Only the signature is URL-encoded here; region, timestamp, nonce, token and user ID
            // go into the URL as they are.
            signature = URLEncoder.encode(signature);//执行url编码
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For these two types the signature is dropped, and string concatenation then writes
        // Signature=null into the URL.
        if (type == RequestType.SYSTEM_PARAMETER || type == RequestType.ALL_CITY_INFO) {
            signature = null;
        }

        // Seven fixed parameters in this order: Region, Timestamp, Nonce, AT, AccessToken, UserID,
        // Signature; caller parameters follow them.
        String url = endPoint.getUrl() + "?" +
                "Region=" + region + "&" +
                "Timestamp=" + timestamp + "&" +
                "Nonce=" + nonce + "&" +
                "AT=" + AppConstants.AT + "&" +
                "AccessToken=" + accessToken + "&" +
                "UserID=" + userId + "&" +
                "Signature=" + signature;

        // paramValue must be non-null and at least as long as paramName, or indexing throws. Pairs
        // with a null or empty value are left out, and names are not encoded. Example: names
        // {"Page","Key"} with values {"1",""} append only &Page=1.
        if (paramName != null) {
            int len = paramName.length;
            String requestParam = "";
            for (int i = 0; i < len; i++) {
                if (paramValue[i] != null && !paramValue[i].equals(""))
                    requestParam += "&" + paramName[i] + "=" + Uri.encode(paramValue[i]);//参数值做url编码
            }
            url = url + requestParam;
        }
        // A fresh requester is made for each call, so no requester state carries between sends.
        ApiRequester requester = new ApiRequester();

        requester.post(entity, url, endPoint, requestObject, type);

    }

    /**
     * equals asks the other object through this method, so a subclass that overrides it can
     * decline comparison with a plain CommonSend and keep equality symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof CommonSend;
    }

    public String getRegion() {
        return region;
    }

    public String getNonce() {
        return nonce;
    }

    public String getUserId() {
        return userId;
    }

    public String getOrgId() {
        return orgId;
    }

    /**
     * Two instances are equal when all five string fields match, with null matching only null;
     * since the fields hold last-call state, the result can change after each send.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CommonSend)) return false;
        CommonSend other = (CommonSend) o;
        if (!other.canEqual(this)) return false;
        String this$signature = getSignature();
        String other$signature = other.getSignature();
        if (this$signature == null ? other$signature != null : !this$signature.equals(other$signature))
            return false;
        String this$region = getRegion();
        String other$region = other.getRegion();
        if (this$region == null ? other$region != null : !this$region.equals(other$region))
            return false;
        String this$nonce = getNonce();
        String other$nonce = other.getNonce();
        if (this$nonce == null ? other$nonce != null : !this$nonce.equals(other$nonce))
            return false;
        String this$userId = getUserId();
        String other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId))
            return false;
        String this$orgId = getOrgId();
        String other$orgId = other.getOrgId();
        if (this$orgId == null ? other$orgId != null : !this$orgId.equals(other$orgId))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result*59 plus its hash, or plus 43 when null; with all five null
        // the result is 1244954382.
        final int PRIME = 59;
        int result = 1;
        String $signature = getSignature();
        result = result * PRIME + ($signature == null ? 43 : $signature.hashCode());
        String $region = getRegion();
        result = result * PRIME + ($region == null ? 43 : $region.hashCode());
        String $nonce = getNonce();
        result = result * PRIME + ($nonce == null ? 43 : $nonce.hashCode());
        String $userId = getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        String $orgId = getOrgId();
        result = result * PRIME + ($orgId == null ? 43 : $orgId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Shows the values left by the last send, including the signature that went into its URL.
        return "CommonSend(Signature=" + getSignature() + ", Region=" + getRegion() + ", Nonce=" + getNonce() + ", UserID=" + getUserId() + ", OrgID=" + getOrgId() + ")";
    }
}
