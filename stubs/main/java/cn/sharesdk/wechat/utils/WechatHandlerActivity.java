/*
 * Plain stand-in for ShareSDK's WeChat callback screen (no registry serves ShareSDK): subclasses receive the
 * messages WeChat hands back to the app.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
