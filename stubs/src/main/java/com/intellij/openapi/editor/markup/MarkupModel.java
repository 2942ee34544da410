// Stand-in for the IDE platform's MarkupModel: the range highlighters of a document (or of one editor of it).
package com.intellij.openapi.editor.markup;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.util.UserDataHolder;

public interface MarkupModel extends UserDataHolder {
  Document getDocument();

  /** The valid highlighters of the model. */
  RangeHighlighter[] getAllHighlighters();

  RangeHighlighter addRangeHighlighter(TextAttributesKey textAttributesKey, int startOffset, int endOffset, int layer,
                                       HighlighterTargetArea targetArea);

  /** Makes a highlighter drawn with the given attributes. */
  default RangeHighlighter addRangeHighlighter(int startOffset, int endOffset, int layer, TextAttributes textAttributes,
                                               HighlighterTargetArea targetArea) {
    RangeHighlighter highlighter = addRangeHighlighter(null, startOffset, endOffset, layer, targetArea);
    ((com.intellij.openapi.editor.ex.RangeHighlighterEx) highlighter).setTextAttributes(textAttributes);
    return highlighter;
  }

  void removeHighlighter(RangeHighlighter rangeHighlighter);

  void removeAllHighlighters();
}
