/*
 * Plain stand-in for ShareSDK's Platform (no registry serves ShareSDK): the platform a share went to.
 */
package cn.sharesdk.framework;

public class Platform {
}
