// Stand-in for the IDE platform's EditorMouseListener: told of clicks in an editor's text area.
package com.intellij.openapi.editor.event;

import java.util.EventListener;

public interface EditorMouseListener extends EventListener {
  default void mouseClicked(EditorMouseEvent event) {}
}
