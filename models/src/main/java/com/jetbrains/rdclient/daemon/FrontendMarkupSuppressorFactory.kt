/*
 * Creates FrontendMarkupSuppressor instances through an extension point. Only the first registered
 * factory is used, and finding none is an error.
 */
package com.jetbrains.rdclient.daemon

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.util.lifetime.Lifetime

interface FrontendMarkupSuppressorFactory {
  fun makeSuppressor(lifetime: Lifetime): FrontendMarkupSuppressor

  companion object {
    private val EP_NAME = ExtensionPointName.create<FrontendMarkupSuppressorFactory>("com.intellij.rdclient.daemon.frontendMarkupSuppressorFactory")

    @JvmStatic
    fun makeFirstPriorityFactorySuppressor(lifetime: Lifetime): FrontendMarkupSuppressor =
      checkNotNull(EP_NAME.extensionList.firstOrNull(), { "No FrontendMarkupSuppressorFactory found" }).makeSuppressor(lifetime)
  }
}
