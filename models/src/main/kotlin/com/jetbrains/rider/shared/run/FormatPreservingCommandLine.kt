package com.jetbrains.rider.shared.run

import com.intellij.execution.CommandLineUtil
import com.intellij.execution.configurations.GeneralCommandLine

/**
 * A command line whose arguments keep the quoting they were given with: an argument already in
 * double quotes is passed on as it is.
 */
open class FormatPreservingCommandLine : GeneralCommandLine()

/**
 * The arguments joined into one Windows command-line string; only arguments not already quoted
 * are quoted (where they need it).
 */
fun List<String>.getFormattedArguments(): String = joinToString(" ") {
  /**
   * The length check keeps a lone quote character from counting as already quoted: "a b" in quotes
   * stays as it is, a b is quoted.
   */
  if (it.length >= 2 && it.startsWith('"') && it.endsWith('"')) it else CommandLineUtil.windowsQuote(it)
}
