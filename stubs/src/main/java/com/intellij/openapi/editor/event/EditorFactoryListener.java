// Stand-in for the IDE platform's EditorFactoryListener: told of each editor the editor factory makes and releases.
package com.intellij.openapi.editor.event;

import java.util.EventListener;

public interface EditorFactoryListener extends EventListener {
  default void editorCreated(EditorFactoryEvent event) {}

  default void editorReleased(EditorFactoryEvent event) {}
}
