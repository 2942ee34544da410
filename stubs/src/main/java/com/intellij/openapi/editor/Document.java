// Stand-in for the IDE platform's Document: an editable text with lines and change listeners.
package com.intellij.openapi.editor;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.editor.event.DocumentListener;
import com.intellij.openapi.editor.impl.RangeMarkerImpl;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolder;

public interface Document extends UserDataHolder {
  default String getText() { return getImmutableCharSequence().toString(); }

  default String getText(TextRange range) { return range.substring(getText()); }

  CharSequence getCharsSequence();

  CharSequence getImmutableCharSequence();

  default int getTextLength() { return getImmutableCharSequence().length(); }

  int getLineCount();

  int getLineNumber(int offset);

  int getLineStartOffset(int line);

  int getLineEndOffset(int line);

  void insertString(int offset, CharSequence s);

  void deleteString(int startOffset, int endOffset);

  void replaceString(int startOffset, int endOffset, CharSequence s);

  void setText(CharSequence text);

  boolean isWritable();

  void setReadOnly(boolean isReadOnly);

  long getModificationStamp();

  /** Whether a bulk change is going on (the stand-in's documents make none). */
  default boolean isInBulkUpdate() { return false; }

  void addDocumentListener(DocumentListener listener);

  void addDocumentListener(DocumentListener listener, Disposable parentDisposable);

  void removeDocumentListener(DocumentListener listener);

  default RangeMarker createRangeMarker(int startOffset, int endOffset) { return new RangeMarkerImpl(this, startOffset, endOffset); }

  default RangeMarker createRangeMarker(TextRange range) { return createRangeMarker(range.getStartOffset(), range.getEndOffset()); }
}
