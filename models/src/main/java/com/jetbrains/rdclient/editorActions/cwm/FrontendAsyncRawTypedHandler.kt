/*
 * Intercepts characters typed in a frontend editor and decides whether to send the keystroke to
 * the backend as an async request or to run the wrapped handler locally. On a remote editor with
 * the patch engine enabled, execute starts a UI coroutine that tries executeBackendTypedAction and
 * falls back to the wrapped handler only if that returns false. The backend path builds a request
 * through the session's TypeKeyRequestFactory and passes it to FrontendAsyncRequestExecutor. The
 * local factory records the wrapped handler's edit as a patch; the remote one only wraps the
 * character and editor id. OpenTelemetry spans trace request creation and backend execution.
 */
package com.jetbrains.rdclient.editorActions.cwm

import com.intellij.codeInsight.template.impl.TemplateManagerImpl
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.application.WriteIntentReadAction
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.actionSystem.ActionPlan
import com.intellij.openapi.editor.actionSystem.TypedActionHandler
import com.intellij.openapi.editor.actionSystem.TypedActionHandlerEx
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.editor.rd.LocalEditorSupportUtil
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.rd.createLifetime
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.remoteDev.tracing.currentTimeWithAdjustment
import com.intellij.remoteDev.tracing.getCurrentTime
import com.intellij.remoteDev.tracing.rdctTracer
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rd.tracing.getRemoteContext
import com.jetbrains.rd.tracing.getTelemetryMap
import com.jetbrains.rd.tracing.getTracer
import com.jetbrains.rd.tracing.toModel
import com.jetbrains.rdclient.actions.ActionCallPolicy
import com.jetbrains.rdclient.client.frontendAppSession
import com.jetbrains.rdclient.document.textControlId
import com.jetbrains.rdclient.patches.getEngine
import com.jetbrains.rdclient.patches.isPatchEngineEnabled
import com.jetbrains.rdclient.requests.FrontendAsyncRequest
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rdclient.requests.FrontendSpeculativeRequestRecordingListener
import com.jetbrains.rdclient.requests.createResetUndoHistoryToken
import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.SpanKind
import io.opentelemetry.context.Context
import java.lang.invoke.MethodHandles
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart

// Runs the block inside a span that records its start time, finish time and delta.
private inline fun <T> inClientSpan(name: String, kind: SpanKind, parent: Context, block: (Span) -> T): T {
  // The delta is always zero here, and the same value is passed to both time readings and stored
  // on the span.
  val delta = 0L
  val startTime = currentTimeWithAdjustment(delta)
  val span = rdctTracer.spanBuilder(name).setSpanKind(kind).setParent(parent)
    .setAttribute("start time", startTime)
    .setStartTimestamp(startTime, TimeUnit.NANOSECONDS)
    .startSpan()
  // The finally block ends the span even when the block throws, so a span is never left open.
  try {
    return block(span)
  }
  finally {
    val finishTime = currentTimeWithAdjustment(delta)
    span.setAttribute("finish time", finishTime)
    span.setAttribute("delta", delta)
    span.end(finishTime, TimeUnit.NANOSECONDS)
  }
}

@Suppress("removal", "deprecation")
class FrontendAsyncRawTypedHandler(private val nextHandler: TypedActionHandler) : TypedActionHandlerEx {
  companion object {
    private val LOG = logger<FrontendAsyncRawTypedHandler>()

    private fun isTemplateActive(editor: Editor): Boolean {
      val templateState = TemplateManagerImpl.getTemplateState(editor)
      return templateState != null && !templateState.isFinished()
    }
  }

  /**
   * Both branches forward to the wrapped handler when it is a TypedActionHandlerEx; the only
   * difference is the early return for remote editors whose typing strategy involves the backend.
   */
  override fun beforeExecute(editor: Editor, c: Char, context: DataContext, plan: ActionPlan) {
    if (isPatchEngineEnabled() && !LocalEditorSupportUtil.isLocalEditorSupport(editor)) {
      // When the backend is involved, beforeExecute is not run on the frontend.
      if (ActionCallPolicy.getInstance().getActionCallStrategy(context, "type%").isBackendInvolved()) {
        return
      }

      if (nextHandler is TypedActionHandlerEx) {
        nextHandler.beforeExecute(editor, c, context, plan)
      }
    }
    else {
      if (nextHandler is TypedActionHandlerEx) {
        nextHandler.beforeExecute(editor, c, context, plan)
      }
    }
  }

  override fun execute(editor: Editor, charTyped: Char, dataContext: DataContext) {
    if (isPatchEngineEnabled() && !LocalEditorSupportUtil.isLocalEditorSupport(editor)) {
      (editor as EditorImpl).disposable.createLifetime().launchOnUi(start = CoroutineStart.UNDISPATCHED) {
        val executed = executeBackendTypedAction(editor, charTyped, dataContext)
        // True also covers the case where the factory returned no request, so the wrapped handler
        // is not run a second time.
        if (executed) return@launchOnUi

        // fallback to default behavior
        LOG.trace("Execute default handler :: charTyped=`$charTyped`")
        nextHandler.execute(editor, charTyped, dataContext)
      }
    }
    else {
      nextHandler.execute(editor, charTyped, dataContext)
    }
  }

  /**
   * Returns false, meaning run the wrapped handler locally, when the backend is not involved,
   * there is no session or editor id, another patch is active, a live template is unfinished, or
   * any policy extension declines. Every false return happens before the continuation is
   * registered.
   */
  private suspend fun executeBackendTypedAction(editor: Editor, c: Char, context: DataContext): Boolean {
    LOG.trace("Execute backend typed action :: charTyped=`$c`")
    if (!ActionCallPolicy.getInstance().getActionCallStrategy(context, "type%").isBackendInvolved()) return false
    val session = context.frontendAppSession ?: return false
    val id = editor.textControlId ?: return false

    val engine = session.getEngine()

    // Use frontend execution if user is typing under another patch
    if (engine.hasActivePatch) return false

    // Typing inside an unfinished live template stays on the frontend.
    if (isTemplateActive(editor)) return false

    // A single extension reporting unavailable is enough to veto the backend path.
    if (FrontendAsyncRawTypedHandlerPolicy.getEP().extensionList.any { !it.isAvailable(editor, c, context) }) return false

    val actionContinuationHolder = com.jetbrains.rdclient.actions.base.actionContinuationHolder
    val completableDeferred = CompletableDeferred<Unit>()
    // The deferred is completed on both return paths that follow, so whatever holds this
    // continuation is released once the request is created and, if there is one, executed.
    actionContinuationHolder?.setContinuation(FrontendAsyncRawTypedHandlerExecuteBackendTypedAction2(completableDeferred))

    val requestFactory = session.service<TypeKeyRequestFactory>()

    // The pipeline span covers request creation and backend execution and is ended further down
    // once the executor returns.
    val wholePipelineExecution = getTracer().spanBuilder("client: whole typed action pipeline execution").setSpanKind(SpanKind.CLIENT).startSpan()
    LOG.trace { "client: whole typed action pipeline execution" }
    val currentContext = Context.current().with(wholePipelineExecution)
    // The span's telemetry map is converted to a model form, and a remote context built from it
    // parents the backend execution span.
    val wrWrapper = currentContext.getTelemetryMap().toModel()
    val request = inClientSpan("client: speculative typing execution", SpanKind.CLIENT, Context.current().with(wholePipelineExecution)) {
      requestFactory.createRequest(editor, id, c, nextHandler, context)
    }

    // A null request means the factory declined, for example under an active patch or with an
    // empty patch and no write access.
    if (request == null) {
      completableDeferred.complete(Unit)
      return true
    }

    val remoteContext = FrontendAsyncRawTypedHandlerExecuteBackendTypedActionRemoteContextClosure(wrWrapper).getRemoteContext()
    inClientSpan("client: backend type action execution", SpanKind.CLIENT, remoteContext) {
      FrontendAsyncRequestExecutor.getInstance(session).executeRequest(request)
    }

    completableDeferred.complete(Unit)

    val currentTime = getCurrentTime()
    wholePipelineExecution?.let {
      it.setAttribute("finish time", currentTime)
      it.end(currentTime, TimeUnit.NANOSECONDS)
      LOG.trace { "client: whole typed action pipeline execution finished" }
    }

    return true
  }

  /**
   * Implementations are looked up as a session service; a null result tells the caller not to
   * contact the backend.
   */
  interface TypeKeyRequestFactory {
    suspend fun createRequest(
      editor: Editor,
      editorId: TextControlId,
      charTyped: Char,
      nextHandler: TypedActionHandler,
      dataContext: DataContext
    ): FrontendAsyncRequest?
  }


  open class LocalTypeKeyRequestFactory(val session: ClientAppSession): TypeKeyRequestFactory {
    override suspend fun createRequest(editor: Editor,
                                       editorId: TextControlId,
                                       charTyped: Char,
                                       nextHandler: TypedActionHandler,
                                       dataContext: DataContext): FrontendAsyncRequest? {
      val engine = session.getEngine()

      // Use frontend execution if user is typing under another patch
      if (engine.hasActivePatch) return null

      // The undo reset token is created before the speculative edit runs.
      val resetHistoryToken = createResetUndoHistoryToken(editor)

      val patch = typeFrontend(engine, charTyped, nextHandler, editor, dataContext)

      // Example: typing into a read-only file records an empty patch, and with no write access
      // granted no request is made; an empty patch with write access still yields a request.
      if (patch == FrontendAsyncRequest.emptyPatch && !FileDocumentManager.getInstance().requestWritingStatus(editor.document, editor.project).hasWriteAccess()) return null

      return FrontendTypeKeyRequest(patch, charTyped, editorId, session, resetHistoryToken)
    }

    /**
     * Runs the wrapped handler inside an accumulating patch session and returns the changes it
     * made as a patch.
     */
    protected fun typeFrontend(
      engine: PatchEngine,
      charTyped: Char,
      nextHandler: TypedActionHandler,
      editor: Editor,
      dataContext: DataContext
    ): RdPatch {
      val debugName = "Type key '$charTyped'"
      engine.softAssertThereIsNoActivePatch("recordChanges must no be called under another patch, because it leads to recording and  sending the same patch multiple times")
      // Remembering the earlier state limits the cleanup below to sessions left open by this call.
      val hadActivePatch = engine.hasActivePatch
      try {
        return engine.openAccumulatingSession(false, debugName).use { token ->
          val logger = Logger.getInstance(MethodHandles.lookup().lookupClass())
          // An exception from the wrapped handler is logged rather than rethrown, so a patch is
          // still built from whatever changes were recorded before the failure.
          runCatching {
            token.session.changeScope
            WriteIntentReadAction.run(Runnable {
              FrontendSpeculativeRequestRecordingListener.withListener(session) {
                nextHandler.execute(editor, charTyped, dataContext)
              }
            })
          }.getOrLogException(logger)
          token.session.buildPatchAndClear()
        }
      }
      finally {
        // Sessions left open are closed one at a time until none remains, so later keystrokes do
        // not type under a stale patch.
        if (!hadActivePatch && engine.hasActivePatch) {
          Logger.getInstance(PatchEngine::class.java).error("There are unclosed accumulating sessions after recordChanges. Close them forcibly")
          while (engine.hasActivePatch) {
            engine.closeCurrentSession("Wrong dispose ordering: $debugName")
          }
        }
      }
    }
  }


  /**
   * Never returns null and runs no speculative edit; the request carries only the character and
   * the editor id.
   */
  class RemoteTypeKeyRequestFactory(val session: ClientAppSession): TypeKeyRequestFactory {
    override suspend fun createRequest(editor: Editor,
                                       editorId: TextControlId,
                                       charTyped: Char,
                                       nextHandler: TypedActionHandler,
                                       dataContext: DataContext): FrontendAsyncRequest {
      return PhantomTypeKeyRequest(charTyped, editorId)
    }

  }
}
