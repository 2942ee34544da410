/*
 * Builds the Swing pieces of a gateway login flow: an organization URL field with a log-in button,
 * a red error comment, a separator, and a "connecting" panel with a cancel button. In the login
 * panel, one click handler serves both the button and the Enter key. URL validation starts only on
 * the first attempt and then follows typing. A valid attempt disables the button and hands the
 * trimmed URL to the caller's action. When running from sources, the connecting panel can also
 * pass a pasted redirect URL to the OAuth callback handler.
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
import com.intellij.ui.dsl.builder.panel
import java.awt.event.KeyEvent
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.KeyStroke

object SpaceGatewayLoginComponents {
  @NlsSafe
  private val organizationUrlPlaceholder = "company.jetbrains.space"

  fun Panel.loginPanel(
    bundle: SpaceportGatewayBundle,
    server: String?,
    isLoginActionDefault: Boolean = false,
    loginAction: (url: String) -> Unit,
    disposable: Disposable
  ) {
    val serverField = organizationUrlTextField(initialText = server)
    // Stays false until the first login attempt, so an untouched empty field is not flagged as an
    // error on display.
    var isValidationStarted = false
    val urlValidator = ComponentValidator(disposable)
      .withValidator {
        val text = serverField.text
        if (!text.isBlank()) {
          null
        }
        else {
          ValidationInfo(bundle.message("login.panel.url.validation.message"), serverField)
        }
      }
      .installOn(serverField)

    val onClick: (JButton) -> Unit =  { loginButton ->
      if (!isValidationStarted) {
        // Live re-validation on each edit is registered only once; the flag keeps later clicks
        // from adding more document listeners.
        urlValidator.andRegisterOnDocumentListener(serverField)
        isValidationStarted = true
      }
      urlValidator.revalidate()
      if (urlValidator.validationInfo == null) {
        // Only the button is disabled; the Enter key action calls this handler directly, so it
        // does not pass through the button.
        loginButton.isEnabled = false
        // Surrounding whitespace is removed, so " host " reaches the action as "host".
        loginAction(serverField.text.trim())
      }
    }

    val loginButton = loginButton(bundle, isLoginActionDefault, onClick)

    // Enter runs the same handler as the button, so keyboard submits are validated in the same
    // way.
    UiUtils.addKeyboardAction(serverField, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0)) {
      onClick(loginButton)
    }

    row(bundle.message("login.panel.organization.url.label")) {
      cell(serverField)
        .resizableColumn()
        .align(AlignX.FILL)
      cell(loginButton)
    }
  }

  private fun organizationUrlTextField(
    @NlsSafe initialText: String? = null,
    @NlsContexts.StatusText placeholderText: String = organizationUrlPlaceholder
  ) : JBTextField = JBTextField(initialText ?: "", 45)
    .apply {
      isOpaque = false
      emptyText.setText(placeholderText)
      accessibleContext.accessibleName = placeholderText
      // Shows the placeholder text only while the field is empty.
      TextComponentEmptyText.setupPlaceholderVisibility(this)
    }

  private fun loginButton(bundle: SpaceportGatewayBundle, isDefault: Boolean = false, onClick: (JButton) -> Unit): JButton =
    JButton(bundle.message("login.panel.log.in.button"))
      .apply {
        isOpaque = false

        addActionListener {
          onClick(this)
        }

        if (isDefault) {
          // Draws the button in the default-button style; this affects only its look.
          ComponentUtil.putClientProperty(this, DarculaButtonUI.DEFAULT_STYLE_KEY, true)
        }
      }

  fun errorText(@NlsContexts.DetailedDescription error: String) = ComponentPanelBuilder.createCommentComponent(error, true).apply {
    foreground = JBColor.RED
  }

  internal fun separator(): JComponent =
    SeparatorComponent(0, JBColor.namedColor("Group.separatorColor", JBColor(Gray.xCD, Gray.x51)), null)

  internal fun buildConnectingPanel(context: AbstractSpaceGatewayContext, server: String, cancelAction: () -> Unit): DialogPanel {
    return panel {
      row {
        val bundle = context.bundle()
        label(bundle.message("login.panel.connecting.to.server.label", server))
        button(IdeBundle.message("button.cancel")) { cancelAction() }
      }

      // Manual entry of the OAuth redirect URL, only when running from sources
      if (PluginManagerCore.isRunningFromSources()) {
        var redirectWithCode: String = ""
        row {
          label("Login with redirect url:")
          textField().onChanged { redirectWithCode = it.text ?: "" }
          button("Log in") {
            val processedRest = redirectWithCode.substringAfter("?")
            // Each parameter value is wrapped in a one-element list to give the name-to-values map
            // the callback takes.
            val parameters = RemoteDevProtocolUtil.parseParamsString(processedRest).mapValues { listOf(it.value) }
            context.workspaceComponent().spaceOAuthService().handleOAuthServerCallback("", parameters)
          }
        }
      }
    }.apply {
      // Makes the panel transparent so the background of its container shows through.
      isOpaque = false
    }
  }
}
