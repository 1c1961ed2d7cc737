/*
 * start launches this screen with a plain Intent; ButterKnife binds the btn_complete click to
 * onCompleteClick, which calls SettingActivity.startClearTop with this activity as the context.
 */
package cn.brirorel.sweet.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brirorel.sweet.R;

/**
 * 绑定手机成功后的界面，点击完成返回设置界面。
 */
public class BindPhoneCompleteActivity extends android.support.v7.app.AppCompatActivity {
  public static void start(Context context) {
    Intent intent = new Intent(context, BindPhoneCompleteActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bind_phone_complete);
    ButterKnife.bind(this);
  }

  @OnClick(R.id.btn_complete)
  public void onCompleteClick() {
    SettingActivity.startClearTop(this);
  }
}
