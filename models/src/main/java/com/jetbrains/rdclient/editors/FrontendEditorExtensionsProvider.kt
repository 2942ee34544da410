package com.jetbrains.rdclient.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.ide.model.TextControlExtension

/**
 * Provides control-specific extensions for the given editor
 */
interface FrontendEditorExtensionsProvider {
  /**
   * Collects text control extensions for the specified editor
   * */
  fun getExtensions(session: ClientAppSession, editor: Editor): List<TextControlExtension>

  companion object {
    // Extension point under which implementations of this interface are registered.
    val EP_NAME: ExtensionPointName<FrontendEditorExtensionsProvider> = ExtensionPointName(
      "com.intellij.rdclient.editorExtensionsProvider"
    )
  }
}
