// Stand-in for the IDE platform's CommandLineUtil: quoting for a POSIX shell.
package com.intellij.execution

object CommandLineUtil {
  /** [argument] as one POSIX shell word: as it is when it holds only safe characters, else in single quotes. */
  @JvmStatic
  fun posixQuote(argument: String): String =
    if (argument.isNotEmpty() && argument.all { it.isLetterOrDigit() || it in "@%_-+=:,./" }) argument
    else "'" + argument.replace("'", "'\"'\"'") + "'"
}
