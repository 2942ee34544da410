// Stand-in of the thin client: the request executor's engine. Requests go to the backend through the documents
// model's RequestResponseModel and wait in a SpeculativeQueueProcessor (their changes already made here) until their
// response; the backend's own patches and the responses are handed to the processor, which applies them through the
// patch item handlers, taking back and replaying the pending requests when they conflict.
package com.jetbrains.rdclient.requests

import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.model.RdPatchWithMetadata
import com.jetbrains.rd.ide.model.RdRequestHolder
import com.jetbrains.rd.ide.model.RdRequests
import com.jetbrains.rd.ide.model.RdResponse
import com.jetbrains.rd.ide.model.RdRetryResponse
import com.jetbrains.rd.ide.model.RdRetryTimestamp
import com.jetbrains.rd.ide.model.RdSuccessResponse
import com.jetbrains.rd.ide.model.RequestResponseModel
import com.jetbrains.rd.ide.requests.PatchEngineRetryTimestampWithGeneration
import com.jetbrains.rd.tracing.SyncEventsLogger
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.engine.handlers.FrontendRdPatchHandlerContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private typealias Change = ChangeFromBackend<FrontendRebaseSession, SpeculativeRequestWrapper>

/**
 * Numbers the requests and sends them over the bound model. It feeds the backend's patches and
 * responses to the processor; when processing fails, it launches the recovery in [scope].
 */
abstract class FrontendAsyncRequestExecutorImpl(protected val session: ClientAppSession, private val scope: CoroutineScope) {
  private val processor = SpeculativeQueueProcessor<FrontendRebaseSession, SpeculativeRequestWrapper>()
  // This is null before bindWithModel and after that binding's lifetime ends. Meanwhile send does
  // nothing: the request stays queued with its status unchanged.
  private var model: RequestResponseModel? = null
  // Pre-incremented, so the first request gets id 1 and 0 means nothing has been queued yet.
  private var lastQueuedRequest = 0L
  // Batch numbers start at 1 and grow by one with every send.
  private var sentBatches = 0L
  private var logRecoveryErrors = true

  fun requestQueueItems(): List<FrontendAsyncRequest> = processor.pendingRequests.map { it.request }

  fun getLastQueuedRequest(): Long = lastQueuedRequest

  fun isRequestQueueEmpty(): Boolean = processor.isEmpty()

  // The flag is inverted: passing true turns error logging off, and recovery failures are then
  // logged only as warnings.
  fun disableRecoveryErrorLogging(newState: Boolean) {
    logRecoveryErrors = !newState
  }

  /** Runs [action] on the event thread, where the queue is processed, so it sees no half-processed response. */
  suspend fun synchronizeWithPatchEngine(action: suspend CoroutineScope.() -> Unit) {
    withContext(Dispatchers.EDT, action)
  }

  /** The protocol's messages are pumped on the event thread under any modality (see IPermittedModalities). */
  fun allowPumpProtocolUnderCurrentModality() = Unit

  fun submitRequest(request: FrontendAsyncRequest) {
    // Ids grow by one per request, which SpeculativeRequest.uniqueId relies on; the id is set
    // before the wrapper is made.
    request.id = ++lastQueuedRequest
    request.submissionTime = System.nanoTime()
    // Listeners hear of the submission before the processor takes the request.
    FrontendAsyncRequestExecutorHelper.fireRequestSubmitted(session, request)
    processor.submitRequest(SpeculativeRequestWrapper(request, this))
  }

  internal fun send(request: FrontendAsyncRequest, timestamp: PatchEngineRetryTimestampWithGeneration) {
    // With no model bound, nothing is sent and the status is left as it was.
    val model = model ?: return
    request.status = RequestStatus.EXECUTING
    val holder = RdRequestHolder(request.id, request.createModel(), RdRetryTimestamp(timestamp.timestamp, timestamp.generation))
    // Each request travels in a batch of its own.
    model.requests.fire(RdRequests(listOf(holder), ++sentBatches))
    FrontendAsyncRequestExecutorHelper.fireRequestsSent(session, listOf(request))
  }

  fun bindWithModel(lifetime: Lifetime, model: RequestResponseModel) {
    this.model = model
    // The model is cleared only if no later bind replaced it, so an old lifetime ending never
    // unbinds a newer model.
    lifetime.onTermination { if (this.model === model) this.model = null }
    model.backendPatches.advise(lifetime) { receive(listOf(BackendPatchWrapper(it, session))) }
    // All responses of one message are queued before a single processing pass.
    model.responses.advise(lifetime) { responses -> receive(responses.responses.map(::toChange)) }
  }

  /** A failure answers the request with no changes of the backend: the request's own changes are taken back. */
  private fun toChange(response: RdResponse): Change = when (response) {
    is RdRetryResponse -> RetryRequiredWrapper(session, response.requestId,
                                               PatchEngineRetryTimestampWithGeneration(response.retryTimestamp.timestamp, response.retryTimestamp.generation))
    is RdSuccessResponse -> SuccessResponseWrapper(response.requestId, response.patch, response, session)
    else -> SuccessResponseWrapper(response.requestId, null, response, session)
  }

  private fun receive(changes: List<Change>) {
    // Every change is queued first, then the processor runs once over all of them.
    changes.forEach(processor::onBackendResponse)
    try {
      processor.process()
    }
    catch (e: Throwable) {
      if (logRecoveryErrors) logger.error("Backend changes could not be applied", e) else logger.warn("Backend changes could not be applied", e)
      FrontendAsyncRequestExecutorHelper.fireProblemOccurred(session, e)
      // Recovery is launched rather than run here. The queue items are read when the recovery asks
      // for them, and the processor's pending requests are cancelled and removed by the passed
      // lambda.
      scope.launch { recoverWithModalDialog(session, e, ::requestQueueItems) { processor.cancelAndRemoveAllPending() } }
    }
  }
}

/**
 * Recovers in the scope it is given.
 */
class FrontendAsyncRequestExecutorNew(session: ClientAppSession, scope: CoroutineScope) : FrontendAsyncRequestExecutorImpl(session, scope)

/** The older executor: the same engine, launching its recovery in the session's patch handler scope. */
class FrontendAsyncRequestExecutorOld(session: ClientAppSession) :
  FrontendAsyncRequestExecutorImpl(session, session.service<FrontendRdPatchHandlerContext.ScopeHolder>().coroutineScope)

/** A request in the processor's queue: sent through its executor, taken back and replayed as the request says. */
class SpeculativeRequestWrapper(val request: FrontendAsyncRequest, private val executor: FrontendAsyncRequestExecutorImpl) :
  SpeculativeRequest<FrontendRebaseSession> {
  /**
   * The id is assigned in submitRequest before this wrapper exists, so it is never the unset
   * value.
   */
  override val uniqueId: Long get() = request.id

  override fun send(timestamp: PatchEngineRetryTimestampWithGeneration) = executor.send(request, timestamp)

  /**
   * Only requests with an immediate result take part in a virtual rollback or replay. Other
   * requests are undone and redone only for real.
   */
  override fun rollback(virtually: Boolean, context: FrontendRebaseSession) {
    if (request is FrontendAsyncRequestWithImmediateResult) request.undo(context, virtually)
    else if (!virtually) request.undo(context)
  }

  override fun replay(virtually: Boolean, context: FrontendRebaseSession) {
    if (request is FrontendAsyncRequestWithImmediateResult) request.redo(context, virtually)
    else if (!virtually) request.redo(context)
  }
}

/** A patch of changes that the backend made on its own. */
class BackendPatchWrapper(private val patch: RdPatchWithMetadata, private val session: ClientAppSession) :
  BackendOriginatedChange<FrontendRebaseSession, SpeculativeRequestWrapper> {
  /**
   * The request itself decides whether the backend's patch touches what it changed.
   */
  override fun conflictsWith(request: SpeculativeRequestWrapper): Boolean = request.request.conflictWith(patch.patch)

  override fun apply(context: FrontendRebaseSession) {
    FrontendAsyncRequestExecutorHelper.applyBackendPatch(patch.patch, context, null, session)
  }

  /**
   * Opens a BACKEND_CHANGE rebase session tagged with the patch's change reason and batch size.
   */
  override fun withChangeContext(elementsInContext: Int, action: (FrontendRebaseSession) -> Unit) {
    FrontendRebaseSession.using(session, SyncEventsLogger.RebaseSessionType.BACKEND_CHANGE, patch.changeReason, patch.changeReasonExtra,
                                patch.batchSize, elementsInContext, action)
  }

  override fun executed() = Unit
}
