// Stand-in for the Docker plugin's Docker server chooser: a combo box of the configured Docker servers, or
// of the default local one when none is configured.
package com.intellij.docker.ui.components

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.utils.DockerUtils
import com.intellij.remoteServer.configuration.RemoteServer
import java.awt.BorderLayout
import java.awt.Component
import javax.swing.DefaultListCellRenderer
import javax.swing.JComboBox
import javax.swing.JList
import javax.swing.JPanel

class DockerComboWithAutoDetect : JPanel(BorderLayout()) {
  val comboBox: JComboBox<RemoteServer<DockerCloudConfiguration>> =
    JComboBox(java.util.Vector(DockerUtils.getDockerServers().ifEmpty { listOf(DockerUtils.createDefaultDockerServer("Docker")) })).apply {
      renderer = object : DefaultListCellRenderer() {
        override fun getListCellRendererComponent(list: JList<*>?, value: Any?, index: Int, isSelected: Boolean, cellHasFocus: Boolean): Component =
          super.getListCellRendererComponent(list, (value as? RemoteServer<*>)?.name, index, isSelected, cellHasFocus)
      }
    }

  init {
    add(comboBox, BorderLayout.CENTER)
  }

  @Suppress("UNCHECKED_CAST")
  val selectedServer: RemoteServer<DockerCloudConfiguration>?
    get() = comboBox.selectedItem as RemoteServer<DockerCloudConfiguration>?
}
