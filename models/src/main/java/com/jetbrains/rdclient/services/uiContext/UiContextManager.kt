/*
 * Keeps a per-project UI context model, taken from the backend protocol, in step with local editor
 * activity: caret, focus, selection, text control and document each hold an integer stamp. On the
 * UI thread, init fetches the model, zeroes the five stamps, hooks editor listeners to them, and
 * builds anyChange. anyChange fires when any of Document, TextControl, Caret or Selection changes.
 * anyChangeExceptIgnoring normally is the same signal, but ignoringContextChange swaps it for a
 * narrower one while its block runs. isActualValues compares stamps received from elsewhere with
 * the local ones. Until the init coroutine runs, reading uiContext or either signal throws.
 */
package com.jetbrains.rdclient.services.uiContext

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.ex.EditorEventMulticasterEx
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.ide.model.uicontext.ContextKey
import com.jetbrains.ide.model.uicontext.ContextPair
import com.jetbrains.ide.model.uicontext.UiContextModel
import com.jetbrains.ide.model.uicontext.getUiContextModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.valueOrThrow
import com.jetbrains.rdclient.services.IdeBackend
import com.jetbrains.rdclient.util.idea.LifetimedProjectComponent

private val EP_NAME = ExtensionPointName<UiContextListenerExtension>("com.intellij.rdclient.uiContextListener")

private val LOG: Logger = Logger.getInstance(UiContextManager::class.java)

open class UiContextManager(project: Project) : LifetimedProjectComponent(project) {

    // Stays null until the launchOnUi block in init assigns it, so the getter below throws
    // NullPointerException if it is read earlier.
    private var _uiContext: UiContextModel? = null
    val uiContext: UiContextModel
        get() = _uiContext!!

    // Focus is not in this list, so focus changes never fire anyChange.
    val keysForSignal = arrayListOf(ContextKey.Document, ContextKey.TextControl, ContextKey.Caret, ContextKey.Selection)

    lateinit var anyChange: Signal<Boolean>

    // ignoringContextChange reassigns this, so callers should read it when they subscribe. Once
    // the temporary lifetime ends, the temporary signal is no longer fired.
    lateinit var anyChangeExceptIgnoring: Signal<Boolean>

    init {
        componentLifetime.launchOnUi {
            val protocol = IdeBackend.getInstance(project).protocol
            _uiContext = protocol.getUiContextModel()

            // Zeroes every stamp before listeners are attached, so readContextValue's valueOrThrow
            // finds a value for each key.
            resetContext()

            registerListeners()

            // Must come after the model is assigned, because createDisjunctionSignal reads
            // uiContext.
            anyChange = createDisjunctionSignal(componentLifetime, keysForSignal)
            anyChangeExceptIgnoring = anyChange
        }
    }

    private fun resetContext() {
        uiContext.caret.set(0)
        uiContext.focus.set(0)
        uiContext.selection.set(0)
        uiContext.textControl.set(0)
        uiContext.document.set(0)
    }

    private fun registerListeners() {
        val uiContextListener = createListener()

        val eventMulticaster = EditorFactory.getInstance().eventMulticaster
        val eventMulticasterEx = eventMulticaster as? EditorEventMulticasterEx
        // The listeners below are removed when the component lifetime ends.
        val disposable = componentLifetime.createNestedDisposable()

        eventMulticaster.addCaretListener(uiContextListener, disposable)
        eventMulticaster.addDocumentListener(uiContextListener, disposable)
        eventMulticaster.addSelectionListener(uiContextListener, disposable)
        // Focus listening is added only when the multicaster is an EditorEventMulticasterEx;
        // otherwise these listeners never update focus.
        eventMulticasterEx?.addFocusChangeListener(uiContextListener, disposable)
    }

    /**
     * Executes the block while anyChangeExceptIgnoring only reports changes of the keys that are not listed in ignoringContextKeys
     */
    fun ignoringContextChange(ignoringContextKeys: List<ContextKey>, block: () -> Unit) {
        ThreadingAssertions.assertEventDispatchThread()

        // For example, ignoring [Caret] leaves Document, TextControl and Selection.
        val contextKeysForNotification = keysForSignal.filter { key -> !ignoringContextKeys.contains(key) }

        val signalLifetime = componentLifetime.createNested()
        // Ending signalLifetime detaches the temporary subscriptions and restores the shared
        // signal.
        signalLifetime.onTermination { anyChangeExceptIgnoring = anyChange }
        anyChangeExceptIgnoring = createDisjunctionSignal(signalLifetime, contextKeysForNotification)

        block()

        signalLifetime.terminate(true)
    }

    private fun createListener(): UiContextListener {
        val eps = EP_NAME.extensionList

        // When extensions are registered, only the first one is used.
        return when (eps.isEmpty()) {
            true -> DefaultUiContextListener(project, uiContext, FileDocumentManager.getInstance(), LOG)
            false -> eps[0].create(project, uiContext, FileDocumentManager.getInstance(), LOG)
        }
    }

    open fun isActualValues(values: List<ContextPair>): Boolean {
        ThreadingAssertions.assertEventDispatchThread()

        // An empty list yields true. Each pair passes only when its remote timestamp equals the
        // local stamp for its key.
        val result = values.all { it.timestamp == uiContext.readContextValue(it.key) }

        if (!result && LOG.isTraceEnabled) {
            LOG.trace("Actual values check failed: ${values.filter { it.timestamp != uiContext.readContextValue(it.key) }.joinToString { "${it.key}: local ${uiContext.readContextValue(it.key)}, remote ${it.timestamp}" }}")
        }

        return result
    }

    private fun UiContextModel.readContextValue(key: ContextKey): Int {
        ThreadingAssertions.assertEventDispatchThread()
        return when (key) {
            ContextKey.Caret -> caret.valueOrThrow
            ContextKey.Focus -> focus.valueOrThrow
            ContextKey.Selection -> selection.valueOrThrow
            ContextKey.TextControl -> textControl.valueOrThrow
            ContextKey.Document -> document.valueOrThrow
            else -> run {
                // Logs an error and returns 0, so a pair for such a key with timestamp 0 would
                // still pass isActualValues.
                LOG.error("Unexpected context key"); 0
            }
        }
    }

    // Returns a signal that fires true once for each change of any listed key, until the lifetime
    // ends. Keys outside the five known ones are logged and skipped.
    fun createDisjunctionSignal(lifetime: Lifetime, components: List<ContextKey>): Signal<Boolean> {
        val disjunction = Signal<Boolean>()
        components.forEach {
            when (it) {
                ContextKey.Caret -> uiContext.caret.change.advise(lifetime) { disjunction.fire(true) }
                ContextKey.Focus -> uiContext.focus.change.advise(lifetime) { disjunction.fire(true) }
                ContextKey.Selection -> uiContext.selection.change.advise(lifetime) { disjunction.fire(true) }
                ContextKey.TextControl -> uiContext.textControl.change.advise(lifetime) { disjunction.fire(true) }
                ContextKey.Document -> uiContext.document.change.advise(lifetime) { disjunction.fire(true) }
                else -> LOG.error("Unexpected context key")
            }
        }
        return disjunction
    }

    companion object {
        fun getInstance(project: Project): UiContextManager {
            return project.getComponent(UiContextManager::class.java)
        }
    }
}
