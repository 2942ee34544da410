// Stand-in for the IDE platform's Editor: a view of a document with a caret and a scrolled viewport.
package com.intellij.openapi.editor;

import com.intellij.openapi.editor.highlighter.EditorHighlighter;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolder;

import javax.swing.JComponent;

public interface Editor extends UserDataHolder {
  Document getDocument();

  CaretModel getCaretModel();

  ScrollingModel getScrollingModel();

  EditorSettings getSettings();

  int getLineHeight();

  LogicalPosition offsetToLogicalPosition(int offset);

  /** The offset of a line and column (no folds or soft wraps here), at most the line's end. */
  default int logicalPositionToOffset(LogicalPosition position) {
    Document document = getDocument();
    if (position.line >= document.getLineCount()) return document.getTextLength();
    return Math.min(document.getLineStartOffset(position.line) + position.column, document.getLineEndOffset(position.line));
  }

  /** The visual position of an offset: its line and column (no folds or soft wraps here). */
  default VisualPosition offsetToVisualPosition(int offset) {
    LogicalPosition position = offsetToLogicalPosition(offset);
    return new VisualPosition(position.line, position.column);
  }

  /** The y coordinate of the top of a visual line. */
  int visualLineToY(int visualLine);

  /** The project the editor is opened in, or null. */
  Project getProject();

  boolean isDisposed();

  /** A viewer shows its document without letting it be edited. */
  boolean isViewer();

  EditorKind getEditorKind();

  /** The highlighters of this editor alone (the document's are in its document markup model). */
  com.intellij.openapi.editor.markup.MarkupModel getMarkupModel();

  FoldingModel getFoldingModel();

  /** The soft wraps of the editor's lines; the stand-in's editors wrap none. */
  default SoftWrapModel getSoftWrapModel() { return offset -> null; }

  /** The gutter at the left of the text. */
  EditorGutter getGutter();

  /** The component that shows the text. */
  JComponent getContentComponent();

  /** The tokens of the editor's text. */
  default EditorHighlighter getHighlighter() { return new EditorHighlighter(getDocument()); }

  /** Tells the listener of clicks in the text area until the disposable goes; an editor with no component tells none. */
  default void addEditorMouseListener(com.intellij.openapi.editor.event.EditorMouseListener listener, com.intellij.openapi.Disposable parentDisposable) {}

  /** Tells the listener of pointer moves in the text area until the disposable goes; an editor with no component tells none. */
  default void addEditorMouseMotionListener(com.intellij.openapi.editor.event.EditorMouseMotionListener listener, com.intellij.openapi.Disposable parentDisposable) {}

  /** The inlays shown in the editor's text; the stand-in's editors show none. */
  default InlayModel getInlayModel() {
    return point -> null;
  }

  /** The selection; an editor that selects nothing has an empty one at its caret. */
  default SelectionModel getSelectionModel() {
    return new SelectionModel() {
      @Override public int getSelectionStart() { return getCaretModel().getOffset(); }

      @Override public int getSelectionEnd() { return getCaretModel().getOffset(); }
    };
  }
}
