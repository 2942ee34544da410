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
    val lifetimes = SequentialLifetimes(this)
    var loaderShownAt = 0L
    source.changes.forEach(this) { value ->
        val lt = lifetimes.next()
        if (value is LoadingValue.Loading) {
            launch(lt, ui) {
                delay(showLoaderAfterMillis.toLong())
                loaderShownAt = System.currentTimeMillis()
                result.value = value
            }
        } else {
            val shownFor = System.currentTimeMillis() - loaderShownAt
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
