/*
 * Connects a parameter info session held in a protocol model to the platform's parameter info
 * popup for one editor. `new` builds the mediator, registers it with the host, suppresses hover
 * popups for the session lifetime and subscribes to the model's context. Each context change runs
 * `update`, which on its first run disposes any controller already at the initial parameter list
 * offset, then either creates a popup through language handlers or fires a change at that offset
 * so the existing controller refreshes. The public properties read the current context, which
 * falls back to the initial one. When the lifetime ends, alarm requests are cancelled and one last
 * change is fired.
 */
package com.jetbrains.rdclient.parameterInfo

import com.intellij.codeInsight.hint.ExternalParameterInfoChangesProvider
import com.intellij.codeInsight.hint.ParameterInfoControllerBase
import com.intellij.codeInsight.hint.ShowParameterInfoContext
import com.intellij.codeInsight.hint.ShowParameterInfoHandler
import com.intellij.lang.parameterInfo.ParameterInfoHandler
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.EditorMouseHoverPopupControl
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.util.Alarm
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.rd.ide.model.ParameterInfoContext
import com.jetbrains.rd.ide.model.ParameterInfoContextsModel
import com.jetbrains.rd.ide.model.SignatureItemModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.valueOrDefault

/**
 * Instances come only from `new`, which also performs registration and subscription.
 */
class FrontendParameterInfoMediator private constructor(
  val lifetime: Lifetime,
  private val editor: Editor,
  private val project: Project,
  private val model: ParameterInfoContextsModel
) {

  companion object {

    private val LOG = Logger.getInstance(FrontendParameterInfoMediator::class.java)

    @Suppress("unused")
    private const val DELAY_MS = 200

    /**
     * Subscribing comes last, so `update` can only run after registration and hover suppression
     * are in place.
     */
    fun new(
      lifetime: Lifetime,
      editor: Editor,
      project: Project,
      model: ParameterInfoContextsModel,
      holder: FrontendParameterInfoHost
    ): FrontendParameterInfoMediator {
      LOG.trace {
        "Create ${FrontendParameterInfoMediator::class.simpleName} with initial range ${model.initialContext.range}."
      }
      val mediator = FrontendParameterInfoMediator(lifetime, editor, project, model)

      holder.registerParameterInfoMediator(lifetime, mediator)

      // Hover popups are suppressed while the parameter info session is alive.
      lifetime.bracketIfAlive({
        // The first action runs only if the lifetime is still alive, and the second runs when it
        // terminates, so disabling and enabling stay paired.
        EditorMouseHoverPopupControl.disablePopups(editor)
      }, {
        EditorMouseHoverPopupControl.enablePopups(editor)
      })

      mediator.subscribe()
      return mediator
    }
  }

  private val alarmFrontendUpdate = Alarm()

  /**
   * Changes are delivered synchronously to the subscribers on the project message bus.
   */
  private val updatePublisher: ExternalParameterInfoChangesProvider =
    project.messageBus.syncPublisher(ExternalParameterInfoChangesProvider.TOPIC)

  @RequiresEdt
  private fun update() {
    // After termination, nothing is done, since every getter below would fail its liveness
    // assertion.
    if (!lifetime.isAlive) return

    // A nested call throws. The finally block clears the flag even when an exception is thrown, so
    // later updates can still run.
    require(!reentrancyGuard)
    reentrancyGuard = true
    try {
      if (LOG.isTraceEnabled) {
        LOG.trace("Updating...")
      }
      // Only on the first update, a controller left at the same offset by an earlier session is
      // dropped, so the popup is rebuilt for this model.
      if (firstTime) {
        val controller = findController()
        if (controller != null) {
          if (LOG.isTraceEnabled) {
            LOG.trace("Dropping the previous controller")
          }
          Disposer.dispose(controller)
        }
        firstTime = false
      }

      // For example, with no controller at offset 120 a popup is created; on the next context
      // change one is found, and only a change event is fired.
      if (findController() == null) {
        if (LOG.isTraceEnabled) {
          LOG.trace("Create parameter info")
        }
        createParameterInfo()
      } else {
        if (LOG.isTraceEnabled) {
          LOG.trace("Update parameter info")
        }
        updatePublisher.fireChangeAtOffset(editor, initialStartParameterList)
      }
    } finally {
      reentrancyGuard = false
    }
  }
  internal var reentrancyGuard = false
  private var firstTime = true

  private fun subscribe() {
    model.context.advise(lifetime, ::onContextChanged)
    // The offset is captured while the lifetime is alive, because the getter asserts liveness and
    // would log an error inside the termination callback.
    val offset = initialStartParameterList
    lifetime.onTermination {
      onLifetimeTerminated(offset)
    }
  }

  val items: List<SignatureItemModel>
    get() = assertAlive().run { currentContext().items }

  val matchedSignature: Int?
    get() = assertAlive().run { currentContext().matchedSignature }

  val initialStartParameterList: Int
    get() = assertAlive().run { model.initialContext.range.from }

  /**
   * The model's from/to pair is destructured, so from 10 and to 25 become TextRange(10, 25).
   */
  val range: TextRange
    get() = assertAlive().run { currentContext().range.let { (from, to) -> TextRange(from, to) } }

  /**
   * This is the latest context value if one is set, otherwise the initial context.
   */
  private fun currentContext(): ParameterInfoContext = model.context.valueOrDefault(model.initialContext)

  private fun assertAlive() {
    LOG.assertTrue(lifetime.isAlive, "lifetime.isAlive")
  }

  /**
   * The lookup is keyed by the initial start offset, not by the caret.
   */
  private fun findController(): ParameterInfoControllerBase? =
    ParameterInfoControllerBase.findControllerAtOffset(editor, initialStartParameterList)

  private fun createParameterInfo() {
    ThreadingAssertions.assertEventDispatchThread()

    val file = PsiDocumentManager.getInstance(project).getPsiFile(editor.document)
    if (file == null) {
      LOG.error("file == null")
      return
    }
    invoke(project, editor, file, initialStartParameterList, null, false)
  }

  fun invoke(
    project: Project,
    editor: Editor,
    file: PsiFile,
    lBraceOffset: Int,
    highlightedElement: PsiElement?,
    requestFocus: Boolean
  ) {
    ThreadingAssertions.assertEventDispatchThread()

    // Committing makes the PSI match the document text before the element at the caret is looked
    // up.
    PsiDocumentManager.getInstance(project).commitAllDocuments()

    val offset = editor.caretModel.offset
    var element = file.findElementAt(offset)

    // At the end of the text no element may start at the caret, so with a 42-character file and
    // the caret at 42, offset 41 is tried.
    if (element == null && offset > 0) {
      element = file.findElementAt(offset - 1)
    }
    if (element == null) {
      return
    }

    val context: ShowParameterInfoContext = ShowParameterInfoContext(editor, project, element.containingFile, offset,
                                                                     lBraceOffset, requestFocus)
    context.highlightedElement = highlightedElement
    context.setRequestFocus(requestFocus)

    val baseLanguage = element.language
    // The element's language and the file's base language can differ, so handlers for both are
    // gathered.
    val languages = arrayOf(baseLanguage, file.viewProvider.baseLanguage)
    val handlers = ShowParameterInfoHandler.getHandlers(project, *languages) ?: return

    // Falls back to the frontend handler when no language handler is registered.
    val nonEmptyHandlers = if (handlers.isEmpty()) arrayOf<ParameterInfoHandler<*, *>>(FrontendParameterInfoHandler()) else handlers

    // Alternative resolve lets handlers resolve references while indexing is in progress.
    DumbService.getInstance(project).runWithAlternativeResolveEnabled<RuntimeException> {
      runHandlers(nonEmptyHandlers, context)
    }
  }

  /**
   * The argument is ignored, because `update` reads the current context through the getters.
   */
  private fun onContextChanged(@Suppress("UNUSED_PARAMETER") context: ParameterInfoContext) {
    update()
  }

  private fun onLifetimeTerminated(offset: Int) {

    LOG.trace {
      "Parameter info session lifetime is terminated."
    }

    alarmFrontendUpdate.cancelAllRequests()

    // The final change is fired at the captured offset, so the controller there reacts to the end
    // of the session.
    updatePublisher.fireChangeAtOffset(editor, offset)
  }

  @Suppress("UNCHECKED_CAST")
  private fun runHandlers(handlers: Array<out ParameterInfoHandler<*, *>>, context: ShowParameterInfoContext) {
    // Every handler that finds an element shows its info, so more than one may act. The cast is
    // unchecked and depends on each handler accepting its own element type.
    for (handler in handlers) {
      val typedHandler = handler as ParameterInfoHandler<PsiElement, Any>
      val e: PsiElement? = typedHandler.findElementForParameterInfo(context)
      if (e != null) {
        typedHandler.showParameterInfo(e, context)
      }
    }
  }
}
