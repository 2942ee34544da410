// Stand-in for the IDE platform's coroutine and threading helpers: EDT is the Swing dispatcher;
// read and write actions run the block (there is no shared model lock here).
package com.intellij.openapi.application

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.swing.Swing
import kotlinx.coroutines.withContext
import javax.swing.SwingUtilities

@Suppress("UnusedReceiverParameter")
val Dispatchers.EDT: CoroutineDispatcher
  get() = Dispatchers.Swing

val Dispatchers.UI: CoroutineDispatcher
  get() = Dispatchers.Swing

fun runInEdt(modalityState: ModalityState? = null, runnable: () -> Unit) {
  if (SwingUtilities.isEventDispatchThread()) runnable() else SwingUtilities.invokeLater(runnable)
}

/**
 * The modalityState argument is ignored here, unlike the platform.
 */
fun invokeLater(modalityState: ModalityState? = null, runnable: () -> Unit) {
  SwingUtilities.invokeLater(runnable)
}

fun <T> invokeAndWaitIfNeeded(modalityState: ModalityState? = null, runnable: () -> T): T {
  if (SwingUtilities.isEventDispatchThread()) return runnable()
  var result: Result<T>? = null
  SwingUtilities.invokeAndWait { result = runCatching(runnable) }
  return result!!.getOrThrow()
}

/**
 * No read lock is taken here, unlike the platform's read action.
 */
fun <T> runReadAction(runnable: () -> T): T = runnable()

fun <T> runWriteAction(runnable: () -> T): T = invokeAndWaitIfNeeded(null, runnable)

suspend fun <T> readAction(action: () -> T): T = action()

suspend fun <T> smartReadAction(project: com.intellij.openapi.project.Project?, action: () -> T): T = action()

suspend fun <T> writeAction(action: () -> T): T = withContext(Dispatchers.Swing) { action() }

suspend fun <T> edtWriteAction(action: () -> T): T = withContext(Dispatchers.Swing) { action() }

suspend fun <T> writeIntentReadAction(action: () -> T): T = action()

object WriteIntentReadAction {
  @JvmStatic fun <T> compute(action: () -> T): T = action()
  @JvmStatic fun <T, E : Throwable> compute(action: com.intellij.openapi.util.ThrowableComputable<T, E>): T = action.compute()
  @JvmStatic fun run(action: Runnable) = action.run()
}

/** The modality state as a coroutine context element (the Swing dispatcher has no modality here). */
fun ModalityState.asContextElement(): kotlin.coroutines.CoroutineContext = this.asContextElement()

/** Whether documents and editors are also kept as shared entities (not here: the editors are plain Swing ones). */
val isRhizomeAdEnabled: Boolean get() = com.intellij.openapi.util.registry.Registry.`is`("editor.rhizome.ad", false)
