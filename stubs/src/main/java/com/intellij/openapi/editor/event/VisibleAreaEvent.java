// Stand-in for the IDE platform's VisibleAreaEvent: the shown part of an editor moved or changed size.
package com.intellij.openapi.editor.event;

import com.intellij.openapi.editor.Editor;

import java.awt.Rectangle;
import java.util.EventObject;

public class VisibleAreaEvent extends EventObject {
  private final Rectangle myOldRectangle;
  private final Rectangle myNewRectangle;

  public VisibleAreaEvent(Editor editor, Rectangle oldViewRectangle, Rectangle newViewRectangle) {
    super(editor);
    myOldRectangle = oldViewRectangle;
    myNewRectangle = newViewRectangle;
  }

  public Editor getEditor() { return (Editor)getSource(); }

  public Rectangle getOldRectangle() { return myOldRectangle; }

  public Rectangle getNewRectangle() { return myNewRectangle; }
}
