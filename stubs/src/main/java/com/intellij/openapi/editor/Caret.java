// Stand-in for the IDE platform's Caret: one caret of an editor, at an offset of its document.
package com.intellij.openapi.editor;

public interface Caret {
  int getOffset();

  LogicalPosition getLogicalPosition();
}
