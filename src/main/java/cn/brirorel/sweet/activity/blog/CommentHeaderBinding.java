/*
 * Binds the views of the comment list's header row into a CommentHeaderViewHolder's fields and
 * clears them again on unbind. Each lookup is by id within the given source and throws if the view
 * is missing or, for a typed field, is of the wrong class. Unlike the detail screen binding, it
 * sets no listeners, so unbind only nulls fields.
 */
package cn.brirorel.sweet.activity.blog;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.AudioControllerView;
import cn.brirorel.sweet.widget.TintableTextView;

public class CommentHeaderBinding<T extends BlogDetailActivity.CommentHeaderViewHolder> implements Unbinder {
  /**
   * Null after unbind; checked to reject a second unbind.
   */
  protected T target;

  public CommentHeaderBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mAudioControllerView = finder.findRequiredViewAsType(source, R.id.audioControllerView, "field 'mAudioControllerView'", AudioControllerView.class);
    target.mDescriptionView = finder.findRequiredViewAsType(source, R.id.description_view, "field 'mDescriptionView'", TextView.class);
    target.mDigCountView = finder.findRequiredViewAsType(source, R.id.dig_count_view, "field 'mDigCountView'", TintableTextView.class);
    target.mTreadCountView = finder.findRequiredViewAsType(source, R.id.tread_count_view, "field 'mTreadCountView'", TintableTextView.class);
    target.mLookCountView = finder.findRequiredViewAsType(source, R.id.look_count_view, "field 'mLookCountView'", TextView.class);
    target.mReplyView = finder.findRequiredViewAsType(source, R.id.reply_view, "field 'mReplyView'", TextView.class);
    target.mPubDateView = finder.findRequiredViewAsType(source, R.id.pub_date_view, "field 'mPubDateView'", TextView.class);
    // mLock, mBtnUnlock and mLockerList are kept as plain Views with no cast. The other fields are
    // cast to the widget type each one declares.
    target.mLock = finder.findRequiredView(source, R.id.lock, "field 'mLock'");
    target.mBtnUnlock = finder.findRequiredView(source, R.id.btn_unlock, "field 'mBtnUnlock'");
    target.mUnlockMsg = finder.findRequiredViewAsType(source,R.id.unlockMsg, "field 'mUnlockMsg'", TextView.class);
    target.mLockerList = finder.findRequiredView(source, R.id.locker_list, "field 'mLockerList'");
    target.mLockerCount = finder.findRequiredViewAsType(source,R.id.lockerCount, "field 'mLockerCount'", TextView.class);
    // The five locker images are separate required ids, so the header layout must contain all five
    // or binding throws.
    target.mLocker1 = finder.findRequiredViewAsType(source, R.id.locker1, "field 'mLocker1'", ImageView.class);
    target.mLocker2 = finder.findRequiredViewAsType(source, R.id.locker2, "field 'mLocker2'", ImageView.class);
    target.mLocker3 = finder.findRequiredViewAsType(source, R.id.locker3, "field 'mLocker3'", ImageView.class);
    target.mLocker4 = finder.findRequiredViewAsType(source, R.id.locker4, "field 'mLocker4'", ImageView.class);
    target.mLocker5 = finder.findRequiredViewAsType(source, R.id.locker5, "field 'mLocker5'", ImageView.class);
}

  @Override
  public void unbind() {
    T target = this.target;
    // Refuses a second call, because the target fields would already be cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the holder's references to its row's views.
    target.mAudioControllerView = null;
    target.mDescriptionView = null;
    target.mDigCountView = null;
    target.mTreadCountView = null;
    target.mLookCountView = null;
    target.mReplyView = null;
    target.mPubDateView = null;
    target.mLock = null;
    target.mBtnUnlock = null;
    target.mUnlockMsg = null;
    target.mLockerList = null;
    target.mLockerCount = null;
    target.mLocker1 = null;
    target.mLocker2 = null;
    target.mLocker3 = null;
    target.mLocker4 = null;
    target.mLocker5 = null;

    // Cleared last; this is what makes a repeated unbind throw.
    this.target = null;
  }
}
