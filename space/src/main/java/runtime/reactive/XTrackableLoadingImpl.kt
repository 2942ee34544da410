/*
 * Reads that track loading state: each read either returns a loaded value or throws
 * ThrowableLoadingResult carrying Loading or Failure, which cuts the calling computation short.
 * load stores a suspend function in the load field and stops the same way.
 */
package runtime.reactive

import kotlinx.coroutines.CoroutineStart
import libraries.basics.assert_

abstract class XTrackableLoadingImpl : XTrackableLifetimedLoading, XTrackable {

    /**
     * Holds the function to run later and its coroutine start mode, UNDISPATCHED by default.
     */
    class LoadFunction(
        val coroutineStart: CoroutineStart = CoroutineStart.UNDISPATCHED,
        val function: suspend ForbidLive.() -> Any?,
    )

    /**
     * Stays null until load runs, and the assert there allows setting it only once.
     */
    var load: LoadFunction? = null

    private fun throwLoading(): Nothing {
        throw ThrowableLoadingResult(LoadingValue.Loading)
    }

    override fun <T, R> Property<out T>.liveLoaded(
        loaded: (T) -> LoadingValue.Loaded<R>?,
        failed: (T) -> Throwable?,
    ): R {
        // A loaded value wins over a failure: live is read first, and failed only runs when loaded
        // returns null.
        loaded(live)?.apply {
            return this.value
        }

        failed(value)?.let { throwable ->
            throw ThrowableLoadingResult(LoadingValue.Failure(throwable))
        }

        // Reached when both callbacks return null, so the property still counts as loading.
        throwLoading()
    }

    override fun <T> LifetimedLoadingProperty<out T>.liveLoadedLifetimed(): T =
        when (val loadingResult: LoadingValue<UnionLifetimedValue<T>> = lifetimedValue.live) {
            LoadingValue.Loading -> throwLoading()
            is LoadingValue.Failure<*> -> {
                throw ThrowableLoadingResult(loadingResult)
            }
            is LoadingValue.Loaded<UnionLifetimedValue<T>> -> {
                // Ties the loaded value's lifetime to this tracker's lifetime
                loadingResult.value.run {
                    lifetime.addToUnion(this@XTrackableLoadingImpl.lifetime)
                    value
                }
            }
        }

    override fun <T> load(
        coroutineStart: CoroutineStart,
        function: suspend ForbidLive.() -> T,
    ): T {
        assert_(load == null, "Should call the load function only once, at the end of the parent function")

        load = LoadFunction(coroutineStart, function)

        // Always throws, so no T is ever returned; only the stored function is left to run.
        throw ThrowableLoadingResult(LoadingValue.Loading)
    }
}
