// Stand-in for the IDE platform's EditorFactoryImpl: documents as DocumentImpl, editors as EditorImpl; the editors
// made and released are told to the EditorFactoryListener extensions and topic listeners.
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.EditorFactory;
import com.intellij.openapi.editor.EditorKind;
import com.intellij.openapi.editor.event.EditorFactoryEvent;
import com.intellij.openapi.editor.event.EditorFactoryListener;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

public class EditorFactoryImpl extends EditorFactory {
  public static final EditorFactoryImpl INSTANCE = new EditorFactoryImpl();

  public static final ExtensionPointName<EditorFactoryListener> EP_NAME = new ExtensionPointName<>("com.intellij.editorFactoryListener");

  private final List<Editor> myEditors = new CopyOnWriteArrayList<>();

  @Override
  public Document createDocument(CharSequence text) { return new DocumentImpl(text); }

  /** An empty document; with forUseInNonAWTThread it may be changed outside the event thread. */
  public Document createDocument(boolean forUseInNonAWTThread) { return new DocumentImpl("", forUseInNonAWTThread); }

  @Override
  public Editor createEditor(Document document, Project project, EditorKind kind) {
    EditorImpl editor = new EditorImpl(document, project, kind);
    EditorId editorId = document.getUserData(EditorIdKt.getKERNEL_EDITOR_ID_KEY());
    editor.putUserData(EditorIdKt.getKERNEL_EDITOR_ID_KEY(), editorId != null ? editorId : EditorId.Companion.create());
    myEditors.add(editor);
    EditorFactoryEvent event = new EditorFactoryEvent(this, editor);
    for (EditorFactoryListener listener : EP_NAME.getExtensionList()) listener.editorCreated(event);
    return editor;
  }

  @Override
  public Stream<Editor> editors(Document document, Project project) {
    return myEditors.stream().filter(e -> e.getDocument() == document && (project == null || e.getProject() == project));
  }

  @Override
  public void releaseEditor(Editor editor) {
    if (!myEditors.remove(editor)) return;
    EditorFactoryEvent event = new EditorFactoryEvent(this, editor);
    for (EditorFactoryListener listener : EP_NAME.getExtensionList()) listener.editorReleased(event);
    ((EditorImpl)editor).release();
  }
}
