// Stand-in for the IDE platform's IJent process API.
package com.intellij.platform.ijent

interface IjentExecApi {
  fun executeProcessBuilder(exe: String): ExecuteProcessBuilder

  interface ExecuteProcessBuilder {
    fun args(args: List<String>): ExecuteProcessBuilder
    fun env(env: Map<String, String>): ExecuteProcessBuilder
    fun workingDirectory(workingDirectory: String?): ExecuteProcessBuilder
    fun pty(pty: Pty?): ExecuteProcessBuilder
    suspend fun execute(): ExecuteProcessResult
  }

  /** A terminal of that size for the process; [echo] whether typed input is echoed. */
  data class Pty(val columns: Int, val rows: Int, val echo: Boolean)

  sealed interface ExecuteProcessResult {
    class Success(val process: IjentChildProcess) : ExecuteProcessResult
    class Failure(val errno: Int, val message: String) : ExecuteProcessResult
  }
}
