/*
 * Shared Rx error callback that prints the stack trace of each throwable it receives. It keeps no
 * state.
 */
package cn.brirorel.sweet.core.load;

final class ErrorLogger implements rx.functions.Action1 {
  private static final ErrorLogger INSTANCE = new ErrorLogger();

  private ErrorLogger() {
  }

  public static ErrorLogger getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object throwable) {
    ((Throwable) throwable).printStackTrace();
  }
}
