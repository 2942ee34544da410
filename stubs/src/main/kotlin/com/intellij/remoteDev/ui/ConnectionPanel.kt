// Stand-in for the remote-development platform's join-a-session panel: a field for the session link,
// Connect (hands the link to the manager under this user's name; a malformed link is shown in an error dialog) and Close.
package com.intellij.remoteDev.ui

import com.intellij.openapi.ui.Messages
import java.awt.FlowLayout
import java.net.URI
import java.net.URISyntaxException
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
      val uri = try { URI(linkField.text.trim()) } catch (e: URISyntaxException) { return@addActionListener Messages.showErrorDialog(this, e.message, manager.productName) }
      // Connect stays usable: onDone comes only once a connection is made, not after a failed one
      manager.connect(System.getProperty("user.name"), uri) {}
    }
  }
}
