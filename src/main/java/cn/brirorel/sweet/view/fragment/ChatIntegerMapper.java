/*
 * Stateless singleton Rx function that casts its input to Integer and returns whatever
 * ChatFragment.access$3500 gives for it.
 */
package cn.brirorel.sweet.view.fragment;

final class ChatIntegerMapper implements rx.functions.Func1 {
  private static final ChatIntegerMapper INSTANCE = new ChatIntegerMapper();

  private ChatIntegerMapper() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object p1) {
    return ChatFragment.access$3500((Integer) p1);
  }
}
