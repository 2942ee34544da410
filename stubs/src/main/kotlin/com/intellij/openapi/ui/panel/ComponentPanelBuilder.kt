// Stand-in for the IDE platform's ComponentPanelBuilder: the comment label under a component.
package com.intellij.openapi.ui.panel

import javax.swing.JLabel

object ComponentPanelBuilder {
  @JvmStatic
  fun createCommentComponent(commentText: String?, isCommentBelow: Boolean): JLabel =
    JLabel("<html>${commentText ?: ""}</html>")
}
