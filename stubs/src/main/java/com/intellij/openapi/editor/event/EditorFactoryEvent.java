// Stand-in for the IDE platform's EditorFactoryEvent: an editor made or released by the editor factory.
package com.intellij.openapi.editor.event;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.EditorFactory;

import java.util.EventObject;

public class EditorFactoryEvent extends EventObject {
  private final Editor myEditor;

  public EditorFactoryEvent(EditorFactory factory, Editor editor) {
    super(factory);
    myEditor = editor;
  }

  public EditorFactory getFactory() { return (EditorFactory)getSource(); }

  public Editor getEditor() { return myEditor; }
}
