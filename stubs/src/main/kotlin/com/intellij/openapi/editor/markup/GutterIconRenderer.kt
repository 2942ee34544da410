// Stand-in for the IDE platform's GutterIconRenderer: an icon in the editor's gutter, with its popup menu.
package com.intellij.openapi.editor.markup

import com.intellij.openapi.actionSystem.ActionGroup
import javax.swing.Icon

abstract class GutterIconRenderer {
  enum class Alignment { LEFT, RIGHT, CENTER }

  abstract fun getIcon(): Icon

  open fun getTooltipText(): String? = null

  open fun getAlignment(): Alignment = Alignment.CENTER

  open fun getPopupMenuActions(): ActionGroup? = null
}
