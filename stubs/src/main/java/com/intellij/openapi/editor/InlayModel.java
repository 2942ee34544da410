// Stand-in for the IDE platform's InlayModel: the inlays of an editor, found by a point of its content component.
package com.intellij.openapi.editor;

import java.awt.Point;

public interface InlayModel {
  /** The inlay drawn at the point, or null. */
  Inlay<?> getElementAt(Point point);
}
