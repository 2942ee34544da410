/*
 * Connects loading-value sources and coroutines to a view-model context's failure and loading
 * handlers. The with-functions build a new VMCtxImpl that replaces one of lifetime, error handler
 * or loading handler and keeps the other two. launchHandling runs a coroutine on the UI dispatcher
 * that shows a loader and sends any error to handleFailure.
 */
package runtime.reactive

import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.coroutineLifetime
import libraries.coroutines.extra.launch
import runtime.executor.XExecutor
import runtime.ui

/**
 * Both getters are plain casts, so they throw ClassCastException when the receiver does not
 * implement that handler.
 */
val IVMBase.failuresHandler get() = this as FailuresHandler
val IVMBase.loadingHandler get() = this as LoadingHandler

/**
 * Every Failure emitted during the lifetime is sent to the handler. The receiver is returned so
 * calls can be chained.
 */
fun <R, T : Source<LoadingValue<R>>> T.handleFailures(lifetime: Lifetime, failuresHandler: FailuresHandler): T {
    lifetime.forEach(this) {
        if (it is LoadingValue.Failure) {
            failuresHandler.handleFailure(it.error)
        }
    }
    return this
}

fun <R, T : Source<LoadingValue<R>>> T.withLoader(lifetime: Lifetime, loadingHandler: LoadingHandler): T {
    lifetime.forEach(this) {
        if (it.isLoading()) {
            // the loader lives as long as the current subscription
            loadingHandler.showLoader(this.lifetime)
        }
    }
    return this
}

/**
 * Each showLoader on a live lifetime increments the executor's count once and decrements it when
 * that lifetime ends. A terminated lifetime is ignored, so the count stays balanced.
 */
fun XExecutor.asLoaderProvider() = object : LoadingHandler {
    override fun showLoader(lifetime: Lifetime) {
        if (!lifetime.isTerminated) {
            incrementExecutionCount()
            lifetime.add { decrementExecutionCount() }
        }
    }
}

/**
 * The failure and loading handlers are taken from the receiver through the casts above.
 */
fun VMCtx.withLifetime(lifetime: Lifetime) = VMCtxImpl(
    lifetime = lifetime,
    errorHandler = this.failuresHandler,
    loadingHandler = this.loadingHandler
)

fun VMCtx.withErrorHandler(errorHandler: FailuresHandler) = VMCtxImpl(
    lifetime = this.lifetime,
    errorHandler = errorHandler,
    loadingHandler = this.loadingHandler
)

fun VMCtx.withLoadingHandler(loadingHandler: LoadingHandler) = VMCtxImpl(
    lifetime = this.lifetime,
    errorHandler = this.failuresHandler,
    loadingHandler = loadingHandler
)

/**
 * Failures and loader requests are dropped, and the receiver's lifetime is shared.
 */
fun Lifetimed.noopVMCtx() = object : VMCtx {
    override val lifetime = this@noopVMCtx.lifetime
    override fun handleFailure(error: Throwable) {

    }

    override fun showLoader(lifetime: Lifetime) {

    }
}

fun VMCtx.launchHandling(
    start: CoroutineStart = CoroutineStart.DEFAULT,
    handler: suspend () -> Unit
) {
    launch(lifetime, ui, start = start) {
        // The loader is bound to the coroutine's own lifetime, so it lasts until the handler
        // returns or throws.
        showLoader(coroutineLifetime())
        try {
            handler()
        } catch (e: Throwable) {
            handleFailure(e)
        }
    }
}

@Deprecated("Renamed to VMBase", ReplaceWith("VMBase"))
typealias VMBuilderBase = VMBase

@Deprecated("Renamed to VMCtx", ReplaceWith("VMCtx"))
typealias VMBuilderCtx = VMCtx
