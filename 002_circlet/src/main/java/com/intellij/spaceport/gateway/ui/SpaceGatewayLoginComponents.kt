/*
 * Builds the login UI pieces. One is a Kotlin UI DSL row with an organization URL field and a
 * log-in button. Others are a red error label, a separator and a "connecting" panel with a cancel
 * button. In the login row, pressing Enter and clicking the button run the same handler. That
 * handler checks for a non-blank URL, disables the button and passes the trimmed text to the
 * caller's action. When running from sources, the connecting panel also lets a pasted redirect
 * URL's query parameters be sent to the OAuth callback handler.
 */
package com.intellij.spaceport.gateway.ui

import com.intellij.ide.IdeBundle
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.ide.ui.laf.darcula.ui.DarculaButtonUI
import com.intellij.openapi.Disposable
import com.intellij.openapi.ui.ComponentValidator
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.UiUtils
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.openapi.ui.panel.ComponentPanelBuilder
import com.intellij.openapi.util.NlsContexts
import com.intellij.openapi.util.NlsSafe
import com.intellij.remoteDev.util.RemoteDevProtocolUtil
import com.intellij.spaceport.gateway.AbstractSpaceGatewayContext
import com.intellij.spaceport.gateway.messages.SpaceportGatewayBundle
import com.intellij.ui.ComponentUtil
import com.intellij.ui.Gray
import com.intellij.ui.JBColor
import com.intellij.ui.SeparatorComponent
import com.intellij.ui.components.JBTextField
import com.intellij.ui.components.TextComponentEmptyText
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.panel
import java.awt.event.KeyEvent
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.KeyStroke

object SpaceGatewayLoginComponents {
  @NlsSafe
  private val organizationUrlPlaceholder: String = "company.jetbrains.space"

  fun Panel.loginPanel(
    bundle: SpaceportGatewayBundle,
    server: String?,
    isLoginActionDefault: Boolean = false,
    loginAction: (String) -> Unit,
    disposable: Disposable
  ) {
    val serverField = organizationUrlTextField(server)

    // Validation stays off until the first login attempt, so an empty field shows no error before
    // the user tries to log in.
    var isValidationStarted = false
    // The validator is bound to the given disposable and reports an error only for blank text; any
    // non-blank text yields null, which counts as valid.
    val urlValidator = ComponentValidator(disposable).apply {
      this.withValidator {
        val text = serverField.text
        if (text.isBlank())
          ValidationInfo(bundle.message("login.panel.url.validation.message"), serverField) else null
      }
    }.installOn(serverField)

    val onClick = { button: JButton ->
      if (!isValidationStarted) {
        // From the first attempt on, every edit re-validates; the flag keeps the document listener
        // from being registered more than once.
        urlValidator.andRegisterOnDocumentListener(serverField)
        isValidationStarted = true
      }

      urlValidator.revalidate()
      if (urlValidator.validationInfo == null) {
        // Disabling the button before calling the action blocks repeated submissions through
        // either the button or Enter. Input "  org  " is passed on as "org".
        button.isEnabled = false
        loginAction(serverField.text.trim())
      }
    }

    val loginButton = loginButton(bundle, isLoginActionDefault, onClick)
    // Enter reuses the button's handler and passes the button itself, so the button is disabled
    // the same way.
    UiUtils.addKeyboardAction(serverField, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0)) {
      onClick(loginButton)
    }

    row(bundle.message("login.panel.organization.url.label")) {
      cell(serverField).resizableColumn()
        .align(AlignX.FILL)
      cell(loginButton)
    }
  }

  private fun organizationUrlTextField(
    @NlsSafe initialText: String?,
    @NlsContexts.StatusText placeholderText: String = organizationUrlPlaceholder
  ): JBTextField {
    // A null server yields an empty field 45 columns wide.
    return JBTextField(initialText ?: "", 45).apply {
      this.isOpaque = false
      emptyText.text = placeholderText
      accessibleContext.accessibleName = placeholderText
      // The placeholder is visible only while the field is empty.
      TextComponentEmptyText.setupPlaceholderVisibility(this)
    }
  }

  private fun loginButton(
    bundle: SpaceportGatewayBundle,
    isDefaultButton: Boolean = false,
    onClick: (JButton) -> Unit
  ): JButton {
    return JButton(bundle.message("login.panel.log.in.button")).apply {
      isOpaque = false
      addActionListener { onClick(this) }
      if (isDefaultButton) {
        // The default style is set as a client property and only affects how the button looks.
        ComponentUtil.putClientProperty(this, DarculaButtonUI.DEFAULT_STYLE_KEY, true)
      }
    }
  }

  fun errorText(@NlsContexts.DetailedDescription error: String): JLabel {
    return ComponentPanelBuilder.createCommentComponent(error, true).apply {
      foreground = JBColor.RED
    }
  }

  internal fun separator(): JComponent {
    // The themed separator color is used when defined, otherwise a light or dark gray.
    return SeparatorComponent(0, JBColor.namedColor("Group.separatorColor", JBColor(Gray.xCD, Gray.x51)), null)
  }

  internal fun buildConnectingPanel(context: AbstractSpaceGatewayContext, server: String, cancelAction: () -> Unit): DialogPanel {
    val dialogPanel = panel {
      row {
        with(context.bundle()) {
          val connectingMessage = message("login.panel.connecting.to.server.label", server)
          label(connectingMessage)
          val buttonMessage = IdeBundle.message("button.cancel")
          button(buttonMessage) { cancelAction() }
        }
      }
      // Manual login by pasting the OAuth redirect URL, only when running from sources
      if (PluginManagerCore.isRunningFromSources()) {
        // Holds the latest text of the field below and is read when "Log in" is pressed.
        var redirectWithCode = ""
        row {
          label("Login with redirect url:")
          textField().onChanged { redirectWithCode = it.text ?: "" }
          button("Log in") {
            // Keeps everything after the first "?", so "x?code=1&state=2" becomes
            // "code=1&state=2"; text without "?" is kept whole.
            val processedRest = redirectWithCode.substringAfter("?")
            // Each parameter value is wrapped in a one-element list to match the callback's
            // parameter type.
            val parameters = RemoteDevProtocolUtil.parseParamsString(processedRest).mapValues { listOf(it.value) }
            context.workspaceComponent().spaceOAuthService().handleOAuthServerCallback("", parameters)
          }
        }
      }
    }.apply {
      isOpaque = false
    }
    return dialogPanel
  }
}
