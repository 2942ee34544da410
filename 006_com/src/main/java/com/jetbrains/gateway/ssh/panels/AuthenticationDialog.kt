/*
 * Collects a password or key passphrase for an SSH host in a modal dialog and writes it into the
 * shared SshUiData. The constructor builds the save-option combo box, then calls
 * DialogWrapper.init(), which builds the content through createCenterPanel. On OK, the entered
 * text and the chosen save option are copied into SshUiData according to the request kind. On
 * cancel, nothing is stored. Both buttons report their state to the usage collector.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.remote.AuthType
import com.intellij.ssh.ui.SshPasswordPrompt
import com.intellij.ssh.ui.unified.SshUiData
import com.intellij.ui.components.JBPasswordField
import com.intellij.ui.dsl.builder.RowLayout
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.ui.JBUI
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.statistics.GatewayUsagesCollector
import javax.swing.BorderFactory
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.ListCellRenderer

class AuthenticationDialog(
  val host: String,
  val request: SshPasswordPrompt.Request?,
  private val sshUiData: SshUiData
) : DialogWrapper(null) {
  /**
   * Lifetime choices shown in the combo box, labelled through a renderer that displays each
   * option's bundle message.
   */
  enum class SaveOption(val message: String) {
    SAVE_UNTIL_NEXT_RESTART(GatewayBundle.message("save.until.next.restart")),
    SAVE_PERMANENTLY(GatewayBundle.message("save.permanently")),
  }

  val passwordField: JBPasswordField = JBPasswordField()

  val password: CharArray
    get() = passwordField.password

  /**
   * The cast holds because the combo box model only ever contains SaveOption values.
   */
  private val saveOption: SaveOption
    get() = saveOptionComboBox.model.selectedItem as SaveOption

  val saveOptionComboBox: ComboBox<SaveOption>

  init {
    saveOptionComboBox = ComboBox(SaveOption.values()).apply {
      renderer = ListCellRenderer { _, value, _, _, _ -> JLabel(value.message) }
      selectedIndex = SaveOption.values().indexOf(SaveOption.SAVE_UNTIL_NEXT_RESTART)
    }

    title = GatewayBundle.message("ssh.authentication")
    setOKButtonText(GatewayBundle.message("ssh.authenticate"))
    // Title and OK text are set before init(), which builds the dialog window from them.
    init()
  }

  override fun getPreferredFocusedComponent(): JComponent = passwordField

  override fun doOKAction() {
    // storePassword and storePassphrase receive the negation of this flag, so only
    // SAVE_PERMANENTLY sets them to true.
    val savePass = saveOption === SaveOption.SAVE_UNTIL_NEXT_RESTART
    val emptyPassword = password.isEmpty()
    GatewayUsagesCollector.onAuthenticateDialogOkClick(savePass, emptyPassword)
    // With empty input, SshUiData is left untouched and the dialog still closes.
    if (!emptyPassword) {
      // A null request or any other request kind writes nothing but still triggers
      // saveAuthDataToPasswordSafe.
      if (request is SshPasswordPrompt.Request.Password) {
        sshUiData.storePassword = !savePass
        sshUiData.password = String(password)
        sshUiData.authType = AuthType.PASSWORD
      }
      else if (request is SshPasswordPrompt.Request.Key) {
        sshUiData.storePassphrase = !savePass
        sshUiData.passphrase = String(password)
        sshUiData.authType = AuthType.KEY_PAIR
        sshUiData.privateKeyFile = request.keyFilePath.toString()
      }

      sshUiData.saveAuthDataToPasswordSafe()
    }
    super.doOKAction()
  }

  override fun doCancelAction() {
    // Cancel reports the same two flags as OK but stores nothing.
    val emptyPassword = password.isEmpty()
    val savePass = saveOption === SaveOption.SAVE_UNTIL_NEXT_RESTART
    GatewayUsagesCollector.onAuthenticateDialogCancelClick(savePass, emptyPassword)
    super.doCancelAction()
  }

  override fun createCenterPanel(): JComponent {
    val panel = panel {
      row(null, AuthenticationDialogCreateCenterPanelClosure1x1(this@AuthenticationDialog))
        .layout(RowLayout.PARENT_GRID)

      row(null, AuthenticationDialogCreateCenterPanelClosure1x2(this@AuthenticationDialog))
        .layout(RowLayout.INDEPENDENT)
    }.withMinimumWidth(JBUI.scale(564))

    // Adds a small 5px horizontal border around the panel
    panel.border = BorderFactory.createEmptyBorder(0, 5, 0, 5)
    return panel
  }
}
