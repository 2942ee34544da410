// Stand-in for the IDE platform's EditorUtil: measures of an editor's text.
package com.intellij.openapi.editor.ex.util;

import com.intellij.openapi.editor.Editor;

import java.awt.Font;
import java.awt.FontMetrics;

public final class EditorUtil {
  private EditorUtil() {}

  /** The width of a space in the editor's font of the given style (Font.PLAIN, Font.BOLD, ...). */
  public static int getSpaceWidth(int fontType, Editor editor) {
    Font font = editor.getContentComponent().getFont();
    FontMetrics metrics = editor.getContentComponent().getFontMetrics(font.deriveFont(fontType));
    return Math.max(1, metrics.charWidth(' '));
  }
}
