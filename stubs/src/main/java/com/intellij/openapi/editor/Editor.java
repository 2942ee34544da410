// Stand-in for the IDE platform's Editor: a view of a document with a caret and a scrolled viewport.
package com.intellij.openapi.editor;

import com.intellij.openapi.util.UserDataHolder;

public interface Editor extends UserDataHolder {
  Document getDocument();

  CaretModel getCaretModel();

  ScrollingModel getScrollingModel();

  int getLineHeight();

  LogicalPosition offsetToLogicalPosition(int offset);

  /** The y coordinate of the top of a visual line. */
  int visualLineToY(int visualLine);
}
