// Stand-in for the IDE platform's EditorImpl: a plain Swing editor of a document: its content component paints the
// document's lines, the caret is an offset, the visible area is the component's visible rectangle.
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.Caret;
import com.intellij.openapi.editor.CaretModel;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.EditorKind;
import com.intellij.openapi.editor.LogicalPosition;
import com.intellij.openapi.editor.ScrollType;
import com.intellij.openapi.editor.ScrollingModel;
import com.intellij.openapi.editor.VisualPosition;
import com.intellij.openapi.editor.event.DocumentEvent;
import com.intellij.openapi.editor.event.DocumentListener;
import com.intellij.openapi.editor.ex.EditorEx;
import com.intellij.openapi.editor.ex.EditorGutterComponentEx;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;

import javax.swing.JComponent;
import java.awt.Rectangle;

public class EditorImpl extends UserDataHolderBase implements EditorEx {
  private final Document myDocument;
  private final Project myProject;
  private final EditorKind myKind;
  private final EditorComponentImpl myComponent;
  private final MarkupModelImpl myMarkupModel;
  private final FoldingModelImpl myFoldingModel;
  private final InlayModelImpl myInlayModel;
  private final EditorGutterComponentEx myGutter = new EditorGutterComponentEx();
  private boolean myViewer;
  private boolean myDisposed;
  private int myCaretOffset;
  // The selection at the caret (empty when both are at the caret) and who is told of caret moves and selection changes.
  private int mySelectionStart;
  private int mySelectionEnd;
  private final java.util.List<com.intellij.openapi.editor.event.CaretListener> myCaretListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
  private final java.util.List<com.intellij.openapi.editor.event.SelectionListener> mySelectionListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
  private final Caret myCaret = new EditorCaret();
  private final SettingsImpl mySettings = new SettingsImpl();
  private final EditorState myState = new EditorState();

  public EditorImpl(Document document, Project project, EditorKind kind) {
    myDocument = document;
    myProject = project;
    myKind = kind;
    myComponent = new EditorComponentImpl(this);
    myMarkupModel = new MarkupModelImpl(document);
    myFoldingModel = new FoldingModelImpl(this);
    myInlayModel = new InlayModelImpl(document, this::pointToOffset);
    // The caret stays with its text: a change before it moves it, a deleted range around it leaves it at the range's start.
    document.addDocumentListener(new DocumentListener() {
      @Override
      public void documentChanged(DocumentEvent event) {
        myCaretOffset = shifted(myCaretOffset, event);
        mySelectionStart = shifted(mySelectionStart, event);
        mySelectionEnd = shifted(mySelectionEnd, event);
      }
    });
  }

  private static int shifted(int offset, DocumentEvent event) {
    int start = event.getOffset();
    if (offset >= start + event.getOldLength()) return offset + event.getNewLength() - event.getOldLength();
    return offset > start ? start : offset;
  }

  private static <L> void addListener(java.util.List<L> listeners, L listener, com.intellij.openapi.Disposable parentDisposable) {
    listeners.add(listener);
    com.intellij.openapi.util.Disposer.register(parentDisposable, () -> listeners.remove(listener));
  }

  /** The offset between the characters nearest to a point of the content component (its font is monospaced). */
  private int pointToOffset(java.awt.Point point) {
    int line = Math.max(0, Math.min(point.y / getLineHeight(), Math.max(0, myDocument.getLineCount() - 1)));
    int lineStart = myDocument.getLineCount() == 0 ? 0 : myDocument.getLineStartOffset(line);
    int lineEnd = myDocument.getLineCount() == 0 ? 0 : myDocument.getLineEndOffset(line);
    int charWidth = myComponent.getFontMetrics(myComponent.getFont()).charWidth('m');
    return Math.min(lineEnd, lineStart + Math.max(0, Math.round((float)point.x / charWidth)));
  }

  /** The content component's clicks, with the inlay under the pointer, go to the listener until the disposable goes. */
  @Override
  public void addEditorMouseListener(com.intellij.openapi.editor.event.EditorMouseListener listener, com.intellij.openapi.Disposable parentDisposable) {
    // Only clicks reach the listener; presses, releases, entering and leaving never do, unlike the
    // platform's editor, which forwards them all.
    addMouseAdapter(listener::mouseClicked, e -> {}, parentDisposable);
  }

  /** The content component's pointer moves, with the inlay under the pointer, go to the listener until the disposable goes. */
  @Override
  public void addEditorMouseMotionListener(com.intellij.openapi.editor.event.EditorMouseMotionListener listener, com.intellij.openapi.Disposable parentDisposable) {
    // Only moves reach the listener; drags never do, unlike the platform's editor.
    addMouseAdapter(e -> {}, listener::mouseMoved, parentDisposable);
  }

  private void addMouseAdapter(java.util.function.Consumer<com.intellij.openapi.editor.event.EditorMouseEvent> clicked,
                               java.util.function.Consumer<com.intellij.openapi.editor.event.EditorMouseEvent> moved,
                               com.intellij.openapi.Disposable parentDisposable) {
    java.awt.event.MouseAdapter adapter = new java.awt.event.MouseAdapter() {
      @Override public void mouseClicked(java.awt.event.MouseEvent e) { clicked.accept(editorMouseEvent(e)); }

      @Override public void mouseMoved(java.awt.event.MouseEvent e) { moved.accept(editorMouseEvent(e)); }
    };
    myComponent.addMouseListener(adapter);
    myComponent.addMouseMotionListener(adapter);
    com.intellij.openapi.util.Disposer.register(parentDisposable, () -> {
      myComponent.removeMouseListener(adapter);
      myComponent.removeMouseMotionListener(adapter);
    });
  }

  private com.intellij.openapi.editor.event.EditorMouseEvent editorMouseEvent(java.awt.event.MouseEvent e) {
    return new com.intellij.openapi.editor.event.EditorMouseEvent(this, e, myInlayModel.getElementAt(e.getPoint()));
  }

  @Override public SettingsImpl getSettings() { return mySettings; }

  /** What the editor shows besides its text. */
  public EditorState getState() { return myState; }

  @Override public MarkupModelImpl getMarkupModel() { return myMarkupModel; }

  @Override public FoldingModelImpl getFoldingModel() { return myFoldingModel; }

  @Override public InlayModelImpl getInlayModel() { return myInlayModel; }

  @Override public EditorGutterComponentEx getGutter() { return myGutter; }

  @Override public Document getDocument() { return myDocument; }

  @Override public Project getProject() { return myProject; }

  @Override public EditorKind getEditorKind() { return myKind; }

  @Override public JComponent getContentComponent() { return myComponent; }

  /** The editor's whole component; the stand-in's is its content component. */
  public JComponent getComponent() { return myComponent; }

  @Override public boolean isViewer() { return myViewer; }

  @Override public void setViewer(boolean isViewer) { myViewer = isViewer; }

  private JComponent myHeaderComponent;
  private JComponent myPermanentHeaderComponent;

  @Override public JComponent getHeaderComponent() { return myHeaderComponent; }

  @Override public void setHeaderComponent(JComponent header) { myHeaderComponent = header; }

  @Override public JComponent getPermanentHeaderComponent() { return myPermanentHeaderComponent; }

  @Override public void setPermanentHeaderComponent(JComponent header) { myPermanentHeaderComponent = header; }

  @Override public boolean isDisposed() { return myDisposed; }

  /** Disposed when the editor factory releases the editor (one per editor). */
  private final com.intellij.openapi.Disposable myDisposable = com.intellij.openapi.util.Disposer.newDisposable("EditorImpl");

  /** The editor and its project. */
  public com.intellij.openapi.actionSystem.DataContext getDataContext() {
    return dataId -> com.intellij.openapi.actionSystem.CommonDataKeys.EDITOR.getName().equals(dataId) ? this
                     : com.intellij.openapi.actionSystem.CommonDataKeys.PROJECT.getName().equals(dataId) ? myProject : null;
  }

  /** Types [text] through the typed action, as if from the keyboard. */
  public void type(String text) {
    for (char c : text.toCharArray()) com.intellij.openapi.editor.actionSystem.TypedAction.getInstance().actionPerformed(this, c, getDataContext());
  }

  /** Disposed when the editor is released. */
  public com.intellij.openapi.Disposable getDisposable() { return myDisposable; }

  void release() {
    myDisposed = true;
    com.intellij.openapi.util.Disposer.dispose(myDisposable);
  }

  @Override public int getLineHeight() { return myComponent.getFontMetrics(myComponent.getFont()).getHeight(); }

  @Override public int visualLineToY(int visualLine) { return visualLine * getLineHeight(); }

  @Override
  public LogicalPosition offsetToLogicalPosition(int offset) {
    int clamped = Math.max(0, Math.min(offset, myDocument.getTextLength()));
    int line = myDocument.getLineNumber(clamped);
    return new LogicalPosition(line, clamped - myDocument.getLineStartOffset(line));
  }

  @Override
  public CaretModel getCaretModel() {
    // A new caret model on each call, over the same state, unlike the platform's editor, which
    // always returns one instance.
    return new CaretModel() {
      @Override public int getOffset() { return Math.min(myCaretOffset, myDocument.getTextLength()); }

      @Override
      public VisualPosition getVisualPosition() {
        // The visual position is the logical one here; folding and soft wraps are not applied as
        // in the platform's editor.
        LogicalPosition position = offsetToLogicalPosition(getOffset());
        return new VisualPosition(position.line, position.column);
      }

      @Override public void moveToOffset(int offset) { myCaret.moveToOffset(offset); }

      @Override public Caret getPrimaryCaret() { return myCaret; }

      @Override
      public void addCaretListener(com.intellij.openapi.editor.event.CaretListener listener, com.intellij.openapi.Disposable parentDisposable) {
        addListener(myCaretListeners, listener, parentDisposable);
      }
    };
  }

  @Override
  public com.intellij.openapi.editor.SelectionModel getSelectionModel() {
    // A new selection model on each call, over the caret's state, unlike the platform's editor,
    // which returns one instance.
    return new com.intellij.openapi.editor.SelectionModel() {
      @Override public int getSelectionStart() { return myCaret.getSelectionStart(); }

      @Override public int getSelectionEnd() { return myCaret.getSelectionEnd(); }

      @Override
      public String getSelectedText() {
        return myCaret.hasSelection() ? myDocument.getText().substring(getSelectionStart(), getSelectionEnd()) : null;
      }

      @Override
      public void addSelectionListener(com.intellij.openapi.editor.event.SelectionListener listener, com.intellij.openapi.Disposable parentDisposable) {
        addListener(mySelectionListeners, listener, parentDisposable);
      }
    };
  }

  /** The editor's only caret: an offset with the selection at it. */
  private final class EditorCaret implements Caret {
    @Override public int getOffset() { return Math.min(myCaretOffset, myDocument.getTextLength()); }

    @Override public LogicalPosition getLogicalPosition() { return offsetToLogicalPosition(getOffset()); }

    @Override
    public void moveToOffset(int offset) {
      LogicalPosition oldPosition = offsetToLogicalPosition(myCaretOffset);
      myCaretOffset = offset;
      if (!hasSelection()) mySelectionStart = mySelectionEnd = offset;
      var event = new com.intellij.openapi.editor.event.CaretEvent(EditorImpl.this, this, oldPosition, offsetToLogicalPosition(offset));
      for (var listener : com.intellij.openapi.editor.ex.EditorEventMulticasterEx.INSTANCE.getCaretListeners()) {
        listener.caretPositionChanged(event);
      }
      for (var listener : myCaretListeners) listener.caretPositionChanged(event);
    }

    @Override public boolean hasSelection() { return mySelectionStart != mySelectionEnd; }

    @Override public int getSelectionStart() { return hasSelection() ? mySelectionStart : getOffset(); }

    @Override public int getSelectionEnd() { return hasSelection() ? mySelectionEnd : getOffset(); }

    @Override
    public void setSelection(int startOffset, int endOffset) {
      mySelectionStart = Math.min(startOffset, endOffset);
      mySelectionEnd = Math.max(startOffset, endOffset);
      var event = new com.intellij.openapi.editor.event.SelectionEvent(EditorImpl.this);
      for (var listener : mySelectionListeners) listener.selectionChanged(event);
    }
  }

  @Override
  public ScrollingModel getScrollingModel() {
    return new ScrollingModel() {
      @Override public Rectangle getVisibleArea() { return myComponent.getVisibleRect(); }

      @Override
      public void scrollToCaret(ScrollType scrollType) {
        scrollTo(offsetToLogicalPosition(getCaretModel().getOffset()), scrollType);
      }

      @Override
      public void scrollTo(LogicalPosition position, ScrollType scrollType) {
        // The scroll type is ignored and the line is brought into view at x 0, while the
        // platform's editor centers or scrolls as the type asks.
        myComponent.scrollRectToVisible(new Rectangle(0, visualLineToY(position.line), 1, getLineHeight()));
      }
    };
  }
}
