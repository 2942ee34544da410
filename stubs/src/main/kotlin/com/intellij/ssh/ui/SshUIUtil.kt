// Stand-in for the IDE platform's SSH UI helpers: choosing a private key file.
package com.intellij.ssh.ui

import com.intellij.openapi.ui.TextFieldWithBrowseButton
import java.awt.event.ActionListener
import java.io.File
import javax.swing.JFileChooser

object SshUIUtil {
  /** Browsing picks a file, starting in ~/.ssh, into the field. */
  @JvmStatic
  fun createBrowseListenerForPrivateKey(field: TextFieldWithBrowseButton): ActionListener = ActionListener {
    val start = field.text.takeIf { it.isNotBlank() }?.let { File(it) } ?: File(System.getProperty("user.home"), ".ssh")
    val chooser = JFileChooser(start).apply { isFileHidingEnabled = false }
    if (chooser.showOpenDialog(field) == JFileChooser.APPROVE_OPTION) field.text = chooser.selectedFile.path
  }
}
