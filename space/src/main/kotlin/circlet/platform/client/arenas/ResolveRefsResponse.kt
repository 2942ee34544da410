package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.services.FailedRef
import circlet.platform.client.ResolvedRecord

/**
 * The records the server gave for a chunk of refs, and the refs it failed.
 */
class ResolveRefsResponse(
    val records: List<ResolvedRecord>,
    val meta: ResolveRefsResponseMeta? = null,
    val failed: List<FailedRef>? = null
)
