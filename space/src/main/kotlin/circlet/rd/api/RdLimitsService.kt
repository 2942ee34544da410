package circlet.rd.api

import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource

interface RdLimitsService : Api {
    /**
     * Both type arguments are RdLimitsInfoDTO, so every message carries the whole running count
     * and limit.
     */
    suspend fun getLimitsInfo(lifetime: LifetimeSource): InitializedChannel<RdLimitsInfoDTO, RdLimitsInfoDTO>
}
