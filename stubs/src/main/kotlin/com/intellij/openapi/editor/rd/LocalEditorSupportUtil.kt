// Stand-in for the IDE platform's LocalEditorSupportUtil: editors that a remote frontend edits on its own, without
// the backend (none here).
package com.intellij.openapi.editor.rd

import com.intellij.openapi.editor.Editor

object LocalEditorSupportUtil {
  @Suppress("UNUSED_PARAMETER")
  fun isLocalEditorSupport(editor: Editor): Boolean = false
}
