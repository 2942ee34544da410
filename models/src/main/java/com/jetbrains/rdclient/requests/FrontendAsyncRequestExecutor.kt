/*
 * Application-session service that hands the request queue to one of two implementations and wraps
 * it with submit, await and inspection calls. The implementation is chosen once, on first use, by
 * a feature check. executeRequest submits a request and then suspends until it finishes, while
 * submitRequest returns without waiting. MyModelListener binds the implementation to a
 * RequestResponseModel when the protocol extension is created, and marks the change-reason extra
 * of each backend patch as allowed. recoverWithModalDialog, an extension on the implementation,
 * launches a recovery block on the EDT, owned by the focused component or by a guessed owner.
 */
package com.jetbrains.rdclient.requests

import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.platform.ide.progress.ModalTaskOwner
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.rd.ide.model.DocumentsOperationModel
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdPatchWithMetadata
import com.jetbrains.rd.ide.model.RdRetryResponse
import com.jetbrains.rd.ide.model.RequestResponseModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.protocol.AppExtListener
import com.jetbrains.rd.tracing.BackendChangeReasonExtraStorage
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.string.printToString
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.document.FrontendDocumentHost
import com.jetbrains.rdclient.patches.isPatchEngineNewAsyncRequestExecutorEnabled
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.annotations.TestOnly
import org.jetbrains.annotations.VisibleForTesting

/**
 * Advanced documents synchronization engine allowing to tolerate submission of new typing requests
 * when there are discarded submitted requests waiting for response from the Backend side
 */
open class FrontendAsyncRequestExecutor(
  val session: ClientAppSession,
  val scope: CoroutineScope,
) : LifetimedService() {

  /**
   * Lazy, so the flag is read on first access and the choice then holds for this service;
   * subclasses may override it.
   */
  protected open val impl: FrontendAsyncRequestExecutorImpl by lazy {
    if(isPatchEngineNewAsyncRequestExecutorEnabled()) FrontendAsyncRequestExecutorNew(session, scope)
    else FrontendAsyncRequestExecutorOld(session)
  }

  /**
   * Stored on FrontendAsyncRequestExecutorHelper rather than on this instance.
   */
  @get:TestOnly
  var rebaseListener: RebaseListener?
    get() = FrontendAsyncRequestExecutorHelper.rebaseListener
    set(value) {
      FrontendAsyncRequestExecutorHelper.rebaseListener = value
    }

  @TestOnly
  fun withForceRebase(lifetime: Lifetime, check: (FrontendAsyncRequest, RdPatch?) -> Boolean) {
    FrontendAsyncRequestExecutorHelper.withForceRebase(lifetime, check)
  }

  /**
   * Walks a snapshot of the queue and waits, one at a time, for requests with an immediate result
   * that carry a patch and are still pending or executing.
   */
  suspend fun awaitSpeculativeRequests() {
    if (logger.isTraceEnabled) logger.trace("Start awaiting completion of speculative requests...")
    for (request in requestQueueItems()) {
      if (request is FrontendAsyncRequestWithImmediateResult && request.patch != null && (request.status.isExecuting || request.status.isPending)) {
        try {
          if (logger.isTraceEnabled) logger.trace("Awaiting $request...")
          request.await()
          if (logger.isTraceEnabled) logger.trace("Request awaiting completed for $request")
        }
        catch (e: CancellationException) {
          if (logger.isTraceEnabled) logger.trace("Request $request was cancelled")
        }
      }
    }
  }

  open class RetryCustomizer {
    /**
     * The default returns false for every request and response; subclasses decide per case.
     */
    open fun retry(request: FrontendAsyncRequest, response: RdRetryResponse): Boolean = false
  }

  @RequiresEdt
  fun requestQueueItems(): List<FrontendAsyncRequest> {
    return impl.requestQueueItems()
  }


  val lastQueuedRequest: Long
    get() = impl.getLastQueuedRequest()

  @TestOnly
  fun ensureRequestQueueEmpty() {
    val list = impl.requestQueueItems()
    // The message lists each pending request through printToString, one per line.
    assert(list.isEmpty()) {
      "Pending Requests in the queue: ${list.size}.\n${list.joinToString("\n", transform = this::describeRequest)}"
    }
  }

  /**
   * Submits first, then suspends until the request's status becomes completed or cancelled; a
   * cancelled request makes await throw CancellationException.
   */
  suspend fun executeRequest(request: FrontendAsyncRequest) {
    submitRequest(request)
    request.await()
  }

  fun submitRequest(request: FrontendAsyncRequest) {
    impl.submitRequest(request)
  }

  @TestOnly
  fun isRequestQueueEmpty(): Boolean {
    return impl.isRequestQueueEmpty()
  }

  @ApiStatus.Internal
  @DelicateCoroutinesApi
  suspend fun synchronizeWithPatchEngine(action: suspend CoroutineScope.() -> Unit) {
    impl.synchronizeWithPatchEngine(action)
  }

  @TestOnly
  fun disableRecoveryErrorLogging(newState: Boolean) {
    return impl.disableRecoveryErrorLogging(newState)
  }

  @TestOnly
  interface RebaseListener {
    fun redo()

    fun undo(request: FrontendAsyncRequest)
  }

  class MyModelListener : AppExtListener<DocumentsOperationModel, RequestResponseModel> {
    override fun extensionCreated(
      lifetime: Lifetime,
      session: ClientAppSession,
      parent: DocumentsOperationModel?,
      model: RequestResponseModel,
    ) {
      // The document host's protocol subscriptions are made ready before backend patches are
      // observed and before the implementation is bound.
      FrontendDocumentHost.getInstance(session).ensureProtocolSubscriptionsReady()
      // While the lifetime is alive, each incoming backend patch registers its changeReasonExtra
      // as an allowed value.
      model.backendPatches.advise(lifetime) { addAllowedChangeReason(it) }

      val executor = FrontendAsyncRequestExecutor.getInstance(session)
      executor.impl.bindWithModel(lifetime, model)
    }

    private fun addAllowedChangeReason(patchWithMetadata: RdPatchWithMetadata) {
      service<BackendChangeReasonExtraStorage>().addAllowedValue(patchWithMetadata.changeReasonExtra)
    }
  }

  companion object {
    fun getInstance(session: ClientAppSession): FrontendAsyncRequestExecutor = session.service<FrontendAsyncRequestExecutor>()

    /**
     * Resolves the project's frontend app session and delegates to the session overload.
     */
    @ApiStatus.ScheduledForRemoval
    @ApiStatus.Internal
    @Deprecated(message = "Use an overload with client app session")
    fun getInstance(project: Project): FrontendAsyncRequestExecutor = getInstance(project.frontendProjectSession.appSession)
  }

  private fun describeRequest(it: FrontendAsyncRequest) = it.printToString()
}

/**
 * Top-level logger shared by the executor code in this module.
 */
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
  // Falls back to ModalTaskOwner.guess when no component has focus.
  val taskOwner = ideFrame?.let { ModalTaskOwner.component(it) } ?: ModalTaskOwner.guess()
  // coroutineScope makes this function return only after the launched block finishes. UNDISPATCHED
  // runs the block in the current thread until its first suspension, and after that it resumes on
  // the EDT.
  coroutineScope {
    launch(start = CoroutineStart.UNDISPATCHED, context = Dispatchers.EDT,
           block = FrontendAsyncRequestExecutorRecoverWithModalDialogClosure2x1(taskOwner, pendingRequests, reason, clearQueue,
                                                                               this@recoverWithModalDialog, session))
  }
}
