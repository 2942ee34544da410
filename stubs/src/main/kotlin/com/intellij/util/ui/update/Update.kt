// Stand-in for the IDE platform's queued update: work with an identity (equal identities merge).
package com.intellij.util.ui.update

abstract class Update(val identity: Any) : Runnable {
  companion object {
    @JvmStatic
    fun create(identity: Any, runnable: Runnable): Update = object : Update(identity) {
      override fun run() = runnable.run()
    }
  }
}
