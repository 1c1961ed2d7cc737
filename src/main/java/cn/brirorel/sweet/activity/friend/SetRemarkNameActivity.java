/*
 * Edits the remark name shown for one user, whose id comes from the KEY_USER_ID extra that start
 * sets. The title bar's save action sends the field's text as remark_name through
 * FriendUtils.updateFriendInfo, running on io and observed on the main thread. On a true result
 * the name cache is updated, a friends event is posted and the screen closes. Errors go to
 * handleRequestError and the screen stays open.
 */
package cn.brirorel.sweet.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.core.UserNameCache;
import cn.brirorel.sweet.util.FriendUtils;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.widget.ActionableTitleBar;

import java.util.HashMap;
import java.util.Map;

public class SetRemarkNameActivity extends SweetBaseActivity {

  private static final String TAG = "SetRemarkNameActivity";
  @BindView(R.id.title_bar)
  ActionableTitleBar mTitleBar;
  @BindView(R.id.actionable_bar_right_action)
  TextView mRightAction;
  @BindView(R.id.remark_view)
  EditText mRemarkView;

  public static void start(Context activity, int userId) {
    final Intent intent = new Intent(activity, SetRemarkNameActivity.class);
    intent.putExtra("KEY_USER_ID", userId);
    activity.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_set_remark_name);
    ButterKnife.bind(this);
    mTitleBar.setActivityBackAction(this);
    mTitleBar.setRightActiOnClickListener(SetRemarkNameClickListener.create(this));
    mTitleBar.setTitle(R.string.friend_title_remark);
    mTitleBar.setRightActionText(R.string.friend_save);
    mRemarkView.addTextChangedListener(new RemarkTextWatcher(this));
  }

  void onSaveClick(View view) {
    saveRemarkName();
  }

  private void saveRemarkName() {
    final Map<String, Object> args = new HashMap<>();
    // The text is sent as typed, without trimming, and an empty string clears nothing locally
    // until the server replies.
    final String remark = mRemarkView.getText().toString();
    args.put("remark_name", remark);
    // Defaults to 0 when the extra is missing, and 0 is then sent as the user id.
    final int userId = getIntent().getIntExtra("KEY_USER_ID", 0);
    FriendUtils.updateFriendInfo(userId, args)
        .compose(bindUntilDestroy())
        .subscribeOn(RxSchedulers.io())
        .observeOn(RxSchedulers.mainThread())
        .subscribe(SetRemarkNameResultConsumer.create(this, userId, remark), SetRemarkNameErrorConsumer.create(this));
  }

  /**
   * A false result leaves the screen open with no message. Posting friends makes NewFriendActivity
   * reload, since it subscribes to that tag.
   */
  final void onRemarkSaved(int userId, String name, Boolean result) {
    if (result) {
      UserNameCache.updateName(userId, name);
      getCoreComponent().getEventBus().post("friends", new Object[0]);
      finish();
    }
  }

  void onSaveError(Throwable t) {
    handleRequestError();
  }
}
