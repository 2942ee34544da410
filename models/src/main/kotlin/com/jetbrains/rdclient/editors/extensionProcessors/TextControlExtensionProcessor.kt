package com.jetbrains.rdclient.editors.extensionProcessors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Sets an editor up for the extensions of its text control model when the editor is bound to it (extension point
 * com.intellij.rdclient.textControlExtensionProcessor).
 */
interface TextControlExtensionProcessor {
  /**
   * Called when the editor is bound to textControlModel.
   */
  fun process(editor: Editor, textControlModel: TextControlModel, session: ClientAppSession, lifetime: Lifetime, textControlId: TextControlId)
}
