/*
 * Shows a modal prompt for an SSH password or key passphrase and, on confirmation, writes the
 * entered secret and a storage choice into the shared SshUiData. The center panel is built by a
 * separate closure that reads passwordField and saveOptionComboBox, which is why those fields are
 * internal. The combo box picks one of three SaveOption values, and doOKAction maps that choice
 * both to the store flag and to whether the data is pushed to the password safe.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.ui.DialogWrapper
import com.intellij.remote.AuthType
import com.intellij.ssh.ui.SshPasswordPrompt
import com.intellij.ssh.ui.unified.SshUiData
import com.intellij.ui.components.JBPasswordField
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.ui.JBUI
import com.jetbrains.gateway.GatewayBundle
import javax.swing.BorderFactory
import javax.swing.JComboBox
import javax.swing.JComponent

internal class AuthenticationDialog(val host: String, val request: SshPasswordPrompt.Request?, private val sshUiData: SshUiData) : DialogWrapper(null) {

  /**
   * Reads the field on every access, and each read returns a fresh array.
   */
  val password: CharArray
    get() = passwordField.password
  internal var passwordField = JBPasswordField()
  internal var saveOptionComboBox = JComboBox(SaveOption.values()).apply {
    renderer = AuthenticationDialogSaveOptionComboBoxClosure1x1
  }
  private val saveOption
    get() = saveOptionComboBox.model.selectedItem as SaveOption

  init {
    title = GatewayBundle.message("ssh.authentication")
    setOKButtonText(GatewayBundle.message("ssh.authenticate"))
    // init() builds the dialog contents, so it must run after the fields declared above are
    // initialized.
    init()
  }

  override fun getPreferredFocusedComponent(): JComponent = passwordField

  override fun doOKAction() {
    // An empty entry leaves sshUiData untouched, but the dialog still closes with OK.
    if (password.isNotEmpty()) {
      // SAVE_UNTIL_NEXT_RESTART and DONT_SAVE both clear the store flag; they differ only in the
      // password-safe call below.
      val savePassOnlyInMemory = (saveOption == SaveOption.SAVE_UNTIL_NEXT_RESTART) || (saveOption == SaveOption.DONT_SAVE)
      if (request is SshPasswordPrompt.Request.Password) {
        sshUiData.storePassword = !savePassOnlyInMemory
        sshUiData.password = String(password)
        sshUiData.authType = AuthType.PASSWORD
      }
      else if (request is SshPasswordPrompt.Request.Key) {
        sshUiData.storePassphrase = !savePassOnlyInMemory
        sshUiData.passphrase = String(password)
        sshUiData.authType = AuthType.KEY_PAIR
        sshUiData.privateKeyFile = request.keyFilePath.toString()
      }
      if (saveOption != SaveOption.DONT_SAVE) {
        sshUiData.saveAuthDataToPasswordSafe()
      }
    }
    super.doOKAction()
  }

  override fun createCenterPanel(): JComponent {
    val dialogPanel = panel(AuthenticationDialogCreateCenterPanelClosure(this)).withMinimumWidth(JBUI.scale(564))
    dialogPanel.border = BorderFactory.createEmptyBorder(0, 5, 0, 5)
    return dialogPanel
  }

  enum class SaveOption(val message: String) {
    DONT_SAVE(GatewayBundle.message("ssh.dont.save")),
    SAVE_UNTIL_NEXT_RESTART(GatewayBundle.message("save.until.next.restart")),
    SAVE_PERMANENTLY(GatewayBundle.message("save.permanently")),
  }
}
