// Stand-in for the IDE platform's ActionPlan: the text and caret a typed character is about to give.
package com.intellij.openapi.editor.actionSystem;

public final class ActionPlan {
  private final CharSequence text;
  private int caretOffset;

  public ActionPlan(CharSequence text, int caretOffset) {
    this.text = text;
    this.caretOffset = caretOffset;
  }

  public CharSequence getText() { return text; }

  public int getCaretOffset() { return caretOffset; }

  public void setCaretOffset(int caretOffset) { this.caretOffset = caretOffset; }
}
