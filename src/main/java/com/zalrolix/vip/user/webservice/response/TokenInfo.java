package com.zalrolix.vip.user.webservice.response;

/**
 * 退出登录的返回（内容不读取）
 */
public class TokenInfo {
}
