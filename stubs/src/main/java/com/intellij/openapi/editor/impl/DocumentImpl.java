// Stand-in for the IDE platform's DocumentImpl: a document over a StringBuilder; listeners are told before and
// after each change.
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.editor.event.DocumentListener;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.event.DocumentEvent;
import com.intellij.openapi.editor.impl.event.DocumentEventImpl;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.UserDataHolderBase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DocumentImpl extends UserDataHolderBase implements com.intellij.openapi.editor.ex.DocumentEx {
  private final StringBuilder myText = new StringBuilder();
  private final List<DocumentListener> myListeners = new CopyOnWriteArrayList<>();
  private final boolean myAcceptsUpdatesOutsideEdt;
  private boolean myReadOnly;
  private long myModificationStamp;

  public DocumentImpl(CharSequence text) { this(text, false); }

  public DocumentImpl(CharSequence text, boolean forUseInNonAWTThread) {
    myText.append(text);
    myAcceptsUpdatesOutsideEdt = forUseInNonAWTThread;
  }

  /** Whether the document may be changed off the event thread. */
  public boolean isWriteThreadOnly() { return !myAcceptsUpdatesOutsideEdt; }

  @Override
  public CharSequence getCharsSequence() { return myText; }

  @Override
  public CharSequence getImmutableCharSequence() { return myText.toString(); }

  @Override
  public int getTextLength() { return myText.length(); }

  @Override
  public int getLineCount() {
    int count = 1;
    for (int i = 0; i < myText.length(); i++) if (myText.charAt(i) == '\n') count++;
    return count;
  }

  @Override
  public int getLineNumber(int offset) {
    int line = 0;
    // An offset past the end is clamped to the last line here; the platform throws
    // IndexOutOfBoundsException.
    for (int i = 0; i < Math.min(offset, myText.length()); i++) if (myText.charAt(i) == '\n') line++;
    return line;
  }

  @Override
  public int getLineStartOffset(int line) {
    if (line == 0) return 0;
    int current = 0;
    for (int i = 0; i < myText.length(); i++) {
      if (myText.charAt(i) == '\n' && ++current == line) return i + 1;
    }
    throw new IndexOutOfBoundsException("Wrong line: " + line + ". Available lines count: " + getLineCount());
  }

  @Override
  public int getLineEndOffset(int line) {
    int start = getLineStartOffset(line);
    int end = myText.indexOf("\n", start);
    return end < 0 ? myText.length() : end;
  }

  @Override
  public void insertString(int offset, CharSequence s) { replaceString(offset, offset, s); }

  @Override
  public void deleteString(int startOffset, int endOffset) { replaceString(startOffset, endOffset, ""); }

  @Override
  public void replaceString(int startOffset, int endOffset, CharSequence s) {
    replaceString(startOffset, endOffset, startOffset, s, myModificationStamp + 1, startOffset == 0 && endOffset == myText.length());
  }

  /** Replaces a range; moveOffset tells where moved text goes, the stamp is the document's after the change. */
  public void replaceString(int startOffset, int endOffset, int moveOffset, CharSequence s, long newModificationStamp, boolean wholeTextReplaced) {
    // The platform throws ReadOnlyModificationException here instead.
    if (myReadOnly) throw new IllegalStateException("The document is read only");
    if (startOffset < 0 || endOffset > myText.length() || startOffset > endOffset) {
      throw new IndexOutOfBoundsException("Wrong range [" + startOffset + ", " + endOffset + ") of a text of length " + myText.length());
    }
    String oldString = myText.substring(startOffset, endOffset);
    String newString = s.toString();
    DocumentEvent event = new DocumentEventImpl(this, startOffset, oldString, newString, myModificationStamp, wholeTextReplaced,
                                                startOffset, oldString.length(), moveOffset);
    // Listeners are told in the order they were added, so a PrioritizedDocumentListener's priority
    // is ignored here; the platform sorts them by it.
    for (DocumentListener listener : myListeners) listener.beforeDocumentChange(event);
    for (DocumentListener listener : com.intellij.openapi.editor.ex.EditorEventMulticasterEx.INSTANCE.getDocumentListeners()) {
      listener.beforeDocumentChange(event);
    }
    myText.replace(startOffset, endOffset, newString);
    myModificationStamp = newModificationStamp;
    for (DocumentListener listener : myListeners) listener.documentChanged(event);
  }

  @Override
  public void setText(CharSequence text) { replaceString(0, myText.length(), text); }

  @Override
  public boolean isWritable() { return !myReadOnly; }

  @Override
  public void setReadOnly(boolean isReadOnly) { myReadOnly = isReadOnly; }

  @Override
  public long getModificationStamp() { return myModificationStamp; }

  @Override
  public void addDocumentListener(DocumentListener listener) { myListeners.add(listener); }

  @Override
  public void addDocumentListener(DocumentListener listener, Disposable parentDisposable) {
    myListeners.add(listener);
    Disposer.register(parentDisposable, () -> myListeners.remove(listener));
  }

  @Override
  public void removeDocumentListener(DocumentListener listener) { myListeners.remove(listener); }

  @Override
  public String toString() { return "DocumentImpl[" + getUserDataString() + "]"; }

  private String getUserDataString() { return myText.length() > 30 ? myText.substring(0, 30) + "..." : myText.toString(); }
}
