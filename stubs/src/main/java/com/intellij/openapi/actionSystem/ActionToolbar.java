// Stand-in for the IDE platform's ActionToolbar: a row of buttons for the actions of a group.
package com.intellij.openapi.actionSystem;

import javax.swing.JComponent;
import java.awt.Dimension;

public interface ActionToolbar {
  java.awt.Dimension NAVBAR_MINIMUM_BUTTON_SIZE = new java.awt.Dimension(20, 20);

  Dimension DEFAULT_MINIMUM_BUTTON_SIZE = new Dimension(22, 22);

  JComponent getComponent();

  JComponent getTargetComponent();

  void setTargetComponent(JComponent component);

  /** Updates every button from its action (text, icon, visible, enabled). */
  void updateActionsImmediately();
}
