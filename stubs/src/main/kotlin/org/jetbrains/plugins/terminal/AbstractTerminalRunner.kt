// Stand-in for the terminal plugin's AbstractTerminalRunner: starts a shell process through the subclass and
// shows it in a terminal widget.
package org.jetbrains.plugins.terminal

import com.intellij.execution.process.ProcessHandler
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.jediterm.terminal.TtyConnector
import java.util.concurrent.ExecutionException

abstract class AbstractTerminalRunner<T : Process>(@JvmField protected val myProject: Project) {
  @Throws(ExecutionException::class)
  abstract fun createProcess(options: ShellStartupOptions): T

  abstract fun createProcessHandler(process: T): ProcessHandler

  abstract fun createTtyConnector(process: T): TtyConnector

  open fun getCurrentWorkingDir(state: TerminalTabState?): String? = null

  abstract fun getDefaultTabTitle(): String

  /**
   * A terminal widget under [parent] whose shell starts on a pooled thread: at once, or when the widget is first shown
   * if [deferSessionStartUntilUiShown].
   */
  fun startShellTerminalWidget(parent: Disposable, startupOptions: ShellStartupOptions, deferSessionStartUntilUiShown: Boolean): ShellTerminalWidget {
    val widget = ShellTerminalWidget(parent, getDefaultTabTitle())
    val start: () -> Unit = {
      ApplicationManager.getApplication().executeOnPooledThread {
        try {
          val process = createProcess(startupOptions)
          val handler = createProcessHandler(process)
          handler.startNotify()
          widget.start(createTtyConnector(process), handler)
        }
        catch (e: ExecutionException) {
          LOG.warn("Cannot start the shell of ${getDefaultTabTitle()}", e)
          widget.showError(e.message ?: e.toString())
        }
      }
    }
    if (deferSessionStartUntilUiShown) widget.whenFirstShown(start) else start()
    return widget
  }

  companion object {
    private val LOG = Logger.getInstance(AbstractTerminalRunner::class.java)
  }
}
