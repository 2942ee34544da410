package com.jetbrains.rdclient.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.platform.ide.progress.ModalTaskOwner
import com.intellij.platform.ide.progress.TaskCancellation
import com.intellij.platform.ide.progress.withModalProgress
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the recovery (rejecting the pending requests, clearing the queue, recovering the session) under a modal
 * progress that can't be cancelled.
 */
internal class FrontendAsyncRequestExecutorRecoverWithModalDialogClosure2x1(
  private val taskOwner: ModalTaskOwner,
  private val pendingRequests: () -> List<FrontendAsyncRequest>,
  private val reason: Throwable,
  private val clearQueue: () -> Unit,
  private val executor: FrontendAsyncRequestExecutorImpl,
  private val session: ClientAppSession,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The user can't cancel the progress, so the pending requests are never left half rejected or
    // the queue half cleared. The modal dialog blocks input until the recovery ends.
    withModalProgress(taskOwner, "Synchronizing documents", TaskCancellation.nonCancellable(),
                      FrontendAsyncRequestExecutorRecoverWithModalDialogClosure2x1x1(pendingRequests, reason, clearQueue, executor, session))
  }
}
