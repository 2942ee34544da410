// Stand-in for the IDE platform's CoreBundle (messages/CoreBundle.properties: the platform messages the code names).
package com.intellij.core;

import com.intellij.DynamicBundle;

public final class CoreBundle {
  private static final DynamicBundle INSTANCE = new DynamicBundle(CoreBundle.class, "messages.CoreBundle");

  public static String message(String key, Object... params) { return INSTANCE.getMessage(key, params); }
}
