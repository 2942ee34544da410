// Stand-in for the IDE platform's ProcessCloseUtil: ends a process for good and closes its streams.
package com.intellij.openapi.util.process

object ProcessCloseUtil {
  @JvmStatic
  fun close(process: Process) {
    process.destroyForcibly()
    runCatching { process.outputStream.close() }
    runCatching { process.inputStream.close() }
    runCatching { process.errorStream.close() }
  }
}
