package circlet.platform.client

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.debounceLoading
import runtime.reactive.property.map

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
    // The wrapper lives as long as the caller's lifetime, not the list's.
    override val lifetime: Lifetime = this@debounced.lifetime

    // Mapped to LoadingValue so debounceLoading can time it; the Unit value carries nothing.
    private val loading: Property<LoadingValue<Unit>> = map(list.isLoading) { if (it) LoadingValue.Loading else LoadingValue.Loaded(Unit) }

    // For example, with the defaults a 200 ms load shows no loader, and a 400 ms load shows it
    // from 300 ms to at least 1300 ms.
    override val isLoading: Property<Boolean> =
        map(lifetime.debounceLoading(loading, showLoaderAfterMillis, minLoaderDurationMillis)) { it is LoadingValue.Loading }
}
