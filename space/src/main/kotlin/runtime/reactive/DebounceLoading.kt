package runtime.reactive

import kotlinx.coroutines.delay
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.ui

/**
 * Shows Loading only when it lasts more than [showLoaderAfterMillis], and then for at least
 * [minLoaderDurationMillis]; the other values pass at once.
 */
fun <T> Lifetime.debounceLoading(
    source: Property<LoadingValue<T>>,
    showLoaderAfterMillis: Int,
    minLoaderDurationMillis: Int
): Property<LoadingValue<T>> {
    val result = mutableProperty(source.value)
    // Each new value ends the lifetime of the previous value's pending delay, so only the latest
    // value reaches the result.
    val lifetimes = SequentialLifetimes(this)
    // Zero until a loader has been shown, so shownFor is then the whole clock value, far above any
    // minimum.
    var loaderShownAt = 0L
    source.changes.forEach(this) { value ->
        val lt = lifetimes.next()
        if (value is LoadingValue.Loading) {
            launch(lt, ui) {
                delay(showLoaderAfterMillis.toLong())
                // Set when the loader actually appears; later values measure from here how long it
                // has been shown.
                loaderShownAt = System.currentTimeMillis()
                result.value = value
            }
        } else {
            val shownFor = System.currentTimeMillis() - loaderShownAt
            // Example: with a 1000 ms minimum and a loader shown 400 ms ago, the value waits 600
            // ms more.
            if (result.value is LoadingValue.Loading && shownFor < minLoaderDurationMillis) {
                launch(lt, ui) {
                    delay(minLoaderDurationMillis - shownFor)
                    result.value = value
                }
            } else {
                result.value = value
            }
        }
    }
    return result
}

/**
 * The values of the source (for each subscriber), a Loading passed on only when it lasts more than
 * [showLoaderAfterMillis], and then shown for at least [minLoaderDurationMillis]; the other values pass at once.
 */
fun <T> Source<LoadingValue<T>>.debounceLoading(
    showLoaderAfterMillis: Int = 300,
    minLoaderDurationMillis: Int = 1000
): Source<LoadingValue<T>> = object : Source<LoadingValue<T>> {
    override fun forEach(lifetime: Lifetime, sink: (LoadingValue<T>) -> Unit) {
        val lifetimes = SequentialLifetimes(lifetime)
        var shown: LoadingValue<T>? = null
        var loaderShownAt = 0L
        fun show(value: LoadingValue<T>) {
            shown = value
            sink(value)
        }
        this@debounceLoading.forEach(lifetime) { value ->
            val lt = lifetimes.next()
            if (value is LoadingValue.Loading) {
                // A Loading that comes while one is shown keeps the shown loader and its start
                // time.
                if (shown is LoadingValue.Loading) return@forEach
                launch(lt, ui) {
                    delay(showLoaderAfterMillis.toLong())
                    loaderShownAt = System.currentTimeMillis()
                    show(value)
                }
            } else {
                val shownFor = System.currentTimeMillis() - loaderShownAt
                if (shown is LoadingValue.Loading && shownFor < minLoaderDurationMillis) {
                    launch(lt, ui) {
                        delay(minLoaderDurationMillis - shownFor)
                        show(value)
                    }
                } else {
                    show(value)
                }
            }
        }
    }
}
