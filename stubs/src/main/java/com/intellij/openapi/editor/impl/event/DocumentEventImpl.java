// Stand-in for the IDE platform's DocumentEventImpl: a change of a document, with the range it started from.
package com.intellij.openapi.editor.impl.event;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.event.DocumentEvent;

public class DocumentEventImpl extends DocumentEvent {
  private final Document myDocument;
  private final int myOffset;
  private final CharSequence myOldString;
  private final CharSequence myNewString;
  private final long myOldTimeStamp;
  private final boolean myWholeTextReplaced;
  private final int myInitialStartOffset;
  private final int myInitialOldLength;
  private final int myMoveOffset;

  public DocumentEventImpl(Document document, int offset, CharSequence oldString, CharSequence newString, long oldTimeStamp,
                           boolean wholeTextReplaced, int initialStartOffset, int initialOldLength, int moveOffset) {
    super(document);
    myDocument = document;
    myOffset = offset;
    myOldString = oldString;
    myNewString = newString;
    myOldTimeStamp = oldTimeStamp;
    myWholeTextReplaced = wholeTextReplaced;
    myInitialStartOffset = initialStartOffset;
    myInitialOldLength = initialOldLength;
    myMoveOffset = moveOffset;
  }

  @Override public Document getDocument() { return myDocument; }
  @Override public int getOffset() { return myOffset; }
  @Override public int getOldLength() { return myOldString.length(); }
  @Override public int getNewLength() { return myNewString.length(); }
  @Override public CharSequence getOldFragment() { return myOldString; }
  @Override public CharSequence getNewFragment() { return myNewString; }
  @Override public long getOldTimeStamp() { return myOldTimeStamp; }
  @Override public boolean isWholeTextReplaced() { return myWholeTextReplaced; }
  @Override public int getMoveOffset() { return myMoveOffset; }

  public int getInitialStartOffset() { return myInitialStartOffset; }

  public int getInitialOldLength() { return myInitialOldLength; }
}
