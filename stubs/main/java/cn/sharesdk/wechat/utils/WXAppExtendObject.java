/*
 * Stand-in for ShareSDK's WXAppExtendObject (no registry serves ShareSDK): app content with its extra info.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
