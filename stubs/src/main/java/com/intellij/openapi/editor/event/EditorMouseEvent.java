// Stand-in for the IDE platform's EditorMouseEvent: a mouse event of an editor's text area and the inlay under it.
package com.intellij.openapi.editor.event;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.Inlay;

import java.awt.event.MouseEvent;
import java.util.EventObject;

public class EditorMouseEvent extends EventObject {
  private final MouseEvent myMouseEvent;
  private final Inlay<?> myInlay;

  public EditorMouseEvent(Editor editor, MouseEvent mouseEvent, Inlay<?> inlay) {
    super(editor);
    myMouseEvent = mouseEvent;
    myInlay = inlay;
  }

  public Editor getEditor() { return (Editor)getSource(); }

  public MouseEvent getMouseEvent() { return myMouseEvent; }

  /** The inlay under the pointer, or null. */
  public Inlay<?> getInlay() { return myInlay; }
}
