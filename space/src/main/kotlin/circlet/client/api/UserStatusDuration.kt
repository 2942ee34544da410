package circlet.client.api

import circlet.platform.api.KotlinXDateTime

/**
 * How long a user status lasts.
 */
sealed class UserStatusDuration {
    /**
     * Non-null: every kind of duration must name the point at which it ends.
     */
    abstract val tillDateTime: KotlinXDateTime

    /** Until a point in time. */
    data class Time(override val tillDateTime: KotlinXDateTime) : UserStatusDuration()
}
