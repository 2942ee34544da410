package runtime

import kotlin.coroutines.CoroutineContext

/**
 * The context that UI state and reactive code run in. The host sets it (e.g. to its UI thread's
 * dispatcher); until then a single "ui dispatch thread" serves.
 */
@Volatile
var mutableUi: CoroutineContext? = null

/**
 * Read on every access, so setting mutableUi later takes effect at once.
 */
val ui: CoroutineContext
    get() = mutableUi ?: DefaultDispatcherHolder.defaultUiDispatcher.coroutineContext

@get:JvmName("getUiContext")
val Ui: CoroutineContext
    get() = ui
