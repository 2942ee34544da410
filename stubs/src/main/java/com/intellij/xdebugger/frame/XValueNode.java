// Stand-in for the IDE platform's XValueNode: the node of a debugger value that shows its presentation.
package com.intellij.xdebugger.frame;

import com.intellij.xdebugger.frame.presentation.XValuePresentation;

import javax.swing.Icon;

public interface XValueNode {
  int MAX_VALUE_LENGTH = 1000;

  void setPresentation(Icon icon, XValuePresentation presentation, boolean hasChildren);
}
