// Stand-in for the IDE platform's ActionPopupMenu: a Swing popup menu of an action group's actions.
package com.intellij.openapi.actionSystem;

import javax.swing.JPopupMenu;

public interface ActionPopupMenu {
  JPopupMenu getComponent();

  String getPlace();

  ActionGroup getActionGroup();
}
