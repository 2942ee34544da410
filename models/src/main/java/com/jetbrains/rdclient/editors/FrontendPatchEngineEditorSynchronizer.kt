/*
 * Extends the patch-engine editor synchronizer so that, after base initialization, the text
 * control model also drives the local editor's settings and EditorState. Two model maps feed the
 * state. One carries string-encoded values that transferable properties decode. The other carries
 * typed values (text attributes, char sequences, colors, borders) that are converted to platform
 * forms. All subscriptions are bound to the text control lifetime, so updates stop once it ends.
 */
package com.jetbrains.rdclient.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.editor.impl.EditorState
import com.intellij.openapi.editor.state.TransferableProperty
import com.jetbrains.rd.ide.document.DocumentSynchronizer
import com.jetbrains.rd.ide.editor.PatchEngineEditorSynchronizer
import com.jetbrains.rd.ide.model.BorderPropertyValueModel
import com.jetbrains.rd.ide.model.CharSequencePropertyValueModel
import com.jetbrains.rd.ide.model.ColorPropertyValueModel
import com.jetbrains.rd.ide.model.SpecificPropertyValueModel
import com.jetbrains.rd.ide.model.TextAttributesPropertyValueModel
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rd.platform.colors.toColor
import com.jetbrains.rd.platform.daemon.toTextAttributes
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.ui.bindableUi.views.utils.toSwingBorder

open class FrontendPatchEngineEditorSynchronizer(textControlLifetime: Lifetime,
                                                 session: ClientAppSession,
                                                 editor: Editor,
                                                 editorId: TextControlId,
                                                 editorModel: TextControlModel,
                                                 documentSynchronizer: DocumentSynchronizer,
                                                 engine: PatchEngine)
  : PatchEngineEditorSynchronizer(textControlLifetime, session, editor, editorId, editorModel, documentSynchronizer, engine) {

  override fun init() {
    super.init()

    val editorSettingsModel = editorModel.editorSettings
    val editorSettings = editor.settings
    // Both syncs need concrete objects: settings sync does nothing unless the settings are
    // SettingsImpl, and state sync does nothing unless the editor is EditorImpl.
    startSyncEditorSettingsFromModel(editorSettingsModel, editorSettings, textControlLifetime)

    syncEditorStateProperties(editorModel, editor, textControlLifetime)
  }

  private fun syncEditorStateProperties(editorModel: TextControlModel, editor: Editor, lifetime: Lifetime) {
    if (editor !is EditorImpl) return

    val state = editor.state
    // Entries from this map and the specific map below target the same EditorState, matched by
    // property name.
    editorModel.editorStateProperties.view(lifetime) { lt, propertyName, serializedValue ->
      applyStateProperty(state, lt, propertyName, serializedValue)
    }
    editorModel.specificEditorStateProperties.view(lifetime) { lt, propertyName, specificModel ->
      applySpecificStateProperty(state, lt, propertyName, specificModel)
    }
  }

  private fun applyStateProperty(state: EditorState, lifetime: Lifetime, propertyName: String, serializedValue: String) {
    // Unknown names are dropped, and only a TransferableProperty can decode the string form. A
    // null decode leaves the current value unchanged.
    val targetProp = state.__getProperties().firstOrNull { it.name == propertyName } ?: return
    if (targetProp !is TransferableProperty) return

    val value = targetProp.decodeFromString(serializedValue) ?: return
    targetProp.setValue(state, value)
  }

  private fun applySpecificStateProperty(state: EditorState, lifetime: Lifetime, propertyName: String, specificModel: SpecificPropertyValueModel) {
    // No TransferableProperty check is made here, because the value arrives already typed from the
    // model.
    val targetProp = state.__getProperties().firstOrNull { it.name == propertyName } ?: return

    // Unsupported model subclasses, and borders whose conversion yields null, are skipped, so the
    // property keeps its previous value.
    val value = when (specificModel) {
      is TextAttributesPropertyValueModel -> specificModel.value.toTextAttributes()
      is CharSequencePropertyValueModel -> specificModel.value
      is ColorPropertyValueModel -> specificModel.value.toColor()
      is BorderPropertyValueModel -> specificModel.value.toSwingBorder() ?: return
      else -> return
    }

    targetProp.setValue(state, value)
  }
}
