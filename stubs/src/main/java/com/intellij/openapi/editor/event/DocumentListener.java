// Stand-in for the IDE platform's DocumentListener: told before and after each change of a document.
package com.intellij.openapi.editor.event;

import java.util.EventListener;

public interface DocumentListener extends EventListener {
  default void beforeDocumentChange(DocumentEvent event) {}

  default void documentChanged(DocumentEvent event) {}

  /** Told before and after a bulk change (the stand-in's documents make none). */
  default void bulkUpdateStarting(com.intellij.openapi.editor.Document document) {}

  default void bulkUpdateFinished(com.intellij.openapi.editor.Document document) {}
}
