package com.jetbrains.rdclient.requests

import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.platform.ide.progress.ModalTaskOwner
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.annotations.VisibleForTesting

internal val logger: Logger = Logger.getInstance(FrontendAsyncRequestExecutor::class.java)

@VisibleForTesting
@ApiStatus.Internal
const val MAX_RETRY_TRIALS: Int = 1
const val MAX_BATCH_SIZE: Int = 10

@Suppress("UnstableApiUsage")
suspend fun FrontendAsyncRequestExecutorImpl.recoverWithModalDialog(
  session: ClientAppSession,
  reason: Throwable,
  pendingRequests : () -> List<FrontendAsyncRequest>,
  clearQueue : () -> Unit,
) {
  // Prefer the focused component as the owner of the modal task
  val ideFrame = IdeFocusManager.getGlobalInstance().focusOwner
  // With no focus owner, fall back to ModalTaskOwner.guess().
  val taskOwner = ideFrame?.let { ModalTaskOwner.component(it) } ?: ModalTaskOwner.guess()
  coroutineScope {
    // UNDISPATCHED starts the block in the current frame until its first suspension.
    // coroutineScope waits for the launched recovery to finish before returning.
    launch(start = CoroutineStart.UNDISPATCHED, context = Dispatchers.EDT,
           block = FrontendAsyncRequestExecutorRecoverWithModalDialogClosure2x1(taskOwner, pendingRequests, reason, clearQueue,
                                                                               this@recoverWithModalDialog, session))
  }
}
