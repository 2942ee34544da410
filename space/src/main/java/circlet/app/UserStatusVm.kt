/*
 * Combines an optional system status and an optional custom status into display values: a name, an
 * icon, an availability flag with its colour, and a description, which toStatusBadge packages into
 * a StatusBadge. name and icon are computed once on first read, while available, color and
 * fullDescription are recomputed on every access.
 */
package circlet.app

import circlet.client.api.UserCustomStatus
import circlet.client.api.UserStatusData
import circlet.client.api.UserStatusDuration
import circlet.client.api.UserStatusIcon
import circlet.gotoEverything.StatusBadge
import circlet.gotoEverything.StatusColor

data class UserStatusVm(val system: UserStatusData?, val custom: UserCustomStatus?) {
    val name: String by lazy {
        // The system status wins with its formatted duration, then its short name; only when both
        // are null are the custom name and formatted duration joined by a space, with nulls
        // dropped.
        return@lazy system?.getFormattedDuration() ?: (system?.getShortName() ?: listOfNotNull(custom?.customName, custom?.getFormattedDuration()).joinToString(" "))
    }

    val icon: UserStatusIcon by lazy {
        return@lazy statusIcon()
    }

    val available: Boolean
        get() = (custom?.available ?: system?.available ?: true)

    val color: String
        get() = if (available) "#4dbb5f" else "#fd7823"

    val fullDescription: String
        get() = buildString {
            if (system != null) {
                if (custom != null) {
                    // With a Time duration the system part uses its full description and the
                    // custom part shrinks to its name; otherwise only the short name precedes the
                    // custom description.
                    if (system.duration !is UserStatusDuration.Time) {
                        system.getShortName()?.let { document ->
                            append(document + ". ")
                        }
                    } else {
                        append(system.getDescription() + ". ")
                    }
                } else {
                    append(system.getDescription())
                }
            }
            if (custom != null) {
                if (system?.duration is UserStatusDuration.Time) {
                    append(custom.getName())
                } else {
                    append(custom.getDescription())
                }
            }
        }

    fun toStatusBadge(): StatusBadge {
        val statusColor = if (available) StatusColor.Available else StatusColor.Unavailable

        val icon = (this.icon as? UserStatusIcon.Icon)?.let { fontIcon(it) }

        return StatusBadge(icon, statusColor, fullDescription, null)
    }

    private fun statusIcon(): UserStatusIcon {
        val icon = (system?.icon ?: defaultCustomIcon()) as UserStatusIcon.Icon
        // An available custom status swaps the crossed bell for the plain bell, matched by name.
        return if (custom != null && custom.available && icon.name == bellCrossedSmallIcon.name) {
            bellSmallIcon
        } else {
            icon
        }
    }
}
