package com.jetbrains.rdclient.daemon.highlighters.indentGuides

import com.intellij.openapi.editor.Document
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.InvisibleBraceHintProviderModel
import com.jetbrains.rd.ide.model.MarkupModelExtension
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.daemon.FrontendMarkupAdapter
import com.jetbrains.rdclient.daemon.IFrontendProtocolMarkupExtension

/** The backend's provider of invisible brace hints (where an indent guide's code construct starts) on document markup. */
class FrontendIndentGuideProtocolMarkupExtension : IFrontendProtocolMarkupExtension {
  /**
   * One provider per document, named by the key's toString, which for a Key is its name.
   */
  override fun createExtensions(lifetime: Lifetime, document: Document): List<MarkupModelExtension> =
    listOf(InvisibleBraceHintProviderModel(INVISIBLE_BRACE_HINT_PROVIDER_MODEL_KEY.toString()))

  companion object {
    val INVISIBLE_BRACE_HINT_PROVIDER_MODEL_KEY: Key<InvisibleBraceHintProviderModel> = Key("INVISIBLE_BRACE_HINT_PROVIDER_MODEL_KEY")

    // Null when the adapter holds no extension under this key.
    val FrontendMarkupAdapter.invisibleBraceHintProviderModel: InvisibleBraceHintProviderModel?
      get() = getExtension(INVISIBLE_BRACE_HINT_PROVIDER_MODEL_KEY)
  }
}
