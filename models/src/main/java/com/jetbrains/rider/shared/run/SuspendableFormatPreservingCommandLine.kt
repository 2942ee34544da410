/*
 * On Windows, when no process creator is set, this starts a WindowsProcess from the formatted
 * argument list, with the console and IO-redirection settings and the registered suspend callback.
 * Callbacks added through withWinSuspendedProcessCallback are chained in the order they are
 * registered. startProcess reads the chain when it runs, so callbacks must be registered before
 * that call.
 */
package com.jetbrains.rider.shared.run

import com.intellij.execution.configurations.CommandLineWithSuspendedProcessCallback
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.SystemInfo
import java.util.function.LongConsumer

class SuspendableFormatPreservingCommandLine(
  private val ioRedirectionMode: IORedirectionMode,
  private val isConsole: Boolean,
) : FormatPreservingCommandLine(),
  CommandLineWithSuspendedProcessCallback {
  companion object {
    /**
     * A callback that throws is logged rather than rethrown, so the callbacks after it in the
     * chain still run.
     */
    private fun invokeSuspendCallbackSafely(consumer: LongConsumer, value: Long) {
      runCatching { consumer.accept(value) }
        .onFailure { Logger.getInstance(SuspendableFormatPreservingCommandLine::class.java).error(it) }
    }
  }

  var winSuspendedProcessCallback: LongConsumer? = null
    private set

  override fun startProcess(): Process {
    if (!SystemInfo.isWindows || isProcessCreatorSet)
      return super.startProcess()

    return WindowsProcess(
      isConsole,
      ioRedirectionMode,
      getCommandLineList(exePath).getFormattedArguments(),
      effectiveEnvironment,
      workingDirectory?.toString(),
      winSuspendedProcessCallback
    )
  }

  override fun withWinSuspendedProcessCallback(callback: LongConsumer) {
    // andThen runs the earlier callbacks first. A null field means this is the first registration,
    // so a new consumer is created.
    winSuspendedProcessCallback = winSuspendedProcessCallback?.andThen {
      invokeSuspendCallbackSafely(callback, it)
    } ?: LongConsumer {
      invokeSuspendCallbackSafely(callback, it)
    }
  }
}
