// Stand-in for the IDE platform's queued update: work with an identity (equal identities merge).
package com.intellij.util.ui.update

abstract class Update(val identity: Any) : Runnable {
  /** Whether this update does the work of [update] too, which then is dropped. */
  open fun canEat(update: Update): Boolean = false

  companion object {
    @JvmStatic
    fun create(identity: Any, runnable: Runnable): Update = object : Update(identity) {
      override fun run() = runnable.run()
    }
  }
}
