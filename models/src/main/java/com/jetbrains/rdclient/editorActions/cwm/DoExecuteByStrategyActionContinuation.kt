/*
 * Exposes a CompletableDeferred as an action continuation. await suspends until the deferred
 * completes, and rethrows its failure if it fails.
 */
package com.jetbrains.rdclient.editorActions.cwm

import com.jetbrains.rdclient.actions.base.ActionContinuation
import kotlinx.coroutines.CompletableDeferred

internal class DoExecuteByStrategyActionContinuation(private val deferred: CompletableDeferred<Unit>) : ActionContinuation {
    override suspend fun await() {
      deferred.await()
    }
}
