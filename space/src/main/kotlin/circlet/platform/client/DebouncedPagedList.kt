package circlet.platform.client

import kotlinx.coroutines.delay
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.mutableProperty
import runtime.ui

/**
 * The paged list [list] whose loading shows only when it lasts more than [showLoaderAfterMillis], and then for at
 * least [minLoaderDurationMillis], so short loads do not make the view flicker. Its loading at the start shows at
 * once; everything else is the list's own.
 */
fun <T> Lifetimed.debounced(
    list: XPagedListOnFlux<T>,
    showLoaderAfterMillis: Int = 300,
    minLoaderDurationMillis: Int = 1000
): XPagedListOnFlux<T> = object : XPagedListOnFlux<T> by list {
    override val lifetime: Lifetime = this@debounced.lifetime
    override val isLoading: Property<Boolean> = debounceLoading(list.isLoading, showLoaderAfterMillis, minLoaderDurationMillis)
}

private fun Lifetimed.debounceLoading(source: Property<Boolean>, showAfterMillis: Int, minDurationMillis: Int): Property<Boolean> {
    val result = mutableProperty(source.value)
    val lifetimes = SequentialLifetimes(lifetime)
    var shownAt = if (source.value) System.currentTimeMillis() else 0L
    source.changes.forEach(lifetime) { loading ->
        val lt = lifetimes.next()
        if (loading) {
            launch(lt, ui) {
                delay(showAfterMillis.toLong())
                shownAt = System.currentTimeMillis()
                result.value = true
            }
        } else {
            val shownFor = System.currentTimeMillis() - shownAt
            if (result.value && shownFor < minDurationMillis) {
                launch(lt, ui) {
                    delay(minDurationMillis - shownFor)
                    result.value = false
                }
            } else {
                result.value = false
            }
        }
    }
    return result
}
