// Stand-in for the IDE platform's XDebuggerUtil: source positions of a file, by line or by offset (the other one
// taken from the file's document).
package com.intellij.xdebugger;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.vfs.VirtualFile;

public class XDebuggerUtil {
  private static final XDebuggerUtil INSTANCE = new XDebuggerUtil();

  public static XDebuggerUtil getInstance() { return INSTANCE; }

  public XSourcePosition createPosition(VirtualFile file, int line) {
    if (file == null) return null;
    Document document = FileDocumentManager.getInstance().getDocument(file);
    int offset = document == null || line >= document.getLineCount() ? -1 : document.getLineStartOffset(line);
    return position(file, line, offset);
  }

  public XSourcePosition createPositionByOffset(VirtualFile file, int offset) {
    if (file == null) return null;
    Document document = FileDocumentManager.getInstance().getDocument(file);
    int line = document == null ? -1 : document.getLineNumber(Math.min(offset, document.getTextLength()));
    return position(file, line, offset);
  }

  private static XSourcePosition position(VirtualFile file, int line, int offset) {
    return new XSourcePosition() {
      @Override public int getLine() { return line; }
      @Override public int getOffset() { return offset; }
      @Override public VirtualFile getFile() { return file; }
    };
  }
}
