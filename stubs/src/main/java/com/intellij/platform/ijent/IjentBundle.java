// Stand-in for the IDE platform's IjentBundle (messages/IjentBundle.properties: the messages the code names).
package com.intellij.platform.ijent;

import com.intellij.DynamicBundle;

public final class IjentBundle {
  private static final DynamicBundle INSTANCE = new DynamicBundle(IjentBundle.class, "messages.IjentBundle");

  private IjentBundle() {
  }

  public static String message(String key, Object... params) { return INSTANCE.getMessage(key, params); }
}
