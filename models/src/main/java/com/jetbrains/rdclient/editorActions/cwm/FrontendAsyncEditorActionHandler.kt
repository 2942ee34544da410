/*
 * Routes editor actions between local execution and a remote backend, based on a per-action call
 * strategy. Enablement and execution both resolve the strategy first (customizer extensions, else
 * the backend-declared value), then run the wrapped handler locally, record its edits into a
 * patch, or hand the action to the backend. Backend-bound runs may first execute locally while
 * recording a speculative patch, submit it as an async request, and track completion with a
 * deferred. A single flag in the companion object, shared by every instance, marks an execution in
 * progress so that nested calls are handled differently.
 */
package com.jetbrains.rdclient.editorActions.cwm

import com.intellij.codeInsight.lookup.LookupManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.application.isRhizomeAdEnabled
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.editor.Caret
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.actionSystem.EditorActionHandler
import com.intellij.openapi.editor.ex.util.isActionAvailableByHint
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.rd.createLifetime
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.ide.editor.hasTemplateTraversalPolicyExtension
import com.jetbrains.rd.ide.model.ActionCallStrategyKind
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rd.util.LogLevel
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdclient.actions.base.BACKEND_ACTION_CONTINUATION_KEY
import com.jetbrains.rdclient.actions.base.FrontendActionExecutionListener
import com.jetbrains.rdclient.actions.base.FrontendActionUpdateTrait
import com.jetbrains.rdclient.actions.base.beforeActionExecutedOnBackend
import com.jetbrains.rdclient.actions.cwm.FrontendAsyncActionHost
import com.jetbrains.rdclient.client.frontendAppSession
import com.jetbrains.rdclient.client.isConnected
import com.jetbrains.rdclient.diagnostics.ActionRequestFusData
import com.jetbrains.rdclient.document.textControlId
import com.jetbrains.rdclient.document.textControlModel
import com.jetbrains.rdclient.patches.getEngine
import com.jetbrains.rdclient.patches.isPatchEngineEnabled
import com.jetbrains.rdclient.requests.FrontendApplyPatchRequest
import com.jetbrains.rdclient.requests.FrontendAsyncRequest
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rdclient.requests.FrontendAsyncRequestWithImmediateResult
import com.jetbrains.rdclient.requests.FrontendSpeculativeRequestRecordingListener
import com.jetbrains.rdclient.requests.createResetUndoHistoryToken
import com.jetbrains.rdclient.services.RdActionsSupport
import com.jetbrains.rdclient.util.idea.getFileTypeByName

import java.lang.invoke.MethodHandles
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.cancel

/**
 * Wraps a local handler and decides per call whether it runs locally, speculatively, or on the
 * backend; the strategy passed in is only the fallback when no customizer answers.
 */
open class FrontendAsyncEditorActionHandler(
  private val frontendId: String,
  private val baseHandler: EditorActionHandler,
  backendDeclaredStrategy: ActionCallStrategyKind
) : EditorActionHandler(), FrontendActionUpdateTrait {
  val backendDeclaredStrategy: ActionCallStrategyKind

  init {
    this.backendDeclaredStrategy = backendDeclaredStrategy
  }

  /**
   * A strategy returned by any customizer extension wins; the declared strategy applies only when
   * every customizer returns null or the editor is missing.
   */
  fun getCallStrategy(editor: Editor, caret: Caret?, dataContext: DataContext): ActionCallStrategyKind {
    val strategy = getCallStrategy(frontendId, editor, caret, dataContext)
    return strategy ?: backendDeclaredStrategy
  }

  /**
   * Needs a text control id, then asks the update trait with place "unknown" and no presentation.
   */
  private fun isFrontendUpdateAvailable(editor: Editor, dataContext: DataContext): Boolean {
    return editor.textControlId != null && super.frontendUpdate(frontendId, dataContext, null, "unknown", null)
  }

  /**
   * Without the patch engine or a text control id the wrapped handler alone decides, so the
   * backend is never consulted.
   */
  override fun isEnabledForCaret(editor: Editor, caret: Caret, dataContext: DataContext): Boolean {
    if (!isPatchEngineEnabled()) {
      return baseHandler.isEnabled(editor, caret, dataContext)
    }

    val id = editor.textControlId
    if (id == null) {
      return baseHandler.isEnabled(editor, caret, dataContext)
    }

    val callStrategy = getCallStrategy(editor, caret, dataContext)
    return when (callStrategy) {
      // These strategies execute the wrapped handler locally first, so its own enablement is
      // enough.
      ActionCallStrategyKind.FrontendOnly,
      ActionCallStrategyKind.BackendWithFrontendUpdate
        -> baseHandler.isEnabled(editor, caret, dataContext)

      // Both must agree: the handler runs locally and the result also depends on the backend side.
      ActionCallStrategyKind.FrontendFirst -> {
        baseHandler.isEnabled(editor, caret, dataContext) &&
            isFrontendUpdateAvailable(
              editor,
              dataContext,
            )
      }

      // Either source suffices here; the backend may support the action even when the local
      // handler is disabled.
      ActionCallStrategyKind.Backend
        -> isFrontendUpdateAvailable(
        editor,
        dataContext,
      ) ||
          baseHandler.isEnabled(editor, caret, dataContext)
      ActionCallStrategyKind.BackendWhenAvailableByHint
        -> {
        // The hint lookup returns a nullable Boolean, and null counts as unavailable just like
        // false.
        val isAvailableByDocument = editor.isActionAvailableByHint(editor.getCaretModel().offset, frontendId)
        isAvailableByDocument == true
      }
    }
  }

  /**
   * Without the patch engine every call goes straight to the wrapped handler, bypassing strategies
   * and the nesting flag.
   */
  override fun doExecute(editor: Editor, caret: Caret?, dataContext: DataContext) {
    if (!isPatchEngineEnabled()) {
      executeFrontend(editor, caret, dataContext, baseHandler, frontendId)
      return
    }

    ThreadingAssertions.assertEventDispatchThread()

    val callStrategy = getCallStrategy(editor, caret, dataContext)

    // A nested call (an action invoked while another handled action runs) may only run locally,
    // and only for FrontendOnly or FrontendFirst; for any other strategy it is logged as an error
    // and dropped.
    if (isExecuting) {
      when (callStrategy) {
        ActionCallStrategyKind.FrontendOnly, ActionCallStrategyKind.FrontendFirst -> Unit
        else -> {
          if (logger.isEnabled(LogLevel.Error)) {
            logger.log(LogLevel.Error,
                       "Nested action '$frontendId' call: FrontendAsyncEditorActionHandler.doExecute", null)
          }
          return
        }
      }

      if (!baseHandler.isEnabled(editor, caret, dataContext)) {
        return
      }

      executeFrontend(editor, caret, dataContext, baseHandler, frontendId)
      return
    }

    if (logger.isEnabled(LogLevel.Trace)) {
      logger.log(LogLevel.Trace, "For action $frontendId selected strategy is $callStrategy", null)
    }

    // The flag is set before dispatch and cleared in finally, so an exception from any branch
    // cannot leave later calls treated as nested.
    try {
      isExecuting = true

      when (callStrategy) {
        // With a session and no open patch, the action's edits are captured into one patch and
        // sent to the backend; otherwise it just runs locally.
        ActionCallStrategyKind.FrontendOnly -> {
          val session = dataContext.frontendAppSession
          if (session != null && !session.getEngine().hasActivePatch) {
            // The undo token is taken before the action changes the document, so it reflects the
            // pre-action state.
            val resetUndoToken = createResetUndoHistoryToken(editor)
            val engine = session.getEngine()
            val description = "Action handler $frontendId"
            // Records the document changes made by the action into a single patch
            engine.softAssertThereIsNoActivePatch("recordChanges must no be called under another patch, because it leads to recording and  sending the same patch multiple times")
            val hadActivePatch = engine.hasActivePatch
            val patch: RdPatch?
            try {
              // Exceptions from the action are logged rather than thrown, so the session is still
              // closed by use and whatever changes were made still become the patch.
              patch = engine.openAccumulatingSession(false, description).use { token ->
                val recordLogger = Logger.getInstance(MethodHandles.lookup().lookupClass())
                runCatching {
                  token.session.changeScope
                  if (baseHandler.isEnabled(editor, caret, dataContext)) {
                    executeFrontend(editor, caret, dataContext, baseHandler, frontendId)
                  }
                }.getOrLogException(recordLogger)
                token.session.buildPatchAndClear()
              }
            }
            finally {
              // If the action left accumulating sessions open, they are closed one by one until
              // none remain, so the next recording does not start nested under a stale patch.
              if (!hadActivePatch && engine.hasActivePatch) {
                Logger.getInstance(PatchEngine::class.java)
                  .error("There are unclosed accumulating sessions after recordChanges. Close them forcibly")
                while (engine.hasActivePatch) {
                  engine.closeCurrentSession("Wrong dispose ordering: $description")
                }
              }
            }
            // A null patch means nothing was recorded, and then no request is submitted.
            if (patch != null) {
              FrontendAsyncRequestExecutor.getInstance(session)
                .submitRequest(FrontendApplyPatchRequest(patch, session, resetUndoToken))
            }
          }
          else {
            if (!baseHandler.isEnabled(editor, caret, dataContext)) return
            executeFrontend(editor, caret, dataContext, baseHandler, frontendId)
          }
        }
        // These strategies skip the speculative local run and leave the action to the backend
        // path.
        ActionCallStrategyKind.Backend, ActionCallStrategyKind.BackendWithFrontendUpdate -> {
          executeWithBackend(editor, caret, dataContext, tryFrontend = false)
        }
        ActionCallStrategyKind.FrontendFirst -> {
          executeWithBackend(editor, caret, dataContext, tryFrontend = true)
        }
        ActionCallStrategyKind.BackendWhenAvailableByHint -> {
          // Availability is checked again at execution time; a call made while the hint says
          // unavailable is only logged.
          val isAvailableByDocument = editor.isActionAvailableByHint(editor.getCaretModel().offset, frontendId)
          if (isAvailableByDocument == true) {
            executeWithBackend(editor, caret, dataContext, tryFrontend = false)
          }
          else {
            if (logger.isEnabled(LogLevel.Warn)) {
              logger.log(LogLevel.Warn, "Action '$frontendId' is not available by availability hint but still was called for execution. Skipping.", null)
            }
          }
        }
      }
    }
    finally {
      isExecuting = false
    }
  }

  /**
   * Falls back to plain local execution when there is no session, no text control id, no
   * connection, or a patch is already being recorded.
   */
  private fun executeWithBackend(editor: Editor, caret: Caret?, dataContext: DataContext, tryFrontend: Boolean) {
    val session = dataContext.frontendAppSession
    if (session == null) {
      executeFrontend(editor, caret, dataContext, baseHandler, frontendId)
      return
    }

    val id = editor.textControlId
    if (id == null) {
      executeFrontend(editor, caret, dataContext, baseHandler, frontendId)
      return
    }

    if (!session.isConnected.value || session.getEngine().hasActivePatch) {
      executeFrontend(editor, caret, dataContext, baseHandler, frontendId)
      return
    }

    // Listeners are told synchronously before the backend is involved, on every path below.
    val messageBus = application.messageBus
    messageBus.syncPublisher(FrontendActionExecutionListener.TOPIC).beforeActionExecutedOnBackend(frontendId)

    // Without a local attempt, the whole action is delegated to the action host with a synthetic
    // event.
    if (!tryFrontend) {
      val event = AnActionEvent.createFromDataContext("unknown", null, dataContext)
      FrontendAsyncActionHost.getInstance(session).execute(frontendId, event)
      return
    }

    // Traversal actions go straight to the backend when the text control model reports a template
    // traversal policy.
    if (frontendId in TRAVERSAL_ACTIONS_IDS &&
        editor.textControlModel?.hasTemplateTraversalPolicyExtension?.hasTemplateTraversalPolicy == true
    ) {
      val event = AnActionEvent.createFromDataContext("unknown", null, dataContext)
      FrontendAsyncActionHost.getInstance(session).execute(frontendId, event)
      return
    }

    // The deferred is handed to the backend continuation in the data context and completed when
    // the request finishes, is abandoned, or is cancelled.
    val deferred = CompletableDeferred<Unit>()
    BACKEND_ACTION_CONTINUATION_KEY.getData(dataContext)?.setContinuation(FrontendAsyncEditorActionHandlerDoExecuteByStrategyClosure(deferred))

    // Lookup state is captured before the factory runs the action locally, so any change the local
    // run makes to the lookup can be detected.
    val lookup = LookupManager.getActiveLookup(editor)
    val lookupItem = lookup?.getCurrentItem()
    val lookupFocused = lookup?.isFocused() ?: false

    val request = session.service<CallEditorActionRequestFactory>()
      .createRequest(editor, id, frontendId, caret, { executeFrontend(editor, caret, dataContext, baseHandler, frontendId) }, dataContext)
    // No request means nothing to send; the deferred is completed at once so the continuation is
    // not left waiting.
    if (request == null) {
      deferred.complete(Unit)
      return
    }

    // An immediate-result request with no patch changes is abandoned if the local run switched the
    // lookup's current item or focus, or opened a new one; a lookup that is now closed does not
    // abandon it.
    if (request is FrontendAsyncRequestWithImmediateResult) {
      if (request.patch?.changes.isNullOrEmpty()) {
        val newLookup = LookupManager.getActiveLookup(editor)
        if (newLookup != null) {
          if (newLookup.currentItem == lookupItem && lookupFocused == newLookup.isFocused()) {
            // Ok
          }
          else {
            // environment has been changed, backend will not be executed
            deferred.complete(Unit)
            return
          }
        }
      }
    }

    // Without the Rhizome flag the request is submitted and awaited on the editor's lifetime; if
    // the editor is disposed first, the deferred is cancelled. With the flag, the deferred is just
    // completed.
    try {
      if (!isRhizomeAdEnabled) {
        FrontendAsyncRequestExecutor.getInstance(session).submitRequest(request)
        val lifetime = (editor as EditorImpl).disposable.createLifetime()
        lifetime.launch(action = FrontendAsyncEditorActionHandlerDoExecuteByStrategyClosure2(request, deferred))

        lifetime.onTermination {
          if (!deferred.isCompleted) {
            deferred.cancel("Editor is disposed")
          }
        }
      }
      else {
        deferred.complete(Unit)
      }
    }
    catch (e: CancellationException) {
      deferred.cancel(e)
    }
  }

  /**
   * Runs the action locally under a speculative recording listener, capturing both the resulting
   * patch and the command info, and turns them into a request.
   */
  class LocalCallEditorActionRequestFactory(val session: ClientAppSession) : CallEditorActionRequestFactory {
    override fun createRequest(
      editor: Editor,
      editorId: TextControlId,
      frontendActionId: String,
      caret: Caret?,
      executeFrontend: () -> Unit,
      dataContext: DataContext
    ): FrontendAsyncRequest? {
      // Taken before the recording starts, so the token reflects the document before the
      // speculative run.
      val undoToken = createResetUndoHistoryToken(editor)

      val (patch, commandInfo) = EditorActionCommandInfo.capture {
        val engine = session.getEngine()
        val description = "Call editor action $frontendActionId"
        // Records the document changes made by the action into a single patch
        engine.softAssertThereIsNoActivePatch("recordChanges must no be called under another patch, because it leads to recording and  sending the same patch multiple times")
        val hadActivePatch = engine.hasActivePatch
        try {
          engine.openAccumulatingSession(false, description).use { token ->
            val recordLogger = Logger.getInstance(MethodHandles.lookup().lookupClass())
            runCatching {
              token.session.changeScope
              FrontendSpeculativeRequestRecordingListener.withListener(session) {
                executeFrontend()
              }
            }.getOrLogException(recordLogger)
            token.session.buildPatchAndClear()
          }
        }
        finally {
          // Any accumulating sessions left open by the action are force-closed here, so the
          // session is not left holding a patch.
          if (!hadActivePatch && engine.hasActivePatch) {
            Logger.getInstance(PatchEngine::class.java)
              .error("There are unclosed accumulating sessions after recordChanges. Close them forcibly")
            while (engine.hasActivePatch) {
              engine.closeCurrentSession("Wrong dispose ordering: $description")
            }
          }
        }
      }
      val fusData = ActionRequestFusData.from(frontendActionId, dataContext)
      // With no edits, the listed typing and indentation actions still produce a phantom request
      // when the backend knows the action; for example, Enter that changed nothing locally can
      // still reach the backend. Every other action yields null.
      if (patch == null) {
        if ((frontendActionId == "EditorTab"
             || frontendActionId == "EditorIndentSelection"
             || frontendActionId == "EditorUnindentSelection"
             || frontendActionId == "EditorEnter"
             || frontendActionId == "EditorBackSpace") &&
          RdActionsSupport.getInstance().hasBackendAction(frontendActionId)
        ) {
          return PhantomCallEditorActionRequest(frontendActionId, editorId, commandInfo, fusData)
        }
        return null
      }

      // Edits were recorded, so the request carries the patch together with the undo token taken
      // before recording.
      return FrontendCallEditorActionRequest(patch, editorId, frontendActionId, session, undoToken, commandInfo, fusData)
    }
  }

  /**
   * Obtained as a session service; a null result tells the caller there is nothing to send and
   * that the deferred should be completed.
   */
  interface CallEditorActionRequestFactory {
    fun createRequest(
      editor: Editor,
      editorId: TextControlId,
      frontendActionId: String,
      caret: Caret?,
      executeFrontend: () -> Unit,
      dataContext: DataContext
    ): FrontendAsyncRequest?
  }

  /**
   * Overridable hook used on every local execution path; by default the action id is ignored and
   * the wrapped handler runs.
   */
  protected open fun executeFrontend(
    editor: Editor,
    caret: Caret?,
    dataContext: DataContext,
    baseHandler: EditorActionHandler,
    frontendActionId: String
  ) {
    baseHandler.execute(editor, caret, dataContext)
  }

  companion object {
    /**
     * One flag for all handler instances, so a nested call through a different handler still
     * counts as nested.
     */
    private var isExecuting = false
    /**
     * Actions that bypass speculative execution when the editor's model has a template traversal
     * policy.
     */
    private val TRAVERSAL_ACTIONS_IDS = setOf(
      "EditorTab",
      "BraceOrQuoteOut",
      "EditorUnindentSelection",
      "EditorIndentSelection",
    )

    fun isExecuting(): Boolean {
      return isExecuting
    }

    /**
     * Returns null with no editor; otherwise the first non-null strategy from the customizers,
     * given the document's file type.
     */
    fun getCallStrategy(actionId: String, editor: Editor?, caret: Caret?, dataContext: DataContext): ActionCallStrategyKind? {
      if (editor == null) return null
      val type = getFileTypeByName(editor.document)
      return FrontendEditorActionHandlerStrategyCustomizer.getEP().computeSafeIfAny { customizer ->
        customizer.getCustomStrategy(actionId, editor, caret, dataContext, type)
      }
    }
  }
}
