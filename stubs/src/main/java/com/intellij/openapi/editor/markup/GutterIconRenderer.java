// Stand-in for the IDE platform's GutterIconRenderer: an icon in the editor's gutter, with its tooltip, click action
// and popup menu.
package com.intellij.openapi.editor.markup;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.AnAction;

import javax.swing.Icon;

/**
 * Unlike the platform's class, this stub does not make equals and hashCode abstract.
 */
public abstract class GutterIconRenderer {
  public enum Alignment { LEFT, RIGHT, CENTER, LINE_NUMBERS }

  public abstract Icon getIcon();

  public String getTooltipText() { return null; }

  public Alignment getAlignment() { return Alignment.CENTER; }

  public ActionGroup getPopupMenuActions() { return null; }

  /** What a click on the icon does. */
  public AnAction getClickAction() { return null; }

  /** What a middle click on the icon does. */
  public AnAction getMiddleButtonClickAction() { return null; }

  /** What a right click on the icon does (before its popup menu). */
  public AnAction getRightButtonClickAction() { return null; }

  /** What dragging the icon to another line does; null when it cannot be dragged. */
  public GutterDraggableObject getDraggableObject() { return null; }

  /** The icon's name for screen readers. */
  public String getAccessibleName() { return getTooltipText(); }

  /** Whether the click action navigates somewhere. */
  public boolean isNavigateAction() { return false; }
}
