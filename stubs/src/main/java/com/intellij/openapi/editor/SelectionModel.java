// Stand-in for the IDE platform's SelectionModel: the selected range of an editor (empty at the caret when nothing
// is selected).
package com.intellij.openapi.editor;

public interface SelectionModel {
  int getSelectionStart();

  int getSelectionEnd();
}
