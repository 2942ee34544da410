// Stand-in for the IDE platform's GutterDraggableObject: what a gutter icon dragged to another line does.
package com.intellij.openapi.editor.markup

import com.intellij.openapi.vfs.VirtualFile

interface GutterDraggableObject {
  /** The icon was dropped on a line of a file; whether it was copied there. */
  fun copy(line: Int, file: VirtualFile, actionId: Int): Boolean

  /** The icon was dragged off the gutter. */
  fun remove() {}
}
