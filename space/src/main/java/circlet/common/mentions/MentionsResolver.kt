/*
 * Small helpers for starting a UI coroutine that marks readiness, building a location's link, and
 * checking whether mention data is present.
 */
package circlet.common.mentions

import circlet.platform.api.KOption
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.reactive.MutableProperty
import runtime.routing.Location
import runtime.ui

fun launchAndReportReady(
    ready: MutableProperty<Boolean>,
    lifetime: Lifetime,
    name: String? = null,
    init: suspend () -> Unit
) {
    launch(lifetime, ui, name) {
        init()
    }.invokeOnCompletion {
        ready.value = true
    }
}

fun Location?.href(hostUrl: String? = null): String {
    // A null or empty location yields the empty location's url.
    return if (this == null || this == Location.empty) Location.empty.url
    else if (hostUrl != null) this.absoluteHref(hostUrl)
    else this.href
}

fun KOption<out MentionData>.resolved(): Boolean {
    return hasValue
}
