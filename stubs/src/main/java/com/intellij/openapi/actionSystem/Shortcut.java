// Stand-in for the IDE platform's Shortcut: a key or mouse combination that runs an action.
package com.intellij.openapi.actionSystem;

public abstract class Shortcut {

  public static final Shortcut[] EMPTY_ARRAY = new Shortcut[0];
}
