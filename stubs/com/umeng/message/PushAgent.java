// Stand-in for Umeng's push SDK (com.umeng.message.PushAgent), whose API of this age no registry serves: nothing
// registers with a push service here, so enabling, app-start reports and aliases do nothing and answer success.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.tag.TagManager;

public class PushAgent {
  private static PushAgent instance;

  private final TagManager tagManager = new TagManager();

  private PushAgent() {
  }

  public static synchronized PushAgent getInstance(Context context) {
    if (instance == null) {
      instance = new PushAgent();
    }
    return instance;
  }

  public void enable() {
  }

  public void onAppStart() {
  }

  public TagManager getTagManager() {
    return tagManager;
  }

  public boolean addExclusiveAlias(String alias, String type) {
    return true;
  }

  public boolean removeAlias(String alias, String type) {
    return true;
  }
}
