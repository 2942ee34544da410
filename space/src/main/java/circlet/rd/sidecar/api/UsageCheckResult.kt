/*
 * Sealed serializable result of a usage check, so a when over it can cover Ok and NotOk
 * exhaustively.
 */
package circlet.rd.sidecar.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class UsageCheckResult {
    data class Ok(
        val lastSeenTimestampMillis: Long?,
        @Deprecated("For serialization compatibility only")
        val backgroundActivity: Boolean? = null,
    ) : UsageCheckResult()
    /**
     * The response code and body may each be null.
     */
    data class NotOk(val responseCode: Int?, val responseBody: String?) : UsageCheckResult()
}
