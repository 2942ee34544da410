/*
 * Shows a diagnostic dialog for a failed remote command. It displays the command, its stderr and
 * its stdout in three labelled, disabled text areas. The left-side actions download the remote
 * logs through the executor's raw credentials and copy a plain-text summary of the failure to the
 * system clipboard. OK is the only right-side button. The panel is a property initialized before
 * the init block, because init() calls createCenterPanel to obtain it.
 */
package com.jetbrains.gateway.ssh.dialogs

import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.LabelPosition
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.rows
import com.intellij.ui.dsl.gridLayout.HorizontalAlign
import com.intellij.ui.dsl.gridLayout.VerticalAlign
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.RemoteCredentialsExecResult
import com.jetbrains.gateway.ssh.SshCommandsExecutor
import com.jetbrains.gateway.ssh.actions.DownloadAndShowLogsFromRemote
import java.awt.Dimension
import java.awt.Toolkit
import java.awt.datatransfer.StringSelection
import java.awt.event.ActionEvent
import javax.swing.AbstractAction
import javax.swing.Action
import javax.swing.JComponent

class RemoteCommandFailedDialog(
  private val command: String,
  private val execResult: RemoteCredentialsExecResult,
  private val sshCommandsExecutor: SshCommandsExecutor,
  private val logsDirPath: String?
) : DialogWrapper(true) {
  /**
   * A nested (not inner) class, so it holds only the command and result it is given and no
   * reference to the dialog.
   */
  class CopyPasteInfoAction(
    private val command: String,
    private val execResult: RemoteCredentialsExecResult
  ) : AbstractAction(GatewayBundle.message(
    "ssh.copyExceptionInfoAction.title")) {
    override fun actionPerformed(e: ActionEvent?) {
      // For command ls with exit code 2, the text starts with Command: "ls" and then exitCode: "2"
      // on separate lines. It is followed by stderr and stdout, each closed by a --- line. Unlike
      // the dialog, it copies stdout in full.
      val textToCopyPaste = "Command: \"$command\"\n" +
              "exitCode: \"${execResult.exitCode}\"\n" +
              "stderr: \n${execResult.stderr}\n" +
              "---\n" +
              "stdout:\n${execResult.stdout}\n---"

      // Passing a null owner means nothing is notified when another program later replaces the
      // clipboard contents.
      Toolkit.getDefaultToolkit().systemClipboard.setContents(
        StringSelection(textToCopyPaste),
        null)
    }
  }

  val panel: DialogPanel = panel {
    row {
      textArea()
        .label(GatewayBundle.message("ssh.problemsDiagnosticDialog.command"), LabelPosition.TOP)
        .applyToComponent { text = command }
        .enabled(false)
        .horizontalAlign(HorizontalAlign.FILL)
        .resizableColumn()
        .verticalAlign(VerticalAlign.FILL)
        .rows(3)
    }.bottomGap(BottomGap.MEDIUM)

    row {
      textArea()
        .label(GatewayBundle.message("ssh.problemsDiagnosticDialog.stderr"), LabelPosition.TOP)
        .applyToComponent { text = execResult.stderr }
        .enabled(false)
        .horizontalAlign(HorizontalAlign.FILL)
        .resizableColumn()
        .verticalAlign(VerticalAlign.FILL)
        .rows(5)
    }.bottomGap(BottomGap.MEDIUM)

    // The stdout area shows only the text after the first REMOTE_EXEC_OUTPUT_MARKER_. For example,
    // "banner REMOTE_EXEC_OUTPUT_MARKER_result" shows "result". If the marker is absent,
    // substringAfter returns the whole stdout.
    row {
      textArea()
        .label(GatewayBundle.message("ssh.problemsDiagnosticDialog.stdout"), LabelPosition.TOP)
        .applyToComponent { text = execResult.stdout.substringAfter("REMOTE_EXEC_OUTPUT_MARKER_") }
        .enabled(false)
        .horizontalAlign(HorizontalAlign.FILL)
        .resizableColumn()
        .verticalAlign(VerticalAlign.FILL)
        .rows(5)
    }.bottomGap(BottomGap.MEDIUM)

  }.apply { preferredSize = Dimension(550, 450) }

  init {
    title = GatewayBundle.message("ssh.problemsDiagnosticDialog.title")
    init()
  }

  override fun createLeftSideActions(): Array<Action> {
    // Logs are fetched with the same raw credentials the executor used to run the command.
    val downloadAnAction = DownloadAndShowLogsFromRemote(sshCommandsExecutor.rawCredentials,
                                                         this.logsDirPath
    )

    val copyAction = CopyPasteInfoAction(command, execResult)
    return arrayOf(downloadAnAction, copyAction)
  }

  override fun createActions(): Array<Action> {
    return arrayOf(super.getOKAction())
  }

  override fun createCenterPanel(): JComponent {
    return panel
  }
}
