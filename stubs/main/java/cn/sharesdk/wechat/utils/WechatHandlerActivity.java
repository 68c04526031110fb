/*
 * Plain stand-in for ShareSDK's WeChat callback screen (no registry serves ShareSDK): subclasses receive the
 * messages WeChat hands back to the app. WeChat's Intent names the command ("_wxapi_command_type": 3 get a message
 * from the app, 4 show a message) and an app-extend object's extra info ("_wxappextendobject_extInfo").
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        WXMediaMessage msg = new WXMediaMessage();
        if (intent.hasExtra("_wxappextendobject_extInfo")) {
            WXAppExtendObject object = new WXAppExtendObject();
            object.extInfo = intent.getStringExtra("_wxappextendobject_extInfo");
            msg.mediaObject = object;
        }
        int command = intent.getIntExtra("_wxapi_command_type", 0);
        if (command == 3) {
            onGetMessageFromWXReq(msg);
        } else if (command == 4) {
            onShowMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
