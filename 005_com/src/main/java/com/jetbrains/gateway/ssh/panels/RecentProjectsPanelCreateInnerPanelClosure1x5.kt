/*
 * Builds the search strip of the recent projects panel: the outer panel's shared search field,
 * framed by a separator above and below. The field and its text editor are made borderless and
 * transparent so they blend into the surrounding panel.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.gridLayout.Gaps
import com.intellij.ui.dsl.gridLayout.HorizontalAlign
import com.intellij.ui.dsl.gridLayout.VerticalGaps
import com.intellij.ui.scale.JBUIScale
import com.intellij.util.BooleanFunction
import com.intellij.util.ui.JBUI
import java.awt.Dimension

internal class RecentProjectsPanelCreateInnerPanelClosure1x5(private val outer: CreateInnerPanelBuilder) : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.panel {
      separator(null, outer.outer.ENABLED_SEPARATOR_FOREGROUND)
      row {
        cell(outer.outer.searchField).horizontalAlign(HorizontalAlign.FILL).apply {
          outer.outer.searchField.isOpaque = false
          outer.outer.searchField.border = JBUI.Borders.empty()
          outer.outer.searchField.textEditor.apply {
            // Every side of this line border is zero thick, so no edge is drawn even though the
            // divider colour is given.
            border = JBUI.Borders.customLine(outer.outer.DIVIDER_COLOR, 0, 0, 0, 0)
            isOpaque = false
            // Only the height is capped: 3 * 18 = 54 pixels, scaled for the screen by JBUIScale,
            // while the editor's current width is kept.
            maximumSize = Dimension(width, JBUIScale.scale(3 * 18))
            // Status text is shown only while the field is empty
            putClientProperty(
              "StatusVisibleFunction",
              BooleanFunction { textField: JBTextField -> textField.text.isEmpty() }
            )
          }
        }
      }.customize(VerticalGaps.EMPTY)
      // This closing separator pairs with the first one so the field sits between two lines.
      separator(null, outer.outer.ENABLED_SEPARATOR_FOREGROUND)
    }.customize(Gaps(top = 8, right = 0, bottom = 8, left = 0))
  }
}
