/*
 * This is a plain, non-PTY command line that treats Windows the same way as the raw PTY variant.
 * It builds one command string from the converted executable path and the prepared parameters and
 * passes that string to a WindowsProcess, together with any chained suspend callbacks, when no
 * process creator is set. On other hosts, disabling IO redirection makes createProcess discard
 * stdout and stderr. stripFormatting rebuilds a plain GeneralCommandLine whose parameters are
 * re-split into tokens.
 */
package com.jetbrains.rider.shared.run

import com.intellij.execution.Platform
import com.intellij.execution.configurations.CommandLineWithSuspendedProcessCallback
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.SystemInfo
import com.intellij.util.execution.ParametersListUtil
import java.util.function.LongConsumer

/**
 * By default IO redirection is enabled and the process is not treated as a console.
 */
class SuspendableRawCommandLine(
  private val ioRedirectionMode: IORedirectionMode = IORedirectionMode.Enabled,
  private val isConsole: Boolean = false
) : GeneralCommandLine(), RawCommandLine, CommandLineWithSuspendedProcessCallback {
  companion object {
    private fun invokeSuspendCallbackSafely(consumer: LongConsumer, value: Long) {
      runCatching { consumer.accept(value) }
        .onFailure { Logger.getInstance(SuspendableRawCommandLine::class.java).error(it) }
    }
  }

  /**
   * On Windows this is the exact string passed to WindowsProcess and re-parsed by
   * toProcessBuilder.
   */
  val executionReadyCommandLine: String
    get() {
      val exePath = if (SystemInfo.isWindows) toWindowsPath(exePath) else exePath
      return getCommandLineString(exePath)
    }

  var winSuspendedProcessCallback: LongConsumer? = null
    private set

  override fun withWinSuspendedProcessCallback(callback: LongConsumer) {
    // Chaining keeps earlier callbacks first, and each one is guarded so an exception is logged
    // without skipping the ones after it.
    winSuspendedProcessCallback = winSuspendedProcessCallback?.andThen {
      invokeSuspendCallbackSafely(callback, it)
    } ?: LongConsumer {
      invokeSuspendCallbackSafely(callback, it)
    }
  }

  override fun startProcess(): Process {
    if (!SystemInfo.isWindows || isProcessCreatorSet)
      return super.startProcess()

    // This passes the single executionReadyCommandLine string, together with the callback chain as
    // it stands when startProcess is called.
    return WindowsProcess(
      isConsole,
      ioRedirectionMode,
      executionReadyCommandLine,
      effectiveEnvironment,
      workingDirectory?.toString(),
      winSuspendedProcessCallback
    )
  }

  override fun toProcessBuilder(): ProcessBuilder =
    if (SystemInfo.isWindows && !isProcessCreatorSet) { //Builds the process from the raw Windows command line string
      // The string is re-tokenized with ParametersListUtil.parse, and the fields that
      // super.toProcessBuilder would set are copied by hand.
      val builder = ProcessBuilder(ParametersListUtil.parse(executionReadyCommandLine))
      setupEnvironment(builder.environment())
      builder.redirectErrorStream(isRedirectErrorStream)
      workingDirectory?.toFile()?.let { builder.directory(it) }
      inputFile?.let { builder.redirectInput(ProcessBuilder.Redirect.from(it)) }
      builder
    } else super.toProcessBuilder()

  override fun createProcess(processBuilder: ProcessBuilder): Process {
    // This applies only off Windows, because the Windows path starts a WindowsProcess from
    // startProcess instead.
    if (!SystemInfo.isWindows && ioRedirectionMode == IORedirectionMode.Disabled) {
      processBuilder.redirectOutput(ProcessBuilder.Redirect.DISCARD)
      processBuilder.redirectError(ProcessBuilder.Redirect.DISCARD)
      processBuilder.redirectInput()
    }

    return super.createProcess(processBuilder)
  }

  override fun getCommandLineString(exeName: String?): String =
    if (Platform.current() == Platform.WINDOWS)
      getCommandLineList(exeName).joinToString(" ")
    else
      super.getCommandLineString(exeName)

  /**
   * A null exeName falls back to exePath, which is put first in a mutable copy of the prepared
   * parameters.
   */
  override fun getCommandLineList(exeName: String?): List<String> =
    if (SystemInfo.isWindows)
      getPreparedCommandList(this).toMutableList().apply { add(0, exeName ?: exePath) }
    else super.getCommandLineList(exeName)

  override fun getPreparedCommandLine(platform: Platform): String =
    if (!SystemInfo.isWindows)
      super.getPreparedCommandLine(platform)
    else
      prepareCommandLine(exePath, getPreparedCommandList(this), platform).joinToString("\n")

  /**
   * The platform argument, not the host, chooses the branch, and on Windows the command is
   * prepended with no quoting.
   */
  override fun prepareCommandLine(command: String, parameters: MutableList<out String>, platform: Platform): MutableList<String> =
    if (platform == Platform.WINDOWS)
      parameters.toMutableList().apply { add(0, command) }
    else
      super.prepareCommandLine(command, parameters, platform)

  override fun stripFormatting(): GeneralCommandLine {
    if (!SystemInfo.isWindows) return this

    // Copies exe path, working directory, environment, parent environment type, charset,
    // error-stream merging and input file into a fresh GeneralCommandLine.
    return GeneralCommandLine()
      .withExePath(exePath)
      .withWorkingDirectory(workingDirectory)
      .withEnvironment(environment)
      .withParentEnvironmentType(parentEnvironmentType)
      .withCharset(charset)
      .withRedirectErrorStream(isRedirectErrorStream)
      .withInput(inputFile)
      .withParameters(
        parametersList.list
          .flatMap { ParametersListUtil.parse(it) }
          .toList()
      )
  }

  override fun addRawParameter(parameter: String) {
    //We do not split the parameters
    parametersList.add(RawParameterValue(parameter))
  }
}
