// Stand-in for the IDE platform's EditorMouseMotionListener: told of pointer moves in an editor's text area.
package com.intellij.openapi.editor.event;

import java.util.EventListener;

public interface EditorMouseMotionListener extends EventListener {
  default void mouseMoved(EditorMouseEvent event) {}
}
