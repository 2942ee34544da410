// Stand-in for the IDE platform's XValuePresentation: a debugger value's type and its value drawn in parts.
package com.intellij.xdebugger.frame.presentation;

public abstract class XValuePresentation {
  public String getType() { return null; }

  public abstract void renderValue(XValueTextRenderer renderer);

  public interface XValueTextRenderer {
    void renderValue(String value);

    void renderStringValue(String value, String additionalSpecialCharsToHighlight, int maxLength);

    void renderNumericValue(String value);

    void renderKeywordValue(String value);

    void renderComment(String comment);

    void renderSpecialSymbol(String symbol);

    void renderError(String error);
  }
}
