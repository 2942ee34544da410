// Stand-in for the IDE platform's EditorState: what an editor shows besides its text, in properties set by name (the
// stand-in's editors hold them without drawing them).
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.state.ObservableStateStorage
import com.intellij.openapi.editor.state.StateProperty
import com.intellij.openapi.editor.state.TransferableProperty

class EditorState : ObservableStateStorage() {
  val isOneLineMode = property(TransferableProperty("isOneLineMode", false) { it.toBooleanStrictOrNull() })
  val isRendererMode = property(TransferableProperty("isRendererMode", false) { it.toBooleanStrictOrNull() })
  val placeholder = property(StateProperty("placeholder", null))
  val placeholderAttributes = property(StateProperty("placeholderAttributes", null))
  val backgroundColor = property(StateProperty("backgroundColor", null))
  val border = property(StateProperty("border", null))
}
