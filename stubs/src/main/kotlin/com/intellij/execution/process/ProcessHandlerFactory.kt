// Stand-in for the IDE platform's ProcessHandlerFactory: starts a command line as a local process.
package com.intellij.execution.process

import com.intellij.execution.configurations.GeneralCommandLine

open class ProcessHandlerFactory {
  fun createProcessHandler(commandLine: GeneralCommandLine): OSProcessHandler = OSProcessHandler(commandLine.createProcess())

  companion object {
    private val instance = ProcessHandlerFactory()

    @JvmStatic
    fun getInstance(): ProcessHandlerFactory = instance
  }
}
