// Stand-in for the IDE platform's EditorComponentImpl: the component of an editor, painting its document's lines.
package com.intellij.openapi.editor.impl;

import javax.swing.JComponent;
import javax.swing.UIManager;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

public class EditorComponentImpl extends JComponent {
  private final EditorImpl myEditor;

  public EditorComponentImpl(EditorImpl editor) {
    myEditor = editor;
    setFont(new Font(Font.MONOSPACED, Font.PLAIN, UIManager.getFont("Label.font") == null ? 13 : UIManager.getFont("Label.font").getSize()));
    setFocusable(true);
  }

  public EditorImpl getEditor() { return myEditor; }

  @Override
  public Dimension getPreferredSize() {
    String[] lines = myEditor.getDocument().getText().split("\n", -1);
    int width = 0;
    for (String line : lines) width = Math.max(width, getFontMetrics(getFont()).stringWidth(line));
    return new Dimension(width, lines.length * myEditor.getLineHeight());
  }

  @Override
  protected void paintComponent(Graphics g) {
    g.setFont(getFont());
    int ascent = g.getFontMetrics().getAscent();
    String[] lines = myEditor.getDocument().getText().split("\n", -1);
    for (int i = 0; i < lines.length; i++) g.drawString(lines[i], 0, myEditor.visualLineToY(i) + ascent);
  }
}
