package com.zalrolix.vip.user.activity;

/**
 * 旧版个人中心的意见反馈入口，与 FeedbackActivity 是同一个页面
 */
public class EditFeedbackActivity extends FeedbackActivity {
}
