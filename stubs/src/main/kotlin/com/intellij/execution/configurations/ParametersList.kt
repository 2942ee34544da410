// Stand-in for the IDE platform's ParametersList: command-line parameters, system properties as -Dname=value.
package com.intellij.execution.configurations

class ParametersList {
  private val parameters = ArrayList<String>()

  fun add(parameter: String) {
    parameters.add(parameter)
  }

  /** -Dname=value, replacing an earlier definition of the same property; a null value gives -Dname. */
  fun defineProperty(name: String, value: String?) {
    parameters.removeIf { it == "-D$name" || it.startsWith("-D$name=") }
    parameters.add(if (value == null) "-D$name" else "-D$name=$value")
  }

  val list: List<String> get() = parameters.toList()
}
