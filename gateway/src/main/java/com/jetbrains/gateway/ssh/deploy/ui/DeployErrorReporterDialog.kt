/*
 * Shows a modeless dialog after a failed deploy, built from diagnostic elements: links that run
 * fix actions or open extra dialogs, a link that reveals the logs file, and a collapsible
 * read-only log view. One future carries the dialog's outcome to callers waiting in
 * awaitRetryResult. The Retry (OK) button runs retryAction on the IO dispatcher and completes the
 * future with its result or exception. Cancel completes it with a CancellationException, and any
 * other close completes it with null unless a retry is running.
 */
package com.jetbrains.gateway.ssh.deploy.ui

import com.intellij.ide.actions.RevealFileAction
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.util.launchUnderModalProgress
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.Messages
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.columns
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.rows
import com.intellij.util.Futures
import com.intellij.util.application
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.deploy.fixes.DeployDiagnosticElement
import com.jetbrains.gateway.ssh.deploy.fixes.DeployFixAction
import com.jetbrains.rd.framework.util.launch
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.await
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.annotations.Nls
import java.awt.Dimension
import java.nio.file.Path
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture
import javax.swing.Action
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JTextPane

/**
 * T is the retry action's result type; a null retryAction leaves the Retry button disabled, so the
 * future can only end through cancel or close.
 */
@ApiStatus.Internal
class DeployErrorReporterDialog<T>(
  @Nls headingText: String,
  data: List<DeployDiagnosticElement>,
  private val logsFile: Path,
  private val retryAction: (suspend () -> T)?
) : DialogWrapper(null, true, IdeModalityType.MODELESS) {

  /** This will be completed when the retry action ends, even if the dialog is closed */
  private val retryResult: CompletableFuture<T?> = CompletableFuture<T?>()

  /** Controls if [retryResult] should be completed with `null` when the dialog is being disposed. */
  private var willComputeRetry: Boolean = false

  private val centerPanel: JPanel

  init {
    title = GatewayBundle.message("ssh.deploy.failed")

    // Fix and dialog links are added in the order the elements appear in data; the log text comes
    // from getLogOutput.
    val dialogs = data.filterIsInstance<DeployDiagnosticElement.DialogAction>()
    val fixes = data.filterIsInstance<DeployDiagnosticElement.FixAction>()
    val texts = DeployDiagnosticElement.getLogOutput(data)

    val logsPanel = panel {
      for (fix in fixes) {
        row {
          link(fix.action.text) {
            // Runs under the eternal lifetime, so the fix continues even if this dialog is closed
            // meanwhile.
            executeFixAction(fix.action)
          }
        }
      }
      for (dialog in dialogs) {
        row {
          link(dialog.text) {
            // The nested dialog's OK or cancel result is ignored.
            dialog.dialogFunc().showAndGet()
          }
        }
      }
      row {
        link(GatewayBundle.message("ssh.deploy.error.dialog.show.archive")) {
          RevealFileAction.openFile(logsFile)
        }
      }

      collapsibleGroup(GatewayBundle.message("ssh.deploy.error.dialog.logs.output")) {
        row {
          textArea()
            .resizableColumn()
            .align(Align.FILL)
            .rows(16)
            .columns(42)
            .applyToComponent {
              text = texts.joinToString("\n")
              isEditable = false
              lineWrap = true
            }
        }.resizableRow()
      }.apply {
        resizableRow()
        // Lets expanding or collapsing the log group change the window height.
        packWindowHeight = true
      }
    }

    val messagePane = JTextPane()
    // The heading is wrapped in html tags, so any markup in it is rendered.
    Messages.configureMessagePaneUi(messagePane, "<html>${headingText}</html>")
    messagePane.border = JBUI.Borders.emptyLeft(5)

    val panel = BorderLayoutPanel(5, 5).withPreferredWidth(600).also { panel ->
      panel.addToTop(messagePane)
      panel.addToCenter(logsPanel)
    }

    centerPanel = panel

    // Set up the ok button.
    myOKAction.isEnabled = retryAction != null
    myOKAction.putValue(Action.NAME, GatewayBundle.message("ssh.deploy.retry"))
    // Removes the focused-action mark from the Retry button.
    myOKAction.putValue(DialogWrapper.FOCUSED_ACTION, null)

    // Must come after centerPanel and the OK action are set, because the base init builds the UI
    // through createCenterPanel.
    super.init()
  }

  override fun dispose() {
    super.dispose()
    // doOKAction sets willComputeRetry before the base class closes and disposes, so a running
    // retry keeps the future. After cancel the future is already done, and complete(null) has no
    // effect.
    if (!willComputeRetry)
      retryResult.complete(null)
  }

  companion object {
    private val logger = logger<DeployErrorReporterDialog<*>>()
  }

  /**
   * Falls back to a scaled 600x100 when the base class gives no size.
   */
  public override fun getInitialSize(): Dimension = super.getInitialSize() ?: JBUI.size(600, 100)

  override fun doCancelAction() {
    // Completed before closing, so the later complete(null) in dispose does nothing.
    retryResult.completeExceptionally(CancellationException())

    super.doCancelAction()
  }

  override fun doOKAction() {
    retryDeployImpl()

    super.doOKAction()
  }

  private fun executeFixAction(action: DeployFixAction) {
    Lifetime.Eternal.launchUnderModalProgress(action.text) {
      try {
        action.execute(indicator)
        // Result messages are posted through invokeLater to the UI thread.
        application.invokeLater({
                                  val title = GatewayBundle.message("ssh.deploy.fix.action.succeeded")
                                  Messages.showInfoMessage(action.afterExecutionText, title)
                                })
      }
      catch (e: Throwable) {
        // A cancelled fix is rethrown, not reported as a failure.
        if (Futures.isCancellation(e))
          throw e

        logger.warn("Fix action '${action.text}' failed", e)
        application.invokeLater({
                                  val title = GatewayBundle.message("ssh.deploy.fix.action.failed")
                                  val text = GatewayBundle.message("ssh.deploy.error.dialog.something.failed", action.text)
                                  Messages.showErrorDialog(text, title)
                                })
      }
    }
  }

  private fun retryDeployImpl() {
    willComputeRetry = true

    Lifetime.Eternal.launch(Dispatchers.IO) {
      try {
        // The !! holds because OK is enabled only when retryAction is non-null.
        retryResult.complete(retryAction!!.invoke())
      }
      catch (e: Throwable) {
        // completeExceptionally returns false if the future was already completed; the error is
        // then logged instead of being lost.
        if (!retryResult.completeExceptionally(e)) {
          logger.error("Exception in deploy error dialog could not be propagated", e)
        }
      }
    }
  }

  /**
   * Returns the retry result, or null if the dialog closed without a retry. It throws the retry's
   * exception, or a CancellationException after cancel.
   */
  suspend fun awaitRetryResult(): T? {
    return retryResult.await()
  }

  override fun createCenterPanel(): JComponent = centerPanel
}
