// Stand-in for the IDE platform's PressureShortcut: a force touch of the given stage.
package com.intellij.openapi.actionSystem;

public final class PressureShortcut extends Shortcut {
  private final int stage;

  public PressureShortcut(int stage) { this.stage = stage; }

  public int getStage() { return stage; }
}
