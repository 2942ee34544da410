// Stand-in for the IDE platform's ProcessEvent: a piece of a process's output, or its exit code.
package com.intellij.execution.process

import java.util.EventObject

class ProcessEvent(source: ProcessHandler, val text: String? = null, val exitCode: Int = 0) : EventObject(source) {
  val processHandler: ProcessHandler get() = source as ProcessHandler
}
