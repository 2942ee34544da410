/*
 * Lists the keys, each identified by its name unless a custom id is given, and groups them into
 * base and sensitive lists.
 */
package priratia

import libraries.priratia.MDCKey

enum class PlatformMDCKey(customId: String? = null) : MDCKey {
    user,
    requestId,
    connectionId,
    ip,
    awsTraceId("aws_trace_id"),
    traceId("trace_id"),
    dbKey,
    dbType,
    principalId,
    principalName,
    userId,
    isSpaceCode,
    serviceClientId,
    clientType,
    clientTimezone,
    partial,
    txOriginName
    ;

    /**
     * For example, awsTraceId gets the id aws_trace_id, while user gets the id user.
     */
    override val id = customId ?: name

    companion object {
        /**
         * Base holds every entry except ip and clientTimezone, which appear only in sensitive.
         */
        val base: List<MDCKey> = listOf(
            requestId,
            user,
            connectionId,
            awsTraceId,
            traceId,
            dbKey,
            dbType,
            principalId,
            principalName,
            userId,
            isSpaceCode,
            serviceClientId,
            clientType,
            partial,
            txOriginName
        )

        val sensitive: List<MDCKey> = listOf(
            ip,
            clientTimezone
        )
    }
}
