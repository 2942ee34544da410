package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * Hands each failure of the property's loading to the handler while the lifetime lasts.
 */
fun <R, T : Property<LoadingValue<out R>>> handleFailures(property: T, lifetime: Lifetime, failuresHandler: FailuresHandler): T {
    lifetime.forEach(property) {
        if (it is LoadingValue.Failure) {
            failuresHandler.handleFailure(it.error)
        }
    }
    return property
}

/**
 * Shows the handler's loader while the property loads, for as long as the lifetime lasts.
 */
fun <R, T : Property<LoadingValue<out R>>> withLoader(property: T, lifetime: Lifetime, loadingHandler: LoadingHandler): T {
    lifetime.forEach(property) {
        if (it.isLoading()) {
            // The loader lasts until the next value comes and ends this value's lifetime.
            loadingHandler.showLoader(this.lifetime)
        }
    }
    return property
}
