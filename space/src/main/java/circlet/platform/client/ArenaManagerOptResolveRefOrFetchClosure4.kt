/*
 * Casts a resolved record's record to ARecord, throwing ClassCastException for any other type.
 */
package circlet.platform.client

import circlet.platform.api.ARecord

internal object ArenaManagerOptResolveRefOrFetchClosure4 : (ResolvedRecord) -> ARecord {
    override fun invoke(it: ResolvedRecord): ARecord = it.record as ARecord
}
