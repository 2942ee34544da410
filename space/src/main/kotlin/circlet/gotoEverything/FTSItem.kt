package circlet.gotoEverything

import circlet.client.api.UserStatusBadge
import circlet.m2.ui.ChatIcon
import platform.client.ui.FontIcon
import runtime.batchSource.SortableItem
import runtime.reactive.Property
import runtime.routing.Location

/**
 * One result of the full-text search: the hit's [key], its [weight] among the results and the
 * service's [score], how it looks ([icon]), where it leads ([location]), its lines ([matches]: the
 * title first, then secondary lines and matched snippets) and the links and breadcrumbs shown
 * next to it.
 */
class FTSItem(
    override val key: String,
    override val weight: Int,
    val score: Double,
    val icon: FTSItemIcon,
    val location: Location?,
    val matches: List<SearchHitMatch>,
    val additionalLinks: List<SearchHitLink> = emptyList(),
    val additionalBreadcrumbs: List<FTSBreadcrumb> = emptyList(),
) : SortableItem {
    /**
     * Only the key and the weight are printed, the two values SortableItem orders by. Score, icon,
     * location, matches and links are left out, so two hits with the same key and weight print
     * alike even when their lines or targets differ.
     */
    override fun toString(): String = "FTSItem($key, $weight)"
}

/**
 * The icon of a full-text search result; [applyIconTint] tints it with the text colour, [isRuler]
 * draws it at the size of a member's avatar.
 */
class FTSItemIcon(
    val icon: ChatIcon,
    val applyIconTint: Boolean = false,
    val isRuler: Boolean = false,
)

/**
 * A line of a full-text search result: its [text] (with the matched parts highlighted where the
 * mapper highlights them), its kind ([type]), the [time] shown next to it and the status [badge]
 * of the member it names.
 */
class SearchHitMatch(
    val text: String,
    val type: SearchHitMatchType,
    val time: String? = null,
    val badge: Property<UserStatusBadge?>? = null,
)

/**
 * The kinds of a full-text search result's lines.
 */
enum class SearchHitMatchType { Title, Secondary, Regular, CodeSnippet }

/**
 * A link shown under a full-text search result (e.g. a project's issues).
 */
class SearchHitLink(
    val text: String,
    val location: Location,
    val icon: FontIcon? = null,
)

/**
 * A step of the path shown above a full-text search result (e.g. the chat a message is in).
 */
class FTSBreadcrumb(
    val text: String,
    val location: Location?,
    val icon: ChatIcon? = null,
)
