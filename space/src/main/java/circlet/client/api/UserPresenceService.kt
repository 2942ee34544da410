/*
 * Declares the user-presence HTTP resource, with two ways to follow presence: an older single
 * update channel, and a batched channel started from an initial subscription and then changed
 * through updatePresenceSubscriptions. Clients can also fetch online statuses and report whether
 * they are in focus. Both batched calls are gated by the PartialPresenceSupport flag.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApiDeprecated("Candidate to be removed from CodeCanvas", "2024-04-03", hidden = true)
@HttpApi(resource = "user-presence")
interface UserPresenceService : Api {
    object Flags : ApiFlags("UserPresenceService") {
        /**
         * Flag number 1 within Flags, tied to an on-premise version constant.
         */
        object PartialPresenceSupport : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
    }

    @Deprecated("Please use batched subscription-based api from #subscribeForPresenceUpdatesBatched")
    suspend fun subscribeForUpdates(lifetime: LifetimeSource): ReceiveChannel<UserPresenceUpdate>

    /**
     * The returned channel is typed with lists of presences for both its initial value and its
     * later items.
     */
    @ApiFlagAnnotation(cls = Flags.PartialPresenceSupport::class)
    suspend fun subscribeForPresenceUpdatesBatched(
        lifetime: LifetimeSource,
        initialSubscription: InitialUserPresenceSubscriptionUpdate
    ): InitializedChannel<List<UserPresence>, List<UserPresence>>

    @ApiFlagAnnotation(cls = Flags.PartialPresenceSupport::class)
    suspend fun updatePresenceSubscriptions(updates: List<UserPresenceSubscriptionUpdate>)

    suspend fun onlineStatuses(): Array<String>
    suspend fun reportActiveState(inFocus: Boolean)
}
