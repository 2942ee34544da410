// Stand-in for the IDE platform's LogicalPosition: a line and column of a document.
package com.intellij.openapi.editor;

public class LogicalPosition {
  public final int line;
  public final int column;

  public LogicalPosition(int line, int column) {
    this.line = line;
    this.column = column;
  }

  public int getLine() { return line; }

  public int getColumn() { return column; }

  @Override
  public boolean equals(Object o) { return o instanceof LogicalPosition p && p.line == line && p.column == column; }

  @Override
  public int hashCode() { return line * 31 + column; }
}
