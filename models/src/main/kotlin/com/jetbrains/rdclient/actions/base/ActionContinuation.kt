// Stand-in of the thin client: the rest of an action that goes on after its synchronous part.
package com.jetbrains.rdclient.actions.base

/**
 * The await is suspending, so the caller waits for the action's rest without blocking its thread.
 */
interface ActionContinuation {
  /** Returns once the rest of the action has run. */
  suspend fun await()
}
