/*
 * Holds a list of channel action descriptions and renders them as text grouped by whether each
 * action is permitted and whether it applies in threads.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

import platform.common.GeneratePublicJsonifyFunction

@ApiSerializable
@GeneratePublicJsonifyFunction
data class ChannelActionsComplete(val actions: List<ChannelActionDescription>) {
    /**
     * It always writes all four headings in a fixed order, so an empty list yields four "none"
     * lines.
     */
    override fun toString(): String {
        return buildString {
            // partition keeps the original order inside each group, so actions print in list order
            // under their heading.
            val (permitted, denied) = actions.partition { it.permitted }
            val (permittedNoThread, permittedThread) = permitted.partition { !it.thread }
            val (deniedNoThread, deniedThread) = denied.partition { !it.thread }

            listActions(permittedNoThread, "Permitted")
            listActions(permittedThread, "Permitted in threads")
            listActions(deniedNoThread, "Denied")
            listActions(deniedThread, "Denied in threads")
        }
    }

    private fun StringBuilder.listActions(actions: List<ChannelActionDescription>, prefix: String) {
        if (actions.isNotEmpty()) {
            appendLine("$prefix: ")
            actions.forEach {
                // A right is appended in parentheses only when globalRight is non-null: action X
                // with right R prints "  - X (R)".
                appendLine("  - ${it.action}${if (it.globalRight != null) " (${it.globalRight})" else ""}")
            }
        } else {
            appendLine("$prefix: none")
        }
    }
}
