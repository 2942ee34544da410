package com.jetbrains.rider.shared.run

import com.intellij.execution.CommandLineUtil
import com.intellij.execution.configurations.GeneralCommandLine

/**
 * A command line that can take parameters which reach the Windows process exactly as given.
 */
interface RawCommandLine {
  /**
   * The parameter is to be passed on without quoting or splitting.
   */
  fun addRawParameter(parameter: String)
}

/**
 * The path with Windows separators.
 */
fun toWindowsPath(path: String): String = path.replace('/', '\\')

/**
 * The parameters of [commandLine] for a Windows command line: raw parameters as given, the others
 * quoted where Windows needs it.
 */
fun getPreparedCommandList(commandLine: GeneralCommandLine): MutableList<String> =
  commandLine.parametersList.values.mapTo(ArrayList()) {
    // Only values still stored as RawParameterValue skip quoting; plain strings, even ones
    // containing quotes, go through windowsQuote.
    if (it is RawParameterValue) it.toString() else CommandLineUtil.windowsQuote(it.toString())
  }
