// Stand-in for the IDE platform's Cancellation (object): runs an action that the current job's cancellation must not stop (the
// stand-in checks no cancellation inside actions).
package com.intellij.openapi.progress

object Cancellation {
  @JvmStatic
  fun <T> executeInNonCancelableSection(action: () -> T): T = action()
}
