package circlet.gotoEverything

import platform.client.ui.FontIcon

/**
 * The status a go-to item shows next to its icon (a member's availability, "me", a deactivated
 * account): its [icon] and [color], the [description] shown on hover and the status's [emoji]
 * where it has one.
 */
class StatusBadge(
    val icon: FontIcon?,
    val color: StatusColor,
    val description: String,
    val emoji: String?
)

/**
 * The colour a status badge is drawn in; Me marks the user's own item.
 */
enum class StatusColor { Available, Unavailable, Me }
