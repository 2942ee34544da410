// Stand-in for the IDE platform's PrioritizedDocumentListener: a document listener told in the order of its priority.
package com.intellij.openapi.editor.ex;

import com.intellij.openapi.editor.event.DocumentListener;

public interface PrioritizedDocumentListener extends DocumentListener {
  int getPriority();
}
