/*
 * Extension point for frontend handlers that receive a range highlighter together with its
 * protocol model and the extensions attached to that model, so plugins can act on those
 * extensions.
 */
package com.jetbrains.rdclient.daemon

import com.intellij.openapi.editor.ex.RangeHighlighterEx
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.ide.model.HighlighterExtension
import com.jetbrains.rd.ide.model.HighlighterModel

interface FrontendHighlighterExtensionHandler {
  fun processExtension(highlighter: RangeHighlighterEx, highlighterModel: HighlighterModel, extensions: List<HighlighterExtension>)

  companion object {
    val EP_NAME: ExtensionPointName<FrontendHighlighterExtensionHandler> =
      ExtensionPointName("com.intellij.rdclient.highlighterExtensionHandler")
  }
}
