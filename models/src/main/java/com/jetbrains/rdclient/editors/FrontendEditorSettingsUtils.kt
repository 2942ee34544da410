/*
 * Applies editor settings from a model's property map to a local SettingsImpl. Each entry is
 * matched by name to a transferable state property, decoded from its string, and written. Unknown
 * or non-transferable names are ignored, and decode or write exceptions are logged instead of
 * thrown.
 */
package com.jetbrains.rdclient.editors

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.EditorSettings
import com.intellij.openapi.editor.impl.SettingsImpl
import com.intellij.openapi.editor.state.TransferableProperty
import com.jetbrains.rd.ide.model.EditorSettingsModel
import com.jetbrains.rd.util.lifetime.Lifetime

private val LOG = Logger.getInstance("#com.jetbrains.rdclient.editors.FrontendEditorSettingsUtilsKt")

internal fun startSyncEditorSettingsFromModel(from: EditorSettingsModel, to: EditorSettings, lifetime: Lifetime) {
  if (to !is SettingsImpl) return
  // The handler runs for each entry already in the map and again as entries are added or replaced,
  // for as long as lifetime is alive.
  from.properties.view(lifetime) { lt, propertyName, serializedValue ->
    applySettingValue(to, lt, propertyName, serializedValue)
  }
}

private fun applySettingValue(settings: EditorSettings, lifetime: Lifetime, propertyName: String, serializedValue: String) {
  val actualSettings = settings as SettingsImpl
  val state = actualSettings.state
  val targetProp =
    state.__getProperties().firstOrNull { it.name == propertyName } ?: return
  if (targetProp !is TransferableProperty) return

  try {
    val value = targetProp.decodeFromString(serializedValue) ?: return
    // tabSize is decoded as an Int and assigned through the settings object.
    if (targetProp.name == "tabSize") {
      // tabSize goes through the settings setter instead of the state property
      settings.tabSize = value as Int
    }
    else {
      targetProp.setValue(state, value)
    }
  }
  catch (e: Exception) {
    LOG.error(e)
  }
}
