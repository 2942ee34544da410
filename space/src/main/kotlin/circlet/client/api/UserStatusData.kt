package circlet.client.api

/**
 * A user's system status: its text and icon, whether the user is available, how long it lasts and the kind of
 * calendar event it comes from.
 */
data class UserStatusData(
    val text: String,
    val icon: UserStatusIcon,
    val available: Boolean,
    val duration: UserStatusDuration?,
    val eventKind: CalendarEventKind?
)
