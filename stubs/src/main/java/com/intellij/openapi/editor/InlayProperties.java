// Stand-in for the IDE platform's InlayProperties: how a block inlay is placed, set one by one.
package com.intellij.openapi.editor;

public final class InlayProperties {
  private boolean myRelatesToPrecedingText;
  private boolean myShowAbove;
  private boolean myShowWhenFolded;
  private int myPriority;

  public InlayProperties relatesToPrecedingText(boolean value) { myRelatesToPrecedingText = value; return this; }

  public InlayProperties showAbove(boolean value) { myShowAbove = value; return this; }

  public InlayProperties showWhenFolded(boolean value) { myShowWhenFolded = value; return this; }

  public InlayProperties priority(int value) { myPriority = value; return this; }

  public boolean isShownAbove() { return myShowAbove; }
}
