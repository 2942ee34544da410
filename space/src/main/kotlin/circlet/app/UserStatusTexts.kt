package circlet.app

import circlet.client.api.UserCustomStatus
import circlet.client.api.UserStatusData
import circlet.client.api.UserStatusIcon
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.millis
import circlet.ui.CircletFontIconTypeface
import org.joda.time.DateTime
import platform.client.ui.FontIcon
import runtime.date.formatDate
import runtime.date.formatTime

/** The icon of a status that leaves the user available. */
val bellSmallIcon: UserStatusIcon.Icon = UserStatusIcon.Icon(CircletFontIconTypeface.BELL_SMALL.name)

/** The icon of a status that makes the user unavailable. */
val bellCrossedSmallIcon: UserStatusIcon.Icon = UserStatusIcon.Icon(CircletFontIconTypeface.BELL_CROSSED_SMALL.name)

/**
 * The icon of a custom status when no system status gives one: the crossed bell, which a status that keeps the user
 * available swaps for the plain bell.
 */
fun defaultCustomIcon(): UserStatusIcon = bellCrossedSmallIcon

/** The font icon a status icon names, if the icon font has it. */
fun fontIcon(icon: UserStatusIcon.Icon): FontIcon? = CircletFontIconTypeface.findIcon(icon.name)

/** The system status's text, if it has one. */
fun UserStatusData.getShortName(): String? = text.takeIf { it.isNotBlank() }

/** The system status's text with the time it lasts till, for a status with a duration. */
fun UserStatusData.getFormattedDuration(): String? =
    duration?.let { listOfNotNull(getShortName(), tillText(it.tillDateTime)).joinToString(" ") }

/** The system status's full text: with its duration where it has one. */
fun UserStatusData.getDescription(): String = getFormattedDuration() ?: text

/** The custom status's name, or its availability when it has no name. */
fun UserCustomStatus.getName(): String = customName?.takeIf { it.isNotBlank() } ?: if (available) "Available" else "Unavailable"

/** The time the custom status lasts till, if it is set to clear. */
fun UserCustomStatus.getFormattedDuration(): String? = till?.let { tillText(it) }

/** The custom status's name with the time it lasts till. */
fun UserCustomStatus.getDescription(): String = listOfNotNull(getName(), getFormattedDuration()).joinToString(" ")

/** "till" and the time of day when [till] is today, else its date. */
private fun tillText(till: KotlinXDateTime): String {
    val millis = till.millis
    // Both dates are taken in the default zone and compared by calendar day. A till at 23:00 today
    // shows a time; 00:30 tomorrow shows a date, though it is only hours away.
    val today = DateTime(millis).toLocalDate() == DateTime().toLocalDate()
    // Callers join this to the status name with a space. A blank system text gives no short name,
    // which leaves this text alone.
    return "till " + if (today) formatTime(millis) else formatDate(millis)
}
