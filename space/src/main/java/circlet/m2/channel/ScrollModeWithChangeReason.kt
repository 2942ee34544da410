/*
 * Pairs a scroll mode with an optional change reason and a serverRequest flag, with a compact
 * string form.
 */
package circlet.m2.channel

internal data class ScrollModeWithChangeReason(
    val mode: ChatScrollableMode,
    val reason: ScrollModeChangeReason?,
    val serverRequest: Boolean
) {

    override fun toString(): String {
        // A null reason drops its entry, giving for example { mode: M, serverRequest: false }.
        return listOfNotNull(
            "mode: $mode",
            reason?.let { "reason: \"${it.reason}\"" },
            "serverRequest: $serverRequest"
        )
            .joinToString(prefix = "{ ", separator = ", ", postfix = " }")
    }
}
