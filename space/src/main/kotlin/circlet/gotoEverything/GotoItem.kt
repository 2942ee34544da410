package circlet.gotoEverything

import circlet.client.api.UserStatusBadge
import circlet.m2.ui.ChatIcon
import platform.client.ui.FontIcon
import runtime.batchSource.SectionModel
import runtime.batchSource.SortableItem
import runtime.reactive.Property
import runtime.routing.Location

/**
 * One result of go-to or of a completion: the [name] shown (its [text]), what it stands for
 * ([details]), how it looks (icon, secondary lines, tags, badges) and where it leads ([location]).
 * [weight] orders it among the results of all sources; [section] is the section it was found for.
 * A member's [statusBadge] follows the member's status; [actionText] is shown in place of the
 * primary action (e.g. the matched username in mentions); [alias] lists other words it is found by.
 */
class GotoItem(
    override val key: String,
    override val weight: Int,
    val name: String,
    val details: GotoItemDetails? = null,
    val icon: ChatIcon? = null,
    val secondaryText: List<String> = emptyList(),
    val starred: Boolean = false,
    val unreadCount: Int? = null,
    val statusBadge: Property<UserStatusBadge?>? = null,
    val hasUnread: Boolean = false,
    val primaryActionText: String? = null,
    val secondaryActionText: String? = null,
    val tags: List<String> = emptyList(),
    val iconType: FontIcon? = null,
    val iconSize: GotoIconSize = GotoIconSize.Normal,
    val outlineIcon: Boolean = false,
    val section: SectionModel? = null,
    val location: Location? = null,
    val actionText: String? = null,
    val alias: List<String> = emptyList()
) : SortableItem {
    /**
     * text always returns name, so the two can never differ; setting a different shown text means
     * changing name.
     */
    val text: String get() = name

    /**
     * Prints key, weight and name only. Details, icon, tags and location are left out, so two
     * items that differ only there print alike.
     */
    override fun toString(): String = "GotoItem($key, $weight, $name)"
}

/**
 * The size of a go-to item's icon.
 */
enum class GotoIconSize { Small, Normal }
