// Stand-in for the IDE platform's ScrollingModel: the part of an editor that is shown, and scrolling it.
package com.intellij.openapi.editor;

import java.awt.Rectangle;

public interface ScrollingModel {
  Rectangle getVisibleArea();

  void scrollToCaret(ScrollType scrollType);

  /**
   * Throws here; the platform scrolls.
   */
  default void scrollTo(LogicalPosition position, ScrollType scrollType) { throw new UnsupportedOperationException("scrollTo"); }

  /** Scrolls without animation until [enableAnimation]; the stand-in's editors never animate. */
  default void disableAnimation() {}

  default void enableAnimation() {}
}
