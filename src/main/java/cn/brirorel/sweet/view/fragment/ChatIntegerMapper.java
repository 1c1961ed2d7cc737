package cn.brirorel.sweet.view.fragment;

/**
 * Single stateless instance that sends an Integer through ChatFragment.access$3500.
 */
final class ChatIntegerMapper implements f.d.z {
  private static final ChatIntegerMapper INSTANCE = new ChatIntegerMapper();

  private ChatIntegerMapper() {
  }

  public static f.d.z getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a(Object p1) {
    // Any input that is not an Integer throws ClassCastException.
    return ChatFragment.access$3500((Integer) p1);
  }
}
