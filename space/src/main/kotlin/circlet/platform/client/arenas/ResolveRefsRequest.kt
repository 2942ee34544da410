package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.client.ResolvedRecord
import kotlinx.coroutines.CancellableContinuation

/**
 * A caller waiting for refs to be resolved.
 */
class ResolveRefsRequest(
    val refs: List<Ref<out ARecord>>,
    val continuation: CancellableContinuation<List<OptionalRecord<out ResolvedRecord>>>,
    val acceptUnresolved: Boolean
)
