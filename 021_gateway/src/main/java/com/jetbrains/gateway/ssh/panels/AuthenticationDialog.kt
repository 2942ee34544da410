/*
 * Shows a dialog that asks for the SSH password, key passphrase or one-time password for a host,
 * plus whether to keep it until restart or permanently. Pressing OK or Cancel first reports the
 * choice and whether the field was empty to the usage collector. On OK with a non-empty entry, the
 * secret and auth type go into the shared SshUiData according to the request kind, and that data
 * is then saved to the password safe.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.util.text.StringUtil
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
  private val sshUiData: SshUiData,
) : DialogWrapper(null) {

  fun getPassword() = passwordField.password
  /**
   * The model returns an untyped item, so it is cast; the combo only ever holds SaveOption values.
   */
  private fun getSaveOption() = saveOptionComboBox.model.selectedItem as SaveOption

  /**
   * Both fields must stay declared above the init block, because Kotlin runs initializers in
   * textual order and init() builds the center panel from them.
   */
  private val passwordField = JBPasswordField()
  private val saveOptionComboBox = ComboBox<SaveOption>(SaveOption.values()).apply {
    renderer = ListCellRenderer { _, value, _, _, _ ->
      JLabel(value.message)
    }
    selectedIndex = SaveOption.values().indexOf(SaveOption.SAVE_UNTIL_NEXT_RESTART)
  }

  enum class SaveOption(val message: String) {
    SAVE_UNTIL_NEXT_RESTART(GatewayBundle.message("save.until.next.restart")),
    SAVE_PERMANENTLY(GatewayBundle.message("save.permanently"))
  }

  override fun getPreferredFocusedComponent(): JComponent = passwordField

  override fun doOKAction() {
    // "Until restart" maps to not storing, so the store flags below are its negation.
    val savePassUntilRestart = getSaveOption() == SaveOption.SAVE_UNTIL_NEXT_RESTART
    val notEmptyPassword = getPassword().isNotEmpty()
    GatewayUsagesCollector.onAuthenticateDialogOkClick(savePassUntilRestart, !notEmptyPassword)
    // An empty entry leaves sshUiData unchanged and skips saving, but the dialog still closes with
    // OK.
    if (notEmptyPassword) {
      // A KeyboardInteractive or null request matches no branch, so nothing is set, yet
      // saveAuthDataToPasswordSafe still runs.
      when (request) {
        is SshPasswordPrompt.Request.Password -> {
          with(sshUiData) {
            setStorePassword(!savePassUntilRestart)
            // The label makes this call the dialog's getPassword rather than any same-named member
            // of the with receiver.
            setPassword(String(this@AuthenticationDialog.getPassword()))
            setAuthType(AuthType.PASSWORD)
          }
        }
        is SshPasswordPrompt.Request.Key -> {
          with(sshUiData) {
            setStorePassphrase(!savePassUntilRestart)
            setPassphrase(String(this@AuthenticationDialog.getPassword()))
            setAuthType(AuthType.KEY_PAIR)
            // The request is smart-cast to Key here, so its keyFilePath is available.
            setPrivateKeyFile(request.keyFilePath.toString())
          }
        }
      }
      sshUiData.saveAuthDataToPasswordSafe()
    }
    super.doOKAction()
  }

  override fun doCancelAction() {
    val notEmptyPassword = getPassword().isNotEmpty()
    val savePassUntilRestart = getSaveOption() == SaveOption.SAVE_UNTIL_NEXT_RESTART
    GatewayUsagesCollector.onAuthenticateDialogCancelClick(savePassUntilRestart, !notEmptyPassword)
    super.doCancelAction()
  }

  init {
    title = GatewayBundle.message("ssh.authentication")
    setOKButtonText(GatewayBundle.message("ssh.authenticate"))
    // init() must come after the title and button text are set, and it calls createCenterPanel.
    init()
  }

  override fun createCenterPanel(): JComponent {
    val panel = panel {
      row {
        // The host is escaped so that markup characters in it show as text inside the HTML label.
        label("""<html>${GatewayBundle.message("ssh.authenticate.to")}<br/>${StringUtil.escapeXmlEntities(host)}<html/>""")
          .align(AlignX.LEFT)
      }.layout(RowLayout.PARENT_GRID)
      row {
        // For example, a Key request for /k/id gives the passphrase message followed by " /k/id".
        // A null or unknown request gives an empty label.
        val label = when (request) {
          is SshPasswordPrompt.Request.Password -> {
            GatewayBundle.message("ssh.password")
          }
          is SshPasswordPrompt.Request.Key -> {
            GatewayBundle.message("ssh.key.passphrase") + " " + request.keyFilePath
          }
          is SshPasswordPrompt.Request.KeyboardInteractive -> {
            GatewayBundle.message("ssh.one.time.password")
          }
          else -> ""
        }

        cell(passwordField)
          .align(AlignX.FILL)
          .resizableColumn()
          .label(label, LabelPosition.TOP)

        cell(saveOptionComboBox)
      }.layout(RowLayout.INDEPENDENT)
    }.withMinimumWidth(JBUI.scale(564))
    panel.border = BorderFactory.createEmptyBorder(0, 5, 0, 5)
    return panel
  }
}
