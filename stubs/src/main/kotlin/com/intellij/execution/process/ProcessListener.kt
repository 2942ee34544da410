// Stand-in for the IDE platform's process listener: told of a process's output and its end.
package com.intellij.execution.process

import com.intellij.openapi.util.Key

interface ProcessListener {
  fun startNotified(event: ProcessEvent) {}

  fun processTerminated(event: ProcessEvent) {}

  fun onTextAvailable(event: ProcessEvent, outputType: Key<*>) {}
}
