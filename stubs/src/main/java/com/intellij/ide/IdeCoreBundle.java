// Stand-in for the IDE platform's IdeCoreBundle (messages/IdeCoreBundle.properties: the platform messages the code names).
package com.intellij.ide;

import com.intellij.DynamicBundle;

public final class IdeCoreBundle {
  private static final DynamicBundle INSTANCE = new DynamicBundle(IdeCoreBundle.class, "messages.IdeCoreBundle");

  private IdeCoreBundle() {
  }

  public static String message(String key, Object... params) { return INSTANCE.getMessage(key, params); }
}
