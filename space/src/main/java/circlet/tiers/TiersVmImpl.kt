/*
 * Keeps the workspace's plan limits as one reactive loading state and derives every public
 * property from it. On start, a coroutine restores the last limits cached in client persistence.
 * If that restore succeeds, it waits five seconds before watching the connection status, launching
 * a closure each time the client is connected, and then sets up a durable flux with two more
 * closures. update fetches features from the billing admin API, caches them and then publishes
 * them to state. The class also builds purchase and top-up links with URL-encoded query
 * parameters.
 */
package circlet.tiers

import circlet.client.api.AvailableTrial
import circlet.client.api.Tier
import circlet.client.api.TierEntityUsage
import circlet.client.api.TierFeature
import circlet.client.api.TierFeatureLimits
import circlet.client.api.hasFeature
import circlet.client.api.isUnlimited
import circlet.client.api.tier
import circlet.client.api.tierName
import circlet.client.api.impl.billingAdmin
import circlet.m2.ChatPlanLimitByTime
import circlet.platform.api.KotlinXDateTime
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableFlux
import circlet.platform.client.persistence
import java.util.concurrent.CancellationException
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.launch
import runtime.net.urlEncode
import runtime.persistence.Persistence
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.XTrackable
import runtime.reactive.awaitValue
import runtime.reactive.isLoading
import runtime.reactive.live
import runtime.reactive.mutableProperty
import runtime.reactive.property.map
import runtime.reactive.unsafeGetOrNull
import runtime.reactive.view
import runtime.ui

class TiersVmImpl(
    override val lifetime: Lifetime,
    override val client: KCircletClient,
    override val onPrem: Boolean
) : TiersVm {
    private val storage = LimitsStorage(client.persistence("TiersVm", TiersVmPersistenceKey))

    /**
     * Starts as Loading, so ready stays false until a cached or fetched value replaces it.
     */
    private val state = mutableProperty<LoadingValue<TierFeatureLimits>>(LoadingValue.Loading)

    private val chatPlanLimitByTime: ChatPlanLimitByTime = ChatPlanLimitByTime(lifetime, client)

    /**
     * Until limits are loaded, this falls back to usage 0 and limit -1.
     */
    override val applicationsUsage = map(state) {
        it.unsafeGetOrNull()?.applications ?: TierEntityUsage(0, -1)
    }

    override val searchHistoryLimit = map(state) {
        it.unsafeGetOrNull()?.searchHistoryLimit ?: -1
    }

    override val searchHistoryTimeLimit: Property<KotlinXDateTime?> = chatPlanLimitByTime.limit

    override val tier = map(state) { it.unsafeGetOrNull()?.tier ?: Tier.Free }
    override val storageLimit = map(state) { it.unsafeGetOrNull()?.storageLimit }

    /**
     * When trueTier is absent, it falls back to the reported tier, so isTrial is false for such
     * data.
     */
    override val trueTier = map(state) { it.unsafeGetOrNull()?.trueTier ?: it.unsafeGetOrNull()?.tier ?: Tier.Free }
    /**
     * Compares the effective tier with trueTier; for example, tier Team with trueTier Free gives
     * true.
     */
    override val isTrial = map(tier, trueTier) { tier, trueTier -> tier != trueTier }

    override val ready = map(state) { !it.isLoading }
    override val availableTrials = map(state) { it.unsafeGetOrNull()?.availableTrials ?: listOf() }

    /**
     * Usage must be strictly below the limit unless it is unlimited; for example, usage 5 with
     * limit 5 gives false.
     */
    override val canAddNewApplications = live {
        val v = getLive(applicationsUsage)
        v.isUnlimited || v.usage < v.limit
    }

    init {
        lifetime.launch(ui) {
            // A stored record becomes Loaded and an absent one leaves Loading. Any read or decode
            // error becomes Failure, which also ends waiting in ready and awaitFirstLoad.
            state.value = try {
                storage.read()?.let { LoadingValue.Loaded(it) } ?: LoadingValue.Loading
            }
            catch (e: CancellationException) {
                throw e
            }
            catch (e: Throwable) {
                log.warn(e)
                LoadingValue.Failure(e)
            }

            // Cached limits were loaded: wait before subscribing to connection updates.
            if (state.value is LoadingValue.Loaded) {
                delay(5000)
            }

            // view gives each status value its own lifetime lt, so work launched on lt for one
            // connection is cancelled when the status changes.
            client.connectionStatus.view(lifetime) { lt, it ->
                if (it is ConnectionStatus.Connected) {
                    lt.launch(ui, block = TiersVmImplClosure1x1x1(this@TiersVmImpl))
                }
            }

            durableFlux(
                lifetime, client,
                TiersVmImplClosure1x2(this@TiersVmImpl),
                TiersVmImplClosure1x3(this@TiersVmImpl)
            )
        }
    }

    /**
     * oldPlan always comes from trueTier. The domain parameter is named licenseId on-prem. newPlan
     * is the plan of the tier that carries the feature. On-prem links also get yearly billing and
     * a fragment. For example, with onPrem false, domain "a b" and no feature, the query has only
     * oldPlan and the encoded domain.
     */
    override fun getLearnMoreLink(domain: String?, feature: TierFeature?): String {
        return StringBuilder().apply {
            append("https://www.jetbrains.com/space/buy")

            val oldPlanCode = trueTier.value.tierName(onPrem)
            append("?oldPlan=${oldPlanCode.urlEncode()}")

            if (domain != null) {
                val paramName = if (onPrem) "licenseId" else "domain"
                append("&$paramName=${domain.urlEncode()}")
            }

            if (feature != null) {
                val newPlanCode = feature.tier(onPrem).tierName(onPrem)
                append("&newPlan=${newPlanCode.urlEncode()}")

                append("&feature=${feature.name.urlEncode()}")
            }

            if (onPrem) {
                append("&billing=yearly")
                append("#on-premises")
            }
        }.toString()
    }

    override fun getTopUpLink(domain: String?): String {
        return StringBuilder().apply {
            append("https://jetbrains.com/shop/buy")
            append("?item=C:U:SPGC")

            if (domain != null) {
                append("&domain=${domain.urlEncode()}")
            }
        }.toString()
    }

    /**
     * The cache is written before state is published. If the fetch or the write throws, state
     * keeps its previous value.
     */
    override suspend fun update() {
        val features = client.api.billingAdmin().features()
        storage.write(features)
        state.value = LoadingValue.Loaded(features)
    }

    override fun hasFeatureLive(feature: TierFeature): (XTrackable) -> Boolean = live {
        getLive(tier).hasFeature(feature)
    }

    override suspend fun awaitFirstLoad(lifetime: Lifetime) {
        // Suspends until state leaves Loading, whether it ends as Loaded or Failure, waiting at
        // most 120000 ms.
        state.awaitValue(lifetime, 120000L) { !it.isLoading }
    }

    override suspend fun forceSync() {
        update()
    }

    /**
     * Persists the limits as a single string under the key "features".
     */
    private class LimitsStorage(val storage: Persistence) {
        suspend fun write(tierFeatureLimits: TierFeatureLimits) {
            storage.put("features", encode(tierFeatureLimits))
        }

        suspend fun read(): TierFeatureLimits? {
            val featureLimitsAsString = storage.get("features") ?: return null
            return decode(featureLimitsAsString)
        }

        /**
         * Builds key:value pairs joined by ';' and trials as tierName|days joined by ','.
         * storageLimit is omitted when null, trueTier falls back to tier, and a null
         * hasCardVerifiedAdmin is stored as false, so decode restores false rather than null.
         */
        private fun encode(tierFeatureLimits: TierFeatureLimits): String = listOfNotNull(
            "applicationsCount:${tierFeatureLimits.applications.usage}",
            "applicationsLimit:${tierFeatureLimits.applications.limit}",
            "chatLimit:${tierFeatureLimits.searchHistoryLimit}",
            "tier:${tierFeatureLimits.tier.tierName}",
            tierFeatureLimits.storageLimit?.let { "storageLimit:$it" },
            "trueTier:${tierFeatureLimits.trueTier?.tierName ?: tierFeatureLimits.tier.tierName}",
            "hasCardVerifiedAdmin:${tierFeatureLimits.hasCardVerifiedAdmin ?: false}",
            "availableTrials:${tierFeatureLimits.availableTrials?.joinToString(",") { encode(it) } ?: ""}",
        ).joinToString(separator = ";")

        private fun decode(featureLimitsAsString: String): TierFeatureLimits {
            // Each pair is split on ':' and only its first two parts are kept as key and value.
            val data = featureLimitsAsString.split(";").associate { it.split(":").let { (k, v) -> k to v } }

            // getValue throws for a missing required key, and an unknown tier name raises an
            // error; in init, both end up as a Failure state.
            val tierName = data.getValue("tier")
            val tier = Tier.findTier(tierName) ?: error("Unknown tier $tierName")

            return TierFeatureLimits(
                tier,
                data["storageLimit"]?.toLong(),
                trueTier = data["trueTier"]?.let { Tier.findTier(it) } ?: tier,
                hasCardVerifiedAdmin = data["hasCardVerifiedAdmin"]?.toBoolean(),
                applications = TierEntityUsage(
                    usage = data.getValue("applicationsCount").toInt(),
                    limit = data.getValue("applicationsLimit").toInt()
                ),
                searchHistoryLimit = data.getValue("chatLimit").toInt(),
                availableTrials = data["availableTrials"]?.split(",")?.mapNotNull { decodeTrial(it) } ?: listOf()
            )
        }

        private fun encode(trial: AvailableTrial) : String = "${trial.tier.tierName}|${trial.durationDays}"

        /**
         * A trial whose tier name is not recognized yields null, and decode drops it.
         */
        private fun decodeTrial(trialAsString: String): AvailableTrial? {
            val parts = trialAsString.split("|")
            val tier = Tier.findTier(parts[0]) ?: return null
            return AvailableTrial(tier, parts[1].toInt())
        }
    }
}
