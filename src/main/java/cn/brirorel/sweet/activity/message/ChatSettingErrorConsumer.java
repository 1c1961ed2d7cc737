package cn.brirorel.sweet.activity.message;

/**
 * Stateless, so one shared instance serves every subscription.
 */
final class ChatSettingErrorConsumer implements f.d.c_2 {

  private static final ChatSettingErrorConsumer INSTANCE = new ChatSettingErrorConsumer();

  private ChatSettingErrorConsumer() {
  }

  public static f.d.c_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public void a(final Object error) {
    // Anything other than a Throwable fails this cast.
    ChatSettingFragment.ignoreError((Throwable) error);
  }
}
