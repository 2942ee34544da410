// Stand-in for the IDE platform's PrioritizedDocumentListener: a document listener told in order of its priority
// (lower first) among the prioritized ones, before the others.
package com.intellij.openapi.editor.ex;

import com.intellij.openapi.editor.event.DocumentListener;

public interface PrioritizedDocumentListener extends DocumentListener {
  int getPriority();
}
