// Stand-in for the IDE platform's IdeBundle (messages/IdeBundle.properties: the platform messages the code names).
package com.intellij.ide;

import com.intellij.DynamicBundle;

public final class IdeBundle {
  private static final DynamicBundle INSTANCE = new DynamicBundle(IdeBundle.class, "messages.IdeBundle");

  private IdeBundle() {
  }

  public static String message(String key, Object... params) { return INSTANCE.getMessage(key, params); }
}
