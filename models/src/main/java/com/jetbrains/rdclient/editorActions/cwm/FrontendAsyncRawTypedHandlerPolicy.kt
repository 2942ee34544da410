/*
 * Declares an extension point whose implementations each answer, for one typed character in an
 * editor and data context, whether this policy is available.
 */
package com.jetbrains.rdclient.editorActions.cwm

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.extensions.ExtensionPointName

interface FrontendAsyncRawTypedHandlerPolicy {
  companion object {
    private val EP = ExtensionPointName<FrontendAsyncRawTypedHandlerPolicy>("com.intellij.rdclient.typedHandlerPolicy")

    /**
     * Exposes the private extension point so callers can iterate its registered implementations.
     */
    fun getEP() = EP
  }

  fun isAvailable(editor: Editor, charTyped: Char, dataContext: DataContext): Boolean
}
