package circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.services.ArenasFailureReason
import circlet.platform.client.ResolvedRecord

/**
 * A record as the server gave it: [Actual] at the arena's version, [Outdated] from an older version,
 * [Unknown] while the arena's version is not known.
 */
sealed class ServerRecord {
    abstract val record: ARecord
    abstract val isTombstone: Boolean
    abstract val failureReason: ArenasFailureReason?

    data class Actual(
        override val record: ARecord,
        override val isTombstone: Boolean,
        override val failureReason: ArenasFailureReason?
    ) : ServerRecord()

    /**
     * Keeps the etag it came from. needResolve and outdated treat it as a record to ask again.
     */
    data class Outdated(
        override val record: ARecord,
        override val isTombstone: Boolean,
        override val failureReason: ArenasFailureReason?,
        val etag: Etag
    ) : ServerRecord()

    /**
     * Wraps the resolved record and reads through to it. No version is known yet to mark it Actual
     * or Outdated.
     */
    data class Unknown(val resolvedRecord: ResolvedRecord) : ServerRecord() {
        override val record: ARecord get() = resolvedRecord.record
        override val isTombstone: Boolean get() = resolvedRecord.isTombstone
        override val failureReason: ArenasFailureReason? get() = resolvedRecord.failureReason
    }
}
