// Stand-in for Umeng's share SDK (umeng_social_sdk), which no registry serves: the base of the activity that WeChat
// calls back; nothing calls back here.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
