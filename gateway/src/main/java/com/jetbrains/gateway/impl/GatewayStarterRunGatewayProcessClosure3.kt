/*
 * Listens to a process, appends each stdout chunk to out.log and each stderr chunk to err.log in
 * logDir, then passes the raw chunk to the success callback if it contains the deploy marker.
 */
package com.jetbrains.gateway.impl

import com.intellij.execution.process.ProcessAdapter
import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.process.ProcessOutputType
import com.intellij.openapi.util.Key
import java.io.File

internal class GatewayStarterRunGatewayProcessClosure3(private val logDir: File,
                                                       private val onSuccessfulDeploy: (String) -> Unit) : ProcessAdapter() {

  override fun onTextAvailable(event: ProcessEvent, outputType: Key<*>) {
    val logFile = when {
      ProcessOutputType.isStdout(outputType) -> logDir.resolve("out.log")
      ProcessOutputType.isStderr(outputType) -> logDir.resolve("err.log")
      else -> null
    }
    // Chunks of any other output type are not written but are still checked for the marker.
    logFile?.appendText(event.text.trim())
    logFile?.appendText("\n")
    checkForSuccessfulDeploy(event.text)
  }

  private fun checkForSuccessfulDeploy(message: String) {
    if (!message.contains("Deployment Successful #\$hi#")) return
    onSuccessfulDeploy.invoke(message)
  }
}
