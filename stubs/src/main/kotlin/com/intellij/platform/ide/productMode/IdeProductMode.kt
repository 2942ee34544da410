// Stand-in for the IDE platform's product mode: this program is a monolith (neither a frontend nor a backend).
package com.intellij.platform.ide.productMode

enum class IdeProductMode {
  MONOLITH, FRONTEND, BACKEND;

  companion object {
    val current: IdeProductMode get() = MONOLITH
    val isBackend: Boolean get() = current == BACKEND
    val isFrontend: Boolean get() = current == FRONTEND
  }
}
