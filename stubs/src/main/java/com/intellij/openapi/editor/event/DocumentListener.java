// Stand-in for the IDE platform's DocumentListener: told before and after each change of a document.
package com.intellij.openapi.editor.event;

import java.util.EventListener;

public interface DocumentListener extends EventListener {
  default void beforeDocumentChange(DocumentEvent event) {}

  default void documentChanged(DocumentEvent event) {}
}
