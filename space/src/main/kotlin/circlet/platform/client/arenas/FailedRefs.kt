package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.api.services.ArenasFailureReason
import circlet.platform.client.ResolvedRecord
import libraries.priratia.catch

/**
 * The failed result of a ref the server did not resolve for [reason] (with a tombstone, when
 * [tombstone] makes one).
 */
internal inline fun Ref<*>.failed(reason: ArenasFailureReason?, crossinline tombstone: (ArenasFailureReason?) -> ResolvedRecord?): OptionalRecord<ResolvedRecord> =
    OptionalRecord.Failed(
        arenaId, id,
        log.catch({ "failed to build tombstone for ref ${selector()}" }) { tombstone(reason) },
        reason ?: ClientFailureReason.NoServerResponse("resolve")
    )
