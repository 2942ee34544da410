package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The limits of the features of the organization's plan: its [tier] (the [trueTier] when a trial
 * raises it), the storage, applications and chat history it allows and the trials it may start.
 */
@ApiSerializable
class TierFeatureLimits(
    val tier: Tier,
    val storageLimit: Long?,
    val trueTier: Tier? = null,
    val hasCardVerifiedAdmin: Boolean? = null,
    val applications: TierEntityUsage,
    val searchHistoryLimit: Int,
    val availableTrials: List<AvailableTrial>? = null
)
