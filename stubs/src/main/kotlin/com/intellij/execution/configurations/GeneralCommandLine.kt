// Stand-in for the IDE platform's GeneralCommandLine: a program with its parameters, started as a
// local process through the JDK's ProcessBuilder.
package com.intellij.execution.configurations

open class GeneralCommandLine(vararg command: String) {
  private val command = command.toMutableList()

  fun addParameters(vararg parameters: String) {
    command.addAll(parameters)
  }

  fun getCommandLineString(): String = command.joinToString(" ")

  fun createProcess(): Process = ProcessBuilder(command).start()

  override fun toString(): String = getCommandLineString()
}
