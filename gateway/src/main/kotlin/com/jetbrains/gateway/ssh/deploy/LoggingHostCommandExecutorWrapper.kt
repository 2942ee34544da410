package com.jetbrains.gateway.ssh.deploy

import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.util.lifetime.Lifetime
import org.jetbrains.annotations.Nls
import java.awt.Dimension
import java.awt.GraphicsEnvironment
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JOptionPane
import javax.swing.JScrollPane
import javax.swing.JTextArea
import javax.swing.SwingUtilities

/**
 * Runs commands through [delegate] and keeps a log of them, so that a failed deploy step can show the user
 * which commands ran and what they printed.
 */
class LoggingHostCommandExecutorWrapper(val delegate: HostCommandExecutor) : HostCommandExecutor by delegate {
  /**
   * Copy-on-write so the log can be read while other coroutines are still adding commands.
   */
  private val executedCommands = CopyOnWriteArrayList<CommandExecutionResultWithRawStreams>()

  override suspend fun executeCommand(
    lifetime: Lifetime,
    vararg command: ShellArgument,
    mergeStderrIntoStdout: Boolean,
    useTty: Boolean,
    stringifier: (command: Array<out ShellArgument>) -> String,
  ): CommandExecutionResultWithRawStreams {
    // Only executeCommand is logged; every other member goes straight to the delegate through
    // delegation.
    val result = delegate.executeCommand(lifetime, *command, mergeStderrIntoStdout = mergeStderrIntoStdout, useTty = useTty,
                                         stringifier = stringifier)
    logger.info("Executed on ${delegate.host}: ${result.commandLine}")
    // Recorded only after the command started; a command whose start throws is missing from the
    // log.
    executedCommands += result
    return result
  }

  /** The commands run so far with their exit codes and the output read from them. */
  fun executedCommandsLog(): String = executedCommands.joinToString("\n\n") { command ->
    buildString {
      append("$ ").append(command.commandLine).append("\n")
      // A null exit code means the command was still running when the log was built.
      append("exit code: ").append(command.exitCode?.toString() ?: "(running)")
      // Commands without parsed streams show only their command line and exit code.
      command.tryGetParsedStreams()?.let { parsed ->
        if (parsed.stdoutLines.isNotEmpty()) append("\nstdout:\n").append(parsed.stdoutUntilNow())
        if (parsed.stderrLines.isNotEmpty()) append("\nstderr:\n").append(parsed.stderrUntilNow())
      }
    }
  }

  fun showErrorDialogWithExecutedCommands(@Nls title: String) {
    val log = executedCommandsLog()
    logger.warn("$title\n$log")
    // Without a display the log still goes to the log file; only the dialog is skipped.
    if (GraphicsEnvironment.isHeadless()) return
    val show = {
      val text = JTextArea(log).apply { isEditable = false }
      val pane = JScrollPane(text).apply { preferredSize = Dimension(700, 400) }
      JOptionPane.showMessageDialog(null, pane, title, JOptionPane.ERROR_MESSAGE)
    }
    // invokeAndWait refuses to run on the event dispatch thread, so there the dialog is shown
    // directly. Either way the caller waits until the dialog closes.
    if (SwingUtilities.isEventDispatchThread()) show() else SwingUtilities.invokeAndWait(show)
  }

  companion object {
    private val logger = logger<LoggingHostCommandExecutorWrapper>()
  }
}
