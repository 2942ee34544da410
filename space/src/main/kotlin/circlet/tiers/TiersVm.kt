package circlet.tiers

import circlet.client.api.AvailableTrial
import circlet.client.api.Tier
import circlet.client.api.TierEntityUsage
import circlet.client.api.TierFeature
import circlet.platform.api.KotlinXDateTime
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.priratia.KLoggers
import runtime.reactive.Property
import runtime.reactive.XTrackable

/**
 * A logger of its own, named TiersVm, apart from the subscriptions one.
 */
internal val log = KLoggers.logger("TiersVm")

/**
 * The organisation's plan: its tier, what it allows and the trials it may start, with the links to
 * buy a plan or top up.
 */
interface TiersVm : Lifetimed {
    val client: KCircletClient
    val onPrem: Boolean
    val applicationsUsage: Property<TierEntityUsage>
    val searchHistoryLimit: Property<Int>
    val searchHistoryTimeLimit: Property<KotlinXDateTime?>
    val tier: Property<Tier>
    val storageLimit: Property<Long?>
    val trueTier: Property<Tier>
    val isTrial: Property<Boolean>
    val ready: Property<Boolean>
    val availableTrials: Property<List<AvailableTrial>>
    // A check that takes the XTrackable as its receiver, so it is called inside tracking code.
    val canAddNewApplications: XTrackable.() -> Boolean

    fun getLearnMoreLink(domain: String?, feature: TierFeature?): String

    fun getTopUpLink(domain: String?): String

    suspend fun update()

    // Gives a check over a tracker rather than a value, so callers re-read it inside tracking
    // code.
    fun hasFeatureLive(feature: TierFeature): (XTrackable) -> Boolean

    suspend fun awaitFirstLoad(lifetime: Lifetime)

    suspend fun forceSync()
}

/**
 * The persistence key of the plan's limits.
 */
object TiersVmPersistenceKey

/**
 * The plan of the organisation [client] is signed in to, loaded for [lifetime]; [onPrem] where the
 * organisation runs its own server.
 */
fun TiersVm(lifetime: Lifetime, client: KCircletClient, onPrem: Boolean): TiersVmImpl = TiersVmImpl(lifetime, client, onPrem)
