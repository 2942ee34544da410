// Stand-in for the IDE platform's GutterIconRenderer: an icon in the editor's gutter, with its tooltip, click action
// and popup menu.
package com.intellij.openapi.editor.markup;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.AnAction;

import javax.swing.Icon;

public abstract class GutterIconRenderer {
  public enum Alignment { LEFT, RIGHT, CENTER, LINE_NUMBERS }

  public abstract Icon getIcon();

  public String getTooltipText() { return null; }

  public Alignment getAlignment() { return Alignment.CENTER; }

  public ActionGroup getPopupMenuActions() { return null; }

  /** What a click on the icon does. */
  public AnAction getClickAction() { return null; }

  /** Whether the click action navigates somewhere. */
  public boolean isNavigateAction() { return false; }
}
