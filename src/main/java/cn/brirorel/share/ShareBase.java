package cn.brirorel.share;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * Adds no members; it only gives WXCallbackActivity a public name here.
 */
public class ShareBase extends WXCallbackActivity {}
