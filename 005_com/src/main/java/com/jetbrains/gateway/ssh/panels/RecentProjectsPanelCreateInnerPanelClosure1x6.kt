/*
 * Fills a row with a grey "nothing found" message, centred in both directions, for when no recent
 * project is shown.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.application.ApplicationBundle
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.gridLayout.HorizontalAlign
import com.intellij.ui.dsl.gridLayout.VerticalAlign
import com.intellij.util.ui.UIUtil

internal object RecentProjectsPanelCreateInnerPanelClosure1x6 : (Row) -> Unit {
  override fun invoke(row: Row) {
    val label = ApplicationBundle.message("search.advanced.settings.nothing.found")
    // The inactive text colour keeps the message visually quieter than real entries.
    row.label(label).horizontalAlign(HorizontalAlign.CENTER).verticalAlign(VerticalAlign.CENTER).applyToComponent {
      foreground = UIUtil.getInactiveTextColor()
    }
  }
}
