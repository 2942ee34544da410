// Stand-in for the IDE platform's LocalProcessService: starts local processes; a terminal process is started
// with plain pipes (no terminal library here).
package com.intellij.execution.process

import com.intellij.util.execution.ParametersListUtil
import java.io.File

class LocalProcessService {
  fun startPtyProcess(
    command: RawCommandLineString,
    directory: String?,
    environment: Map<String, String>,
    options: PtyOptions,
    redirectErrorStream: Boolean,
  ): Process {
    // options is ignored here, so no terminal size is set, unlike the platform's PTY start.
    val builder = ProcessBuilder(ParametersListUtil.parse(command.commandLine))
    builder.environment().clear()
    builder.environment().putAll(environment)
    directory?.let { builder.directory(File(it)) }
    builder.redirectErrorStream(redirectErrorStream)
    return builder.start()
  }

  companion object {
    private val instance = LocalProcessService()

    @JvmStatic
    fun getInstance(): LocalProcessService = instance
  }
}
