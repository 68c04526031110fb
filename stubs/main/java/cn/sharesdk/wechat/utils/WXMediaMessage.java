/*
 * Stand-in for ShareSDK's WXMediaMessage (no registry serves ShareSDK): a message from WeChat and its content.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
