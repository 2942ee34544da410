/*
 * Declares the extension point through which plugins add markup model extensions for a document,
 * or for an editor, whose default simply uses the editor's document.
 */
package com.jetbrains.rdclient.daemon

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.MarkupModelExtension
import com.jetbrains.rd.ide.model.RdMarkupModel
import com.jetbrains.rd.util.lifetime.Lifetime

interface IFrontendProtocolMarkupExtension {
  fun createExtensions(lifetime: Lifetime, document: Document): List<MarkupModelExtension>
  fun createExtensions(lifetime: Lifetime, editor: Editor): List<MarkupModelExtension> = createExtensions(lifetime, editor.document)

  companion object {
    val EP_NAME = ExtensionPointName<IFrontendProtocolMarkupExtension>("com.intellij.rdclient.markupExtension")

    @Suppress("UNCHECKED_CAST")
    fun <T : MarkupModelExtension> RdMarkupModel.getExtension(key: Key<T>): T {
      // Matches on the key's string form against each extension's key; the first match wins.
      return extensions.firstOrNull { it.key == key.toString() } as T
    }
  }
}
