/*
 * Prints each chunk of text the watched process reports to standard output, as a process listener
 * callback.
 */
package com.jetbrains.gateway.protocolHandlers

import com.intellij.execution.process.ProcessAdapter
import com.intellij.execution.process.ProcessEvent
import com.intellij.openapi.util.Key

class LinuxProtocolHandlerInstallClosure : ProcessAdapter() {
  override fun onTextAvailable(event: ProcessEvent, outputType: Key<*>) {
    val text = event.text
    println(text)
  }
}
