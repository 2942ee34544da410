package com.jetbrains.rdclient.ui.bindableUi.views.utils

import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import com.jetbrains.ide.model.uiautomation.BeShowBorders
import javax.swing.border.Border

/**
 * The Swing border that shows the borders the model asks for.
 */
fun BeShowBorders.toSwingBorder(): Border = when (this) {
  BeShowBorders.All -> JBUI.Borders.customLine(JBColor.border(), 1)
}
