// Stand-in for the IDE platform's InlayModel: the inlays of an editor, found by a point of its content component, and
// added at an offset (an editor that keeps no inlays adds none and gives null).
package com.intellij.openapi.editor;

import java.awt.Point;

public interface InlayModel {
  /** The inlay drawn at the point, or null. */
  Inlay<?> getElementAt(Point point);

  default <T extends EditorCustomElementRenderer> Inlay<T> addInlineElement(int offset, boolean relatesToPrecedingText, int priority, T renderer) {
    return null;
  }

  default <T extends EditorCustomElementRenderer> Inlay<T> addAfterLineEndElement(int offset, boolean relatesToPrecedingText, T renderer) {
    return null;
  }

  default <T extends EditorCustomElementRenderer> Inlay<T> addBlockElement(int offset, InlayProperties properties, T renderer) {
    return null;
  }
}
