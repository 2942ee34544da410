/*
 * Shows a modal dialog that asks for an SSH password, key passphrase or one-time password for a
 * host, plus how long to keep it. The center panel labels the input by the kind of request. On OK,
 * a non-empty entry is written into the shared SshUiData with its auth type and store flag, then
 * saved to the password safe. Cancel only reports usage. Callers read the entry through the
 * password property, which reads the field each time.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.remote.AuthType
import com.intellij.ssh.ui.SshPasswordPrompt
import com.intellij.ssh.ui.unified.SshUiData
import com.intellij.ui.components.JBPasswordField
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.LabelPosition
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
  private val passwordField = JBPasswordField()

  /**
   * Reads the field on each access, so the value stays available after the dialog closes.
   */
  val password: CharArray get() = passwordField.password

  private val saveOptionComboBox = ComboBox(SaveOption.values()).apply {
    renderer = ListCellRenderer<SaveOption> { _, value, _, _, _ -> JLabel(value.message) }
    // New dialogs default to keeping the secret only until the next restart.
    selectedIndex = SaveOption.values().indexOf(SaveOption.SAVE_UNTIL_NEXT_RESTART)
  }
  private val saveOption: SaveOption
    get() = saveOptionComboBox.model.selectedItem as SaveOption

  override fun getPreferredFocusedComponent(): JComponent {
    return passwordField
  }

  init {
    title = GatewayBundle.message("ssh.authentication")
    setOKButtonText(GatewayBundle.message("ssh.authenticate"))

    // Builds the UI via createCenterPanel; passwordField and the combo box are declared above this
    // block, so they already exist when it runs.
    init()
  }

  override fun doOKAction() {
    // Only SAVE_PERMANENTLY sets the store flag; the usage event receives the inverse.
    val savePassword = saveOption == SaveOption.SAVE_PERMANENTLY

    val passwordIsEmpty = password.isEmpty()
    GatewayUsagesCollector.onAuthenticateDialogOkClick(!savePassword, passwordIsEmpty)

    // An empty entry leaves sshUiData unchanged; only Password and Key requests set its fields,
    // but any non-empty entry triggers the save.
    if (!passwordIsEmpty) {
      if (request is SshPasswordPrompt.Request.Password) {
        sshUiData.setStorePassword(savePassword)
        sshUiData.setPassword(String(password))
        sshUiData.setAuthType(AuthType.PASSWORD)
      } else if (request is SshPasswordPrompt.Request.Key) {
        sshUiData.setStorePassphrase(savePassword)
        sshUiData.setPassphrase(String(password))
        sshUiData.setAuthType(AuthType.KEY_PAIR)
        // Key requests also record which private key file the passphrase belongs to.
        sshUiData.setPrivateKeyFile(request.keyFilePath.toString())
      }

      sshUiData.saveAuthDataToPasswordSafe()
    }

    super.doOKAction()
  }

  override fun doCancelAction() {
    val passwordIsEmpty = password.isEmpty()
    val savePassUntilRestart = saveOption == SaveOption.SAVE_UNTIL_NEXT_RESTART
    GatewayUsagesCollector.onAuthenticateDialogCancelClick(savePassUntilRestart, passwordIsEmpty)

    super.doCancelAction()
  }

  override fun createCenterPanel(): JComponent {
    val mainPanel = panel {
      row {
        // HTML puts the host on its own line under the prompt text.
        label("<html>" + GatewayBundle.message("ssh.authenticate.to") + "<br/>" + host + "<html/>")
          .align(AlignX.LEFT)
      }.layout(RowLayout.PARENT_GRID)

      // A null or other request type yields an empty label.
      val label =
        when (request) {
          is SshPasswordPrompt.Request.Password -> GatewayBundle.message("ssh.password")
          is SshPasswordPrompt.Request.Key -> GatewayBundle.message("ssh.key.passphrase") + " " + request.keyFilePath
          is SshPasswordPrompt.Request.KeyboardInteractive -> GatewayBundle.message("ssh.one.time.password")
          else -> ""
        }

      row {
        cell(passwordField).align(AlignX.FILL).resizableColumn().label(label, LabelPosition.TOP)
        cell(saveOptionComboBox)
      }.layout(RowLayout.INDEPENDENT)
    }.withMinimumWidth(JBUI.scale(564))

    mainPanel.border = BorderFactory.createEmptyBorder(0, 5, 0, 5)

    return mainPanel
  }

  enum class SaveOption(val message: String) {
    SAVE_UNTIL_NEXT_RESTART(GatewayBundle.message("save.until.next.restart")),
    SAVE_PERMANENTLY(GatewayBundle.message("save.permanently"));
  }
}
