/*
 * Shared Rx error callback that prints the stack trace of each throwable it receives. It keeps no
 * state.
 */
package cn.brirorel.sweet.core.load;

final class ErrorPrinter implements rx.functions.Action1 {
  private static final ErrorPrinter INSTANCE = new ErrorPrinter();

  private ErrorPrinter() {
  }

  public static ErrorPrinter getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object throwable) {
    ((Throwable) throwable).printStackTrace();
  }
}
