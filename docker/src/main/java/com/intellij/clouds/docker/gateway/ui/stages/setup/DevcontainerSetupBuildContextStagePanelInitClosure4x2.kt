/*
 * Builds the Docker server row and keeps the build-source button in step with the chosen server. A
 * local helper runs once at build time and again on every combo action. It limits the sources to
 * those applicable to the server, passes the server's SSH credentials to the remote component and
 * selects a source. It writes to myBuildSourceButton, so the header row's closure must have run
 * first.
 */
package com.intellij.clouds.docker.gateway.ui.stages.setup

import com.intellij.clouds.docker.gateway.ui.stages.setup.DevcontainerSetupBuildContextStagePanel.BuildSource
import com.intellij.clouds.docker.gateway.utils.getSshConfig
import com.intellij.docker.ui.components.DockerComboWithAutoDetect
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.Row

internal class DevcontainerSetupBuildContextStagePanelInitClosure4x2(private val panel: DevcontainerSetupBuildContextStagePanel) : (Row) -> Unit {
  override fun invoke(row: Row) {
    val comboWithAutoDetect = DockerComboWithAutoDetect()

    // offers only the build sources applicable to the selected Docker server
    fun updateBuildSourceButton() {
      val selectedServer = comboWithAutoDetect.selectedServer
      // With no server selected the helper does nothing, which leaves the earlier items and
      // selection in place.
      selectedServer?.let { server ->
        panel.myBuildSourceButton.items = BuildSource.entries.filter { it.isApplicable(server) }
        // For a server without an SSH config, the remote credentials are set to null.
        panel.myRemoteComponent.remoteCredentials = getSshConfig(server)?.copyToCredentials()
        // A preset source is selected and the button is hidden; otherwise VCS_PROJECT is selected
        // and the button stays visible.
        if (panel.predefinedBuildSource == null) {
          panel.myBuildSourceButton.visible(true)
          panel.myBuildSourceButton.selectedItem = BuildSource.VCS_PROJECT
          panel.myGitBuildSegmentIsVisible.set(true)
        } else {
          panel.myBuildSourceButton.selectedItem = panel.predefinedBuildSource
          panel.myBuildSourceButton.visible(false)
        }
      }
    }

    updateBuildSourceButton()
    comboWithAutoDetect.comboBox.addActionListener {
      updateBuildSourceButton()
    }
    comboWithAutoDetect.isOpaque = false
    row.cell(comboWithAutoDetect).align(Align.FILL)
    panel.dockerConnectionsCombobox = comboWithAutoDetect
  }
}
