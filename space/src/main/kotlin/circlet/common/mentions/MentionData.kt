package circlet.common.mentions

import circlet.platform.api.Unfurl
import runtime.routing.Location

/**
 * A resolved mention: the text a user sees and types ([clientView]), the text the service stores ([serverView]),
 * where it leads and, for links, their unfurl.
 */
open class MentionData(
    val clientView: String,
    val serverView: String,
    val location: Location,
    val unfurl: Unfurl? = null,
    val caseSensitive: Boolean = false,
    /**
     * Every text a user may type for this mention (a member by username or by full name), [clientView] among them.
     */
    val clientViews: List<String> = listOf(clientView)
) {
    /**
     * The mention in markdown: its client view linked to its location, relative links resolved against [hostUrl].
     */
    open fun md(hostUrl: String): String = "[$clientView](${href(location, hostUrl)})"

    /**
     * The same mention: the same kind with the same views (the stored view names what is mentioned).
     */
    override fun equals(other: Any?): Boolean =
        other is MentionData && other.javaClass == javaClass && other.clientView == clientView && other.serverView == serverView

    /**
     * Built from the same two views that equals compares, so equal mentions always hash alike; the
     * class check in equals is left out here, which only lets mentions of different kinds share a
     * hash.
     */
    override fun hashCode(): Int = clientView.hashCode() * 31 + serverView.hashCode()
}
