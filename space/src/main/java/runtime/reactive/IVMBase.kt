package runtime.reactive

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.coroutineLifetime
import libraries.coroutines.extra.launch
import runtime.reactive.derivedLoading as derivedLoadingOf
import runtime.reactive.load as loadOf
import runtime.ui

interface IVMBase : FailuresHandler, LoadingHandler, Lifetimed {

    /**
     * The receiver is returned so the call can be chained; this VM is passed as the loader owner.
     */
    fun <R, T : Property<LoadingValue<out R>>> T.withLoader(lifetime: Lifetime): T = withLoader(this, lifetime, this@IVMBase)

    fun <R, T : Property<LoadingValue<out R>>> T.handleFailures(lifetime: Lifetime): T = handleFailures(this, lifetime, this@IVMBase)

    fun Lifetimed.nestedVmCtx(): VMCtx = VMCtxImpl(lifetime, this@IVMBase)

    /**
     * Runs [loadFunction] and reports its failures through this VM.
     */
    fun <T> Lifetimed.load(
        coroutineStart: CoroutineStart = CoroutineStart.DEFAULT,
        loadFunction: suspend Lifetimed.() -> T
    ): LoadingProperty<T> = loadOf(coroutineStart, loadFunction).handleFailures(lifetime)

    /**
     * Runs [loadFunction] for the values of [p] and reports its failures through this VM.
     */
    fun <T, R> Lifetimed.load(
        p: Property<T>,
        loadFunction: suspend Lifetimed.(T) -> R
    ): LoadingProperty<R> = loadOf(p, loadFunction = loadFunction).handleFailures(lifetime)

    /**
     * The property's failures go to this VM for as long as the receiver's lifetime lasts.
     */
    fun <T> Lifetimed.derivedLoading(
        handler: XTrackableLifetimedLoading.() -> T
    ): LifetimedLoadingProperty<T> = derivedLoadingOf(handler).handleFailures(lifetime)

    @Deprecated("Was renamed to `derivedLoading`", ReplaceWith("derivedLoading(handler)"))
    fun <T> Lifetimed.loadingComputed(
        handler: XTrackableLifetimedLoading.() -> T
    ): LoadingProperty<T> = derivedLoading(handler)

    /**
     * The effect reruns when tracked values change, and each run is wrapped in loading so its
     * state is tracked.
     */
    fun Lifetimed.effectLoading(
        effect: XTrackableLifetimedLoading.() -> Unit
    ) {
        effect {
            loading {
                effect(this)
            }
        }
    }

    /**
     * Launches [handler] on the UI dispatcher, showing the loader within the coroutine's lifetime
     * and reporting failures of [handler].
     */
    // todo move to Lifetimed.launch() without IVM
    fun Lifetimed.launch(
        start: CoroutineStart = CoroutineStart.DEFAULT,
        handler: suspend () -> Unit
    ): Job = launch(lifetime, ui, start = start) {
        // The loader is tied to the coroutine's own lifetime, so it stays shown until the handler
        // finishes or fails.
        showLoader(coroutineLifetime())
        try {
            handler()
        } catch (e: Throwable) {
            handleFailure(e)
        }
    }
}
