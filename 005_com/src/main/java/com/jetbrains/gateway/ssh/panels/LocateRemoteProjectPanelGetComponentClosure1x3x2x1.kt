/*
 * Fills the IDE combo box of a LocateRemoteProjectPanel and refreshes its display. It reads
 * installed IDEs from the panel's SSH executor, gathers downloadable Linux builds for each product
 * marked showInGateway, merges both lists through getIdeToShow and sorts the result. That sorted
 * list replaces the contents of the panel's combo model. It then preselects an entry, sets
 * ideVersionsLoaded and refreshes the combo box through application.invokeAndWait.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.ui.ComboBox
import com.intellij.util.application
import com.jetbrains.gateway.ssh.CachingProductsJsonWrapper
import com.jetbrains.gateway.ssh.IdeStatus
import com.jetbrains.gateway.ssh.IdeWithStatus
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import com.jetbrains.gateway.ssh.OSKind
import com.jetbrains.gateway.ssh.SshCommandsExecutor
import com.jetbrains.gateway.ssh.getIdeToShow

internal class LocateRemoteProjectPanelGetComponentClosure1x3x2x1(
  private val panel: LocateRemoteProjectPanel,
  private val comboBox: ComboBox<*>
) : Runnable {
  override fun run() {
    try {
      val ssh: SshCommandsExecutor? = panel.context.remoteCommandsExecutor

      if (ssh != null) {
        // Without an executor, the panel keeps its previous installedIdes value, and that value is
        // still merged below.
        panel.installedIdes = ssh.installedIDEs
      }
      else {
        LocateRemoteProjectPanel.LOG.warn("Have no ssh command executor to get installed IDEs")
      }

      val downloadableIDEs: MutableList<IdeWithStatus> = mutableListOf()
      for (product in IntelliJPlatformProduct.values()) {
        if (!product.showInGateway) continue;
        downloadableIDEs.addAll(CachingProductsJsonWrapper.getAvailableIdes(product, OSKind.Linux))
      }
      val map: List<IdeWithStatus> = getIdeToShow(panel.installedIdes, downloadableIDEs).sorted()
      panel.comboBoxModel.removeAllElements()
      panel.comboBoxModel.addAll(map)

      if (map.isNotEmpty()) {
        // Prefers the first installed IDE. For example, statuses [downloadable, ALREADY_INSTALLED,
        // ALREADY_INSTALLED] select index 1, and when no entry is installed, indexOfFirst returns
        // -1, so index 0 is chosen.
        val alreadyInstalledSimpleIndex: Int = map.indexOfFirst { it.status == IdeStatus.ALREADY_INSTALLED }
        val selectedParam = if (alreadyInstalledSimpleIndex == -1) 0 else alreadyInstalledSimpleIndex

        panel.comboBoxModel.selectedItem = panel.comboBoxModel.getElementAt(selectedParam)
      }
      else {
        LocateRemoteProjectPanel.LOG.warn("Has no IDEs to show")
      }

      panel.ideVersionsLoaded.set(true)

      if (comboBox.popup?.isVisible == true) {
        // Reopen the visible popup so it shows the reloaded items
        application.invokeAndWait {
          comboBox.popup?.hide()
          comboBox.popup?.show()
        }
      }
      else {
        application.invokeAndWait {
          comboBox.revalidate()
          comboBox.updateUI()
          comboBox.repaint()
        }
      }
    }
    catch (e: IllegalStateException) {
      LocateRemoteProjectPanel.LOG.error(e)
    }
  }
}
