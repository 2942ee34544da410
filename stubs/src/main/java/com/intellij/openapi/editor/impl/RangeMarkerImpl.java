// Stand-in for the IDE platform's RangeMarkerImpl: a range kept up to date by a listener on its document.
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.RangeMarker;
import com.intellij.openapi.editor.event.DocumentEvent;
import com.intellij.openapi.editor.event.DocumentListener;
import com.intellij.openapi.util.UserDataHolderBase;

public class RangeMarkerImpl extends UserDataHolderBase implements RangeMarker, DocumentListener {
  private final Document myDocument;
  private int myStart;
  private int myEnd;
  private boolean myValid = true;
  private boolean myGreedyToLeft;
  private boolean myGreedyToRight;
  private boolean myStickingToRight;

  public RangeMarkerImpl(Document document, int start, int end) {
    if (start < 0 || end > document.getTextLength() || start > end) {
      throw new IllegalArgumentException("Wrong range [" + start + ", " + end + ") of a text of length " + document.getTextLength());
    }
    myDocument = document;
    myStart = start;
    myEnd = end;
    document.addDocumentListener(this);
  }

  @Override
  public void documentChanged(DocumentEvent event) {
    if (!myValid) return;
    int offset = event.getOffset();
    int changeEnd = offset + event.getOldLength();
    int delta = event.getNewLength() - event.getOldLength();
    if (event.getOldLength() == 0) {
      if (offset < myStart || offset == myStart && !myGreedyToLeft && !(myStart == myEnd && myGreedyToRight)) {
        myStart += delta;
        myEnd += delta;
      }
      else if (offset < myEnd || offset == myEnd && myGreedyToRight || offset == myStart) {
        myEnd += delta;
      }
    }
    else if (changeEnd <= myStart) {
      myStart += delta;
      myEnd += delta;
    }
    else if (offset >= myEnd) {
      // a change after the range leaves it as it is
    }
    else if (offset >= myStart && changeEnd <= myEnd) {
      myEnd += delta;
    }
    else {
      dispose();
    }
  }

  @Override
  public Document getDocument() { return myDocument; }

  @Override
  public int getStartOffset() { return myStart; }

  @Override
  public int getEndOffset() { return myEnd; }

  @Override
  public boolean isValid() { return myValid; }

  @Override
  public void setGreedyToLeft(boolean greedy) { myGreedyToLeft = greedy; }

  @Override
  public void setGreedyToRight(boolean greedy) { myGreedyToRight = greedy; }

  @Override
  public boolean isGreedyToLeft() { return myGreedyToLeft; }

  @Override
  public boolean isGreedyToRight() { return myGreedyToRight; }

  /** Whether an empty marker keeps to the text after it (the stand-in only keeps the flag). */
  public boolean isStickingToRight() { return myStickingToRight; }

  public void setStickingToRight(boolean value) { myStickingToRight = value; }

  @Override
  public void dispose() {
    myValid = false;
    myDocument.removeDocumentListener(this);
  }

  @Override
  public String toString() { return "RangeMarker" + (myValid ? "" : "(invalid)") + "[" + myStart + ", " + myEnd + ")"; }
}
