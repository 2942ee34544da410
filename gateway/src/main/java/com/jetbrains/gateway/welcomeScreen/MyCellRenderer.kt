/*
 * Renders each welcome-screen tab as a list cell and shows its group headings and separators,
 * using the tabToGroup map for group membership. Each call builds a new panel: an optional titled
 * separator on top when a new group starts, then the tab's own component with selection colors,
 * then a bottom rule when the next tab is in another group. getTitleToDraw and
 * shouldDrawBottomLine both read neighbouring list elements by index.
 */
package com.jetbrains.gateway.welcomeScreen

import com.intellij.openapi.wm.WelcomeScreenTab
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeScreenUIManager
import com.intellij.ui.Gray
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.components.BorderLayoutPanel
import java.awt.Component
import javax.swing.CellRendererPane
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.ListCellRenderer

private class MyCellRenderer(private val tabToGroup: Map<WelcomeScreenTab, String>) : CellRendererPane(),
                                                                                      ListCellRenderer<WelcomeScreenTab> {
  /**
   * One color is used for both the heading's top rule and the group-end bottom rule, so they
   * match. The JBColor pair is used when the theme lacks the key.
   */
  private val borderColor = JBColor.namedColor("Group.separatorColor", JBColor(Gray.xCD, Gray.x51))

  override fun getListCellRendererComponent(
    list: JList<out WelcomeScreenTab>,
    value: WelcomeScreenTab,
    index: Int,
    isSelected: Boolean,
    cellHasFocus: Boolean
  ): Component {
    // A fresh panel is built on every call, so no state carries from one cell to the next.
    return BorderLayoutPanel().apply {
      val titleToDraw = getTitleToDraw(value, list, index)
      if (titleToDraw != null) {
        addToTop(separator(titleToDraw))
      }

      // The tab's component is padded 8 above and below and 16 at the sides, then wrapped so the
      // colors can be set on the whole subtree.
      addToBottom(value.getKeyComponent(list).apply {
        border = JBUI.Borders.empty(8, 16)
      }.let {
        JBUI.Panels.simplePanel(it).apply {
          UIUtil.setBackgroundRecursively(this, if (isSelected)
                                                  UIUtil.getListSelectionBackground(true)
                                                else
                                                  WelcomeScreenUIManager.getMainTabListBackground())
          UIUtil.setForegroundRecursively(this, UIUtil.getListForeground(isSelected, true))
        }
      })

      // The bottom border is 7 px of space, a line, and another 7 px of space.
      if (shouldDrawBottomLine(value, list, index)) {
        border = JBUI.Borders.compound(
          JBUI.Borders.emptyBottom(7),
          JBUI.Borders.customLineBottom(borderColor),
          JBUI.Borders.emptyBottom(7)
        )
      }
    }
  }

  // Draw block title if the previous tab is in a different group (never for the first tab)
  private fun getTitleToDraw(value: WelcomeScreenTab, list: JList<out WelcomeScreenTab>, index: Int): String? {
    // Tabs not in the map never get a heading.
    val group = tabToGroup[value] ?: return null
    if (index == 0) {
      return null
    }

    // An ungrouped previous tab still lets the current group's heading show. For groups A, A, B,
    // index 2 compares B with A and returns "B".
    val previousGroup = tabToGroup[list.model.getElementAt(index - 1)] ?: return group

    return if (group != previousGroup) {
      group
    }
    else {
      null
    }
  }

  // Draw line separator for the last item in the group
  private fun shouldDrawBottomLine(value: WelcomeScreenTab, list: JList<out WelcomeScreenTab>, index: Int): Boolean {
    // The last item
    if (list.model.size == index + 1) {
      return false
    }

    // The first item
    if (index == 0) {
      // Index 0 gets no line even when the next tab is in another group.
      return false
    }

    // Missing groups read as null, so two ungrouped neighbours draw no line, but a grouped tab
    // followed by an ungrouped one does.
    val thisGroup = tabToGroup[value]
    val nextGroup = tabToGroup[list.model.getElementAt(index + 1)]

    return thisGroup != nextGroup
  }

  /**
   * The heading label is inset 16 on the left to line up with the tab padding below it.
   */
  private fun separator(text: String): JComponent = BorderLayoutPanel().apply {
    border = JBUI.Borders.compound(
      JBUI.Borders.emptyTop(7),
      JBUI.Borders.customLineTop(borderColor),
    )

    addToLeft(JLabel(text).apply {
      foreground = JBUI.CurrentTheme.ContextHelp.FOREGROUND
      border = JBUI.Borders.empty(7, 16, 7, 0)
    })
  }
}
