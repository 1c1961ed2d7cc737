/*
 * Single shared RxJava action that passes each error it receives to
 * ChatSettingFragment.ignoreError.
 */
package cn.brirorel.sweet.activity.message;

final class ChatSettingErrorConsumer implements rx.functions.Action1 {

  private static final ChatSettingErrorConsumer INSTANCE = new ChatSettingErrorConsumer();

  private ChatSettingErrorConsumer() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(final Object error) {
    // The cast throws ClassCastException if a value that is not a Throwable arrives.
    ChatSettingFragment.ignoreError((Throwable) error);
  }
}
