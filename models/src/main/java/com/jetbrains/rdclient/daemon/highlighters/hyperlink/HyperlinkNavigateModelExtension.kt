/*
 * Adds exactly one HyperlinkNavigateModel to each editor's markup model and none to document
 * markup. The model is named by KEY's string form, and the hyperlink support later retrieves it
 * through that same KEY.
 */
package com.jetbrains.rdclient.daemon.highlighters.hyperlink

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.HyperlinkNavigateModel
import com.jetbrains.rd.ide.model.MarkupModelExtension
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.daemon.IFrontendProtocolMarkupExtension

class HyperlinkNavigateModelExtension : IFrontendProtocolMarkupExtension {
  override fun createExtensions(lifetime: Lifetime, document: Document): List<MarkupModelExtension> = emptyList()

  override fun createExtensions(lifetime: Lifetime, editor: Editor): List<MarkupModelExtension> {
    return listOf(HyperlinkNavigateModel(KEY.toString()))
  }

  companion object {
    val KEY: Key<HyperlinkNavigateModel> = Key("HYPERLINK_NAVIGATE_EXTENSION_KEY")
  }
}
