/*
 * Fills the locate-project panel's IDE combo box as a coroutine body. It merges IDEs installed on
 * the host with downloadable ones for the guessed OS, replaces the model's entries, picks a
 * selection and marks versions as loaded. It then refreshes the combo box on the UI thread. Data
 * comes through the outer panel's context and combo box model.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.ui.ComboBox
import com.intellij.util.getApplication
import com.jetbrains.gateway.ssh.CachingProductsJsonWrapper
import com.jetbrains.gateway.ssh.DeployTargetOS
import com.jetbrains.gateway.ssh.AvailableIde
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import com.jetbrains.gateway.ssh.getIdeToShow
import kotlinx.coroutines.CoroutineScope

internal class LocateRemoteProjectPanelGetComponentClosure1x3x2x2(
  private val outer: LocateRemoteProjectPanelGetComponentClosure1x3x2,
  private val comboBox: ComboBox<*>
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val context = outer.outer.context
    with(outer.outer.locatePanel) {
      try {
        val commandsExecutor = context.hostAccessor
        // Without a host accessor this falls back to an empty list, so only downloadable IDEs can
        // appear.
        val installedIdes = commandsExecutor?.getInstalledIDEs() ?: run {
          LocateRemoteProjectPanel.LOG.warn("Have no ssh command executor to get installed IDEs")
          emptyList()
        }
        // When the host can't be queried, an Unknown OS and arch are passed on.
        val os = context.hostAccessor?.guessOs() ?: DeployTargetOS(DeployTargetOS.OSKind.Unknown, DeployTargetOS.OSArch.UNKNOWN)
        val availableIdes = mutableListOf<AvailableIde>()
        LocateRemoteProjectPanel.LOG.trace { "manualDeploymentDisabled=$manualDeploymentDisabled" }
        // Downloadable IDEs are gathered only when manual deployment is allowed, and only for
        // products marked showInGateway.
        if (!manualDeploymentDisabled) {
          IntelliJPlatformProduct.values().filter { it.showInGateway }.forEach {
            availableIdes.addAll(CachingProductsJsonWrapper.getInstance().getAvailableIdes(it, os))
          }
        }
        val idesToShow = getIdeToShow(installedIdes, availableIdes).sorted()
        comboBoxModel.removeAllElements()
        comboBoxModel.addAll(separateIDEsAddManageInstalled(idesToShow))
        if (idesToShow.isNotEmpty()) {
          // A result of -1 from getIdeIndexToSelect falls back to the first entry.
          val selectIdx = getIdeIndexToSelect(idesToShow).let { if (it == -1) 0 else it }
          comboBoxModel.selectedItem = comboBoxModel.getElementAt(selectIdx)
        } else {
          LocateRemoteProjectPanel.LOG.warn("Has no IDEs to show")
        }
        ideVersionsLoaded.set(true)
        // An open popup is hidden and shown again so it redraws with the new entries.
        // invokeAndWait blocks until the Swing work ends.
        if (comboBox.popup?.isVisible == true) {
          getApplication().invokeAndWait {
            comboBox.popup?.hide()
            comboBox.popup?.show()
          }
        } else {
          getApplication().invokeAndWait {
            comboBox.revalidate()
            comboBox.updateUI()
            comboBox.repaint()
          }
        }
      } catch (e: IllegalStateException) {
        // An IllegalStateException skips the remaining steps, so ideVersionsLoaded is not set by
        // this call.
        LocateRemoteProjectPanel.LOG.error(e)
      }
    }
  }
}
