/*
 * Declares the user status API: clients stream status updates or fetch status badges, either
 * optionally limited to a users list and tied to a client time zone, and set or clear their own
 * custom status name and availability. The users parameters and modifySubscription, which changes
 * a running subscription, are gated by the PartialSubscription flag.
 */
package circlet.client.api

import circlet.platform.api.ATimeZone
import circlet.platform.api.Api
import circlet.platform.api.KotlinXDateTime
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface UserStatusService : Api {
    object Flags : ApiFlags("userStatus") {
        object PartialSubscription : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)
    }

    companion object {
        /**
         * Length limit for custom status names passed to alterCustomStatusName.
         */
        const val MaxCustomNameLength: Int = 250
    }

    suspend fun subscribeForUpdates(
        lifetime: LifetimeSource,
        clientTimezone: ATimeZone? = null,
        @ApiFlagAnnotation(cls = Flags.PartialSubscription::class) users: List<String>? = null
    ): ReceiveChannel<UserStatusUpdate>

    @ApiFlagAnnotation(cls = Flags.PartialSubscription::class)
    suspend fun modifySubscription(mod: UserStatusSubscriptionMod)

    /**
     * Takes the same optional time zone and users filter as subscribeForUpdates, but returns a
     * single list instead of a channel.
     */
    suspend fun statuses(
        clientTimezone: ATimeZone? = null,
        @ApiFlagAnnotation(cls = Flags.PartialSubscription::class) users: List<String>? = null
    ): List<UserStatusBadge>

    suspend fun alterCustomStatusName(name: String?)

    suspend fun alterCustomAvailability(available: Boolean, till: KotlinXDateTime)
    suspend fun clearCustomStatus()
}
