/*
 * Provides the SSH wizard stage where the user enters a remote project directory. Each onEnter
 * creates a new disposable, a lifetime and a validator from it, and a new text field. It pre-fills
 * the field from the context and rebuilds the UI inside one reused container. On forward
 * navigation, onGoingToLeave checks the trimmed path and hands the result to an EDT step; on
 * success it writes the path back into the context. Browse clicks launch coroutines on the
 * lifetime, so disposing on leave ends them, and onEnter must run before either leave or browse
 * because the fields are lateinit.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.ide.IdeCoreBundle
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createLifetime
import com.intellij.openapi.ui.ComponentValidator
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.util.Disposer
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.SshMultistagePanelContext
import com.jetbrains.gateway.welcomeScreen.MultistagePanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import java.awt.BorderLayout
import java.awt.event.ActionEvent
import java.awt.event.ActionListener
import javax.swing.BorderFactory
import javax.swing.JComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Simple panel for entering the remote project path.
 */
class SimpleRemoteProjectPanel : MultistagePanel<SshMultistagePanelContext> {
  companion object {
    private val LOG = Logger.getInstance(SimpleRemoteProjectPanel::class.java)
  }

  /**
   * The same instance is returned by getComponent on every entry; onEnter clears and refills it
   * rather than replacing it.
   */
  private val panelComponent = BorderLayoutPanel()

  /**
   * These are set only in onEnter, and reading them earlier throws; the SFTP closure reads
   * sshConfig through this panel.
   */
  internal lateinit var sshConfig: SshConfig
  internal lateinit var projectPathTextField: TextFieldWithBrowseButton
  internal lateinit var validator: ComponentValidator

  override fun init(context: SshMultistagePanelContext, canGoBackAndForthConsumer: (canGoBack: Boolean, canGoForward: Boolean) -> Unit) {
    // Both buttons are always enabled; invalid input is rejected later, in onGoingToLeave, by
    // returning false.
    canGoBackAndForthConsumer(true, true) // back and forward
  }

  override fun getComponent(context: SshMultistagePanelContext): JComponent = panelComponent

  override fun forwardButtonText(): String = IdeCoreBundle.message("title.open.project")

  override fun shouldSkip(context: SshMultistagePanelContext, isForward: Boolean): Boolean {
    // Always show this panel
    return false
  }

  /**
   * It is recreated on each onEnter and disposed when onGoingToLeave returns true; lifetime is
   * derived from it.
   */
  private lateinit var disposable: Disposable
  private lateinit var lifetime: Lifetime

  override fun onEnter(context: SshMultistagePanelContext, isForward: Boolean) {
    disposable = Disposer.newDisposable("SimpleRemoteProjectPanel")
    lifetime = disposable.createLifetime()
    validator = ComponentValidator(disposable)

    projectPathTextField =
      TextFieldWithBrowseButton().apply {
        // The modality is captured here, when the field is built, and the listener carries it for
        // the browse coroutine.
        addActionListener(BrowseRemotePath(ModalityState.current()))
        this.textField.isOpaque = false
        this.isOpaque = false
      }
    // Ties the field's disposal to this entry's disposable, so it goes away when the panel is
    // left.
    Disposer.register(disposable, projectPathTextField)

    // A null config throws here, before the field gets its text or any UI is built.
    sshConfig = context.config ?: throw IllegalArgumentException("SSH Config is not defined.")

    // Pre-fill with existing project path if available
    context.remoteProjectPath?.let {
      projectPathTextField.text = it
    }

    validator.installOn(projectPathTextField.textField)

    // Without this, every re-entry would stack another form below the previous one.
    panelComponent.removeAll()

    val panel = panel {
      row {
        cell(projectPathTextField)
          .label(GatewayBundle.message("ssh.project.directory"))
          .align(AlignX.FILL)
      }
    }

    panel.border = BorderFactory.createEmptyBorder(20, 24, 24, 24)
    panelComponent.add(panel, BorderLayout.CENTER)
    // The children change after the container may already be showing, so layout and painting are
    // forced.
    panelComponent.revalidate()
    panelComponent.repaint()
  }

  override suspend fun onGoingToLeave(context: SshMultistagePanelContext, isForward: Boolean): Boolean {
    // Backward navigation skips validation and leaves context.remoteProjectPath unchanged.
    if (isForward) {
      // Validate the project path
      val projectPath = projectPathTextField.text.trim()
      // For example, "  ~/app " trims to "~/app" and passes, "app" fails the prefix check, and "
      // " yields the empty-path message.
      val validationErrorMsg = if (projectPath.isBlank()) {
        GatewayBundle.message("ssh.deploy.checkingDirectory.emptyPath")
      } else if (!projectPath.startsWith("/") && !projectPath.startsWith("~")) {
        GatewayBundle.message("ssh.path.should.start.with")
      } else {
        null
      }

      // This runs on the EDT under any modality, and it receives the message even when it is null.
      withContext(Dispatchers.EDT + ModalityState.any().asContextElement(),
                  SimpleRemoteProjectPanelOnGoingToLeaveClosure2(validationErrorMsg, this))

      if (validationErrorMsg != null) {
        // Returning false skips disposal, so the field, validator and browse lifetime stay usable.
        return false // Validation failed, stay on this panel
      }

      // Validation passed, set the remote project path in context
      context.remoteProjectPath = projectPath
      LOG.info("Simple mode: setting remote project path to '$projectPath'")
    }

    // The disposable is disposed in both directions, which terminates the lifetime and any running
    // browse coroutine.
    Disposer.dispose(disposable)
    return true
  }

  internal inner class BrowseRemotePath(
    val modalityState: ModalityState
  ) : ActionListener {
    override fun actionPerformed(e: ActionEvent) {
      // The coroutine is bound to the current entry's lifetime and gets both the listener and the
      // outer panel.
      lifetime.launch {
        SimpleRemoteProjectPanelBrowseRemotePathActionPerformedClosure(this@BrowseRemotePath, this@SimpleRemoteProjectPanel)(this)
      }
    }
  }
}
