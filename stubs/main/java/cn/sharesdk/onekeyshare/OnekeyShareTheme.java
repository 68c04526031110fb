/*
 * Stand-in for ShareSDK's OnekeyShareTheme (no registry serves ShareSDK).
 */
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC
}
