// Stand-in for the IDE platform's EditorEx: an editor whose viewer mode can be set.
package com.intellij.openapi.editor.ex;

import com.intellij.openapi.editor.Editor;

public interface EditorEx extends Editor {
  void setViewer(boolean isViewer);
}
