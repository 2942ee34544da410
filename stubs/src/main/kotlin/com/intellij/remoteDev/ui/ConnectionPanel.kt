// Stand-in for the remote-development platform's join-a-session panel: a field for the session link,
// Connect (hands the link to the manager under this user's name) and Close.
package com.intellij.remoteDev.ui

import java.awt.FlowLayout
import java.net.URI
import javax.swing.BoxLayout
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JTextField

class ConnectionPanel(private val manager: ConnectionManager) : JPanel() {
  val linkField: JTextField = JTextField(40)
  val connectButton: JButton = JButton("Connect")

  init {
    layout = BoxLayout(this, BoxLayout.Y_AXIS)
    add(JLabel(manager.productName))
    add(JPanel(FlowLayout(FlowLayout.LEFT)).apply {
      add(linkField)
      add(connectButton)
      if (manager.canClose) add(JButton("Close").apply { addActionListener { manager.close() } })
    })
    connectButton.addActionListener {
      connectButton.isEnabled = false
      manager.connect(System.getProperty("user.name"), URI(linkField.text.trim())) { connectButton.isEnabled = true }
    }
  }
}
