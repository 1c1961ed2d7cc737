// Stand-in for the app maker's in-house event bus library, which no registry serves; written from its callers.
package cn.event.bus;

/** One posted event: its tag and its arguments. */
public class EventArgs {
  private final String tag;
  private final Object[] args;

  public EventArgs(String tag, Object[] args) {
    this.tag = tag;
    this.args = args;
  }

  public String getTag() {
    return tag;
  }

  public Object[] getArgs() {
    return args;
  }
}
