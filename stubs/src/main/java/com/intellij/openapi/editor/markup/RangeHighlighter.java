// Stand-in for the IDE platform's RangeHighlighter: a range marker of a markup model drawn with text attributes (of
// its key in a color scheme, or its own), with gutter and line marker renderers and a line separator.
package com.intellij.openapi.editor.markup;

import com.intellij.openapi.editor.RangeMarker;
import com.intellij.openapi.editor.colors.EditorColorsScheme;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.util.Segment;

import java.awt.Color;

public interface RangeHighlighter extends RangeMarker, Segment {
  int getLayer();

  HighlighterTargetArea getTargetArea();

  TextAttributesKey getTextAttributesKey();

  void setTextAttributesKey(TextAttributesKey textAttributesKey);

  /** The highlighter's own attributes, else its key's in the scheme (the global scheme when null). */
  TextAttributes getTextAttributes(EditorColorsScheme scheme);

  default TextAttributes getTextAttributes() { return getTextAttributes(null); }

  GutterIconRenderer getGutterIconRenderer();

  void setGutterIconRenderer(GutterIconRenderer renderer);

  LineMarkerRenderer getLineMarkerRenderer();

  void setLineMarkerRenderer(LineMarkerRenderer renderer);

  Color getLineSeparatorColor();

  SeparatorPlacement getLineSeparatorPlacement();

  /** Which editors show the highlighter. */
  MarkupEditorFilter getEditorFilter();

  void setEditorFilter(MarkupEditorFilter filter);

  /** What the error stripe shows for the highlighter (a highlight info for the daemon's highlighters). */
  Object getErrorStripeTooltip();
}
