/*
 * Extension point for frontend handlers that decide, from a highlighter model and the document it
 * belongs to, whether that highlighter should be suppressed.
 */
package com.jetbrains.rdclient.daemon

import com.intellij.openapi.editor.Document
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.ide.model.HighlighterModel

interface FrontendHighlighterSuppressionHandler {
  fun shouldSuppress(highlighterModel: HighlighterModel, document: Document): Boolean

  companion object {
    val EP_NAME = ExtensionPointName<FrontendHighlighterSuppressionHandler>("com.intellij.rdclient.highlighterSuppressionHandler")
  }
}
