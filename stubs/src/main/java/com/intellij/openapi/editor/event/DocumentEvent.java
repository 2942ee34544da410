// Stand-in for the IDE platform's DocumentEvent: one change of a document (a range replaced by new text).
package com.intellij.openapi.editor.event;

import com.intellij.openapi.editor.Document;

import java.util.EventObject;

public abstract class DocumentEvent extends EventObject {
  protected DocumentEvent(Document document) { super(document); }

  public abstract Document getDocument();

  public abstract int getOffset();

  public abstract int getOldLength();

  public abstract int getNewLength();

  public abstract CharSequence getOldFragment();

  public abstract CharSequence getNewFragment();

  public abstract long getOldTimeStamp();

  public boolean isWholeTextReplaced() { return getOffset() == 0 && getNewLength() == getDocument().getTextLength(); }

  /** Where the changed text moved to, when the change moves text; the offset otherwise. */
  public int getMoveOffset() { return getOffset(); }
}
