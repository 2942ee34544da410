// Stand-in for the IDE platform's RangeMarker: a range of a document that follows the document's changes.
package com.intellij.openapi.editor;

import com.intellij.openapi.util.Segment;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolder;

public interface RangeMarker extends UserDataHolder, Segment {
  Document getDocument();

  int getStartOffset();

  int getEndOffset();

  /** False once a change took the range away (a change across one of its ends, or the marker was disposed). */
  boolean isValid();

  default TextRange getTextRange() { return new TextRange(getStartOffset(), getEndOffset()); }

  /** Whether text inserted right at the start goes into the range. */
  void setGreedyToLeft(boolean greedy);

  /** Whether text inserted right at the end goes into the range. */
  void setGreedyToRight(boolean greedy);

  boolean isGreedyToLeft();

  boolean isGreedyToRight();

  void dispose();
}
