package com.jetbrains.rd.platform.util.idea

import com.intellij.openapi.editor.EditorKind
import com.jetbrains.rd.ide.model.TextControlLocation

/** Where a text control of an editor of this kind is shown. */
fun EditorKind.toLocation(): TextControlLocation = when (this) {
  // Every kind is listed without else, so a new editor kind does not compile until it gets a
  // location.
  EditorKind.MAIN_EDITOR -> TextControlLocation.EditorTab
  EditorKind.DIFF -> TextControlLocation.Diff
  EditorKind.CONSOLE -> TextControlLocation.Console
  EditorKind.PREVIEW -> TextControlLocation.Preview
  EditorKind.UNTYPED -> TextControlLocation.Unknown
}

/** The kind of editor made for a text control shown here. */
fun TextControlLocation.toEditorKind(): EditorKind = when (this) {
  // Unknown and any unlisted location map to UNTYPED.
  TextControlLocation.EditorTab -> EditorKind.MAIN_EDITOR
  TextControlLocation.Diff -> EditorKind.DIFF
  TextControlLocation.Console -> EditorKind.CONSOLE
  TextControlLocation.Preview -> EditorKind.PREVIEW
  else -> EditorKind.UNTYPED
}
