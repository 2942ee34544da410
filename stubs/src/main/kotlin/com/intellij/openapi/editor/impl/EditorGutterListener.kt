// Stand-in for the IDE platform's EditorGutterListener: told when the mouse starts and stops hovering a gutter icon.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.impl.event.EditorGutterHoverEvent

interface EditorGutterListener {
  fun hoverStarted(e: EditorGutterHoverEvent) {}

  fun hoverEnded(e: EditorGutterHoverEvent) {}
}
