/*
 * Binds a text control model's permanent header control to an editor. Whenever the control
 * changes, its view is built for the given lifetime and set as both the editor's permanent and
 * current header.
 */
package com.jetbrains.rdclient.editors.extensionProcessors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.ex.EditorEx
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ide.editor.headerComponentExtensionSafe
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.lifetime.Lifetime

internal class HeaderExtensionProcessor : TextControlExtensionProcessor {
  override fun process(editor: Editor, textControlToSubscribe: TextControlModel, appSession: ClientAppSession,
                       lifetime: Lifetime, actualTextControlId: TextControlId) {
    // Models without a header component extension get no subscription at all.
    val headerExtension = textControlToSubscribe.headerComponentExtensionSafe ?: return
    headerExtension.permanentHeaderComponent?.advise(lifetime) { applyPermanentHeader(editor, lifetime, it) }
  }

  private fun applyPermanentHeader(editor: Editor, lifetime: Lifetime, control: BeControl?) {
    // Smart-casts the editor; an editor that is not an EditorEx throws ClassCastException here.
    editor as EditorEx
    // A null control clears both the permanent and the current header.
    editor.permanentHeaderComponent = control?.getView(lifetime)
    editor.headerComponent = editor.permanentHeaderComponent
  }
}
