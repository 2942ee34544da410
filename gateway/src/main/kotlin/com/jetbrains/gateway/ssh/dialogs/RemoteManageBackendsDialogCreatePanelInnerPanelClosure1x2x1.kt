package com.jetbrains.gateway.ssh.dialogs

import com.jetbrains.gateway.ssh.InstalledIdeWithProjects
import javax.swing.JLabel

/**
 * The full path of the IDE, and its link when it has one, as the path label's tooltip.
 */
internal class RemoteManageBackendsDialogCreatePanelInnerPanelClosure1x2x1(private val ide: InstalledIdeWithProjects) : (JLabel) -> Unit {
  override fun invoke(label: JLabel) {
    // A null or empty link is left out, so the tooltip may be the path alone.
    label.toolTipText = listOfNotNull(ide.pathToIde, ide.linkPath?.takeIf { it.isNotEmpty() }).joinToString("\n")
  }
}
