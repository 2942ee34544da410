// Stand-in for the IDE platform's SettingsImpl: an editor's settings kept in a state whose properties can be set by name.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.EditorSettings
import com.intellij.openapi.editor.state.ObservableStateStorage
import com.intellij.openapi.editor.state.TransferableProperty

class SettingsImpl : EditorSettings {
  val state = EditorSettingsState()

  override var tabSize: Int
    get() = state.tabSize.getValue(state) as Int
    set(value) = state.tabSize.setValue(state, value)
}

class EditorSettingsState : ObservableStateStorage() {
  val tabSize = property(TransferableProperty("tabSize", 4) { it.toIntOrNull() })
  val isLineNumbersShown = property(TransferableProperty("isLineNumbersShown", true) { it.toBooleanStrictOrNull() })
  val isWhitespacesShown = property(TransferableProperty("isWhitespacesShown", false) { it.toBooleanStrictOrNull() })
  val isUseSoftWraps = property(TransferableProperty("isUseSoftWraps", false) { it.toBooleanStrictOrNull() })
}
