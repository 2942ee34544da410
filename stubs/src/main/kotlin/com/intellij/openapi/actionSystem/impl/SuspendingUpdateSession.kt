// Stand-in for the IDE platform's suspending update session: the update run of one group expansion, in which reads
// happen and values are shared between the updates of the run.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.UpdateSession
import com.intellij.openapi.util.Key

interface SuspendingUpdateSession : UpdateSession {
  suspend fun <T> readAction(block: () -> T): T

  /** The value kept under [key] for this run, computed by [provider] the first time. */
  suspend fun <T : Any> sharedData(key: Key<T>, provider: suspend () -> T?): T?
}
