// Stand-in for the IDE platform's ScrollingModel: the part of an editor that is shown, and scrolling it.
package com.intellij.openapi.editor;

import java.awt.Rectangle;

public interface ScrollingModel {
  Rectangle getVisibleArea();

  void scrollToCaret(ScrollType scrollType);
}
