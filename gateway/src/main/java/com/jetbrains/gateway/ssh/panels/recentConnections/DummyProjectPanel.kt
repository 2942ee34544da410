/*
 * Lays out a product icon and a disabled project link side by side in a transparent panel. The
 * link shows the project's path link when one is set, otherwise its plain path.
 */
package com.jetbrains.gateway.ssh.panels.recentConnections

import com.intellij.openapi.util.NlsSafe
import com.intellij.ui.components.JBLabel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.gateway.ssh.panels.RecentProjectModel
import java.awt.GridBagConstraints
import java.awt.GridBagLayout
import javax.swing.JPanel

/**
 * Shows a recent project as a disabled link next to the icon of its product.
 */
class DummyProjectPanel(private val recentProject: RecentProjectModel) : BorderLayoutPanel() {
  /**
   * This reads presentableProjectPath before its declaration. That works because the property is a
   * getter with no backing field, and recentProject is already assigned.
   */
  private val projectLink = ProjectLink(presentableProjectPath).apply {
    isEnabled = false
  }

  private val productIcon = JBLabel(recentProject.product.icon).apply {
    border = JBUI.Borders.emptyRight(8)
  }

  private val iconAndProject = JPanel(GridBagLayout()).apply {
    val c = GridBagConstraints()

    c.fill = GridBagConstraints.BOTH
    add(productIcon, c)

    // Only the link gets horizontal weight, so the link takes any extra width while the icon keeps
    // its natural size.
    c.weightx = 1.0
    add(projectLink, c)
    border = JBUI.Borders.empty(4, 0, 8, 0)
    isOpaque = false
  }

  @get:NlsSafe
  private val presentableProjectPath: String
    get() = recentProject.projectPathLink ?: recentProject.projectPath

  init {
    isOpaque = false
    addToCenter(iconAndProject)
  }
}
