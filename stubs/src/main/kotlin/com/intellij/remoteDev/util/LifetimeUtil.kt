// Stand-in for the IDE platform's remote-development lifetime helpers.
package com.intellij.remoteDev.util

import com.jetbrains.rd.util.lifetime.Lifetime

/** Runs [action] when [this] lifetime ends, or at once when it has already ended. */
fun Lifetime.onTerminationOrNow(action: () -> Unit) {
  if (!onTerminationIfAlive(action)) action()
}
