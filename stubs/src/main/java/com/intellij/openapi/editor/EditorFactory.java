// Stand-in for the IDE platform's EditorFactory: makes documents and the editors shown for them, and releases the
// editors again (telling the editor factory listeners).
package com.intellij.openapi.editor;

import com.intellij.openapi.editor.impl.EditorFactoryImpl;
import com.intellij.openapi.project.Project;

import java.util.stream.Stream;

public abstract class EditorFactory {
  public static EditorFactory getInstance() { return EditorFactoryImpl.INSTANCE; }

  public abstract Document createDocument(CharSequence text);

  public abstract Editor createEditor(Document document, Project project, EditorKind kind);

  /** The editors of the document (in the project, when one is given) that are not released. */
  public abstract Stream<Editor> editors(Document document, Project project);

  public abstract void releaseEditor(Editor editor);

  /** Tells listeners of the events of every editor. */
  public com.intellij.openapi.editor.event.EditorEventMulticaster getEventMulticaster() {
    return com.intellij.openapi.editor.ex.EditorEventMulticasterEx.INSTANCE;
  }
}
