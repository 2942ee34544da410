// Stand-in for the IDE platform's PtyCommandLine: a command line whose process would run in a terminal
// (pseudo-terminal); there is no terminal library here, so the process is started with plain pipes.
package com.intellij.execution.configurations

import com.intellij.execution.process.PtyOptions

open class PtyCommandLine : GeneralCommandLine {
  constructor() : super()
  constructor(original: GeneralCommandLine) : super(original)

  val ptyOptions: PtyOptions = PtyOptions()

  /** The environment handed to the terminal process: the effective one with a terminal type. */
  protected val preparedEnvironment: Map<String, String>
    get() = effectiveEnvironment.toMutableMap().apply { putIfAbsent("TERM", "xterm") }
}
