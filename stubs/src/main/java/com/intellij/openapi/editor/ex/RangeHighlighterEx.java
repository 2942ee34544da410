// Stand-in for the IDE platform's RangeHighlighterEx: a range highlighter whose attributes and renderers can be set.
package com.intellij.openapi.editor.ex;

import com.intellij.openapi.editor.markup.RangeHighlighter;
import com.intellij.openapi.editor.markup.SeparatorPlacement;
import com.intellij.openapi.editor.markup.TextAttributes;

import java.awt.Color;

public interface RangeHighlighterEx extends RangeHighlighter {
  void setTextAttributes(TextAttributes textAttributes);

  void setLineSeparatorColor(Color color);

  void setLineSeparatorPlacement(SeparatorPlacement placement);

  void setErrorStripeTooltip(Object tooltip);

  boolean isThinErrorStripeMark();

  void setThinErrorStripeMark(boolean value);

  boolean isVisibleIfFolded();

  void setVisibleIfFolded(boolean value);
}
