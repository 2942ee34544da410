/*
 * On Windows, when no process creator is set, this PTY command line builds and starts its process
 * from one command string. That string is the executable path, converted by toWindowsPath,
 * followed by the prepared parameters, all joined with spaces. Both toProcessBuilder and
 * startProcess use this string through executionReadyCommandLine. addRawParameter stores a
 * parameter whole as a RawParameterValue, and stripFormatting later re-splits every parameter into
 * a plain PtyCommandLine. On other hosts most overrides defer to the superclass.
 */
package com.jetbrains.rider.shared.run

import com.intellij.execution.Platform
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.configurations.PtyCommandLine
import com.intellij.execution.process.LocalProcessService
import com.intellij.execution.process.RawCommandLineString
import com.intellij.openapi.util.SystemInfo
import com.intellij.util.execution.ParametersListUtil

class RawPtyCommandLine : PtyCommandLine(), RawCommandLine {

  override fun toProcessBuilder(): ProcessBuilder =
    if (SystemInfo.isWindows && !isProcessCreatorSet) { //Builds the process from the raw Windows command line string
      // The joined string is split back into tokens by ParametersListUtil.parse for
      // ProcessBuilder. Because super.toProcessBuilder is bypassed, the environment, error-stream
      // merging, working directory and input file are applied by hand here.
      val builder = ProcessBuilder(ParametersListUtil.parse(executionReadyCommandLine))
      setupEnvironment(builder.environment())
      builder.redirectErrorStream(isRedirectErrorStream)
      workingDirectory?.toFile()?.let { builder.directory(it) }
      inputFile?.let { builder.redirectInput(ProcessBuilder.Redirect.from(it)) }
      builder
    } else super.toProcessBuilder()

  val executionReadyCommandLine: String
    get() {
      // The local exePath shadows the property, and only the Windows form is converted.
      val exePath = if (SystemInfo.isWindows) toWindowsPath(exePath) else exePath
      return getCommandLineString(exePath)
    }

  override fun getCommandLineString(exeName: String?): String =
    if (Platform.current() == Platform.WINDOWS)
      /**
       * This only joins the list with spaces and adds no quoting, e.g. ["app.exe", "-a", "b"]
       * becomes "app.exe -a b".
       */
      getCommandLineList(exeName).joinToString(" ")
    else
      super.getCommandLineString(exeName)

  override fun getCommandLineList(exeName: String?): List<String> =
    if (SystemInfo.isWindows)
      /**
       * A null exeName falls back to exePath, which is inserted at index 0 of a mutable copy of
       * the prepared parameters.
       */
      getPreparedCommandList(this).toMutableList().apply { add(0, exeName ?: exePath) }
    else super.getCommandLineList(exeName)

  override fun getPreparedCommandLine(platform: Platform): String =
    if (!SystemInfo.isWindows)
      super.getPreparedCommandLine(platform)
    else
      prepareCommandLine(exePath, getPreparedCommandList(this), platform).joinToString("\n")

  override fun prepareCommandLine(command: String, parameters: MutableList<out String>, platform: Platform): MutableList<String> =
    if (platform == Platform.WINDOWS)
      /**
       * This keys on the platform argument rather than the host OS, and the command is prepended
       * unchanged.
       */
      parameters.toMutableList().apply { add(0, command) }
    else
      super.prepareCommandLine(command, parameters, platform)


  override fun startProcess(): Process =
    if (SystemInfo.isWindows && !isProcessCreatorSet) {
      // Wrapping the string in RawCommandLineString hands the PTY service the whole command as one
      // string instead of an argument list.
      LocalProcessService.getInstance().startPtyProcess(
        RawCommandLineString(executionReadyCommandLine),
        workingDirectory?.toString(),
        preparedEnvironment,
        ptyOptions,
        isRedirectErrorStream
      )
    }
    else super.startProcess()

  override fun stripFormatting(): GeneralCommandLine {
    if (!SystemInfo.isWindows) return this
    return PtyCommandLine(this).apply {
      // Each stored parameter, raw ones included, is split, so a single "a b" becomes "a" and "b".
      // Clearing first leaves only the split values in the copy.
      val flattenArguments = parametersList.list.flatMap { ParametersListUtil.parse(it) }
      parametersList.clearAll()

      withParameters(flattenArguments.toList())
    }
  }

  override fun addRawParameter(parameter: String) {
    //We do not split the parameters
    parametersList.add(RawParameterValue(parameter))
  }
}
