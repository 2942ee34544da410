// Stand-in for the IDE platform's CommandLineUtil: quoting for a POSIX shell.
package com.intellij.execution

object CommandLineUtil {
  /** [argument] as one POSIX shell word: as it is when it holds only safe characters, else in single quotes. */
  @JvmStatic
  fun posixQuote(argument: String): String =
    if (argument.isNotEmpty() && argument.all { it.isLetterOrDigit() || it in "@%_-+=:,./" }) argument
    else "'" + argument.replace("'", "'\"'\"'") + "'"

  /** [argument] as one word of a Windows command line: in double quotes when it is empty or holds blanks or quotes. */
  @JvmStatic
  fun windowsQuote(argument: String): String =
    if (argument.isNotEmpty() && argument.none { it == ' ' || it == '\t' || it == '"' }) argument
    else "\"" + argument.replace("\"", "\\\"") + "\""
}
