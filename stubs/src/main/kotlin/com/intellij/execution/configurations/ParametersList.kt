// Stand-in for the IDE platform's ParametersList: command-line parameters, system properties as -Dname=value.
package com.intellij.execution.configurations

class ParametersList {
  private val parameters = ArrayList<CharSequence>()

  fun add(parameter: String) {
    parameters.add(parameter)
  }

  /** -Dname=value, replacing an earlier definition of the same property; a null value gives -Dname. */
  fun defineProperty(name: String, value: String?) {
    parameters.removeIf { it == "-D$name" || it.startsWith("-D$name=") }
    parameters.add(if (value == null) "-D$name" else "-D$name=$value")
  }

  val list: List<String> get() = parameters.map { it.toString() }

  /** A parameter kept as the object it was added as (a command line may tell its own kinds apart). */
  fun add(parameter: CharSequence) {
    parameters.add(parameter)
  }

  /** The parameters as they were added. */
  val values: List<CharSequence> get() = parameters.toList()

  fun clearAll() {
    parameters.clear()
  }
}
